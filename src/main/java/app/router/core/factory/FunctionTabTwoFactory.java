/*
 * Ignores the passed Context and returns a new FunctionTabTwo on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class FunctionTabTwoFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.databinding.mapper5.FunctionTabTwo();
    }
}
