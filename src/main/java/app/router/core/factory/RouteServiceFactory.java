/*
 * Ignores the passed Context and returns a new RouteServiceImpl on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class RouteServiceFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.binding2.RouteServiceImpl();
    }
}
