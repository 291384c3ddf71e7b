/*
 * Ignores the passed Context and returns a new WebFragment on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class WebFragmentFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.main.ui.feature.web.WebFragment();
    }
}
