/*
 * Ignores the passed Context and returns a new LiveDataService, the same type
 * LiveDataServiceFactory builds.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class ModuleLiveDataServiceFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.databinding.feature.service.LiveDataService();
    }
}
