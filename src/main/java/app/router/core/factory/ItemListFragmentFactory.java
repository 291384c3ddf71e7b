/*
 * Ignores the passed Context and returns a new ItemListFragment on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class ItemListFragmentFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.ui.fileselect.ItemListFragment();
    }
}
