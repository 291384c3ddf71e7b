/*
 * Ignores the passed Context and returns a new FileBrowserFragment on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class FileBrowserFragmentFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.cache.clean.FileBrowserFragment();
    }
}
