/*
 * Serializes the payload as an outer JSON object holding one nested object. The nested object
 * holds each entry's key and value plus the count under a decoded key, and the outer object holds
 * it under another decoded key.
 */
package com.kwad.sdk.reflect.report.event;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.commercial.param.CommercialEvent;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import java.util.List;

import org.json.JSONObject;

@KsJson
public class ReflectPayload extends CommercialEvent {
    public int count;
    public List<KeyValueInfo> entries;

    @Override
    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        for (KeyValueInfo entry : entries) {
            JsonUtils.putValue(data, entry.key, entry.value);
        }
        JsonUtils.putValue(data, DecryptStringKt.decodeString(new byte[]{}, 190), count);

        // Only the nested data object is placed in the result; toJson does not call the superclass
        // version, so no inherited fields are added here.
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 32), data);
        return json;
    }
}
