/*
 * Ignores the passed Context and returns a new BindingFragment2 on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class BindingFragment2Factory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.modules.tabs.BindingFragment2();
    }
}
