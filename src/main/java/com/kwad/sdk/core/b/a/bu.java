/*
 * Serializes one stack frame to and from a JSONObject: line text, method name, file name, line
 * number, index and a clustering flag. The d_2 overrides cast b_2 and delegate to the private
 * static reader a and writer b. The writer omits each field that holds its default (a null or
 * empty string, 0, or false). The reader restores those same defaults for missing keys, so a round
 * trip keeps the values.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.crash.message.BackTraceElement;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class bu implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((BackTraceElement) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((BackTraceElement) jsonModel, jSONObject);
    }

    private static void a(BackTraceElement backTraceElement, JSONObject jSONObject) {
        // Each string key goes through optString, which gives "" when the key is absent and "null"
        // for a JSON null. The check that follows turns "null" into "", so a frame whose file name
        // is a JSON null reads back as empty.
        if (jSONObject != null) {
            backTraceElement.mLine = jSONObject.optString(DecryptStringKt.decodeString(new byte[0], 102));
            if (JSONObject.NULL.toString().equals(backTraceElement.mLine)) {
                backTraceElement.mLine = "";
            }
            backTraceElement.mMethodName = jSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 8));
            if (JSONObject.NULL.toString().equals(backTraceElement.mMethodName)) {
                backTraceElement.mMethodName = "";
            }
            backTraceElement.mFileName = jSONObject.optString(DecryptStringKt.decodeString(new byte[0], 182));
            if (JSONObject.NULL.toString().equals(backTraceElement.mFileName)) {
                backTraceElement.mFileName = "";
            }
            // Numbers and the flag fall back to 0 and false when missing; mLineNumber is read as a
            // long and mIndex as an int.
            backTraceElement.mLineNumber = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[0], 144));
            backTraceElement.mIndex = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 64));
            backTraceElement.mNeedClustering = jSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[0], 26));
        }
    }

    private static JSONObject b(BackTraceElement backTraceElement, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // String fields are written only when they are non-null and non-empty.
        String str = backTraceElement.mLine;
        if (str != null && !str.equals("")) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 20), backTraceElement.mLine);
        }
        String methodName = backTraceElement.mMethodName;
        if (methodName != null && !methodName.equals("")) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 137), backTraceElement.mMethodName);
        }
        String fileName = backTraceElement.mFileName;
        if (fileName != null && !fileName.equals("")) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 100), backTraceElement.mFileName);
        }
        if (backTraceElement.mLineNumber != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 175), backTraceElement.mLineNumber);
        }
        if (backTraceElement.mIndex != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 163), backTraceElement.mIndex);
        }
        if (backTraceElement.mNeedClustering) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 198), backTraceElement.mNeedClustering);
        }
        return jSONObject;
    }
}
