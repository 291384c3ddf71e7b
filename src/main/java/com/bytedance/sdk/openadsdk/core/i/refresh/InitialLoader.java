/*
 * Decides whether to do a single TaskWorker run, based on how long ago ManufacturerFilter recorded
 * its start time compared with the interval that LoadPolicy gives for the type. The run happens on
 * TaskExecutor: it starts the worker, saves whether the start succeeded, then stops the worker at
 * once.
 */
package com.bytedance.sdk.openadsdk.core.i.refresh;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.vendor.ManufacturerFilter;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;

import org.json.JSONObject;

public class InitialLoader extends LoadPolicy {

    // The worker is stopped right after starting, so nothing is handed back.
    private com.bytedance.sdk.component.utils.TaskWorker loadCache() {
        com.bytedance.sdk.component.utils.TaskWorker worker = new com.bytedance.sdk.component.utils.TaskWorker(SdkContext.getContext(),
                1, AdSdkManager.getSettings().getWorkerConfig());
        // A successful start is saved as state 1 and a failed one as state 0, with the start time
        // set to now and the end time set to 0.
        saveLoadTime(worker.start(0) ? 1 : 0, System.currentTimeMillis(), 0);
        try {
            worker.stop(0);
        } catch (Exception ignored) {
        }
        return null;
    }

    public void checkAndLoad(JSONObject newOptions, int type) {
        int intervalMillis = getIntervalMillis(type);
        long oldTimestamp = ManufacturerFilter.getInstance().getStartTime();
        // Example: with a 60000 ms interval and a start time 90000 ms ago, 90000 > 60000, so a run
        // is queued. When the options are absent the interval is -1, so any non-negative elapsed
        // time queues a run.
        if (System.currentTimeMillis() - oldTimestamp > intervalMillis) {
            TaskExecutor.execute(new NamedTask(NativeStringDecoder.decodeString(new byte[]{}, 74)) {
                @Override
                public void run() {
                    loadCache();
                }
            });
        }
    }
}
