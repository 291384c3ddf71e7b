/*
 * Loads a JSON configuration, applies its nested section to TemplateStore and reports how the load
 * went. requestConfig tries the SharedPreferences cache under the given key, then downloads and
 * decrypts the config and caches it as Base64 JSON. If the download fails, loadConfig falls back
 * to the key and version in AdSettings, then to a JSON string built into the code. Static fields
 * shared by every path hold the source, key, version, status and timing that each report event
 * reads. sendAdRequest reloads the config first whenever loadState is not 2, then runs a pipeline
 * and reports the result of each step.
 */
package com.bytedance.sdk.openadsdk.core.config.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.pipeline.template.TemplateStore;
import com.bytedance.sdk.component.pipeline.listener.ChainSetup;
import com.bytedance.sdk.component.pipeline.listener.ListenerProvider;
import com.bytedance.sdk.component.pipeline.listener.StepListener;
import com.bytedance.sdk.component.pipeline.core.PipelineChain;
import com.bytedance.sdk.component.pipeline.core.builder.PipelineBuilder;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.Base64Util;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.BytesRequest;
import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.callback.DownloadCallback;
import com.bytedance.sdk.openadsdk.api.plugin.PluginDirs;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings;
import com.bytedance.sdk.openadsdk.core.net.DownloadFactory;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.cache5.ResponseParser;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.tt.report.AdEventParams;
import com.bytedance.sdk.openadsdk.core.tt.report.JsonConvertible;
import com.bytedance.sdk.openadsdk.stats.event.AdResult;

import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCache {
    // 2 once a config has been applied, 3 when none could be loaded
    private static AtomicInteger loadState = new AtomicInteger(0);

    /**
     * Set by requestConfig and by sendAdRequest before a reload, and used as the base for every
     * elapsedTime value.
     */
    private static long startTime;

    /**
     * Milliseconds from startTime until a config was found or a load failed, for example 1500 when
     * the cache hit comes 1.5 s after startTime.
     */
    private static long elapsedTime;

    /**
     * Opened when the class is initialised, so SdkContext must already have a Context when
     * ConfigCache is first touched.
     */
    private static SharedPreferences prefs =
            PluginDirs.getSharedPreferences(SdkContext.getContext(), NativeStringDecoder.decodeString(new byte[]{}, 64), Context.MODE_PRIVATE);

    /**
     * -1 means no error and is left out of the report event; 100008 is set only on the
     * failed-download path.
     */
    private static int statusCode = -1;

    // 0 = local fallback, 1 = network, 2 = cached
    private static int configSource = -1;

    /**
     * Holds the version that requestConfig also uses as the download URL, or a built-in value once
     * the local fallback is used.
     */
    private static String configVersion;

    /**
     * SharedPreferences key under which a downloaded config is stored and later looked up.
     */
    private static String cacheKey;

    /**
     * First reports the failure with status 100008, then runs loadConfig, which resets statusCode
     * to -1 and sends its own report. A failed download therefore yields two events.
     */
    private static void reportTimeout() {
        statusCode = 100008;
        elapsedTime = System.currentTimeMillis() - startTime;
        reportLoadStatus(statusCode, configSource, elapsedTime);
        loadConfig();
    }


    public static long getElapsedTime() {
        return elapsedTime;
    }

    public static String getConfigVersion() {
        return configVersion;
    }

    /**
     * Synchronous fallback chain: the cache under the AdSettings key and version, then the
     * built-in JSON. If neither gives a non-empty object, loadState becomes 3.
     */
    private static void loadConfig() {
        statusCode =  -1;
        AdSettings adSettings = SdkContext.getSettings();
        if (adSettings != null) {
            String key = adSettings.getConfigKey();
            String version = adSettings.getConfigVersion();
            // readCachedConfig already sets configSource, cacheKey and configVersion on a hit, so
            // the assignments below only repeat them.
            JSONObject config = readCachedConfig(key, version);
            if(  config != null && config.length() > 0 ){
                configSource = 2;
                cacheKey = key;
                configVersion = version;
                elapsedTime = System.currentTimeMillis() - startTime;
                reportLoadStatus(statusCode,
                        configSource, elapsedTime);
                applyConfig(config);
                return;
            }
        }
        // Reached when settings are missing or their cache entry is empty or fails to parse.
        JSONObject config = loadLocalConfig();
        if (config != null && config.length() > 0) {
            configSource = 0;
            configVersion = NativeStringDecoder.decodeString(new byte[]{}, 117);
            elapsedTime = System.currentTimeMillis() - startTime;
            reportLoadStatus(statusCode, configSource, elapsedTime);
            applyConfig(config);
            return;
        }
        // This report reuses whatever configSource and elapsedTime the last attempt left behind.
        loadState.set(3);
        reportLoadStatus(statusCode,
                configSource, elapsedTime);
    }

    public static int getStatusCode() {
        return statusCode;
    }


    public static int getConfigSource() {
        return configSource;
    }


    public static long getStartTime() {
        return startTime;
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    public static String getCacheKey() {
        return cacheKey;
    }

    /**
     * Each setter returns the value it stored, so a call can also serve as an expression.
     */
    public static int setConfigSource(int configSource) {
        ConfigCache.configSource = configSource;
        return configSource;
    }


    public static void onLoadFailed() {
        reportTimeout();
    }

    public static String setConfigVersion(String configVersion) {
        ConfigCache.configVersion = configVersion;
        return configVersion;
    }

    public static long setElapsedTime(long elapsedTime) {
        ConfigCache.elapsedTime = elapsedTime;
        return elapsedTime;
    }



    /**
     * An empty or null argument is swapped for the built-in config. loadState becomes 2 only if
     * the chosen config holds a non-empty nested object, and otherwise 3.
     */
    private static void applyConfig(JSONObject config) {
        if( config != null && config.length() > 0 ){

        }else{
            config = loadLocalConfig();
        }
        if( config != null && config.length() > 0 ){
            JSONObject adSettings = config.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 107));
            if( adSettings != null && adSettings.length() > 0 ){
                // Only the nested object is passed on; the rest of the config is not used here.
                TemplateStore.INSTANCE.update( adSettings );
                loadState.set(2);
            }else{
                loadState.set(3);
            }
        }else{
            loadState.set(3);
        }
    }

    public static String setCacheKey(String cacheKey) {
        ConfigCache.cacheKey = cacheKey;
        return cacheKey;
    }

    public static void postLoadStatus(int statusCode, int configSource, long elapsedTime) {
        reportLoadStatus(statusCode, configSource, elapsedTime);
    }

    public static void setConfig(JSONObject config) {
        applyConfig(config);
    }


    /**
     * Empty key or version puts both back to built-in defaults together, so a half-given pair is
     * never used.
     */
    public static void requestConfig(String key, String version) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(version)) {
            key = NativeStringDecoder.decodeString(new byte[]{}, 113);
            version = DecryptStringKt.decodeString(new byte[]{}, 45);
        }
        cacheKey = key;
        configVersion = version;

        // Restarts the clock that both the cache-hit and network reports measure from.
        startTime = System.currentTimeMillis();
        JSONObject config = readCachedConfig(cacheKey, configVersion);
        if (config != null && config.length() > 0) {
            configSource = 2;
            elapsedTime = System.currentTimeMillis() - startTime;
            reportLoadStatus(statusCode,
                    configSource, elapsedTime);
            applyConfig(config);
            return;
        }

        // Without a request object nothing is reported and loadState goes straight to 3.
        BytesRequest bytesRequest = DownloadFactory.getInstance().getClient().createBytesRequest();
        if (bytesRequest == null) {
            loadState.set(3);
            return;
        }
        bytesRequest.setUrl(configVersion);
        // Captured because the static fields may be changed by other calls before the callback
        // runs; the callback writes these values back.
        final String cacheKeyLocal = cacheKey;
        final String versionLocal = configVersion;
        bytesRequest.enqueue(new DownloadCallback() {

            @Override
            public void onResponse(BaseRequest req, NetResponse resp) {
                setConfigSource(1);
                setCacheKey(cacheKeyLocal);
                setConfigVersion(versionLocal);
                try {
                    if (resp != null && resp.isSuccessful()) {
                        // The body is decrypted into JSON. An exception here or below is caught
                        // and sent to onLoadFailed.
                        JSONObject config = ResponseParser.decryptJson(
                                resp.getBody(),NativeStringDecoder.decodeString(new byte[]{}, 97));
                        elapsedTime = System.currentTimeMillis() - startTime;
                        if (config != null && config.length() > 0) {
                            postLoadStatus(getStatusCode(), getConfigSource(), getElapsedTime());

                            setConfig(config);

                            // Stored only after setConfig, so a config that downloads but lacks
                            // the nested section is still cached.
                            String json = Base64Util.encode(config.toString());
                            getPrefs().edit().putString(cacheKeyLocal, json).apply();

                        } else {
                            // An empty decrypted config is reported with the current status, then
                            // reported again as 100008 through onLoadFailed.
                            postLoadStatus(getStatusCode(), getConfigSource(), getElapsedTime());
                            onLoadFailed();
                        }
                    } else {
                        onLoadFailed();
                    }
                } catch (Throwable tr) {
                    onLoadFailed();
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                // Only the source is set here, so the failure report uses whatever key and version
                // the fields currently hold.
                setConfigSource(1);
                onLoadFailed();
            }
        });
    }

    /**
     * Returns null for an empty key, a missing or empty entry, or any exception while decoding or
     * parsing. The version is not checked against the stored data.
     */
    public static JSONObject readCachedConfig(String key, String version) {
        if (TextUtils.isEmpty(version) && TextUtils.isEmpty(key)) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            String prefsContent = prefs.getString(key, "");

            if (TextUtils.isEmpty(prefsContent)) {
                return null;
            }

            String cacheContent = Base64Util.decode(prefsContent);
            // These fields are changed before parsing, so an entry that fails to parse still
            // leaves them set to this key and version.
            configSource = 2;
            cacheKey = key;
            configVersion = version;
            return new JSONObject(cacheContent);
        } catch (Exception e) {
        }

        return null;
    }
    /**
     * statusCode, configSource and elapsedTime are captured now, but version and key are read
     * through the getters when the event is built. A later change to those fields shows up in the
     * event.
     */
    private static void reportLoadStatus(final int statusCode, final int configSource,
                                         final long elapsedTime) {

        AdEventReporter.getStrategy().report(new AdResult() {
            @Override
            public JsonConvertible createEvent() {
                JSONObject params = new JSONObject();
                try {
                    if (statusCode != -1) {
                        params.put(NativeStringDecoder.decodeString(new byte[]{}, 99), statusCode);
                    }
                    params.put(NativeStringDecoder.decodeString(new byte[]{}, 12), getConfigVersion());
                    params.put(DecryptStringKt.decodeString(new byte[]{}, 218), getCacheKey());
                    params.put(NativeStringDecoder.decodeString(new byte[]{}, 149), configSource);
                    params.put(DecryptStringKt.decodeString(new byte[]{}, 208), elapsedTime);
                    // A fresh random UUID is added to each event; a JSONException stops filling
                    // params, and the event is still sent with what was added.
                    params.put(DecryptStringKt.decodeString(new byte[]{}, 126), UUID.randomUUID());
                } catch (Throwable tr) {

                }
                 return AdEventParams.create()
                        .tag(NativeStringDecoder.decodeString(new byte[]{}, 2)).
                                 params(params.toString());
            }
        },DecryptStringKt.decodeString(new byte[]{}, 4), false);
    }

    /**
     * Loads the config first unless one is already applied, and this also runs when adInfo is
     * null. The returned value of loadConfig is not checked before the pipeline starts.
     */
    public static void sendAdRequest(
            AdInfo adInfo, Map<String, Object> adEvent,
            final String adImpressionEventTag, HashMap<String, Object> event, String eventType,
            HashMap<String, Object> ex) {
        if (loadState.get() != 2) {
            startTime = System.currentTimeMillis();
            loadConfig();
        }

        if( adInfo == null ){
            return;
        }
        JSONObject requestInfo = adInfo.toJson();
        try {
            // Each entry of ex overwrites any field of the same name in the ad's JSON.
            for (Map.Entry<String, Object> entry : ex.entrySet()) {
                requestInfo.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            Logger.logError(e);
        }

        // Filled by the step listener with one object per pipeline node, holding the node name and
        // a success or failure flag.
        final JSONArray results = new JSONArray();

        new PipelineBuilder(adImpressionEventTag).withData(requestInfo)
                .withParams(event).withSetup(new ChainSetup() {
            @Override
            public void setup(PipelineChain chain) {
                // Every getListener call returns a new listener, but all of them write into the
                // same results array.
                chain.setListenerProvider(new ListenerProvider() {
                    @Override
                    public StepListener getListener() {
                        return new StepListener() {
                            @Override
                            public void onFailure(PipelineChain chain, Map<String, Object> reqParams) {
                                try {
                                    String dataTmp = chain.getCurrentNode().getName();
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 88), dataTmp);
                                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 206), false);
                                    results.put(jsonObject);
                                } catch (JSONException e) {
                                    Logger.logError(e);
                                }
                            }

                            @Override
                            public void onSuccess(PipelineChain chain, Map<String, Object> reqParams) {
                                try {
                                    String dataTmp = chain.getCurrentNode().getName();
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 108), dataTmp);
                                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 105), true);
                                    results.put(jsonObject);
                                } catch (JSONException e) {
                                    Logger.logError(e);
                                }
                            }
                        };
                    }
                });
            }
        }).build().start();

        JSONObject params = new JSONObject();
        // The same UUID goes into adEvent and into the reported params, which ties the two records
        // together.
        UUID uuid = UUID.randomUUID();
        if( adEvent != null ){
            adEvent.put(NativeStringDecoder.decodeString(new byte[]{}, 149), uuid);
        }

        try {
            params.put(DecryptStringKt.decodeString(new byte[]{}, 64), uuid);
            // Stored under the pipeline tag itself and holds whatever step results the array
            // contains at this point.
            params.put(adImpressionEventTag, results);
            params.put(DecryptStringKt.decodeString(new byte[]{}, 233 ), AdUtils.getStyleType(adInfo));
            EventReporter.reportJsonEvent(adInfo,
                    eventType, NativeStringDecoder.decodeString(new byte[]{}, 225), params);
        } catch (JSONException e) {

        }

    }

    /**
     * Returns true only when the map holds a real Boolean true under the key. A null map, a
     * missing key or a non-Boolean value such as the string "true" all give false.
     */
    public static boolean readBooleanFlag(Map<String, Object> event) {
        if (event != null) {
            Object  boolLoadTemplate = event.get(NativeStringDecoder.decodeString(new byte[]{}, 22));
            if (boolLoadTemplate instanceof Boolean) {
                return (Boolean) boolLoadTemplate;
            }
        }

        return false;
    }

    /**
     * Parses the JSON built into the code on each call. Any parse error gives null, which callers
     * treat the same as an empty config.
     */
    public static JSONObject loadLocalConfig() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(DecryptStringKt.decodeString(new byte[]{}, 243));
        } catch (Exception e) {
            jsonObject = null;
        }

        return jsonObject;
    }
}
