/*
 * A JSON-serialisable model holding a show count and the time it was last reset. isSameDay formats
 * both timestamps with one shared date pattern and compares the resulting strings, and
 * hasReachedLimit checks the count against a limit. The -1 defaults mark values that have not been
 * set.
 */
package com.kwad.components.ad.fullscreen.record;

import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.base.BaseModel;
import com.ksad.json.annotation.KsJson;
import app.util.codec.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

@KsJson
public class ShowRecord extends BaseModel {

    /**
     * One formatter is shared by every instance; it is built from a pattern only, so it uses the
     * default locale and time zone.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 165));

    public int showCount = -1;

    public long lastShowTime = -1L;

    public final boolean isSameDay(long time) {
        // If either timestamp is zero or negative, the result is false, so a record still holding
        // the -1 default never matches a day.
        if(this.lastShowTime > 0L && time > 0L) {
            try {
                String lastDay = dateFormat.format(new Date(lastShowTime));
                String day = dateFormat.format(new Date(time));
                return lastDay.equals(day);
            } catch (Exception e) {
                Logger2.printStackTraceOnly(e);
                return false;
            }
        } else {
            return false;
        }
    }

    // The count always starts at one.
    public ShowRecord(long lastShowTime, int count) {
        this.showCount = 1;
        this.lastShowTime = lastShowTime;
    }

    public ShowRecord() {
    }

    public final boolean hasReachedLimit(int limit) {
        // A non-positive count never reaches the limit; for example, a count of 3 with a limit of
        // 3 gives true, and a count of -1 gives false for any limit.
        return this.showCount > 0 && this.showCount >= limit;
    }

}
