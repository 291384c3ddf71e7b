/*
 * Holds one fragment dispatch target: a public timeout that starts at 200, the fragment, its view,
 * a target class and an active flag, plus a RequestGroup built when the target is constructed.
 */
package app.core.dispatch;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Collection;

public class FragmentTarget extends BaseTarget<FragmentTarget>{
    public int timeout = 200;
    public Fragment fragment;
    public RequestGroup loader;
    public Class<?> targetClass;
    public boolean active;
    public View view;

    public FragmentTarget(@NonNull ChooserRequest request,
                          @NonNull Collection<ChooserRequest> collection,
                          int loadedReason,
                          ResultListener listener) {
        // Only the loader is set here, and it gets this target as a back-reference. Fragment, view
        // and targetClass stay null and active stays false after construction.
        this.loader = new RequestGroup(request, collection, this, listener);
    }

    public int getTimeout() {
        return timeout;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
