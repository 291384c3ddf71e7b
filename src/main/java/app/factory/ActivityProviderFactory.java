/*
 * Implements ContextFactory by returning a new RouteActivity on every call, ignoring the context.
 */
package app.factory;

import android.content.Context;

import app.routing.ContextFactory;
import app.ui.route.RouteActivity;

public class ActivityProviderFactory implements ContextFactory {

    @Override
    public Object create(Context context) {
        return new RouteActivity();
    }
}
