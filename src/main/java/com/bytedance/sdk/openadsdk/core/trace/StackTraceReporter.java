/*
 * Collects call-stack snapshots tagged with a request tag and response code, and sends them in
 * batches as one JSON array. reportStackTrace checks a debug switch and a per-tag daily filter,
 * then captures the caller's stack. A background task turns it into an entry through createEntry
 * and framesToJson and appends it to pendingLogs. When three or more entries are queued, or when
 * the lifecycle tracker reports the app went to background, uploadPending drains the list into one
 * POST. pendingLogs is shared by the worker task and the lifecycle callback.
 */
package com.bytedance.sdk.openadsdk.core.trace;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.callback.DownloadCallback;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.net.DownloadFactory;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.JsonResponder;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.cache5.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.device.ActivityLifecycleTracker;
import com.bytedance.sdk.openadsdk.ad.cache.request.AdCacheRequest;

import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StackTraceReporter implements ActivityLifecycleTracker.ForegroundCallback {
    private final static String TAG = StackTraceReporter.class.getName();
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private volatile static StackTraceReporter instance;
    /**
     * Entries are matched against "class name + separator + method name" keys built in
     * framesToJson; a matching frame is left out of the report.
     */
    private final static HashSet ignoredFrames = new HashSet<>(Arrays.asList());
    /**
     * Time of the first report per tag, read and written by shouldReport on whichever thread calls
     * reportStackTrace.
     */
    private static HashMap<String, Long> lastReportTimes = new HashMap();
    private ActivityLifecycleTracker dispatcher;
    /**
     * A copy-on-write list lets uploadPending iterate while the worker task adds entries without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<JSONObject> pendingLogs = new CopyOnWriteArrayList();

    /**
     * Registers for lifecycle callbacks; if no tracker exists, uploads happen only when the
     * batch-size threshold is reached.
     */
    private StackTraceReporter() {
        dispatcher = AdSdkManager.getInstance().getLifecycleTracker();
        if (dispatcher != null) {
            dispatcher.setForegroundCallback(this);
        }
    }

    public static StackTraceReporter getInstance() {
        if (instance == null) {
            synchronized (StackTraceReporter.class) {
                if (instance == null) {
                    instance = new StackTraceReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Copies all queued entries into one array under a single key and clears the queue before
     * sending, so entries added afterwards wait for the next batch. The callback only logs the
     * outcome; failed uploads are not re-queued.
     */
    private void uploadPending() {
        if (pendingLogs == null) return;
        if (pendingLogs.size() > 0) {
            JSONArray rs = new JSONArray();
            for (JSONObject jsonObject : pendingLogs) {
                rs.put(jsonObject);
            }
            JSONObject uploadParam = new JSONObject();
            try {
                uploadParam.put(NativeStringDecoder.decodeString(new byte[0], 97), rs);
            } catch (JSONException e) {
                Logger2.error(e);
            }
            pendingLogs.clear();

            String uploadUrl = AdUtils.buildWebUrl(DecryptStringKt.decodeString(new byte[0], 251));
            // The request reuses the client of the shared downloader.
            JsonResponder jsonReporter = new JsonResponder(DownloadFactory.getInstance().getDownloader().getClient());
            jsonReporter.setUrl(uploadUrl);
            jsonReporter.sendJsonResult(uploadParam, NativeStringDecoder.decodeString(new byte[0], 107));
            jsonReporter.setCallback(new DownloadCallback() {
                @Override
                public void onResponse(BaseRequest baseRequest, NetResponse response) {
                    if (response != null) {
                        Logger2.error(NativeStringDecoder.decodeString(new byte[0], 102), response.isSuccessful(), response.getBody());
                    } else {
                        Logger2.error(NativeStringDecoder.decodeString(new byte[0], 193), DecryptStringKt.decodeString(new byte[0], 192));
                    }
                }

                @Override
                public void onFailure(BaseRequest baseRequest, IOException e) {
                    Logger2.error(DecryptStringKt.decodeString(new byte[0], 129), e.getMessage());
                }
            });
        }
    }

    /**
     * A null request is ignored; otherwise the request's tag is the key for the daily filter.
     */
    public void reportResponse(int responseCode, AdCacheRequest adRequest) {
        if (adRequest == null) return;
        reportStackTrace(responseCode, adRequest.getTag());
    }

    /**
     * Compares year, month and day in the default time zone, so 23:59 and 00:01 of the next day
     * count as different days even two minutes apart.
     */
    private boolean isSameDay(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);

        boolean isSameYear = c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
        boolean isSameDay = isSameMonth && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
        return isSameDay;
    }

    /**
     * True when lastTime falls on another calendar day than now.
     */
    private boolean isExpired(Long lastTime) {
        Date todayDate = new Date();
        Date lastDate = new Date(lastTime);

        return !isSameDay(todayDate, lastDate);
    }

    /**
     * Empty tag gives false. With no stored time (or 0), it stores now and gives true; a stored
     * time from an earlier day gives true; the same day gives false. The stored time is only
     * written on first sight, e.g. first call Monday 10:00 true, Monday 15:00 false, Tuesday true.
     * Any exception gives true.
     */
    private boolean shouldReport(String tag) {
        try {
            if (TextUtils.isEmpty(tag)) return false;
            Long t = lastReportTimes.get(tag);
            if (t == null || t == 0) {
                long cur = System.currentTimeMillis();
                // If the clock returns a non-positive value nothing is stored, so the next call
                // for this tag is again treated as a first report.
                if (cur > 0) lastReportTimes.put(tag, cur);
                return true;
            } else {
                if (isExpired(t)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            Logger2.warn(new StringBuilder(DecryptStringKt.decodeString(new byte[0], 75)).append(e.getMessage()).toString());
            return true;
        }
        return false;
    }

    /**
     * Returns early when the debug switch is off or shouldReport rejects the tag; only then is the
     * stack captured.
     */
    public void reportStackTrace(final int responseCode, final String tag) {
        if (!DebugSwitch.isEnabled()) return;

        if (!shouldReport(tag)) return;

        // Captured on the calling thread, since inside the task it would show the executor's stack
        // instead.
        final StackTraceElement[] stacks = Thread.currentThread().getStackTrace();

        TaskExecutor.execute(new NamedTask(NativeStringDecoder.decodeString(new byte[0], 252)) {
            @Override
            public void run() {
                JSONObject j = createEntry(responseCode, tag, stacks);
                pendingLogs.add(j);
                // The first two entries just wait; the third add makes size 3 and triggers an
                // upload of all three.
                if (pendingLogs.size() < 3) {
                    return;
                }
                try {
                    triggerUpload(StackTraceReporter.this);
                } catch (OutOfMemoryError e) {
                    Logger2.error(e);
                }
            }
        }, 1);

    }

    /**
     * A JSONException stops filling at the failing key; the partly filled entry is still returned.
     */
    private JSONObject createEntry(int responseCode, String tag, Object stacks) {
        JSONObject j = new JSONObject();
        try {
            j.put(DecryptStringKt.decodeString(new byte[0], 93), tag);
            j.put(DecryptStringKt.decodeString(new byte[0], 213), AdSdkManager.getInstance().getSdkVersion());
            j.put(DecryptStringKt.decodeString(new byte[0], 96), AdUtils.getVersionName());
            j.put(DecryptStringKt.decodeString(new byte[0], 53), SdkConstants.version);
            j.put(NativeStringDecoder.decodeString(new byte[0], 9), DecryptStringKt.decodeString(new byte[0], 124));
            j.put(DecryptStringKt.decodeString(new byte[0], 180), responseCode);
            j.put(NativeStringDecoder.decodeString(new byte[0], 43), System.currentTimeMillis());
            j.put(NativeStringDecoder.decodeString(new byte[0], 229), framesToJson(stacks));
            j.put(NativeStringDecoder.decodeString(new byte[0], 229), NativeStringDecoder.decodeString(new byte[0], 66));
            j.put(DecryptStringKt.decodeString(new byte[0], 223), DeviceInfo.getDeviceInfo(SdkContext.getContext(), responseCode));
        } catch (JSONException e) {
            Logger2.error(e);
        }
        return j;
    }

    /**
     * Null gives an empty array. Null and ignored frames are skipped, and the loop stops at the
     * first frame whose class name starts with a fixed prefix, so that frame and everything below
     * it are left out. A non-array argument throws ClassCastException.
     */
    private JSONArray framesToJson(Object stacks) {
        JSONArray rs = new JSONArray();
        if (stacks == null) {
            return rs;
        }
        StackTraceElement[] stackFrames = (StackTraceElement[]) stacks;
        for (StackTraceElement st : stackFrames) {
            if (st == null) continue;
            if (ignoredFrames.contains(st.getClassName() + DecryptStringKt.decodeString(new byte[0], 92) + st.getMethodName())) continue;
            String className = st.getClassName();
            if (className != null && className.startsWith(NativeStringDecoder.decodeString(new byte[0], 221))) {
                break;
            }
            rs.put(st.toString());
        }
        return rs;
    }

    @Override
    public void onBackground() {
        if (AdSdkManager.getInstance().isUploadDisabled()) return;
        uploadPending();
    }

    @Override
    public void onForeground() {

    }

    /**
     * Static entry used by the worker task to reach the private uploadPending.
     */
    public static void triggerUpload(StackTraceReporter reporter) {
        reporter.uploadPending();
    }

    public static CopyOnWriteArrayList getPendingLogs(StackTraceReporter reporter) {
        return reporter.pendingLogs;
    }

    public static JSONObject buildEntry(StackTraceReporter reporter, int i, String tag, Object stacks) {
        return reporter.createEntry(i, tag, stacks);
    }
}
