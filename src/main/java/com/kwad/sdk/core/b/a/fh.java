/*
 * Converts AdInfo.H5Config to and from JSON: three int fields, one string and two booleans, each
 * keyed by a string decoded at runtime. a(...) reads into the config and returns early on null
 * JSON; b(...) builds a new object when given null and returns the one it filled.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class fh implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        AdInfo.H5Config target = (AdInfo.H5Config) model;
        if (json == null) {
            return;
        }
        target.apiMisTouch = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 2));
        target.apiAdTag = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 142));
        target.apiBreathLamp = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 228));
        target.tagTip = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 158));
        // a JSON null comes back from optString as the text "null"
        if (JSONObject.NULL.toString().equals(target.tagTip)) {
            target.tagTip = "";
        }
        // optBoolean gives false when this key is missing.
        target.aggregateMiddlePageShowPathSwitch = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 188));
        // The fallback for a missing key is a Boolean built from a decoded string; that
        // constructor yields true only for "true" in any letter case, and false for anything else.
        target.deeplinkOptimizeSwitch = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 202), new Boolean(DecryptStringKt.decodeString(new byte[]{}, 186)).booleanValue());
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        AdInfo.H5Config target = (AdInfo.H5Config) model;
        if (json == null) {
            json = new JSONObject();
        }
        // Int fields equal to 0 and a null or empty tagTip are left out of the output.
        if (target.apiMisTouch != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 42), target.apiMisTouch);
        }
        if (target.apiAdTag != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 17), target.apiAdTag);
        }
        if (target.apiBreathLamp != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 221), target.apiBreathLamp);
        }
        if (target.tagTip != null && !target.tagTip.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 235), target.tagTip);
        }
        // Only true is written; false is omitted and reads back as optBoolean's false.
        if (target.aggregateMiddlePageShowPathSwitch) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 243), target.aggregateMiddlePageShowPathSwitch);
        }
        // Unlike the other flag, this one is always written, so its value after a round trip does
        // not depend on the fallback used when reading.
        z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 99), target.deeplinkOptimizeSwitch);
        return json;
    }
}
