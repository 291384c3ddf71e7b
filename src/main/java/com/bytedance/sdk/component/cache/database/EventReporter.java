/*
 * Queues tracking-URL reports and sends them on the host config's executor, keeping each pending
 * report in a RecordDao so failed sends can be retried later. sendEvents wraps each URL template
 * in a new CacheRecord with a retry budget of 5 and runs one ReportTask per record.
 * sendEventsAsync loads every stored record on a background task and passes them to
 * dispatchEvents, which schedules the same task for each. A ReportTask stores the record on its
 * first attempt, fills placeholders, executes the request, then deletes or decrements the stored
 * record and sends a JSON summary to the config's onReportResult callback.
 */
package com.bytedance.sdk.component.cache.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.ei.s.signed.PriorityTask;
import com.bytedance.sdk.component.cache.api.CacheContext;
import com.bytedance.sdk.component.cache.api.ComponentConfig;
import com.bytedance.sdk.component.cache.api.net.ReportRequest;
import com.bytedance.sdk.component.cache.api.net.ReportResponse;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter implements ReportCallback {

    /**
     * Captured from the host at construction; getContext falls back to the host's current context
     * when this is null.
     */
    private final Context context;
    /**
     * Supplies the config that every path reads: executor, enabled flag, URL mode, request factory
     * and result callback.
     */
    private CacheContext host;
    /**
     * Pending records shared by all tasks this reporter creates; tasks insert, update and delete
     * through it.
     */
    private final RecordDao store;

    public EventReporter(RecordDao cache, CacheContext host) {
        this.context = host.getContext();
        this.store = cache;
        this.host = host;
    }

    /**
     * Static accessors let the inner ReportTask and the anonymous task in sendEventsAsync reach
     * the outer instance's state.
     */
    public static CacheContext getHost(EventReporter worker) {
        return worker.host;
    }

    public static RecordDao getStore(EventReporter worker) {
        return worker.store;
    }
    public Context getContext() {
        return context == null ? host.getContext() : context;
    }


    /**
     * API 26 及以上优先使用强随机源，失败或版本更低时使用 SecureRandom
     */
    private static Random createRandom() {
        // getInstanceStrong is only available from API 26; if it throws because no strong
        // algorithm is configured, a default SecureRandom is used instead.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                return SecureRandom.getInstanceStrong();
            } catch (Throwable ignored) {
                return new SecureRandom();
            }
        } else {
            return new SecureRandom();
        }
    }


    /**
     * A new Random is built on every call, so each fillRandomAndTime call pays the setup cost
     * again.
     */
    public static Random getRandom() {
        return createRandom();
    }

    /**
     * Static bridge that lets the anonymous task call the private dispatchEvents.
     */
    public static void deliverEvents(EventReporter worker, List list, String type) {
        worker.dispatchEvents(list, type);
    }

    @Override
    public void sendEvents(String type, List<String> urlTpls, boolean retry, Map<String, String> headers, JSONObject extJsonTags) {
        ComponentConfig hostConfig = host.getConfig();
        // Missing config or context returns without creating any record; nothing is persisted at
        // this point, because storage only happens inside ReportTask.run.
        if (null != hostConfig && null != host.getContext()) {
            if (null == hostConfig.getExecutor()) {
                return;
            }
            if (!hostConfig.isEnabled()) {
                return;
            }
            if (null == urlTpls || urlTpls.size() == 0) {
                return;
            }
            for (String urlTpl : urlTpls) {
                // The id joins a random UUID, a constant string and the current milliseconds, so
                // templates sent in the same millisecond still get distinct ids.
                String id = UUID.randomUUID().toString() + NativeStringDecoder.decodeString(new byte[]{}, 140) + System.currentTimeMillis();
                // A retry count of 5 marks a never-tried record; ReportTask inserts it into the
                // store only when it sees exactly this value. extJsonTags become the record's tags
                // and are later passed to onReportResult.
                CacheRecord report = new CacheRecord(id, urlTpl, retry, 5, extJsonTags, 1);
                // The event type is passed in the sessionId slot and later replaces the session
                // placeholders in the URL; the headers become the task's extras.
                ReportTask reportTask = new ReportTask(report, type, headers);
                hostConfig.getExecutor().execute(reportTask);
            }
        }
    }

    @Override
    public void sendEventsAsync(String type) {
        ComponentConfig hostConfig = host.getConfig();
        if (null != hostConfig && null != host.getContext()) {
            if (!hostConfig.isEnabled()) {
                return;
            }
            PriorityTask task = new PriorityTask(DecryptStringKt.decodeString(new byte[0], 193)) {
                @Override
                public void run() {
                    // queryAll runs on the executor thread, not on the caller's thread.
                    List<CacheRecord> records = getStore(EventReporter.this).queryAll();
                    deliverEvents(EventReporter.this, records, type);
                }
            };
            task.setPriority(1);
            // Without an executor the task is built but never run, and the stored records stay
            // untouched.
            if (null != hostConfig.getExecutor()) {
                hostConfig.getExecutor().execute(task);
            }
        }
    }

    /**
     * Stored records are resent with null extras, so no extras header is added, and they keep
     * their current retry count, so a record below 5 is not inserted again.
     */
    private void dispatchEvents(List<CacheRecord> list, String type) {
        if (null != list && list.size() != 0) {
            ComponentConfig hostConfig = host.getConfig();
            for (CacheRecord record : list) {
                if (null != hostConfig && null != hostConfig.getExecutor()) {
                    ReportTask task = new ReportTask(record, type, null);
                    hostConfig.getExecutor().execute(task);
                }
            }
        }
    }


    /**
     * Inner (non-static) class, so each task holds its outer EventReporter and uses that
     * instance's store and host.
     */
    @SuppressLint("StaticFieldLeak")
    public class ReportTask extends PriorityTask {

        private final CacheRecord report;
        private final String sessionId;
        private final Map<String, String> extras;


        /**
         * Handles two placeholder groups: both timestamp tokens get the same millisecond value,
         * and both session tokens get sessionId. A null or empty URL is returned unchanged, and
         * session tokens stay in place when sessionId is empty.
         */
        private String fillPlaceholders(String url) {
            if (!TextUtils.isEmpty(url)) {
                if (url.contains(NativeStringDecoder.decodeString(new byte[]{}, 90))
                        || url.contains(NativeStringDecoder.decodeString(new byte[]{}, 109))) {
                    long time = System.currentTimeMillis();
                    url = url.replace(NativeStringDecoder.decodeString(new byte[]{}, 49), String.valueOf(time))
                            .replace(DecryptStringKt.decodeString(new byte[]{}, 178), String.valueOf(time));
                }
                if (url.contains(DecryptStringKt.decodeString(new byte[]{}, 79))
                        || url.contains(DecryptStringKt.decodeString(new byte[]{}, 211))) {
                    if (!TextUtils.isEmpty(sessionId)) {
                        url = url.replace(NativeStringDecoder.decodeString(new byte[]{}, 224), sessionId)
                                .replace(NativeStringDecoder.decodeString(new byte[]{}, 1), sessionId);
                    }
                }
            }
            return url;
        }


        /**
         * Checks run in order: enabled, URL valid, budget left, first-attempt insert, canReport.
         * Every early exit except the null-request case reports its reason through reportResult.
         */
        @Override
        public void run() {
            ComponentConfig hostConfig = getHost(EventReporter.this).getConfig();
            if (null != hostConfig && null != getHost(EventReporter.this).getContext()) {
                if (!hostConfig.isEnabled()) {
                    return;
                }
                // An invalid URL is reported without touching the store, so a record already
                // stored keeps its count.
                if (!isValidUrl(report.getUrl())) {
                    this.reportResult(null, hostConfig, report, report.getUrl(), DecryptStringKt.decodeString(new byte[]{}, 58));
                    return;
                }
                // A count of 0 means the budget is used up; the record is removed and reported
                // without any send.
                if (report.getRetryCount() == 0) {
                    getStore(EventReporter.this).delete(report);
                    this.reportResult(null, hostConfig, report, report.getUrl(),
                            NativeStringDecoder.decodeString(new byte[]{}, 207));
                    return;
                }
                try {
                    // Persisting before the network call lets a later sendEventsAsync find the
                    // record if this send does not complete.
                    if (report.getRetryCount() == 5) {
                        getStore(EventReporter.this).insert(report);
                    }
                    // When reporting is not allowed, the stored record keeps its unchanged count
                    // for a later dispatch.
                    if (!hostConfig.canReport(EventReporter.this.getContext())) {
                        this.reportResult(null, hostConfig, report, report.getUrl(),
                                NativeStringDecoder.decodeString(new byte[]{}, 137));
                        return;
                    }
                    String exeUrl;
                    long rt = System.currentTimeMillis();
                    // Only URL mode 0 substitutes placeholders; any other mode sends the stored
                    // URL verbatim.
                    if (hostConfig.getUrlMode() == 0) {
                        exeUrl = fillPlaceholders(report.getUrl());
                        if (report.shouldFillRandom()) {
                            exeUrl = fillRandomAndTime(exeUrl);
                        }
                    } else {
                        exeUrl = report.getUrl();
                    }
                    ReportRequest reportRequest = hostConfig.createRequest();
                    // With no request object only the summary is built: onReportResult is not
                    // called, and the stored record stays as it is.
                    if (null == reportRequest) {
                        buildReportJson(null, report, exeUrl, NativeStringDecoder.decodeString(new byte[]{}, 178));
                        return;
                    }
                    reportRequest.addHeader(DecryptStringKt.decodeString(new byte[]{}, 198),
                            hostConfig.getHeaderValue());
                    reportRequest.addHeader(NativeStringDecoder.decodeString(new byte[]{}, 87),
                            NativeStringDecoder.decodeString(new byte[]{}, 157));
                    // Extras exist only for records created by sendEvents; all entries are
                    // serialized into a single JSON header.
                    if (null != extras) {
                        JSONObject headerJson = new JSONObject();
                        for (Map.Entry<String, String> stringStringEntry : extras.entrySet()) {
                            headerJson.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                        }
                        reportRequest.addHeader(DecryptStringKt.decodeString(new byte[]{}, 47), headerJson.toString());
                    }
                    reportRequest.setUrl(exeUrl);

                    ReportResponse response = null;
                    // An exception from execute leaves response null, and the else branch treats
                    // it as a failure.
                    try {
                        response = reportRequest.execute();
                    } catch (Throwable e) {
                    }
                    if (null != response && response.isSuccess()) {
                        getStore(EventReporter.this).delete(report);
                        long et = System.currentTimeMillis();
                    } else {
                        // A response code of 8848 deletes the record at once, but the decrement
                        // and the update or delete below still run.
                        if (null != response && response.getCode() == 8848) {
                            response.getErrorMessage();
                            getStore(EventReporter.this).delete(report);
                        }
                        // Worked budget: inserted at 5, the first failure stores 4, and the fifth
                        // failure reaches 0 and deletes the record, so a URL gets at most five
                        // attempts.
                        report.setRetryCount(report.getRetryCount() - 1);
                        if (report.getRetryCount() == 0) {
                            getStore(EventReporter.this).delete(report);
                        } else {
                            getStore(EventReporter.this).update(report);
                        }
                        if(null != response){
                            response.getErrorMessage();
                            long startTime = System.currentTimeMillis();
                        } else {
                            long startTime = System.currentTimeMillis();
                        }
                    }
                    // Success and failure are both reported, with the URL after substitution
                    // rather than the stored template.
                    this.reportResult(response, hostConfig, report, exeUrl, null);
                } catch (Throwable e) {
                }
            }
        }

        /**
         * 用随机数和当前时间戳替换 url 中对应的标记
         *
         * @param url
         * @return
         */
        public String fillRandomAndTime(String url) {
            // The random token becomes a signed long and may be negative. If an exception occurs
            // after the first replace, the partly filled URL is returned.
            if (!TextUtils.isEmpty(url)) {
                try {
                    Random random = getRandom();
                    String randomTag = DecryptStringKt.decodeString(new byte[]{}, 230);
                    url = url.replace(randomTag, String.valueOf(random.nextLong()));
                    String timestampTag = NativeStringDecoder.decodeString(new byte[]{}, 229);
                    url = url.replace(timestampTag, String.valueOf(System.currentTimeMillis()));
                } catch (Exception e) {
                    Logger2.logThrowable(e);
                }
            }
            return url;
        }

        /**
         * True only for a non-empty URL that starts with one of two prefixes; the check is
         * case-sensitive.
         */
        public boolean isValidUrl(String url) {
            return !TextUtils.isEmpty(url) && (url.startsWith(DecryptStringKt.decodeString(new byte[]{}, 135))
                    || url.startsWith(DecryptStringKt.decodeString(new byte[]{}, 81)));
        }

        /**
         * Private, so tasks are only created by the reporter's send paths; the superclass receives
         * a fixed task name.
         */
        private ReportTask(CacheRecord report, String sessionId, Map<String, String> extras) {
            super(NativeStringDecoder.decodeString(new byte[]{}, 83));
            this.report = report;
            this.sessionId = sessionId;
            this.extras = extras;
        }

        /**
         * The tags come from this.report, which is the same object as the report argument at every
         * call here; exceptions from the callback are logged and not rethrown.
         */
        private void reportResult(ReportResponse response,
                                  ComponentConfig hc, CacheRecord report, String url, String desc) {
            try {
                JSONObject reportJson = buildReportJson(response, report, url, desc);
                hc.onReportResult(this.report.getTags(), reportJson);
            } catch (Exception e) {
                Logger2.logThrowable(e);
            }
        }

        /**
         * A null report yields an empty object.
         */
        private JSONObject buildReportJson(ReportResponse response, CacheRecord report, String url, String desc) {
            JSONObject reportJson = new JSONObject();
            if (null == report) {
                return reportJson;
            }
            // Any JSONException stops filling, and the object is returned with the fields added so
            // far.
            try {
                // Attempts already failed equal 5 minus the count: a first-try success gives 0,
                // and the first failure (count now 4) gives 1.
                reportJson.put(NativeStringDecoder.decodeString(
                        new byte[]{36, 65, 55, 72, 57, 88, 41, -19, -72, -70, -4}, 51), 5 - report.getRetryCount());

                JSONObject tags = report.getTags();
                if (null != tags) {
                    String jsonTag = NativeStringDecoder.decodeString(new byte[]{}, 106);
                    // A missing tag yields an empty string instead of omitting the field.
                    String v = tags.optString(jsonTag, "");
                    reportJson.put(NativeStringDecoder.decodeString(new byte[]{}, 175), v);
                }
                reportJson.put(NativeStringDecoder.decodeString(new byte[]{}, 233), url);
                reportJson.put(DecryptStringKt.decodeString(new byte[]{}, 35), System.currentTimeMillis());
                reportJson.put(NativeStringDecoder.decodeString(new byte[]{}, 157), desc);
                if (null != response) {
                    reportJson.put(DecryptStringKt.decodeString(new byte[]{}, 170), response.getCode());
                    String responseMessage = response.getBody();
                    if (!TextUtils.isEmpty(responseMessage)) {
                        // Long bodies are cut to 5000 characters, so a 12000-character body keeps
                        // its first 5000.
                        int limit = 5000;
                        if (responseMessage.length() > limit) {
                            responseMessage = responseMessage.substring(0, limit);
                        }
                        reportJson.put(NativeStringDecoder.decodeString(new byte[]{}, 168), responseMessage);
                    }
                    // Success is stored as 1 or 0 instead of a boolean.
                    reportJson.put(DecryptStringKt.decodeString(new byte[]{}, 133), response.isSuccess() ? 1 : 0);
                }
            } catch (JSONException ignored) {

            }
            return reportJson;
        }
    }

}
