/*
 * Carries one sensor reading as a JSON model: a type code, a list of float values and a timestamp.
 * toJson writes the type and timestamp under decoded keys, then the overridden afterToJson adds
 * the value list after the base hook.
 */
package com.kwad.sdk.device.info;

import androidx.annotation.Nullable;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.BaseModel;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class SensorData extends BaseModel implements JsonModel {
    /**
     * -1 marks a reading whose type was never set, and the value list starts empty rather than
     * null.
     */
    public int sensorType = -1;
    public List<Float> sensorValues = new ArrayList<>();
    public long timestamp = 0;

    private void readFields(SensorData target, JSONObject json) {
        if (json == null) {
            return;
        }
        target.sensorType = json.optInt(StringDecoder.decodeString(new byte[]{}, 245));
        target.timestamp = json.optLong(StringDecoder.decodeString(new byte[]{}, 43));
        super.afterToJson(json);
    }

    private static JSONObject writeFields(SensorData target, JSONObject json) {
        JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 174), target.sensorType);
        JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 45), target.timestamp);
        return json;
    }

    /**
     * Runs the base hook first and then puts the value list, so toJson output holds the list as
     * well as the two scalar fields.
     */
    @Override
    public final void afterToJson(JSONObject json) {
        super.afterToJson(json);
        JsonUtils.putValue(json, StringDecoder.decodeString(new byte[]{}, 250), sensorValues);
    }

    @Override
    public final void parseJson(@Nullable JSONObject json) {
        readFields(this, json);
        afterParseJson(json);
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        writeFields(this, json);
        afterToJson(json);
        return json;
    }
}
