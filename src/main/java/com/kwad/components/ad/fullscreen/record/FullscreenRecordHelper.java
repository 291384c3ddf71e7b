/*
 * Keeps a per-day count of fullscreen card shows by storing one ShowRecord as JSON in
 * SharedPreferences. recordShow loads the record, then either starts a new count or increments the
 * existing one depending on whether the last reset falls on the same day, and saves the result.
 * canShowCard loads the same record, compares the count with the daily limit from
 * FullscreenLimitConfig, and also requires the card to be enabled for the template. With a null
 * context, nothing is read or written.
 */
package com.kwad.components.ad.fullscreen.record;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.kwad.components.ad.fullscreen.config.FullscreenLimitConfig;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdCacheHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import app.util.codec.StringDecoder;

import org.json.JSONObject;

import text.runtime.codec.cipher.impl.StringCipher;

public final class FullscreenRecordHelper {

    private static void saveRecord(Context context, ShowRecord record) {
        if (context != null && record != null) {
            String json = record.toJson().toString();
            // Mode 0 is Context.MODE_PRIVATE; apply writes the value asynchronously.
            context.getSharedPreferences(StringCipher.decode(new byte[]{}, 119), 0).edit()
                    .putString(StringCipher.decode(new byte[]{}, 77), json).apply();
            return;
        }
        // A null context or record is only logged, and nothing is stored.
        Logger2.d(StringDecoder.decode(new byte[]{}, 4),
                StringDecoder.decode(new byte[]{}, 202));
    }

    public static boolean canShowCard(Context context, AdTemplate template) {
        ShowRecord record = loadRecord(context);
        // A missing or unreadable record counts as under the limit; with a limit of 5, a count of
        // 4 allows the card and a count of 5 blocks it.
        boolean underLimit = record == null || !record.hasReachedLimit(FullscreenLimitConfig.getDailyShowLimit());
        boolean cardEnabled = AdCacheHelper.isCardEnabled(template);
        return underLimit && cardEnabled;
    }

    public static void recordShow(Context context) {
        ShowRecord record;
        record = loadRecord(context);
        long time = System.currentTimeMillis();
        // There are three cases: no record starts at 1; a different day resets both time and count
        // to 1; the same day only increments, leaving lastShowTime at the day's first show.
        if (record == null) {
            record = new ShowRecord(time, 1);
        } else if(!record.isSameDay(time)) {
            record.lastShowTime = time;
            record.showCount = 1;
        } else {
            record.showCount++;
        }
        saveRecord(context, record);
    }

    @Nullable
    private static ShowRecord loadRecord(Context context) {
        if (context == null) {
            return null;
        } else {
            SharedPreferences preferences = context.getSharedPreferences(StringCipher.decode(new byte[]{}, 1), 0);
            try {
                // When nothing is stored, getString returns null and the parse throws; the catch
                // then returns null, just as it does for malformed JSON.
                JSONObject json = new JSONObject(preferences.getString(StringDecoder.decode(new byte[] {}, 7), null));
                ShowRecord record = new ShowRecord();
                record.parseJson(json);
                return record;
            } catch (Exception e) {
                Logger2.printStackTraceOnly(e);
                return null;
            }
        }
    }

}
