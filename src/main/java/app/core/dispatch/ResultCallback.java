/*
 * Invoked for callback-type routes with the request and its target.
 */
package app.core.dispatch;

import androidx.annotation.NonNull;

/**
 * 回调类型路由的执行回调
 */
public interface ResultCallback {

    void onResult(@NonNull ChooserRequest request, @NonNull FragmentTarget target);
}
