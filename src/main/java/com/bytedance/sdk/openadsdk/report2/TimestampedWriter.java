/*
 * Passes the JSON object to the next writer in the chain, if one is set, and then adds the current
 * epoch-millisecond time under a decoded key. Since this put runs last, the timestamp overwrites
 * any value an earlier writer put under that key.
 */
package com.bytedance.sdk.openadsdk.report2;

import app.util.codec.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TimestampedWriter implements JsonCallback {
    public JsonCallback next;

    @Override  // com.bytedance.sdk.openadsdk.report2.JsonCallback
    public void writeTo(JSONObject data) throws JSONException {
        JsonCallback jsonCallback = next;
        if (jsonCallback != null) {
            jsonCallback.writeTo(data);
        }
        data.put(StringDecoder.decodeString(new byte[]{}, 176), System.currentTimeMillis());
    }
}
