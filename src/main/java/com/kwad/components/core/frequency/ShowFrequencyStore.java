/*
 * Loads a ShowFrequency from SharedPreferences and asks it, using the configured interval hours
 * and max count, whether to show. The state is written back only when the answer is true. When no
 * entry exists yet, a first show is recorded and allowed.
 */
package com.kwad.components.core.frequency;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.config.SdkConfigFacade;
import com.kwad.sdk.core.log.Logger2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ShowFrequencyStore {


    public static boolean shouldShowAd(Context context) {
        // A null context yields false instead of an exception.
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(NativeStringDecoder.decodeString(new byte[]{}, 29), 0);
        boolean allowed = true;
        ShowFrequency frequency = new ShowFrequency();
        if (sharedPreferences.contains(NativeStringDecoder.decodeString(new byte[]{}, 106))) {
            String string =
                    sharedPreferences.getString(DecryptStringKt.decodeString(new byte[]{}, 45), null);
            // An empty or missing string leaves the defaults, with lastShowTime 0.
            if (!TextUtils.isEmpty(string)) {
                try {
                    // A parse failure is logged and leaves the default fields, which shouldShow
                    // treats as never shown, so an unreadable entry allows a show and is then
                    // overwritten.
                    frequency.parseJson(new JSONObject(string));
                } catch (Exception e) {
                    Logger2.printStackTraceOnly(e);
                }
            }
            allowed = frequency.shouldShow(SdkConfigFacade.getShowIntervalHours(), SdkConfigFacade.getShowMaxCount());
            Logger2.d(DecryptStringKt.decodeString(new byte[]{}, 181), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 136)).append(allowed).toString());
        } else {
            Logger2.d(DecryptStringKt.decodeString(new byte[]{}, 229), DecryptStringKt.decodeString(new byte[]{}, 134));
            frequency.recordShow();
        }
        // Refusals are not saved, so the stored time and count change only on allowed shows;
        // apply() writes asynchronously.
        if (allowed) {
            sharedPreferences.edit().putString(DecryptStringKt.decodeString(new byte[]{}, 141), frequency.toJson().toString()).apply();
        }
        return allowed;
    }

}
