/*
 * Moves the three text fields of an AnrReason (its tag, short message and long message) between
 * the object and a JSONObject through the d_2 interface. a reads each field and applies the same
 * JSON-null-to-empty rule to all three. b writes back only the fields that are non-null and
 * non-empty. The public overrides cast the b_2 argument to AnrReason, so passing any other model
 * type throws a ClassCastException.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.crash.model.message.AnrReason;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class bh implements d_2 {
    private static void a(AnrReason anrReason, JSONObject jsonObject) {
        // With a null source the method returns at once, and the three fields keep the values they
        // already had.
        if (jsonObject == null) {
            return;
        }
        anrReason.mTag = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 166));
        // optString returns the text "null" for a JSON null; store an empty string instead
        if (JSONObject.NULL.toString().equals(anrReason.mTag)) {
            anrReason.mTag = "";
        }
        anrReason.mShortMsg = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 79));
        // Same replacement as for mTag: a JSON null, or a real string "null", becomes "".
        if (JSONObject.NULL.toString().equals(anrReason.mShortMsg)) {
            anrReason.mShortMsg = "";
        }
        anrReason.mLongMsg = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 204));
        if (JSONObject.NULL.toString().equals(anrReason.mLongMsg)) {
            anrReason.mLongMsg = "";
        }
    }

    private static JSONObject b(AnrReason anrReason, JSONObject jsonObject) {
        JSONObject result;
        if (jsonObject == null) {
            result = new JSONObject();
        } else {
            result = jsonObject;
        }
        // Null and "" are both skipped, so an AnrReason with an empty tag produces no key for it
        // in the output.
        if (anrReason.mTag != null && !anrReason.mTag.equals("")) {
            com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 252), anrReason.mTag);
        }
        if (anrReason.mShortMsg != null && !anrReason.mShortMsg.equals("")) {
            com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 92), anrReason.mShortMsg);
        }
        if (anrReason.mLongMsg != null && !anrReason.mLongMsg.equals("")) {
            com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 221), anrReason.mLongMsg);
        }
        return result;
    }

    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((AnrReason) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((AnrReason) jsonModel, jsonObject);
    }
}
