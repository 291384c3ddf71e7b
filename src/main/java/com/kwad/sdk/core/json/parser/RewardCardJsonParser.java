/*
 * Converts a RewardCardModel to and from a JSONObject for the JsonConverter interface. parse casts
 * the model and copies a long id and an int value out of the object, and serialize writes the same
 * two fields back. Each JSON key is produced at run time by a decodeString call.
 */
package com.kwad.sdk.core.json.parser;

import app.util.codec.StringDecoder;
import com.kwad.components.ad.reward.card.RewardCardModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class RewardCardJsonParser implements JsonConverter {
    /**
     * A null object leaves the model unchanged. A missing key sets the field to 0, because optLong
     * and optInt return 0 by default.
     */
    private static void parseFields(RewardCardModel rewardCardModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rewardCardModel.id = jSONObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 169));
        rewardCardModel.value = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 244));
    }

    /**
     * Writes into the caller's object when one is given, so keys already in it are kept, and
     * returns that same object.
     */
    private static JSONObject buildJson(RewardCardModel rewardCardModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero values are left out of the JSON.
        if (rewardCardModel.id != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decodeString(new byte[]{}, 153), rewardCardModel.id);
        }
        if (rewardCardModel.value != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 35), rewardCardModel.value);
        }
        return jSONObject;
    }

    @Override
    public final void parse(JsonModel jsonModel, JSONObject jSONObject) {
        // Throws ClassCastException if the model is not a RewardCardModel.
        parseFields((RewardCardModel) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((RewardCardModel) jsonModel, jSONObject);
    }
}
