/*
 * Holds one pending ad-log send: its target url, JSON body, the event, creation time in
 * milliseconds, retry count, a state code and a send tag. It is filled through chained setters
 * that each return the same instance, as AdLogQueue.enqueue does when it builds a new entry.
 */
package com.kwad.sdk.core.adlog.queue;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.adlog.track.AdLogData;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdLogEntry {
    public String url;
    public JSONObject jsonData;
    public AdLogData event;
    /**
     * Wall-clock milliseconds set once when enqueue builds the entry; pollForRetry subtracts it
     * from the current time to decide expiry.
     */
    public long createTime;

    /**
     * 重试次数
     */
    public int retryCount;

    public int state;

    public String sendTag;

    /**
     * Fields start at Java defaults, so a new entry has retryCount 0 and null url, body and event
     * until the setters run.
     */
    public static AdLogEntry create() {
        return new AdLogEntry();
    }

    public final AdLogEntry setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public final AdLogEntry setEvent(AdLogData event) {
        this.event = event;
        return this;
    }

    public final AdLogEntry setState(int state) {
        this.state = state;
        return this;
    }

    public final AdLogEntry setUrl(String url) {
        this.url = url;
        return this;
    }

    public final AdLogEntry setSendTag(String sendTag) {
        this.sendTag = sendTag;
        return this;
    }

    public final AdLogEntry setJsonData(JSONObject json) {
        this.jsonData = json;
        return this;
    }

    @NonNull
    @Override
    public final String toString() {
        // Requires event to be non-null, because event.actionType is read while building the text.
        return new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 212)).append(event.actionType)
                .append(NativeStringDecoder.decodeString(new byte[]{}, 201))
                .append(retryCount)
                .append(DecryptStringKt.decodeString(new byte[]{}, 91)).append(state)
                .append(DecryptStringKt.decodeString(new byte[]{}, 30)).append(sendTag).append('}').toString();
    }
}
