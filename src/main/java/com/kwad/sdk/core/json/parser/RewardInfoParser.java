/*
 * Converts the message of a reward status message to and from JSON; parseJson and toJson cast the
 * model to RewardStatusJsHandler.StatusMessage and call static helpers with no shared state.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.interaction.RewardStatusJsHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class RewardInfoParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((RewardStatusJsHandler.StatusMessage) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((RewardStatusJsHandler.StatusMessage) jsonModel, jSONObject);
    }

    private static void readFields(RewardStatusJsHandler.StatusMessage statusMessage, JSONObject jSONObject) {
        // A null source leaves message unchanged.
        if (jSONObject == null) {
            return;
        }
        statusMessage.message = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 229));
        // Turns the "null" text that optString returns for a JSON null into an empty string.
        if (JSONObject.NULL.toString().equals(statusMessage.message)) {
            statusMessage.message = "";
        }
    }

    private static JSONObject writeFields(RewardStatusJsHandler.StatusMessage statusMessage, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A null or empty message adds no key, so toJson on a blank message returns an empty
        // object, or the passed object unchanged.
        if (!(statusMessage.message == null || statusMessage.message.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 118), statusMessage.message);
        }
        return jSONObject;
    }
}
