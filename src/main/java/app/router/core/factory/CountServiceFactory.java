/*
 * Ignores the passed Context and returns a new CountServiceImpl on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class CountServiceFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.service.count.CountServiceImpl();
    }
}
