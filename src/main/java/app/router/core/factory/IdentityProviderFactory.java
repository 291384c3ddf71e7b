/*
 * Ignores the passed Context and returns a new IdentifiableService instance on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class IdentityProviderFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.binding.screens.service.IdentifiableService();
    }
}
