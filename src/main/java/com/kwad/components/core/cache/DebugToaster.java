/*
 * Builds a debug toast from a cache entry's strategy number and shows it only when both the
 * development-mode check and the SDK debug flag pass.
 */
package com.kwad.components.core.cache;

import com.kwad.sdk.components.ComponentManager;
import com.kwad.sdk.components.DevelopMangerComponents;
import com.kwad.sdk.SdkConfig;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.ToastUtils;

import app.util.codec.DecryptStringKt;

public final class DebugToaster {

    private static void showToast(String contents) {
        if (!isDevelopMode()) {
            return;
        }
        // This is tested after the mode check, so the config lookup is skipped whenever the mode
        // check fails.
        if (SdkConfig.getInstance().isDebugEnabled()) {
            ToastUtils.showToast(ServiceProvider.getContext(), contents);
        }
    }

    public static void showEntryInfo(CacheConfig entry) {
        int strategy = entry.getCacheStrategy();
        // The decoded prefix and the strategy integer are joined by string concatenation before
        // the gating in showToast.
        showToast(DecryptStringKt.decodeString(new byte[]{}, 5) + strategy);
    }

    public static boolean isDevelopMode() {
        // 组件查询结果未被使用，开发模式始终关闭
        ComponentManager.get(DevelopMangerComponents.class);
        return false;
    }
}
