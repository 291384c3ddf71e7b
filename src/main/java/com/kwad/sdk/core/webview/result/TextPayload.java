/*
 * Carries title, data and subtitle strings between JSON and Java. parseJson reads all three with
 * optString, so a missing key becomes an empty string, and it does nothing for null input. toJson
 * writes the three fields back out.
 */
package com.kwad.sdk.core.webview.result;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class TextPayload implements JsonModel {

    public String data;
    public String subtitle;
    public String title;

    @Override
    public final void parseJson(@Nullable JSONObject jsonObject) {
        // Null input leaves all three fields as they were, which is null on a new instance.
        if (jsonObject == null) {
            return;
        }
        title = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 206));
        data = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 155));
        subtitle = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 160));
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 222), title);
        JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 60), data);
        JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 237), subtitle);
        return jsonObject;
    }
}
