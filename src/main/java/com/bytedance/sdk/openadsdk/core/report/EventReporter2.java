/*
 * Saves the latest report for an ad into the settings key-value store and starts lifecycle-driven
 * reporting. report writes a timestamp, the ad's JSON and the event name under three decoded keys.
 * reportAsync registers a new ActivityLifecycleObserver with a ReportLifecycleCallback that
 * carries the start time, so callbacks can report elapsed milliseconds.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.kv.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class EventReporter2 {


    private static void sendReport(AdInfo4 info4, String event) {
        if (info4 != null && !TextUtils.isEmpty(event)) {
            KeyValueStore store = SettingsManager.getStore();

            // 写入当前时间戳
            store.putLong(NativeStringDecoder.decodeString(new byte[]{}, 111), System.currentTimeMillis());
            JSONObject material = info4.toJson();
            if (material == null) {
                return;
            }
            store.putString(DecryptStringKt.decodeString(new byte[]{}, 116), material
                    .toString());
            store.putString(DecryptStringKt.decodeString(new byte[]{}, 96), event);
        }
    }

    /**
     * 将数据写入kv中
     */
    public static void report(AdInfo4 info4, String event) {
        sendReport(info4, event);
    }


    /**
     * Created lazily with double-checked locking. The field is volatile so that another thread
     * cannot see a partly built instance.
     */
    private static volatile EventReporter2 instance;

    public static EventReporter2 getInstance() {
        if (instance == null) {
            synchronized (EventReporter2.class) {
                if (instance == null) {
                    instance = new EventReporter2();
                }
            }
        }
        return instance;
    }

    private EventReporter2() {
    }


    /**
     * 上报在回调中切到子线程执行
     */
    public void reportAsync(AdInfo4 info4, String tag, boolean isKeyPoint) {
        // A null ad or an empty tag starts nothing.
        if (info4 == null || TextUtils.isEmpty(tag)) {
            return;
        }
        long start = System.currentTimeMillis();
        // Each call builds its own observer, so repeated calls register separate callbacks.
        final ActivityLifecycleObserver observer = new ActivityLifecycleObserver();
        observer.register(new ReportLifecycleCallback(this, isKeyPoint, tag, info4, start));
    }
}
