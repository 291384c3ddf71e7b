/*
 * Handles the result of a background ad request for an AbstractUgenoView. An empty result triggers
 * another request while retryCount allows and otherwise calls onNoMore. A non-empty result updates
 * the view's counters, keeps the first ad's load extra, and posts the converted items to the
 * AdSessionState handler.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.view;

import com.bytedance.sdk.openadsdk.core.AdSessionState;
import com.bytedance.sdk.openadsdk.core.load.AdListCallback;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.ugeno.component.list.ComponentItem;

import java.util.List;

public class RequestTaskCallback implements AdListCallback {
    private final RequestTask task;

    public RequestTaskCallback(RequestTask task) {
        this.task = task;
    }

    @Override
    public void onLoaded(boolean success, List<AdInfo4> ads, boolean fromCache) {
        if (ads == null || ads.size() <= 0) {
            if (task.view.retryCount.get() > 0) {
                task.view.requestAsync(task.widget);
                task.view.retryCount.decrementAndGet();
            } else if (task.view.onNoMoreListener != null) {
                task.view.onNoMoreListener.onNoMore();
            }
            return;
        }
        // totalCount must be updated before getPendingCount, which reads it. For example, a total
        // of 4 followed by 3 new ads gives 7, minus the smaller of 3 and pendingCount.
        task.view.loadedCount = ads.size();
        task.view.totalCount += ads.size();
        task.view.lastPendingCount = task.view.getPendingCount();
        AdInfo4 first = ads.get(0);
        if (first != null) {
            task.view.extraData = first.getLoadExtra();
        }
        List<ComponentItem> items = task.view.convertToItems(ads);
        AdSessionState.getHandler().post(new ItemsPostTask(this, items));
    }
}
