/*
 * Converts a deeplink item, made of two integer lists and a URL string, between the model and
 * JSON. The generic a and b cast their b_2 argument and delegate. a rebuilds both lists from JSON
 * arrays and normalises the URL, while b passes both lists through as they are and writes the URL
 * only when it is non-empty.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdInfo;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes {@link AdInfo.AdConversionInfo.DeeplinkItemInfo} as JSON.
 */
public final class dk implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject object) {
        a((AdInfo.AdConversionInfo.DeeplinkItemInfo) model, object);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject object) {
        return b((AdInfo.AdConversionInfo.DeeplinkItemInfo) model, object);
    }

    private static void a(AdInfo.AdConversionInfo.DeeplinkItemInfo info, JSONObject object) {
        if (object == null) {
            return;
        }
        // A fresh list is assigned before reading, so an absent array still leaves an empty,
        // non-null list and drops any earlier contents.
        info.sceneConf = new ArrayList<>();
        JSONArray array = object.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 120));
        int i = 0;
        if (array != null) {
            for (int j = 0; j < array.length(); j++) {
                // Each element is cast to Integer; an element that is not one, such as a JSON null
                // or a string, throws ClassCastException.
                info.sceneConf.add((Integer) array.opt(j));
            }
        }
        info.areaConf = new ArrayList<>();
        JSONArray areaArray = object.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 52));
        if (areaArray != null) {
            // The counter i was set to 0 above and the first loop does not touch it, so this loop
            // also starts at index 0.
            for (; i < areaArray.length(); i++) {
                info.areaConf.add((Integer) areaArray.opt(i));
            }
        }
        info.url = object.optString(DecryptStringKt.decodeString(new byte[]{}, 142));
        if (JSONObject.NULL.toString().equals(info.url)) {
            info.url = "";
        }
    }

    private static JSONObject b(AdInfo.AdConversionInfo.DeeplinkItemInfo info, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // Both lists go to putValue without any null or empty check, unlike the URL below.
        com.kwad.sdk.utils.z.putValue(object,
                DecryptStringKt.decodeString(new byte[]{}, 99),
                info.sceneConf);
        com.kwad.sdk.utils.z.putValue(object, NativeStringDecoder.decodeString(new byte[]{}, 119),
                info.areaConf);
        String url = info.url;
        if (url != null && !url.equals("")) {
            com.kwad.sdk.utils.z.putValue(object, DecryptStringKt.decodeString(new byte[]{}, 41), info.url);
        }
        return object;
    }
}
