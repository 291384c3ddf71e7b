/*
 * An ARouter provider describing a list source: it reloads, binds to an AppInitializer, takes a
 * filter string, reports title, label, subtitle, items and selected items, and exposes its count
 * both directly and as observable data.
 */
package app.module.common.service.list;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.core.callback.AppInitializer;

public interface RouteListService extends IProvider {
    void reload();
    void bind(AppInitializer refresh);
    void refreshState();
    java.lang.String getTitle();
    boolean hasMore();
    int getCount();
    java.util.List<java.lang.String> getItems();
    java.lang.String getLabel();
    java.lang.String getSubtitle();
    /**
     * LiveData lets lifecycle-aware observers follow count changes, whereas getCount returns a
     * single int at call time.
     */
    androidx.lifecycle.LiveData<java.lang.Integer> getCountLive();
    java.util.List<java.lang.String> getSelectedItems();
    void setFilter(java.lang.String type);
}
