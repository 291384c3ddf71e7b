/*
 * Starts a TaskWorker when the time since the last saved start (foreground types) or end
 * (background types) is longer than the configured interval. A handler on a shared looper thread
 * then drives the worker. Message 1 attaches a completion listener and schedules message 2 after
 * the retry delay. On completion, state 1 is saved and pending messages are cancelled. Message 2
 * stops the worker and saves state 3 with an end time. The worker field is set in loadIfExpired
 * and read in handleMsg.
 */
package com.bytedance.sdk.openadsdk.core.i.refresh;

import android.os.Message;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.CallbackHandler;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.TaskWorker;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.vendor.ManufacturerFilter;
import com.bytedance.sdk.openadsdk.core.SdkContext;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class RepeatLoader extends LoadPolicy implements CallbackHandler.Callback {
    private TaskWorker worker;
    private final CallbackHandler handler = new CallbackHandler(com.bytedance.sdk.component.utils.HandlerHolder.getThread().getLooper(), this);

    public void checkAndLoad(JSONObject newOptions, int type) {
        int intervalMillis = getIntervalMillis(type);

        if (isForegroundType(type)) {
            long oldTimestamp = ManufacturerFilter.getInstance().getStartTime();
            loadIfExpired(newOptions, oldTimestamp, intervalMillis);
            return;
        }
        if (isBackgroundType(type)) {
            long oldTimestamp = ManufacturerFilter.getInstance().getEndTime();
            loadIfExpired(newOptions, oldTimestamp, intervalMillis);
        }
    }

    private void loadIfExpired(JSONObject newOptions, long lastSucTimestamp, long intervalMillis) {
        if (System.currentTimeMillis() - lastSucTimestamp > intervalMillis) {
            worker = createWorker();
            // Clearing pending messages first drops any timeout left from an earlier run, so an
            // old message 2 cannot stop the new worker.
            handler.removeCallbacksAndMessages(null);
            //无延时开启请求
            handler.sendEmptyMessage(1);
        }
    }

    private TaskWorker createWorker() {
        TaskWorker newWorker = new TaskWorker(SdkContext.getContext(),
                1, AdSdkManager.getSettings().getWorkerConfig());
        boolean isSuccess = newWorker.start(0);
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 13),
                NativeStringDecoder.decodeString(new byte[]{}, 237)
                        .concat(String.valueOf(isSuccess)));
        // On a failed start, state 0 is saved and null is returned, so message 1 returns early and
        // no timeout is scheduled.
        if (!isSuccess) {
            saveLoadTime(0, System.currentTimeMillis(), 0);
            newWorker.stop(0);
            newWorker = null;
        }
        return newWorker;
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 1:
                if (worker == null){
                    return;
                }
                worker.setListener(new TaskWorker.Listener() {
                    @Override
                    public void onComplete() {
                        saveLoadTime(1, System.currentTimeMillis(), 0);
                        // Removing messages here cancels the pending message 2, so a finished run
                        // is not also saved as state 3.
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        if (worker != null) {
                            worker.stop(0);
                        }
                    }
                });

                JSONObject options = SdkContext.getConfig().getLoadOptions();
                handler.sendEmptyMessageDelayed(2, getRetryDelay(options));
                break;
            case 2:
                if (worker != null) {
                    worker.stop(0);
                }
                // The start time is written as 0 and the end time as now, and that end time is
                // what background types compare against in checkAndLoad.
                saveLoadTime(3, 0, System.currentTimeMillis());
                break;
            default:
        }
    }
}
