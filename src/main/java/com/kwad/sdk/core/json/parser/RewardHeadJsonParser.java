/*
 * Converts a RewardHeadModel to and from a JSONObject for the JsonConverter interface, with the
 * same two fields as the card parser: a long id and an int value. parse fills the model from the
 * object, and serialize puts non-zero fields into a given or new object. Keys come from
 * decodeString calls.
 */
package com.kwad.sdk.core.json.parser;

import app.util.codec.StringDecoder;
import com.kwad.components.ad.reward.head.RewardHeadModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class RewardHeadJsonParser implements JsonConverter {
    /**
     * With a null object nothing is assigned. Otherwise both fields are overwritten, so absent
     * keys reset them to 0.
     */
    private static void parseFields(RewardHeadModel rewardHeadModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rewardHeadModel.id = jSONObject.optLong(StringDecoder.decodeString(new byte[]{}, 113));
        rewardHeadModel.value = jSONObject.optInt(StringDecoder.decodeString(new byte[]{}, 50));
    }

    /**
     * A field holding 0 writes no key at all. For example, an id of 0 with a value of 5 gives an
     * object with only the value key.
     */
    private static JSONObject buildJson(RewardHeadModel rewardHeadModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero values are left out of the JSON.
        if (rewardHeadModel.id != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 186), rewardHeadModel.id);
        }
        if (rewardHeadModel.value != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decodeString(new byte[]{}, 156), rewardHeadModel.value);
        }
        return jSONObject;
    }

    @Override
    public final void parse(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast requires a RewardHeadModel; any other model throws ClassCastException.
        parseFields((RewardHeadModel) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((RewardHeadModel) jsonModel, jSONObject);
    }
}
