/*
 * Ignores the passed Context and returns a new StoragePermissionFragment instance on each create
 * call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class StoragePermissionFragmentFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.storage.permission.StoragePermissionFragment();
    }
}
