/*
 * Keeps one process-wide FIFO of ad-log entries waiting to be sent again, with limits read from
 * ConfigService when the singleton is created. enqueue builds a new entry or reuses one passed in,
 * drops it once it has used up its retries, evicts the oldest entry when the queue is full, and
 * then appends. pollForRetry removes the oldest entry and either discards it as expired or
 * increments its retry count and hands it back. flush only schedules AdLogSender.flushPending on
 * the UI thread. AdLogReporter is called at each of these steps with the current queue size.
 */
package com.kwad.sdk.core.adlog.queue;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.ConfigFactory;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.adlog.AdLogEvent;
import com.kwad.sdk.core.adlog.AdLogSender;
import com.kwad.sdk.core.adlog.report.AdLogReporter;
import com.kwad.sdk.core.adlog.track.AdLogData;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ConfigService;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.CollectionUtils;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.ThreadUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdLogQueue {
    /**
     * Parsed once, when the instance is created, from the JSON ConfigService returns; the factory
     * supplies the empty AdLogConfig to fill. Later config changes are not picked up by this
     * instance.
     */
    private final AdLogConfig config = JsonUtils.parseJson(ServiceProvider.get(ConfigService.class).getAdLogConfig(),
            new ConfigFactory() {
                private AdLogConfig newConfig() {
                    return new AdLogConfig();
                }

                @Override
                public final JsonModel createModel() {
                    return newConfig();
                }
            });
    /**
     * Index 0 is the oldest entry; the head is removed and new entries are appended only through
     * the synchronized pollEntry and addEntry, while size() is read without a lock.
     */
    private final List<AdLogEntry> pending = new CopyOnWriteArrayList<>();

    public static AdLogQueue getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Synchronized so the empty check and the head removal happen as one step, which keeps two
     * callers from taking the same entry; returns null on an empty queue.
     */
    @Nullable
    private synchronized AdLogEntry pollEntry() {
        if (CollectionUtils.isEmpty(pending)) {
            return null;
        }

        return pending.remove(0);
    }

    private boolean isDisabled() {
        return null == config || !config.enabled;
    }

    private boolean isLimited() {
        return config != null && config.limitTypes;
    }

    // Only action types 1 and 2 are queued while limited.
    private static boolean isValidType(AdLogData event) {
        // A null event is rejected, so when limiting is on, entries without an event are never
        // queued.
        if (event == null) {
            return false;
        }

        int type = event.actionType;
        return type == 1 || type == 2;

    }

    /**
     * Returns without doing anything when the queue is disabled or empty; any Throwable is
     * reported to the SDK instead of reaching the caller.
     */
    public final void flush() {
        try {
            if (isDisabled()) {
                return;
            }

            if (CollectionUtils.isEmpty(pending)) {
                return;
            }

            ThreadUtils.runOnUiThread(new AsyncTask2() {
                @Override
                public final void doTask() {
                    AdLogSender.flushPending();
                }
            });

        } catch (Throwable throwable) {
            ServiceProvider.reportSdkCaughtException(throwable);
        }
    }

    /**
     * Example with expireSeconds 60: an entry created 90000 ms ago gives 90000 > 60000, so it is
     * reported as type 6, dropped, and null is returned; at 30000 ms its retryCount goes up by one
     * and it is returned. A null result therefore does not mean the queue is empty.
     */
    @Nullable
    public final AdLogEntry pollForRetry() {
        AdLogEntry entry = pollEntry();
        if (entry == null) {
            return null;
        }

        AdLogReporter.reportType4(entry, config, pending.size());
        long extraTime = System.currentTimeMillis() - entry.createTime;
        // The 1000L literal makes the product long arithmetic before it is compared with the
        // elapsed milliseconds.
        boolean isExpire = extraTime > config.expireSeconds * 1000L;
        if (isExpire) {
            AdLogReporter.reportType6(entry, config, pending.size(), extraTime);
            Logger2.info(NativeStringDecoder.decodeString(new byte[]{}, 103),
                    new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 37))
                            .append(extraTime).append(NativeStringDecoder.decodeString(new byte[]{}, 32)).append(entry).toString());
        } else {
            entry.retryCount++;
            AdLogReporter.reportType5(entry, config, pending.size(), extraTime);
            Logger2.info(DecryptStringKt.decodeString(new byte[]{}, 148),
                    new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 178)).append(entry).toString());

            return entry;
        }

        return null;
    }

    /**
     * A null item means a new entry is built from url, json and event. A non-null item is reused
     * as it is, keeping its body, createTime and retryCount; only state and sendTag are
     * overwritten. Every Throwable is caught and reported, so callers never see an exception.
     */
    public final void enqueue(@Nullable AdLogEntry item, String url, JSONObject json, AdLogData event, int state, String sendTag) {
        try {
            if (isDisabled()) {
                return;
            }

            if (isLimited() && !isValidType(event)) {
                return;
            }

            if (item == null) {
                // Marks the event's payload with retryFlag 1 and writes the event's JSON into json
                // before the entry is built, so the stored body already carries that marker; a
                // null event leaves json unchanged.
                if (event != null) {
                    AdLogEvent.AdLogPayloadItem payload = event.getPayload() != null ? event.getPayload() : new AdLogEvent.AdLogPayloadItem();
                    payload.retryFlag = 1;
                    event.setPayload(payload);

                    JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 39), event.logEvent.toJson().toString());
                }

                item = AdLogEntry.create()
                        .setUrl(url)
                        .setJsonData(json)
                        .setEvent(event)
                        .setCreateTime(System.currentTimeMillis());
            }

            item.setState(state).setSendTag(sendTag);
            AdLogReporter.reportType1(item, config, pending.size());

            // Example with maxRetryCount 3: an entry whose retryCount is 3 is reported as type 3
            // and dropped. A new entry has retryCount 0, so it is dropped here only when
            // maxRetryCount is 0 or less.
            if (item.retryCount >= config.maxRetryCount) {
                AdLogReporter.reportType3(item, config, pending.size());
                Logger2.info(DecryptStringKt.decodeString(new byte[]{}, 59),
                        new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 224))
                                .append(item.retryCount).append(DecryptStringKt.decodeString(new byte[]{}, 1)).append(item).toString());

                return;
            }

            // Example with maxQueueSize 50 and 50 entries: the head is removed, leaving 49, and
            // the append brings the count back to 50.
            if (pending.size() >= config.maxQueueSize) {
                AdLogEntry entry = pollEntry();
                Logger2.info(DecryptStringKt.decodeString(new byte[]{}, 95),
                        new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 164))
                                .append(pending.size()).append(DecryptStringKt.decodeString(new byte[]{}, 0)).append(entry).toString());

                AdLogReporter.reportType7(entry, config, pending.size());
            }

            addEntry(item);
            Logger2.info(NativeStringDecoder.decodeString(new byte[]{}, 86), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 203))
                    .append(pending.size()).append(NativeStringDecoder.decodeString(new byte[]{}, 81)).append(item).toString());

            AdLogReporter.reportType2(item, config, pending.size());
        } catch (Throwable throwable) {
            ServiceProvider.reportSdkCaughtException(throwable);
        }
    }

    private synchronized void addEntry(AdLogEntry entry) {
        pending.add(entry);
    }

    private AdLogQueue() {
    }

    /**
     * The holder class is initialized by the JVM on the first getInstance call, so the single
     * instance and its config parse are created once, at that moment.
     */
    public static final class InstanceHolder {

        private static final AdLogQueue INSTANCE = new AdLogQueue();

        public static AdLogQueue getInstance() {
            return INSTANCE;
        }
    }
}
