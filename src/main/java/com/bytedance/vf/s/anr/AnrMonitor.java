/*
 * Detects and reports application-not-responding events for the current process. startWatching
 * picks a trigger by platform level: below API 21 a LogFileObserver calls report when a watched
 * file is closed after writing, and from API 21 on an AnrPoller calls it on a repeating schedule.
 * report gathers a live thread dump and asks ThreadDumpUtils for an error description. When given
 * code 200 and a file path, it prefers a thread block parsed from that trace file by
 * readTraceEntry. lastReportTime is loaded from preferences in the constructor and saved to them
 * whenever readTraceEntry accepts an entry.
 */
package com.bytedance.vf.s.anr;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.FileObserver;
import android.os.Process;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.api.plugin.s_2;
import com.bytedance.device.info.ErrorLog;
import com.bytedance.cache.SdkState;
import com.bytedance.cache.CrashInterceptor;
import com.bytedance.cache.CrashConstants;
import com.bytedance.device.info.IoUtils;
import com.bytedance.device.info.JsonFileStore;
import com.bytedance.crash.report.ExceptionReport;
import com.bytedance.vf.s.info.collector.CollectorManager;
import com.bytedance.vf.s.report.ReportManager;

import app.util.codec.DecryptStringKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AnrMonitor {
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Set after the first trigger is created, so repeated startWatching calls do nothing.
     */
    private volatile boolean started = false;
    /**
     * Trace-file timestamp of the last accepted entry; 0 means none yet and turns the 20-second
     * duplicate check off.
     */
    private volatile long lastReportTime = 0;
    private LogFileObserver observer;
    private AnrPoller poller;
    /**
     * Static, so the value passed to buildMainThreadDump is shared by every instance.
     */
    public static volatile boolean enabled = true;

    public AnrMonitor(Context context) {
        // Only an Application context is accepted, because the monitor keeps it for its whole
        // lifetime; null or any other Context throws.
        if (context == null || !(context instanceof Application)) {
            throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 106));
        }
        this.context = context;
        this.prefs = s_2.s(context, DecryptStringKt.decodeString(new byte[]{}, 132), 0);
        this.lastReportTime = this.prefs.getLong(DecryptStringKt.decodeString(new byte[]{}, 204), 0);
    }

    public void startWatching() {
        if (started) return;

        // Below API 21 CLOSE_WRITE events on a watched path trigger reports; from 21 on, polling
        // is used instead.
        if (Build.VERSION.SDK_INT < 21) {
            observer = new LogFileObserver(this, DecryptStringKt.decodeString(new byte[]{}, 190), FileObserver.CLOSE_WRITE);
            observer.startWatching();
        } else {
            // The poller schedules itself in its constructor, so nothing else has to start it.
            poller = new AnrPoller(this);
        }
        started = true;
    }

    /**
     * Code 200 means path names a trace file to parse; any other code, such as the poller's 100,
     * uses only the live dump. Returns false when there is no error description, or when the
     * interceptor is missing, declines or throws. Otherwise it returns true, even if nothing was
     * sent or sending failed.
     */
    public boolean report(int code, String path, int bgDelayMs) {
        String error = null;
        JSONObject data = null;

        // A failed dump is only logged and leaves data null, so a trace entry can still supply it
        // below.
        try {
            data = ThreadDumpUtils.buildMainThreadDump(enabled);
        } catch (Throwable e) {
            n.vf(e);
        }

        error = ThreadDumpUtils.getAnrInfo(context, bgDelayMs);
        
        // An empty description means no error state was found, so nothing is sent.
        if (TextUtils.isEmpty(error)) {
            return false;
        }

        // Any exception while reaching the interceptor counts as a veto.
        try {
            CrashInterceptor interceptor = SdkState.getPluginManager().getInterceptor();
            if (interceptor == null || !interceptor.shouldReport()) {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }

        // The parsed entry replaces the live dump only when it holds at least one field.
        // readTraceEntry returns null for another process, for a duplicate within 20 s, or when no
        // matching thread block is found.
        if (code == 200) {
            JSONObject traceData = readTraceEntry(path, Process.myPid(), context.getPackageName());
            if (traceData != null && traceData.length() > 0) {
                data = traceData;
            }
        }

        // With neither a dump nor a trace entry nothing is sent, but the method still returns
        // true.
        if (data != null && data.length() > 0) {
            try {
                // Process id, package name and a constant 0 are added to whichever object was
                // chosen.
                data.put(DecryptStringKt.decodeString(new byte[]{}, 50), Process.myPid());
                data.put(DecryptStringKt.decodeString(new byte[]{}, 232), context.getPackageName());
                data.put(DecryptStringKt.decodeString(new byte[]{}, 51), 0);

                // The chosen data goes into the report as a JSON string, next to the error
                // description and three current-time fields.
                ExceptionReport exceptionReport = new ExceptionReport(new JSONObject());
                exceptionReport.put(DecryptStringKt.decodeString(new byte[]{}, 65), data.toString());
                exceptionReport.put(DecryptStringKt.decodeString(new byte[]{}, 211), 1);
                exceptionReport.put(NativeStringDecoder.decodeString(new byte[]{}, 223), System.currentTimeMillis());
                exceptionReport.put(NativeStringDecoder.decodeString(new byte[]{}, 140), DecryptStringKt.decodeString(new byte[]{}, 196));
                exceptionReport.put(DecryptStringKt.decodeString(new byte[]{}, 34), System.currentTimeMillis());
                exceptionReport.put(DecryptStringKt.decodeString(new byte[]{}, 178), System.currentTimeMillis());
                exceptionReport.put(DecryptStringKt.decodeString(new byte[]{}, 164), error);

                // Collectors enrich the report for the crash type before it is stored and sent;
                // any failure in this chain is logged and does not change the return value.
                ExceptionReport collectedReport = CollectorManager.getInstance().collect(CrashConstants.TYPE, exceptionReport);
                JsonFileStore.saveLog(context, CrashConstants.TYPE.getName(), null);
                ReportManager.getInstance().sendReport(collectedReport.getPayload());

                flushPending(error);
            } catch (Throwable e) {
                ErrorLog.logException(e);
            }
        }

        return true;
    }

    private static void flushPending(String error) {
        for (Object plugin : SdkState.getPluginManager().getPlugins()) {
            CrashConstants type = CrashConstants.TYPE;
        }
    }

    /**
     * Reads the file once with a single reader, so the lines must appear in this order: a header
     * giving pid and date, a line naming the process, then thread headers. Returns null if the
     * file is missing or unreadable, a line is not found, pid or package differ, the entry falls
     * within 20 s of the last one, or any parse or read exception occurs. On success the result
     * holds the timestamp, the thread block and a flag of 1.
     */
    public JSONObject readTraceEntry(String filePath, int expectedPid, String packageName) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (file.exists() && file.canRead()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                JSONObject jSONObject;
                Pattern pattern = Pattern.compile(DecryptStringKt.decodeString(new byte[]{}, 52));
                Pattern pattern2 = Pattern.compile(DecryptStringKt.decodeString(new byte[]{}, 223));
                Pattern pattern3 = Pattern.compile(DecryptStringKt.decodeString(new byte[]{}, 192));
                Pattern pattern4 = Pattern.compile(DecryptStringKt.decodeString(new byte[]{}, 196));
                // Locale.US keeps date parsing independent of the device language.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DecryptStringKt.decodeString(new byte[]{}, 157), Locale.US);
                // In the header line, split piece 2 gives the pid, and pieces 4 and 5 joined form
                // the date text.
                Object[] readLine = this.readMatchingLine(reader, pattern);
                if (readLine == null) {
                    return null;
                }
                long pid = Long.parseLong(readLine[1].toString().split(DecryptStringKt.decodeString(new byte[]{}, 153))[2]);
                String stringDate = readLine[1].toString().split(NativeStringDecoder.decodeString(new byte[]{}, 237))[4] + NativeStringDecoder.decodeString(new byte[]{}, 76) + readLine[1].toString().split(DecryptStringKt.decodeString(new byte[]{}, 254))[5];
                long timestamp = simpleDateFormat.parse(stringDate).getTime();
                // The search resumes after the header, so a process line placed before it is never
                // seen.
                Object[] result = this.readMatchingLine(reader, pattern3);
                if (result == null) {
                    return null;
                }
                String local = result[1].toString().split(NativeStringDecoder.decodeString(new byte[]{}, 166))[2];
                // Only this process, and not again within 20 seconds of the last reported entry
                if (pid != expectedPid || !local.equalsIgnoreCase(packageName)
                        || this.lastReportTime != 0 && Math.abs(this.lastReportTime - timestamp) < 20000) {
                    return null;
                }
                // Recorded before any thread block is searched, so an accepted header suppresses
                // entries within 20 s even if this call later returns null.
                this.lastReportTime = timestamp;
                if (this.prefs != null) {
                    this.prefs.edit().putLong(NativeStringDecoder.decodeString(new byte[]{}, 33), this.lastReportTime).apply();
                }
                jSONObject = new JSONObject();
                jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 75), timestamp);
                boolean found;
                while (true) {
                    // Each pass finds the next line matching either pattern; a pattern2 match or
                    // end of file ends the search with no result.
                    Object[] threadLine = this.readMatchingLine(reader, pattern2, pattern4);
                    if (threadLine == null || threadLine[0] != pattern4) {
                        found = false;
                        break;
                    }
                    // i stays -1 and str4 stays empty unless their patterns match, and the block
                    // is taken only if both were set.
                    int i = -1;
                    String str4 = "";
                    Matcher matcher = Pattern.compile(NativeStringDecoder.decodeString(new byte[]{}, 38)).matcher(threadLine[1].toString());
                    if (matcher.find()) {
                        // Drops the first and last character of the match.
                        str4 = matcher.group().substring(1, matcher.group().length() - 1);
                    }
                    Matcher matcher3 = Pattern.compile(DecryptStringKt.decodeString(new byte[]{}, 91)).matcher(threadLine[1].toString());
                    if (matcher3.find()) {
                        String group = matcher3.group();
                        // Parses what follows the first separator in the match; a malformed number
                        // throws, and the whole method returns null.
                        i = Integer.parseInt(group.substring(group.indexOf(DecryptStringKt.decodeString(new byte[]{}, 198)) + 1));
                    }
                    // The block is read even when this thread is rejected, so the next search
                    // starts after it.
                    String readThd = this.readBlock(reader);
                    if (i != -1 && !TextUtils.isEmpty(str4) && !TextUtils.isEmpty(readThd)
                            && str4.equalsIgnoreCase(DecryptStringKt.decodeString(new byte[]{}, 93))) {
                        jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 223), readThd);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return null;
                }
                jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 157), 1);
                return jSONObject;
            } catch (Exception e) {
                n.vf(e);
                return null;
            } finally {
                IoUtils.closeQuietly(reader);
            }
        }
        return null;
    }

    /**
     * Returns the matching pattern together with the line, so callers can tell which alternative
     * hit. Patterns are tried in argument order, so the first one to match wins. The whole line
     * must match. Returns null on a null reader, an empty pattern list, end of file or any read
     * error.
     */
    private Object[] readMatchingLine(BufferedReader bufferedReader, Pattern... patterns) throws IOException {
        if (bufferedReader != null && patterns != null) {
            if (patterns.length > 0) {
                try {
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine != null) {
                            int length = patterns.length;
                            for (int i = 0; i < length; i++) {
                                Pattern pattern = patterns[i];
                                if (pattern.matcher(readLine).matches()) {
                                    return new Object[]{pattern, readLine};
                                }
                            }
                        } else {
                            return null;
                        }
                    }
                } catch (Throwable ignored) {
                    // Ignore read errors in trace file
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Collects lines up to the first empty or whitespace-only line, or end of file, and appends a
     * separator after each. The ending blank line is consumed, and the result is empty if the
     * first line is blank.
     */
    private String readBlock(BufferedReader bufferedReader) throws IOException {
        if (bufferedReader == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine != null && readLine.trim().length() > 0) {
                stringBuilder.append(readLine);
                stringBuilder.append(NativeStringDecoder.decodeString(new byte[]{}, 180));
            } else {
                return stringBuilder.toString();
            }
        }
    }
}
