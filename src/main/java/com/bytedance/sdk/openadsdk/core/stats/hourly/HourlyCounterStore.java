/*
 * Stores one string per bucket, where a bucket is the current hour of day combined with whether
 * the device has a network connection. buildKey forms the bucket key from a fixed prefix, the hour
 * and one of two connectivity suffixes. getCount ignores its argument and reads the value under
 * the current bucket key. putValue writes under whatever key it is given, so a value is visible to
 * getCount only if it was stored under the bucket key in effect at read time. As a PluginRequester
 * it reports itself enabled, supplies no extras and ignores plugin events.
 */
package com.bytedance.sdk.openadsdk.core.stats.hourly;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.storage.kv.KeyValueStore;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.openadsdk.ats.AtsEventManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.pitaya.EventInfo;
import com.bytedance.sdk.openadsdk.core.pitaya.FrequencyStore;
import com.bytedance.sdk.openadsdk.core.pitaya.PluginRequester;

import app.util.codec.DecryptStringKt;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 每小时计数存储器
 */
public class HourlyCounterStore extends PluginRequester implements FrequencyStore {

    private AtomicBoolean enabled = new AtomicBoolean(false);

    private static volatile HourlyCounterStore mInstance;

    /**
     * Private so that the only instance is the one created by getInstance.
     */
    private HourlyCounterStore() {
    }

    public static HourlyCounterStore getInstance() {
        if (mInstance == null) {
            synchronized (HourlyCounterStore.class) {
                if (mInstance == null) {
                    mInstance = new HourlyCounterStore();
                }
            }
        }
        return mInstance;
    }

    /**
     * 构建key，每个小时段的key都是唯一的
     *
     * @return 每小时唯一的key
     */
    public static String buildKey() {
        // 24-hour clock in the device's default time zone, e.g. 14:30 gives 14. The day is not
        // part of the key, so the same hour on different days shares a key.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Connectivity is checked on every call, so the same hour yields two distinct keys, one
        // while connected and one while offline.
        String netKey = DeviceUtils.isNetworkConnected(SdkContext.getContext())
                ? DecryptStringKt.decodeString(new byte[]{}, 119)
                : DecryptStringKt.decodeString(new byte[]{}, 197);
        return new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 19)).append(hour).append(netKey).toString();
    }

    @Override
    public String getKey() {
        return NativeStringDecoder.decodeString(new byte[]{}, 188);
    }

    @Override
    public String getCount(String key) {
        KeyValueStore keyValueStore = AtsEventManager.getStore(getKey());
        // An empty string is returned when nothing has been stored for the current bucket.
        return keyValueStore.getString(buildKey(), "");
    }

    /**
     * 按key存储value
     *
     * @param key      数据key
     * @param keyValue 用于存储的value
     */
    @Override
    public void putValue(String key, String keyValue) {
        KeyValueStore keyValueStore = AtsEventManager.getStore(getKey());
        // Overwrites any previous value for the key, without locking.
        keyValueStore.putString(key, keyValue);
    }

    @Override
    public JSONObject buildExtras(Context context) {
        // Null: this store contributes no extra fields to plugin requests.
        return null;
    }

    @Override
    public boolean isEnabled() {
        // Always true; the enabled field is not consulted.
        return true;
    }

    /**
     * Plugin events are accepted and dropped.
     */
    @Override
    public void onPluginEvent(int pluginId, EventInfo eventInfo) {

    }
}
