/*
 * Subscribes one shared instance to app foreground events and, on each return to the foreground,
 * looks up the download path and sets it on the SDK components. The instance is created eagerly
 * when SingletonHolder is first loaded. Its constructor registers for foreground callbacks only if
 * a lifecycle tracker exists at that moment.
 */
package com.bytedance.sdk.openadsdk.core.cache4;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.device.ActivityLifecycleTracker;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;
import com.lorrinor.nativecodec.NativeStringDecoder;

public class AdCacheManager implements ActivityLifecycleTracker.ForegroundCallback {

    public static AdCacheManager getInstance() {
        return SingletonHolder.getInstance();
    }


    @Override
    public void onForeground() {
        // The lookup and the setter run as a task on TaskExecutor, not inside the lifecycle
        // callback.
        TaskExecutor.execute(new NamedTask(NativeStringDecoder.decodeString(new byte[]{}, 167)) {
            @Override
            public void run() {
                String path = AdDownloadUtils.getDownloadPath();
                AdSdkManager.getComponents().setDownloadPath(path);
            }
        });
    }

    @Override
    public void onBackground() {

    }

    private AdCacheManager() {
        ActivityLifecycleTracker tracker = AdSdkManager.getComponents().getLifecycleTracker();
        // With no tracker at construction time the instance never registers, and nothing in this
        // class retries later.
        if (tracker != null) {
            tracker.addForegroundListener(this);
        }
    }

    public static class SingletonHolder {
        private static AdCacheManager instance = new AdCacheManager();

        public static AdCacheManager getInstance() {
            return instance;
        }
    }
}
