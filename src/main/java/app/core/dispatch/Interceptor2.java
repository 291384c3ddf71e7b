/*
 * Declares a library-internal hook that receives a request, a ConstantsHolder and a Tag marker.
 */
package app.core.dispatch;

import androidx.annotation.RestrictTo;

import app.hub.ConstantsHolder;

/**
 * 跳转拦截器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface Interceptor2 {

    void intercept(ChooserRequest chain, ConstantsHolder callback, Tag tag);

    interface Tag {
    }
}
