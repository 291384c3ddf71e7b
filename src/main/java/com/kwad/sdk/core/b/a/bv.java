/*
 * Converts a Backtrace, a list of BackTraceElement frames plus an int mFrame, to and from a
 * JSONObject. The d_2 overrides cast b_2 and delegate to the private static reader a and writer b.
 * The reader builds each frame by calling parseJson on a new BackTraceElement.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.crash.message.BackTraceElement;
import com.kwad.sdk.crash.message.Backtrace;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class bv implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((Backtrace) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((Backtrace) jsonModel, jSONObject);
    }

    private static void a(Backtrace backtrace, JSONObject jSONObject) {
        if (jSONObject != null) {
            // The list is replaced even when the array key is missing, so parsing never keeps old
            // frames, and a missing array gives an empty list.
            backtrace.mBacktraces = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray(NativeStringDecoder.decodeString(new byte[0], 80));
            if (optJSONArray != null) {
                // Every index adds one frame, so the list ends up as long as the JSON array.
                for (int i = 0; i < optJSONArray.length(); i++) {
                    BackTraceElement backTraceElement = new BackTraceElement();
                    backTraceElement.parseJson(optJSONArray.optJSONObject(i));
                    backtrace.mBacktraces.add(backTraceElement);
                }
            }
            backtrace.mFrame = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 35));
        }
    }

    private static JSONObject b(Backtrace backtrace, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The list goes to z.putValue unconditionally, whether null or empty, unlike mFrame, which
        // is skipped when 0.
        z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 28), backtrace.mBacktraces);
        if (backtrace.mFrame != 0) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 239), backtrace.mFrame);
        }
        return jSONObject;
    }
}
