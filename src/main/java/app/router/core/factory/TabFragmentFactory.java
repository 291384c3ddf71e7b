/*
 * Ignores the passed Context and returns a new TabFragment on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class TabFragmentFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.ui.itemlist.TabFragment();
    }
}
