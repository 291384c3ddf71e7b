/*
 * Decides whether another showing is allowed and tracks showCount and lastShowTime as a JSON model
 * that callers load and save. shouldShow first compares calendar dates through dateFormat, then
 * checks the hour interval and the count cap. Every path that returns true calls recordShow, which
 * stamps the current time and increments the count, so the caller should persist the object after
 * a true result.
 */
package com.kwad.components.core.frequency;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.base.BaseModel;

import app.util.codec.DecryptStringKt;

import java.text.SimpleDateFormat;
import java.util.Date;

@KsJson
public class ShowFrequency extends BaseModel implements JsonModel {
    /**
     * Two timestamps count as the same day when their strings in this decoded pattern are equal.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(NativeStringDecoder.decodeString(new byte[]{}, 56));
    public int showCount;
    public long lastShowTime;

    public final boolean shouldShow(int intervalHours, int maxCount) {
        Logger2.d(DecryptStringKt.decodeString(new byte[]{}, 243), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 252)).append(intervalHours).append(DecryptStringKt.decodeString(new byte[]{}, 45)).append(maxCount).toString());
        // lastShowTime 0 means no show has been recorded yet, so the first call always allows.
        if (this.lastShowTime > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            String lastDate = dateFormat.format(new Date(this.lastShowTime));
            String currentDate = dateFormat.format(new Date(currentTimeMillis));
            Logger2.d(DecryptStringKt.decodeString(new byte[]{}, 43), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 159)).append(lastDate).append(DecryptStringKt.decodeString(new byte[]{}, 9)).append(currentDate).toString());
            // A new formatted date resets the counter.
            if (!lastDate.equals(currentDate)) {
                // The count drops to 0 and recordShow raises it to 1, so the first call on a new
                // date passes regardless of the interval.
                this.showCount = 0;
                recordShow();
                return true;
            }
            // The cast to long comes before multiplying, so large hour values don't overflow int;
            // for example, 2 hours adds 7,200,000 ms.
            long nextShowTime = this.lastShowTime + (((long) intervalHours) * 60 * 60 * 1000);
            Logger2.d(NativeStringDecoder.decodeString(new byte[]{}, 241), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 250)).append(nextShowTime).append(DecryptStringKt.decodeString(new byte[]{}, 128)).append(this.showCount).toString());
            // Both conditions must hold; with maxCount 3, a call at showCount 3 still passes and
            // raises the count to 4.
            if (nextShowTime < currentTimeMillis && this.showCount <= maxCount) {
                recordShow();
                return true;
            }
        } else {
            recordShow();
            return true;
        }
        // A refusal leaves both fields unchanged.
        return false;
    }

    public final void recordShow() {
        // Together with the new-date reset, this is where the state changes.
        this.lastShowTime = System.currentTimeMillis();
        this.showCount++;
        StringBuilder sb = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 62));
        sb.append(this.lastShowTime);
        sb.append(DecryptStringKt.decodeString(new byte[]{}, 97)).append(this.showCount);
        Logger2.d(NativeStringDecoder.decodeString(new byte[]{}, 214), sb.toString());
    }
}
