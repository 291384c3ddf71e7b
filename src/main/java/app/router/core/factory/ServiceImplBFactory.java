/*
 * Ignores the passed Context and returns a new ServiceImplB on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class ServiceImplBFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.ui.feature.services.ServiceImplB();
    }
}
