/*
 * Holds a result carrying a status string aeD, a code, an error reason and oh. Each boolean method
 * compares aeD with one fixed decoded string, and uR reads errorReason as a number.
 */
package com.kwad.components.core.webview.tachikoma.c;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.a.a;

import app.util.codec.DecryptStringKt;

@KsJson
public class y extends a {
    public int oh;
    public String errorReason;
    public int errorCode;
    public String aeD;

    public final boolean isFailed() {
        // TextUtils.equals tolerates null, so a null aeD does not throw here or in the other
        // checks.
        return TextUtils.equals(DecryptStringKt.decodeString(new byte[]{}, 240), this.aeD);
    }

    public final boolean uM() {
        return TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 0), this.aeD);
    }

    public final boolean uN() {
        return TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 118), this.aeD);
    }

    public final boolean uO() {
        return TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 30), this.aeD);
    }

    public final boolean uP() {
        return TextUtils.equals(DecryptStringKt.decodeString(new byte[]{}, 53), this.aeD);
    }

    public final boolean uQ() {
        return TextUtils.equals(DecryptStringKt.decodeString(new byte[]{}, 50), this.aeD);
    }

    // errorReason as a number; 0 when it is not numeric
    public final int uR() {
        int i = 0;
        try {
            // Parsing as long and casting keeps only the low 32 bits: "12" gives 12, while
            // "4294967297" gives 1. A null errorReason also throws NumberFormatException, so it
            // yields 0 with a logged trace.
            i = (int) Long.parseLong(this.errorReason);
        } catch (NumberFormatException e) {
            com.kwad.sdk.core.d.c.printStackTrace(e);
        }
        return i;
    }
}
