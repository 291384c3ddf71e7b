/*
 * Converts StreamInfo models, with a stream type and current, maximum and minimum volume, to and
 * from org.json objects. The JsonConverter methods cast the model and pass it to static helpers.
 * Parsing reads four ints, with 0 for any missing key, and writing emits only the non-zero ones.
 */
package com.kwad.sdk.core.json.parser;

import com.O.O.OOO.Oooo;
import com.kwad.components.core.request.model.StreamRequest.StreamInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class StreamInfoParser implements JsonConverter {
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((StreamInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return fillJson((StreamInfo) jsonModel, jSONObject);
    }

    private static void parseFields(StreamInfo streamInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // The four reads are independent, and nothing ties currentVolume to the range from
            // minVolume to maxVolume, so values are stored as given.
            streamInfo.streamType = jSONObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 75));
            streamInfo.currentVolume = jSONObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 226));
            streamInfo.maxVolume = jSONObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 184));
            streamInfo.minVolume = jSONObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 105));
        }
    }

    private static JSONObject fillJson(StreamInfo streamInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A real 0, such as a minVolume of 0, is omitted just like an unset field, so an optInt
        // reader gets 0 for the absent key.
        if (streamInfo.streamType != 0) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 234), streamInfo.streamType);
        }
        if (streamInfo.currentVolume != 0) {
            JsonUtils.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 184), streamInfo.currentVolume);
        }
        if (streamInfo.maxVolume != 0) {
            JsonUtils.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 62), streamInfo.maxVolume);
        }
        if (streamInfo.minVolume != 0) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 24), streamInfo.minVolume);
        }
        return jSONObject;
    }
}
