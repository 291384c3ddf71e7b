/*
 * Copies three icon URL strings of a cycle-aggregate model between the model and a JSONObject, in
 * both directions. The two public methods take the generic b_2 model, cast it, and hand off to
 * private static overloads of the same name. a reads fields from JSON into the model, and b writes
 * the non-empty fields into a JSON object, creating one if needed. Each JSON key comes from a
 * decodeString call.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes {@link AdMatrixInfo.CycleAggregateInfo} as JSON.
 */
public final class dh implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject object) {
        // The cast makes the call resolve to the private static overload instead of recursing; a
        // model of another type throws ClassCastException.
        a((AdMatrixInfo.CycleAggregateInfo) model, object);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject object) {
        return b((AdMatrixInfo.CycleAggregateInfo) model, object);
    }

    private static void a(AdMatrixInfo.CycleAggregateInfo info, JSONObject object) {
        // A null object leaves the model unchanged rather than resetting its fields.
        if (object == null) {
            return;
        }
        // A missing key gives "", so every field is non-null once this method finishes.
        info.cutIconUrl = object.optString(NativeStringDecoder.decodeString(new byte[]{}, 16));
        // optString yields "null" for a JSON null value
        if (JSONObject.NULL.toString().equals(info.cutIconUrl)) {
            info.cutIconUrl = "";
        }
        info.refreshIconUrl = object.optString(DecryptStringKt.decodeString(new byte[]{}, 150));
        // A real string value of "null" is also turned into "", since it cannot be told apart from
        // JSON null here.
        if (JSONObject.NULL.toString().equals(info.refreshIconUrl)) {
            info.refreshIconUrl = "";
        }
        info.convertIconUrl = object.optString(NativeStringDecoder.decodeString(new byte[]{}, 191));
        if (JSONObject.NULL.toString().equals(info.convertIconUrl)) {
            info.convertIconUrl = "";
        }
    }

    private static JSONObject b(AdMatrixInfo.CycleAggregateInfo info, JSONObject object) {
        // With no object a fresh one is built and returned; otherwise the caller's object is
        // filled and that same instance is returned.
        if (object == null) {
            object = new JSONObject();
        }
        String cutIconUrl = info.cutIconUrl;
        // Empty and null URLs are left out, so reading the result back with a gives "" for them
        // again.
        if (cutIconUrl != null && !cutIconUrl.equals("")) {
            com.kwad.sdk.utils.z.putValue(object,
                    NativeStringDecoder.decodeString(new byte[]{}, 211), info.cutIconUrl);
        }
        String refreshIconUrl = info.refreshIconUrl;
        if (refreshIconUrl != null && !refreshIconUrl.equals("")) {
            com.kwad.sdk.utils.z.putValue(object,
                    DecryptStringKt.decodeString(new byte[]{}, 179), info.refreshIconUrl);
        }
        String convertIconUrl = info.convertIconUrl;
        if (convertIconUrl != null && !convertIconUrl.equals("")) {
            com.kwad.sdk.utils.z.putValue(object,
                    DecryptStringKt.decodeString(new byte[]{}, 88), info.convertIconUrl);
        }
        return object;
    }
}
