/*
 * Converts a HybridLoadMsg, which has six string fields and three integer fields, to and from a
 * JSON object. Reading overwrites every field from the source. Writing emits only fields that hold
 * a value, so empty strings and zero integers never appear in the output. The public overrides
 * cast the shared model type to HybridLoadMsg and delegate to the private pair.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class fp implements d_2 {
    
    @Override
    public final void a(b_2 model, JSONObject jsonObject) {
        a((HybridLoadMsg) model, jsonObject);
    }
    
    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((HybridLoadMsg) jsonModel, jsonObject);
    }
    
    private static void a(HybridLoadMsg hybridLoadMsg, JSONObject jsonObject) {
        if (jsonObject != null) {
            // Every string field is read in the same two steps: optString gives "" for a missing
            // key and "null" for a JSON null, and the following check turns "null" into "".
            hybridLoadMsg.sceneId = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 44));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.sceneId)) {
                hybridLoadMsg.sceneId = "";
            }
            hybridLoadMsg.h5Version = jsonObject.optString(
                    DecryptStringKt.decodeString(new byte[]{}, 199));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.h5Version)) {
                hybridLoadMsg.h5Version = "";
            }
            // loadType, state and failState are read with optInt, so a missing or non-numeric
            // value sets them to 0 rather than leaving their old value.
            hybridLoadMsg.loadType = jsonObject.optInt(
                    DecryptStringKt.decodeString(new byte[]{}, 167));
            hybridLoadMsg.state = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 1));
            // interval is held as a string, not a number, so it follows the string rule and a
            // missing key gives "".
            hybridLoadMsg.interval = jsonObject.optString(
                    NativeStringDecoder.decodeString(new byte[]{}, 209));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.interval)) {
                hybridLoadMsg.interval = "";
            }
            hybridLoadMsg.failState = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 206));
            hybridLoadMsg.failReason = jsonObject.optString(
                    DecryptStringKt.decodeString(new byte[]{}, 90));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.failReason)) {
                hybridLoadMsg.failReason = "";
            }
            hybridLoadMsg.url = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 97));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.url)) {
                hybridLoadMsg.url = "";
            }
            hybridLoadMsg.packageUrl = jsonObject.optString(
                    DecryptStringKt.decodeString(new byte[]{}, 188));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.packageUrl)) {
                hybridLoadMsg.packageUrl = "";
            }
        }
    }
    
    /**
     * When the caller passes null, a new object is created; otherwise entries are added to the
     * given object and the same instance is returned.
     */
    private static JSONObject b(HybridLoadMsg hybridLoadMsg, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The test reads as "not null and not empty": sceneId = "a" is written, while null or ""
        // is skipped.
        if (!(hybridLoadMsg.sceneId == null || hybridLoadMsg.sceneId.equals(""))) {
            com.kwad.sdk.utils.z.putValue(jsonObject,
                    DecryptStringKt.decodeString(new byte[]{}, 224),
                    hybridLoadMsg.sceneId);
        }
        if (!(hybridLoadMsg.h5Version == null || hybridLoadMsg.h5Version.equals(""))) {
            com.kwad.sdk.utils.z.putValue(jsonObject,
                    DecryptStringKt.decodeString(new byte[]{}, 61),
                    hybridLoadMsg.h5Version);
        }
        // Zero counts as unset; for example, loadType = 0 with state = 2 adds only the state
        // entry.
        if (hybridLoadMsg.loadType != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject,
                    DecryptStringKt.decodeString(new byte[]{}, 30),
                    hybridLoadMsg.loadType);
        }
        if (hybridLoadMsg.state != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 171),
                    hybridLoadMsg.state);
        }
        if (!(hybridLoadMsg.interval == null || hybridLoadMsg.interval.equals(""))) {
            com.kwad.sdk.utils.z.putValue(jsonObject,
                    NativeStringDecoder.decodeString(new byte[]{}, 56),
                    hybridLoadMsg.interval);
        }
        // A failState of 0 is not written, and it reads back as 0 through optInt's default, so the
        // round trip still holds.
        if (hybridLoadMsg.failState != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 31),
                    hybridLoadMsg.failState);
        }
        if (!(hybridLoadMsg.failReason == null || hybridLoadMsg.failReason.equals(""))) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 76),
                    hybridLoadMsg.failReason);
        }
        if (!(hybridLoadMsg.url == null || hybridLoadMsg.url.equals(""))) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 84),
                    hybridLoadMsg.url);
        }
        if (!(hybridLoadMsg.packageUrl == null || hybridLoadMsg.packageUrl.equals(""))) {
            com.kwad.sdk.utils.z.putValue(jsonObject,
                    DecryptStringKt.decodeString(new byte[]{}, 239),
                    hybridLoadMsg.packageUrl);
        }
        return jsonObject;
    }
}
