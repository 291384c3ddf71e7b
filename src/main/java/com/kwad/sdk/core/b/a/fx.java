/*
 * Converts the five numeric fields of m.b between the object and JSON: three ints and two longs.
 * The keys come from two string decoders. Reading fills absent fields with 0, and writing leaves
 * zero fields out, so a zero value appears in JSON only as a missing key.
 */
package com.kwad.sdk.core.b.a;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

// Reads and writes the JS handler's download status as JSON; zero values are not written.
public final class fx implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((com.kwad.components.core.webview.jshandler.m.b) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((com.kwad.components.core.webview.jshandler.m.b) jsonModel, jsonObject);
    }

    /**
     * A null source leaves the status untouched. Otherwise all five fields are overwritten.
     */
    private static void a(com.kwad.components.core.webview.jshandler.m.b jsDownloadStatus, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        jsDownloadStatus.status = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 249));
        // optInt returns 0 for a missing or non-numeric value, so a progress of 0 cannot be told
        // apart from an absent key.
        jsDownloadStatus.progress = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 44));
        // soFarBytes and totalBytes are read with optLong, so byte counts beyond the int range,
        // such as 3000000000, are kept whole.
        jsDownloadStatus.soFarBytes = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 28));
        jsDownloadStatus.totalBytes = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 92));
        jsDownloadStatus.ZD = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 137));
    }

    /**
     * A null target becomes a new JSONObject, which is returned. Otherwise the caller's object is
     * filled and returned.
     */
    private static JSONObject b(com.kwad.components.core.webview.jshandler.m.b jsDownloadStatus, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero fields are skipped. For example, a status of 2 with progress 0 adds only the status
        // entry.
        if (jsDownloadStatus.status != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 212), jsDownloadStatus.status);
        }
        if (jsDownloadStatus.progress != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 254), jsDownloadStatus.progress);
        }
        if (jsDownloadStatus.soFarBytes != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 252), jsDownloadStatus.soFarBytes);
        }
        if (jsDownloadStatus.totalBytes != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 53), jsDownloadStatus.totalBytes);
        }
        if (jsDownloadStatus.ZD != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 192), jsDownloadStatus.ZD);
        }
        return jsonObject;
    }
}
