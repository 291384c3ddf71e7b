/*
 * Works out the current process name, caches it in a static field and classifies the process by
 * that name. getProcessName tries three sources in turn: Application.getProcessName on API 28 and
 * later, then a reflective static call on a class named by a decoded string, and last a file read.
 * The file path is built from a decoded prefix, the pid and a decoded suffix. isMainProcess
 * compares the cached name with decoded markers and the package name, and parseProcessSuffix
 * splits the name on a decoded separator.
 */
package com.bytedance.pangle.loader;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.MethodUtils;
import com.bytedance.sdk.openadsdk.api.ExceptionReporter;

import app.util.codec.DecryptStringKt;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessHelper {
    /**
     * Filled by getProcessName; while it is null or empty every call repeats the lookup.
     */
    private static String processName;
    private static List<String> processNames = new CopyOnWriteArrayList<>();

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        boolean isMain = false;
        // A name containing the decoded marker is rejected before the package comparison; a null
        // name also gives false.
        if (processName != null && processName.contains(DecryptStringKt.decodeString(new byte[]{}, 76))) {
            return false;
        }
        // The main process is the one whose name equals the package name exactly.
        if (processName != null && processName.equals(context.getPackageName())) {
            isMain = true;
        }
        return isMain;
    }

    private static String readProcessName() {
        BufferedReader bufferedReader = null;
        String result;
        try {
            // The path is a decoded prefix, then the pid, then a decoded suffix; the last decoded
            // string is the charset name given to the reader.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 246)).append(android.os.Process.myPid()).append(NativeStringDecoder.decodeString(new byte[]{}, 53)).toString()), DecryptStringKt.decodeString(new byte[]{}, 193)));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                int read = bufferedReader.read();
                // Stops at end of stream (-1) or at the first NUL character (0), so only text
                // before any NUL separator is kept.
                if (read <= 0) {
                    break;
                }
                stringBuilder.append((char) read);
            }
            if (ZeusLogger.isDebug()) {
                String tag = DecryptStringKt.decodeString(new byte[]{}, 100);
                StringBuilder message = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 90));
                message.append(stringBuilder.toString());
                ZeusLogger.d(tag, message.toString());
            }
            result = stringBuilder.toString();
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
            return null;
        }
        try {
            bufferedReader.close();
        } catch (Exception e) {
        }
        return result;
    }

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            // On API 28 and above the method returns here even when the name is empty; the cache
            // then stays empty, so the next call retries.
            if (Build.VERSION.SDK_INT >= 28) {
                String processName = Application.getProcessName();
                if (!TextUtils.isEmpty(processName)) {
                    ProcessHelper.processName = processName;
                }
                return ProcessHelper.processName;
            }
        } catch (Throwable th) {
            // fall back to the reflective lookup below
        }
        try {
            String processName = (String) MethodUtils.invokeStaticMethod(Class.forName(NativeStringDecoder.decodeString(new byte[]{}, 215)), NativeStringDecoder.decodeString(new byte[]{}, 33));
            if (!TextUtils.isEmpty(processName)) {
                ProcessHelper.processName = processName;
            }
            return ProcessHelper.processName;
        } catch (Exception e) {
            ExceptionReporter.report(e);
            processName = readProcessName();
            return processName;
        }
    }

    public static String parseProcessSuffix(String processName) {
        // Gives a decoded default when the name is empty or lacks the marker; otherwise it splits
        // on a decoded regex and returns the second piece.
        return (TextUtils.isEmpty(processName) || !processName.contains(DecryptStringKt.decodeString(new byte[]{}, 142))) ? NativeStringDecoder.decodeString(new byte[]{}, 150) : processName.split(DecryptStringKt.decodeString(new byte[]{}, 149))[1];
    }
}
