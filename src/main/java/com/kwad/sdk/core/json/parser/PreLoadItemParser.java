/*
 * Converts SplashPreloadManager.PreLoadItem to and from JSON: two long times, a string id and an
 * int material type. The generic converter methods cast and delegate to private static helpers,
 * and toJson writes only fields holding non-default values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.SplashPreloadManager;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class PreLoadItemParser implements JsonConverter {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((SplashPreloadManager.PreLoadItem) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((SplashPreloadManager.PreLoadItem) jsonModel, jSONObject);
    }

    private static void fromJson(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject json) {
        if (json == null) {
            return;
        }
        preLoadItem.cacheTime = json.optLong(DecryptStringKt.decrypt(new byte[]{}, 241));
        preLoadItem.expiredTime = json.optLong(NativeStringDecoder.decode(new byte[]{}, 156));
        // optString returns "" for a missing key and the text "null" for a JSON null value; the
        // next check turns that text into "", so an id whose text is exactly null also becomes
        // empty.
        preLoadItem.preloadId = json.optString(DecryptStringKt.decrypt(new byte[]{}, 89));
        if (JSONObject.NULL.toString().equals(preLoadItem.preloadId)) {
            preLoadItem.preloadId = "";
        }
        preLoadItem.materialType = json.optInt(NativeStringDecoder.decode(new byte[]{}, 121));
    }

    private static JSONObject toJson(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Both times are skipped when 0, which optLong also returns for a missing key, so absent
        // and zero look the same after a round trip.
        if (preLoadItem.cacheTime != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decrypt(new byte[]{}, 235), preLoadItem.cacheTime);
        }
        if (preLoadItem.expiredTime != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decrypt(new byte[]{}, 78), preLoadItem.expiredTime);
        }
        // Null and empty ids are both omitted; for example an id parsed from a JSON null becomes
        // "" and is then not written.
        if (preLoadItem.preloadId != null && !preLoadItem.preloadId.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decode(new byte[]{}, 41), preLoadItem.preloadId);
        }
        if (preLoadItem.materialType != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decode(new byte[]{}, 236), preLoadItem.materialType);
        }
        return json;
    }
}
