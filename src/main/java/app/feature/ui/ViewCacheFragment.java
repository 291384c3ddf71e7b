/*
 * Shows the lml layout through ScreenBinding with a plain BaseViewModel, and keeps a per-instance
 * cache of child views found by id. findCachedView fills viewCache lazily from getView, and
 * onDestroyView empties it so that a recreated view hierarchy is searched afresh.
 */
package app.feature.ui;

import android.view.View;

import app.main.ui.base.BaseFragment;
import app.ui.base.viewmodel.BaseViewModel;
import app.feature.screen.main.databinding.ScreenBinding;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ViewCacheFragment extends BaseFragment<ScreenBinding, BaseViewModel> {
    /** Views looked up by id; cleared when the view is destroyed. */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public ViewCacheFragment() {
        super(com.dlsj.phonehelper.R.layout.lml);
    }

    @Override
    public void initView() {
    }

    @Override
    public BaseViewModel createViewModel() {
        return new BaseViewModel();
    }

    /**
     * Misses, and calls made while getView is null, return null without being cached, so a later
     * call tries the lookup again.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> cache = this.viewCache;
        View cached = cache.get(viewId);
        if (cached != null) {
            return cached;
        }
        View root = getView();
        View view = null;
        if (root != null) {
            view = root.findViewById(viewId);
            if (view != null) {
                cache.put(viewId, view);
            }
        }
        return view;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
