/*
 * Ignores the passed Context and returns a new TabFragment2 on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class TabFragment2Factory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.ui.itemlist.TabFragment2();
    }
}
