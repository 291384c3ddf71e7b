/*
 * A mutable event built with fluent setters and timestamped when it is constructed. toJson writes
 * the sample rate, its rounded reciprocal, the timestamp, the event name, the page name and the
 * extra data. ConfigManager sets the rate from the matched rule before the event is cached.
 */
package com.kwad.sdk.actionlog;

import app.util.codec.StringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ReportEvent implements JsonConvertible {
    public String eventName;
    public String extra;
    public String pageName;
    public double sampleRate;
    /**
     * Set when the object is constructed in report(), so queued events keep their original time.
     */
    public long timestamp = System.currentTimeMillis();

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putDouble(json, DecryptStringKt.decodeString(new byte[]{}, 150), this.sampleRate);
        // The reciprocal of 0.25 is 4, and 0.3 gives 3; a rate of 0 makes BigDecimal throw
        // ArithmeticException, so the rate must be set first.
        JsonUtils.putDouble(json, StringDecoder.decodeString(new byte[]{}, 70), SdkUtils.reciprocal(this.sampleRate));
        JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 138), this.timestamp);
        JsonUtils.putValue(json, StringDecoder.decodeString(new byte[]{}, 171), this.eventName);
        JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 57), this.pageName);
        JsonUtils.putValue(json, StringDecoder.decodeString(new byte[]{}, 196), this.extra);
        return json;
    }

    public static ReportEvent create() {
        return new ReportEvent();
    }

    public final ReportEvent withEventName(String str) {
        this.eventName = str;
        return this;
    }

    public final ReportEvent withPageName(String str) {
        this.pageName = str;
        return this;
    }

    public final ReportEvent withExtra(String str) {
        this.extra = str;
        return this;
    }

    public final ReportEvent withSampleRate(double d) {
        this.sampleRate = d;
        return this;
    }
}
