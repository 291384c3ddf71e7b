/*
 * Reads and writes five fields of the imported type b (abj, status, totalBytes, soFarBytes and
 * abk) against a JSONObject, using keys produced by decodeString. The public a and b cast the b_2
 * model and delegate to the private static versions. The reader overwrites every field, while the
 * writer adds only the non-zero ones.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.components.core.webview.jshandler.ap.b;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class gi implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        a((b) jsonModel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        return b((b) jsonModel, json);
    }

    private static void a(b progress, JSONObject json) {
        if (json == null) {
            return;
        }
        // abj and abk are read with optDouble, so an absent key gives NaN for them, whereas the
        // int and long fields get 0.
        progress.abj = json.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 46));
        progress.status = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 34));
        progress.totalBytes = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 44));
        progress.soFarBytes = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 122));
        progress.abk = json.optDouble(DecryptStringKt.decodeString(new byte[]{}, 214));
    }

    private static JSONObject b(b progress, JSONObject json) {
        // A null json is replaced by a new object, so callers always get a non-null result.
        if (json == null) {
            json = new JSONObject();
        }
        // The doubles follow the same rule as the integers: 0.0 and -0.0 are both left out.
        if (progress.abj != 0.0d) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 88), progress.abj);
        }
        if (progress.status != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 123), progress.status);
        }
        // The byte counts are longs. A count of 0 is omitted, while any non-zero count, including
        // a negative one, is written.
        if (progress.totalBytes != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 129), progress.totalBytes);
        }
        if (progress.soFarBytes != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 135), progress.soFarBytes);
        }
        if (progress.abk != 0.0d) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 38), progress.abk);
        }
        return json;
    }
}
