/*
 * Library-internal factory contract whose create returns an object built for a Context.
 */
package app.routing;

import android.content.Context;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface ContextFactory {
    public Object create(Context context);
}
