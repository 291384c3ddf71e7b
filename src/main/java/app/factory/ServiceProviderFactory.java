/*
 * Implements ContextFactory by returning a new FileToolServiceEntry on every call, ignoring the
 * context argument.
 */
package app.factory;

import android.content.Context;

import app.routing.ContextFactory;
import app.storage.permission.FileToolServiceEntry;

public class ServiceProviderFactory implements ContextFactory {

    @Override
    public Object create(Context context) {
        return new FileToolServiceEntry();
    }
}
