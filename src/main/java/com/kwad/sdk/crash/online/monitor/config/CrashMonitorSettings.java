/*
 * Holds crash-monitor settings filled from JSON through BaseModel and KsJson, including a flag
 * bitmask and per-app configs. After parsing, afterParseJson moves appConfigList into appConfigMap
 * keyed by appId and empties the list. Lookups therefore go through findAppConfig, which tries the
 * given appId first and then a decoded fallback key.
 */
package com.kwad.sdk.crash.online.monitor.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.util.codec.DecryptStringKt;

import com.kwad.sdk.core.response.model.BaseModel;
import com.ksad.json.annotation.KsJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@KsJson
public class CrashMonitorSettings extends BaseModel {

    /**
     * Bitmask read by the has* methods. For example, flags 5 (binary 101) makes hasFlagOne and
     * hasFlagFour true and hasFlagTwo false, and only 0 makes hasNoFlags true.
     */
    public int flags;
    public double sampleRate;
    public List<String> whiteList = new ArrayList<>();
    public List<String> blackList = new ArrayList<>();
    public List<String> ignoreList = new ArrayList<>();
    public List<String> allowList = new ArrayList<>();
    public int maxCrashCount;
    public int currentCrashCount;
    public List<MonitorInfo> appConfigList = new ArrayList<>();
    // 映射的 map
    public Map<String, MonitorInfo> appConfigMap = new HashMap<>();

    public boolean hasNoFlags() {
        return flags == 0;
    }

    public boolean hasFlagOne() {
        return (flags & 0x0001) != 0;
    }

    public boolean hasFlagTwo() {
        return (flags & 0x00000002) != 0;
    }

    public boolean hasFlagFour() {
        return (flags & 0x00000004) != 0;
    }

    @Override
    public void afterParseJson(JSONObject json) {
        super.afterParseJson(json);
        if (appConfigList != null) {
            for (MonitorInfo appConfig : appConfigList) {
                // With duplicate appIds, the later entry replaces the earlier one. An entry with a
                // null appId is stored under the null key, which HashMap allows.
                appConfigMap.put(appConfig.appId, appConfig);
            }
            // After this, appConfigMap is the only collection holding the parsed entries.
            appConfigList.clear();
        }
    }

    @Nullable
    public MonitorInfo findAppConfig(String appId) {
        MonitorInfo monitorInfo = null;
        if (appConfigMap != null) {
            if (!TextUtils.isEmpty(appId)) {
                monitorInfo = appConfigMap.get(appId);
            }

            // Also reached when appId is null or empty, so those callers get the fallback entry.
            // The result is null if neither key is present.
            if (monitorInfo == null) {
                monitorInfo = appConfigMap.get(DecryptStringKt.decrypt(new byte[]{}, 140));
            }
        }
        return monitorInfo;
    }
}
