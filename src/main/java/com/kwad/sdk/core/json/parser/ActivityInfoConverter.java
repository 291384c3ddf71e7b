/*
 * Copies two integer fields between an ActivityInfo model and a JSONObject in both directions,
 * with each JSON key produced at call time by a string decoder call. parseJson fills the model
 * from an object, and toJson writes the model out but leaves zero fields unwritten.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ActivityInfoConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        ActivityInfo activityInfo = (ActivityInfo) jsonModel;
        if (json == null) {
            return;
        }
        // optInt yields 0 when the key is absent or its value can't be read as a number, so a
        // missing field lands on the same value that toJson skips.
        activityInfo.actTypeId = json.optInt(DecryptStringKt.decryptString(new byte[]{}, 139));
        activityInfo.sceneTypeId = json.optInt(DecryptStringKt.decryptString(new byte[]{}, 36));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        ActivityInfo activityInfo = (ActivityInfo) jsonModel;
        if (json == null) {
            json = new JSONObject();
        }
        int actTypeId = activityInfo.actTypeId;
        if (actTypeId != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 140), actTypeId);
        }
        int sceneTypeId = activityInfo.sceneTypeId;
        if (sceneTypeId != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decryptString(new byte[]{}, 193), sceneTypeId);
        }
        return json;
    }
}
