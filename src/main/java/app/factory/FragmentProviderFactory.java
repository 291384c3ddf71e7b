/*
 * Implements ContextFactory by returning a new ServiceImplA on every call, ignoring the context
 * argument.
 */
package app.factory;

import android.content.Context;

import app.routing.ContextFactory;
import app.ui.feature.services.ServiceImplA;

public class FragmentProviderFactory implements ContextFactory {

    @Override
    public Object create(Context context) {
        return new ServiceImplA();
    }
}
