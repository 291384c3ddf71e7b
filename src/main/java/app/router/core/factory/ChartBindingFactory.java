/*
 * Ignores the passed Context and returns a new ChartBinding on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class ChartBindingFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.modules.chart.ChartBinding();
    }
}
