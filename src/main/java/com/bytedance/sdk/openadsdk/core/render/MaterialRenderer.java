/*
 * Collects one resource request per usable ad, skipping null entries, interaction ads and ads that
 * yield no request. It then queues one background task per request to update its template, style,
 * script, image and video resources through the shared cache manager. The same callback is handed
 * to every task. An empty list, or no usable request after filtering, reports failure at once on
 * the caller's thread.
 */
package com.bytedance.sdk.openadsdk.core.render;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.cache.ResourceCacheManager;
import com.bytedance.sdk.component.adexpress.common.manager.AdExpressManager;
import com.bytedance.sdk.component.adexpress.model.ResourceRequest;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.settings.AdConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad picture, video material loading manager
 */
public class MaterialRenderer {
    /**
     *
     * 广告图片，视频素材加载管理
     *
     * @param callback Receives the loading result; failure is reported when there is nothing to load.
     */
    public static void renderMaterials(List<AdInfo4> adInfoList, ResourceCacheManager.Callback2 callback) {
        // With no callback nothing is loaded at all, not even in the background.
        if (callback == null) {//Return directly if the callback is empty, there is no listening and no need to load
            return;
        }

        if (adInfoList != null && adInfoList.size() > 0) {
            List<ResourceRequest> materialInfos = new ArrayList<>();

            for (AdInfo4 adInfo : adInfoList) {//Loop through all ad information
                if (adInfo != null && !AdConfig.isInteractionAd(adInfo)) {//Only materials from non-interactive advertising will be obtained
                    ResourceRequest materialInfo = AdConfig.getRenderRequest(adInfo);
                    if (materialInfo != null) {
                        materialInfos.add(materialInfo);
                    }
                }
            }

            // Ads were present but all were filtered out, so failure is reported without
            // scheduling any task.
            if (materialInfos.size() <= 0) {
                callback.onFailure();
                return;
            }

            //把素材下载需要用到的信息添加到任务里面
            for (ResourceRequest materialInfo : materialInfos) {
                final String templateId = materialInfo.templateId;
                final String dynamicTemplateUrl = materialInfo.dynamicTemplateUrl;
                final String cssResourceUrl = materialInfo.cssResourceUrl;
                final String jsResourceUrl = materialInfo.jsResourceUrl;
                final String imageResourceUrl = materialInfo.imageResourceUrl;
                final String videoResourceUrl = materialInfo.videoResourceUrl;


                // Falls back to an empty string when the express manager has no settings.
                final String networkTag =
                        AdExpressManager.getInstance().getSettings() != null ? AdExpressManager.getInstance().getSettings().getNetworkTag() : "";
                // A non-empty template id is used as is; for example, an empty template id with
                // network tag "abc" gives "abc".
                final String appId = TextUtils.isEmpty(templateId) ? networkTag : templateId;
                // Each request becomes its own task, so resource updates run off the caller's
                // thread and one request's download does not wait on another's.
                TaskExecutor.execute(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 142)) {

                    @Override public void run() {
                        ResourceCacheManager.getInstance()
                                .updateResourceWithCallback(dynamicTemplateUrl, cssResourceUrl, jsResourceUrl,
                                        imageResourceUrl, videoResourceUrl, appId, callback);
                    }
                }, 10);
            }
        } else {
            // Reached for a null or empty list; the callback was already checked non-null at the
            // top, so failure is always reported here.
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

}
