/*
 * Maps a SplashWebMonitorInfo record to and from JSON: three strings (event, url, sceneId) plus
 * the numeric status, durationMs and timeType. Parsing overwrites every field using opt getters,
 * so missing keys become "" or 0. Building writes a field only when it differs from those
 * defaults. The two directions therefore agree on defaults, and a record whose fields are all
 * empty or zero adds nothing to the target object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.monitor.SplashWebMonitorInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SplashWebMonitorInfoParser implements JsonConverter {
    @Override
    public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
        parseWebMonitor((SplashWebMonitorInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildWebMonitor((SplashWebMonitorInfo) jsonModel, json);
    }

    private static void parseWebMonitor(SplashWebMonitorInfo splashWebMonitorInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Strings follow the same JSON-null rule as the other parsers, so the text "null" is reset
        // to "".
        splashWebMonitorInfo.event = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 183));
        if (JSONObject.NULL.toString().equals(splashWebMonitorInfo.event)) {
            splashWebMonitorInfo.event = "";
        }
        // optInt returns 0 for a missing key. A numeric string such as "200" is converted to 200,
        // and a double such as 3.9 is truncated to 3.
        splashWebMonitorInfo.status = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 223));
        splashWebMonitorInfo.url = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 213));
        if (JSONObject.NULL.toString().equals(splashWebMonitorInfo.url)) {
            splashWebMonitorInfo.url = "";
        }
        splashWebMonitorInfo.sceneId = json.optString(DecryptStringKt.decodeString(new byte[]{}, 210));
        if (JSONObject.NULL.toString().equals(splashWebMonitorInfo.sceneId)) {
            splashWebMonitorInfo.sceneId = "";
        }
        // durationMs is a long, so millisecond values beyond the int range survive parsing, while
        // a non-numeric value reads as 0.
        splashWebMonitorInfo.durationMs = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 59));
        splashWebMonitorInfo.timeType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 96));
    }

    private static JSONObject buildWebMonitor(SplashWebMonitorInfo splashWebMonitorInfo, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        String event = splashWebMonitorInfo.event;
        if (event != null && !event.equals("")) {
            JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 157), splashWebMonitorInfo.event);
        }
        // A negative status is non-zero and is therefore still written.
        if (splashWebMonitorInfo.status != 0) {
            JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 88), splashWebMonitorInfo.status);
        }
        String url = splashWebMonitorInfo.url;
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 207), splashWebMonitorInfo.url);
        }
        String sceneId = splashWebMonitorInfo.sceneId;
        if (sceneId != null && !sceneId.equals("")) {
            JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 219), splashWebMonitorInfo.sceneId);
        }
        // A duration of exactly 0 cannot be told apart from an absent one, so it is left out.
        if (splashWebMonitorInfo.durationMs != 0) {
            JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 128), splashWebMonitorInfo.durationMs);
        }
        if (splashWebMonitorInfo.timeType != 0) {
            JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 52), splashWebMonitorInfo.timeType);
        }
        return result;
    }
}
