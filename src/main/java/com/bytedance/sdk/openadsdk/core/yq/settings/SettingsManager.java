/*
 * Keeps the settings-plugin request to one per process and serves a key-value store backed by a
 * named AtsEventManager store. refresh and loadSettingsAsync queue a named task on TaskExecutor.
 * That task calls runInit and then initOnce, and an AtomicBoolean ensures requestPlugin runs only
 * the first time. One case-insensitive key is redirected to the user agent held by AdPrefsCache
 * instead of the generic store.
 */
package com.bytedance.sdk.openadsdk.core.yq.settings;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.ats.AtsEventManager;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache5.AdPrefsCache;
import com.bytedance.sdk.openadsdk.core.pitaya.EventInfo;
import com.bytedance.sdk.openadsdk.core.pitaya.FrequencyStore;
import com.bytedance.sdk.openadsdk.core.pitaya.PitayaGate;
import com.bytedance.sdk.openadsdk.core.pitaya.PluginRequester;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class SettingsManager extends PluginRequester implements FrequencyStore {
    private static volatile SettingsManager instance;
    /**
     * Flipped to true by the first initOnce call and never reset, so later refreshes do not
     * request again.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private SettingsManager() {
    }

    /**
     * Returns immediately; the work happens on TaskExecutor.
     */
    public static void refresh() {
        getInstance().loadSettingsAsync();
    }

    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    public static void runInit(SettingsManager manager) {
        manager.initOnce();
    }

    // Requests the plugin only on the first call.
    private void initOnce() {
        try {
            // getAndSet is atomic, so concurrent tasks cannot both see false. Any Throwable from
            // the request is swallowed.
            if (initialized != null && !initialized.getAndSet(true))
                requestPlugin(SdkContext.getContext());
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    public void loadSettingsAsync() {
        TaskExecutor.execute(
                new NamedTask(NativeStringDecoder.decodeString(new byte[]{}, 11)) {
                    @Override
                    public void run() {
                        runInit(SettingsManager.this);
                    }
                }
        );
    }

    /**
     * Builds a fixed payload: one constant string field, the integer 2 and an empty nested object.
     * A JSON error returns whatever was filled in so far.
     */
    @Override
    public JSONObject buildExtras(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put(DecryptStringKt.decodeString(new byte[]{}, 199), DecryptStringKt.decodeString(new byte[]{}, 83));
            json.put(DecryptStringKt.decodeString(new byte[]{}, 213), 2);

            JSONObject param = new JSONObject();
            json.put(DecryptStringKt.decodeString(new byte[]{}, 104), param);
        } catch (Exception e) {
            e.getMessage();
        }
        return json;
    }

    @Override
    public void onPluginEvent(int code, EventInfo eventInfo) {
        // Only in debug mode; each field is made accessible and read, and the first exception ends
        // the loop silently.
        if (AdSdkManager.getInstance().isDebugMode()) {
            try {
                // Reads every declared field of the payload via reflection.
                Field[] fields = eventInfo.getPayload().getClass().getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    Field field = fields[i];
                    field.setAccessible(true);
                    field.get(eventInfo.getPayload());
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return PitayaGate.isSdkActive();
    }

    @Override
    public String getStoreName() {
        return (NativeStringDecoder.decodeString(new byte[]{}, 66));
    }

    /**
     * An empty key returns "" without touching any store.
     */
    @Override
    public String getValue(String key) {
        if (TextUtils.isEmpty(key))
            return "";
        if (DecryptStringKt.decodeString(new byte[]{}, 82).equalsIgnoreCase(key)) {
            return AdPrefsCache.getInstance().getUserAgent();
        }
        return AtsEventManager
                .getInstance(getStoreName())
                .getString(key, "");
    }

    /**
     * An empty key is ignored; one special key writes the user agent to AdPrefsCache instead of
     * the generic store.
     */
    @Override
    public void putValue(String key, String value) {
        if (TextUtils.isEmpty(key))
            return;
        if (NativeStringDecoder.decodeString(new byte[]{}, 210).equalsIgnoreCase(key)) {
            AdPrefsCache.getInstance().setUserAgent(value);
            return;
        }
        AtsEventManager
                .getInstance(getStoreName())
                .putString(key, value);
    }
}
