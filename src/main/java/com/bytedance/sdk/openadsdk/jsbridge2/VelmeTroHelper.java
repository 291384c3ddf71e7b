/*
 * Static helpers that pass work to a LogRegistry fetched by name from LogBridge, and do nothing
 * when none is found. applyParams sends a URL to method id 1 and applies the map it returns: it
 * may replace the URL and add request parameters. reportAdEvent and reportEvent Base64-encode a
 * JSON object and send it with an int type to ids 2 and 3, and swallow every error.
 */
package com.bytedance.sdk.openadsdk.jsbridge2;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.utils.Base64Util;
import com.bytedance.sdk.openadsdk.core.logbridge.LogBridge;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class VelmeTroHelper extends BridgeBase {

    public static LogRegistry registry;

    @Override
    public String getBridgeName() {
        return NativeStringDecoder.decodeString(new byte[]{}, 140);
    }

    /**
     * With no registry or a null result, the URL is returned unchanged.
     */
    public static String applyParams(BaseRequest request, String url) {
        LogRegistry bridge = LogBridge.getLogger(DecryptStringKt.decodeString(new byte[]{}, 101));
        if (bridge == null) return url;

        Map<String, Object> result = bridge.call(1, url);
        if (result == null) return url;

        String newUrl = (String) result.get(NativeStringDecoder.decodeString(new byte[]{}, 160));
        // Only a non-empty string replaces the URL. An empty string or null keeps the input.
        if (!TextUtils.isEmpty(newUrl)) {
            url = newUrl;
        }

        Map<String, Object> params = (Map<String, Object>) result.get(DecryptStringKt.decodeString(new byte[]{}, 186));
        if (params != null) {
            for (String key : params.keySet()) {
                // Each value is cast to String. A value of another type throws, and the exception
                // leaves applyParams, which has no catch.
                request.addParam(key, (String) params.get(key));
            }
        }

        return url;
    }

    public static void reportAdEvent(JSONObject data, int type) {
        try {
            LogRegistry bridge = LogBridge.getLogger(DecryptStringKt.decodeString(new byte[]{}, 49));
            if (bridge == null) return;

            // The JSON text is Base64-encoded before it goes into the map handed to method 2.
            String logId = Base64Util.encode(data.toString()).toString();
            Map<String, Object> result = new HashMap<>();
            result.put(NativeStringDecoder.decodeString(new byte[]{}, 114), logId);
            result.put(DecryptStringKt.decodeString(new byte[]{}, 144), type);
            // Any Throwable, including one from a null data argument, is swallowed, so reporting
            // cannot disrupt the caller.
            bridge.call(2, result);
        } catch (Throwable ignored) {
        }
    }

    public static void reportEvent(JSONObject data, int type) {
        try {
            LogRegistry bridge = LogBridge.getLogger(DecryptStringKt.decodeString(new byte[]{}, 215));
            // Unlike reportAdEvent, null data is checked here and returns early instead of
            // throwing.
            if (bridge == null || data == null) return;

            String logId = Base64Util.encode(data.toString()).toString();
            Map<String, Object> result = new HashMap<>();
            result.put(NativeStringDecoder.decodeString(new byte[]{}, 85), logId);
            result.put(DecryptStringKt.decodeString(new byte[]{}, 236), type);
            bridge.call(3, result);
        } catch (Throwable ignored) {
        }
    }
}
