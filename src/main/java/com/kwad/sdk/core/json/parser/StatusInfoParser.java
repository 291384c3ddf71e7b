/*
 * Converts a StatusInfo model to and from JSON: two int codes, two nested sub-models and a list of
 * AdInfo. Parsing creates fresh SplashAdInfo, NativeAdRequestInfo and AdInfo objects and lets each
 * one parse its own sub-object. Building hands the sub-models and the list to JsonUtils. The ints
 * are written only when non-zero, while the nested parts are passed on every time.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.request.model.AdInfo;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StatusInfoParser implements JsonConverter {
    @Override
    public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
        parseStatusInfo((StatusInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildStatusInfo((StatusInfo) jsonModel, json);
    }

    private static void parseStatusInfo(StatusInfo statusInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        statusInfo.status = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 236));
        statusInfo.type = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 75));
        // The sub-models are recreated even when their keys are absent, so they are never null
        // after a non-null parse. optJSONObject passes null to parseJson when a key is missing or
        // does not hold an object.
        statusInfo.splashAdInfo = new StatusInfo.SplashAdInfo();
        statusInfo.splashAdInfo.parseJson(json.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 41)));
        statusInfo.nativeAdRequestInfo = new StatusInfo.NativeAdRequestInfo();
        statusInfo.nativeAdRequestInfo.parseJson(json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 7)));
        // adInfoList also starts empty on each parse, and entries are appended in array order.
        statusInfo.adInfoList = new ArrayList();
        JSONArray array = json.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 38));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                AdInfo adInfo = new AdInfo();
                adInfo.parseJson(array.optJSONObject(i));
                statusInfo.adInfoList.add(adInfo);
            }
        }
    }

    private static JSONObject buildStatusInfo(StatusInfo statusInfo, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        if (statusInfo.status != 0) {
            JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 10), statusInfo.status);
        }
        if (statusInfo.type != 0) {
            JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 176), statusInfo.type);
        }
        // Whether a null sub-model or list produces an entry is up to JsonUtils.
        JsonUtils.putModel(result, NativeStringDecoder.decodeString(new byte[]{}, 48), statusInfo.splashAdInfo);
        JsonUtils.putModel(result, DecryptStringKt.decodeString(new byte[]{}, 211), statusInfo.nativeAdRequestInfo);
        JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 218), statusInfo.adInfoList);
        return result;
    }
}
