/*
 * Builds a JSON crash report as a fluent builder around one JSONObject. createReport fills the
 * base fields: stack trace, out-of-memory flag, crash and build timestamps, device id and info,
 * thread name and the stacks of all threads. The add methods attach extra sections and return this
 * for chaining. Most writes go through put, which logs a failing JSONObject.put instead of
 * throwing, so a bad value loses only that field. A few methods write payload directly and catch
 * errors themselves. Writing the same key twice keeps the last value.
 */
package com.bytedance.crash.report;

import static app.util.codec.DecryptStringKt.decodeString;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.vf.s.info.collector.ActivityTracker;
import com.bytedance.device.info.DeviceIdProvider;
import com.bytedance.device.info.ErrorLog;
import com.bytedance.device.info.StackTraces;
import com.bytedance.sdk.component.utils.n;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionReport {
    /**
     * getPayload returns this same object, not a copy, so a caller's changes show up in the
     * report.
     */
    public JSONObject payload;

    public ExceptionReport() {
        payload = new JSONObject();
    }

    public ExceptionReport addEntry(DeviceInfo deviceInfo) {
        // deviceInfo must be non-null.
        put(decodeString(new byte[]{}, 162), deviceInfo.getJson());
        return this;
    }

    public ExceptionReport addTime(long j) {
        try {
            put(NativeStringDecoder.decodeString(new byte[]{}, 189), Long.valueOf(j));
            // The raw millisecond value is stored before formatting, so a formatting failure is
            // logged without losing the number. The date uses the device's default locale.
            put(decodeString(new byte[]{}, 20), new SimpleDateFormat(decodeString(new byte[]{}, 21), Locale.getDefault()).format(new Date(j)));
        } catch (Exception e) {
            n.vf(e);
        }
        return this;
    }

    public ExceptionReport addText(@NonNull String str) {
        // TextUtils.isEmpty treats null and "" alike, so neither one adds a key.
        if (!TextUtils.isEmpty(str)) {
            put(NativeStringDecoder.decodeString(new byte[]{}, 197), str);
        }
        return this;
    }

    public ExceptionReport addStringArray(List<String> list) {
        JSONArray jSONArray = new JSONArray();
        if (list == null || list.isEmpty()) {
            // An empty list is stored under a different key than a filled one
            put(decodeString(new byte[]{}, 43), jSONArray);
        } else {
            for (String put : list) {
                jSONArray.put(put);
            }
            put(NativeStringDecoder.decodeString(new byte[]{}, 134), jSONArray);
        }
        return this;
    }

    public ExceptionReport addObject(JSONObject jSONObject) {
        put(NativeStringDecoder.decodeString(new byte[]{}, 125), jSONObject);
        return this;
    }

    public ExceptionReport addMap(Map<? extends String, ? extends String> map) {
        // A null map adds nothing, and an empty map adds an empty object. A key whose value is
        // null is left out, because JSONObject.put with a null value removes the name.
        if (map != null) {
            JSONObject jSONObject = new JSONObject();
            for (String str : map.keySet()) {
                try {
                    jSONObject.put(str, map.get(str));
                } catch (JSONException e) {
                    n.vf(e);
                }
            }
            put(NativeStringDecoder.decodeString(new byte[]{}, 193), jSONObject);
        }
        return this;
    }

    public ExceptionReport addIntegerMap(Map<Integer, String> map) {
        // Unlike addMap, an empty map also adds nothing. Integer keys become decimal strings, so 3
        // is stored as "3".
        if (map != null && map.size() > 0) {
            JSONObject jSONObject = new JSONObject();
            for (Integer num : map.keySet()) {
                try {
                    jSONObject.put(String.valueOf(num), map.get(num));
                } catch (JSONException e) {
                    ErrorLog.logException(e);
                }
            }
            try {
                payload.put(decodeString(new byte[]{}, 95), jSONObject);
            } catch (JSONException e2) {
                n.vf(e2);
            }
        }
        return this;
    }

    /**
     * Each entry becomes its own object holding the name and the count. For example, {"a":2,"b":5}
     * becomes an array of two objects. Any exception stops silently, and the array may then go
     * unstored.
     */
    public ExceptionReport addCounts(Map<String, Integer> map) {
        JSONArray jSONArray = new JSONArray();
        try {
            if (map != null) {
                for (String str : map.keySet()) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put(decodeString(new byte[]{}, 162), str);
                    jSONObject.put(decodeString(new byte[]{}, 155), map.get(str));
                    jSONArray.put(jSONObject);
                }
                payload.put(NativeStringDecoder.decodeString(new byte[]{}, 253), jSONArray);
            } else {
                payload.put(NativeStringDecoder.decodeString(new byte[]{}, 77), jSONArray);
            }
        } catch (Exception unused) {
        }
        return this;
    }

    /**
     * The code is stored as an int. A null message removes its key rather than storing null.
     */
    public ExceptionReport addCodeMessage(int i, String str) {
        try {
            payload.put(NativeStringDecoder.decodeString(new byte[]{}, 80), i);
            payload.put(NativeStringDecoder.decodeString(new byte[]{}, 145), str);
        } catch (JSONException e) {
            n.vf(e);
        }
        return this;
    }

    /**
     * Wraps the given object without copying it, so later adds change the caller's object.
     */
    public ExceptionReport(JSONObject jSONObject) {
        this.payload = jSONObject;
    }

    public ExceptionReport addStringList(List<String> list) {
        JSONArray jSONArray = new JSONArray();
        // The list must be non-null; unlike addStringArray, nothing guards this loop.
        for (String put : list) {
            jSONArray.put(put);
        }
        put(decodeString(new byte[]{}, 84), jSONArray);
        return this;
    }

    public JSONObject getPayload() {
        return this.payload;
    }

    /**
     * Two timestamps are kept: j2 is the crash time, where 0 is replaced by the current time, and
     * a second field records when the report was built.
     */
    public static ExceptionReport createReport(long j, Context context, @Nullable Thread thread, @NonNull Throwable th) {
        String str;
        long j2;
        // A zero timestamp means "now"
        if (j == 0) {
            j2 = System.currentTimeMillis();
        } else {
            j2 = j;
        }
        ExceptionReport exceptionReport = new ExceptionReport();
        exceptionReport.put(decodeString(new byte[]{}, 225), 1);
        exceptionReport.put(decodeString(new byte[]{}, 19), decodeString(new byte[]{}, 135));
        exceptionReport.put(NativeStringDecoder.decodeString(new byte[]{}, 83), Long.valueOf(System.currentTimeMillis()));
        exceptionReport.put(NativeStringDecoder.decodeString(new byte[]{}, 54), StackTraces.getStackTraceString(th));
        exceptionReport.put(decodeString(new byte[]{}, 213), Boolean.valueOf(StackTraces.causedByOutOfMemory(th)));
        exceptionReport.put(NativeStringDecoder.decodeString(new byte[]{}, 234), Long.valueOf(j2));
        exceptionReport.put(NativeStringDecoder.decodeString(new byte[]{}, 183), DeviceIdProvider.getDeviceId(context));
        // This flag is added only when no device id is available yet, next to whatever getDeviceId
        // returned.
        if (!DeviceIdProvider.hasDeviceId(context)) {
            exceptionReport.put(decodeString(new byte[]{}, 133), 1);
        }
        // appendDeviceInfo writes straight into this report's payload object.
        DeviceIdProvider.appendDeviceInfo(context, exceptionReport.getPayload());
        // The thread name key appears only for a non-null thread. The name, or null, also selects
        // what getAllThreadStacks returns.
        if (thread == null) {
            str = null;
        } else {
            str = thread.getName();
        }
        if (str != null) {
            exceptionReport.put(NativeStringDecoder.decodeString(new byte[]{}, 127), str);
        }
        exceptionReport.put(NativeStringDecoder.decodeString(new byte[]{}, 21), StackTraces.getAllThreadStacks(str));
        return exceptionReport;
    }

    public ExceptionReport addActivity(ActivityTracker activityTracker) {
        // The tracker supplies two sections: its own JSON, and the running tasks.
        put(decodeString(new byte[]{}, 146), activityTracker.toJson());
        put(decodeString(new byte[]{}, 251), activityTracker.buildRunningTasksJson());
        return this;
    }

    /**
     * Every exception is logged rather than thrown. A null obj removes str instead of storing it.
     */
    public void put(@NonNull String str, @Nullable Object obj) {
        try {
            this.payload.put(str, obj);
        } catch (Exception e) {
            ErrorLog.logException(e);
        }
    }
}
