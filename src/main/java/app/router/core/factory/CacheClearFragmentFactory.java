/*
 * Ignores the passed Context and returns a new CacheClearFragment on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class CacheClearFragmentFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.cache.clean.CacheClearFragment();
    }
}
