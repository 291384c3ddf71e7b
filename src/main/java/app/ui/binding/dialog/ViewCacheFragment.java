/*
 * Dialog fragment base that caches child views by id, so repeat lookups skip findViewById until
 * the view hierarchy is destroyed.
 */
package app.ui.binding.dialog;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ViewCacheFragment extends BindingDialogFragment<Integer> {
    public Map<Integer, View> viewCache25;

    public ViewCacheFragment() {
        super();
        this.viewCache25 = new LinkedHashMap<>();
    }

    @Override
    public void clearViewCache() {
        viewCache25.clear();
    }

    @Override
    public DialogPresenter<Integer> createPresenter() {
        return new ViewCachePresenter(this);
    }

    /**
     * On a miss it searches the root view and caches only a view that was found; it returns null
     * before the view exists or for an unknown id.
     */
    @Override
    public View findCachedView(int viewId) {
        View vv = viewCache25.get(viewId);
        if (vv == null) {
            View view = getView();
            if (view != null) {
                vv = view.findViewById(viewId);
                if (vv != null) {
                    viewCache25.put(viewId, vv);
                    return vv;
                }
            }
        }
        return vv;
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared after teardown so that views from the old hierarchy are not handed
        // out again.
        super.onDestroyView();
        clearViewCache();
    }
}
