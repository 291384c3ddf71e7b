/*
 * Ignores the passed Context and returns a new MemoryChartFragment on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class MemoryChartFragmentFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.databinding9.MemoryChartFragment();
    }
}
