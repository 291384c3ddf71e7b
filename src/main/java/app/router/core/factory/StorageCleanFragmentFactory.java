/*
 * Ignores the passed Context and returns a new StorageCleanFragment on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class StorageCleanFragmentFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.databinding6.StorageCleanFragment();
    }
}
