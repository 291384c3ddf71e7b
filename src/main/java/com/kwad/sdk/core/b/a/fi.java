/*
 * Reads and writes the long creativeId of model b through one JSON entry whose key is decoded at
 * runtime.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.core.webview.jshandler.ao.b;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class fi implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        b target = (b) model;
        if (json == null) {
            return;
        }
        // A missing key falls back to a Long parsed from a decoded string; new Long(String) throws
        // NumberFormatException if that string is not a valid long.
        target.creativeId = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 252), new Long(DecryptStringKt.decodeString(new byte[]{}, 195)).longValue());
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        b target = (b) model;
        if (json == null) {
            json = new JSONObject();
        }
        // The id is written unconditionally, so a zero id is kept, unlike the int fields in the
        // other mappers.
        z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 94), target.creativeId);
        return json;
    }
}
