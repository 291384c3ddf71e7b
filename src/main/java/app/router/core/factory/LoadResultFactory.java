/*
 * Ignores the passed Context and returns a new LoadResult on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class LoadResultFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.ui.main.page.loading.LoadResult();
    }
}
