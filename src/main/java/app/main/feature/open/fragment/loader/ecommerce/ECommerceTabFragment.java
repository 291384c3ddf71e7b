/*
 * Tab fragment registered with ARouter that gives ContentTabFragment a content key and keeps a
 * per-instance cache of views found by id. findViewCached fills the cache from the current root
 * view. onDestroyView empties it, so a recreated view hierarchy is searched afresh.
 */
package app.main.feature.open.fragment.loader.ecommerce;

import android.view.View;

import app.core.ui.fragment.content.loader.ContentTabFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.util.codec.StringDecoder;

import java.util.LinkedHashMap;
import java.util.Map;

@Route(path = "/open/tab/e_commerce")
public final class ECommerceTabFragment extends ContentTabFragment {

    public Map<Integer,View> viewCache=new LinkedHashMap();

    /**
     * Decodes the key on each call through StringDecoder, from an inline byte array and a numeric
     * argument.
     */
    public String getContentKey() {
        return StringDecoder.decodeString(new byte[]{71}, 169);

    }

    public void clearViewCache() {
        viewCache.clear();
    }

    // Looks up a view by id in the fragment's root and caches hits.
    public View findViewCached(int id) {
        Map cache = this.viewCache;
        Object view = cache.get(id);
        // Only hits are stored, so a lookup made before the view exists is tried again on the next
        // call.
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                View found = root.findViewById(id);
                if (found != null) {
                    cache.put(id, found);
                    return found;
                }
            }

            view = null;
        }

        return (View)view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
