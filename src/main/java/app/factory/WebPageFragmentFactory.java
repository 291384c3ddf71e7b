/*
 * Implements ContextFactory by returning a new WebPageFragment on every call, ignoring the context
 * argument.
 */
package app.factory;

import android.content.Context;

import app.routing.ContextFactory;
import app.ui.itemlist.WebPageFragment;

public class WebPageFragmentFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new WebPageFragment();
    }
}
