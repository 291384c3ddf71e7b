/*
 * Builds a JSON snapshot of the main thread's current stack and looks up the process error state
 * for ANR reporting. buildMainThreadDump reads the stack of the main looper's thread and stores
 * it, formatted, next to a constant value of 1. getAnrInfo formats the error state only when it
 * belongs to the current process.
 */
package com.bytedance.vf.s.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.bytedance.device.info.DeviceIdProvider;
import com.bytedance.device.info.StackTraces;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadDumpUtils {

    public static JSONObject buildMainThreadDump(boolean needAnalyze) throws JSONException {
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        StackTraceElement[] stackTrace = mainThread.getStackTrace();

        JSONObject mainThreadDump = new JSONObject();
        mainThreadDump.put(NativeStringDecoder.decodeString(new byte[]{}, 234), 1);
        mainThreadDump.put(NativeStringDecoder.decodeString(new byte[]{}, 169),
                StackTraces.formatStackTrace(stackTrace));
        return mainThreadDump;
    }

    public static String getAnrInfo(Context context, int lastTime) {
        ActivityManager.ProcessErrorStateInfo errorStateInfo = DeviceIdProvider.getProcessErrorState(context, lastTime);
        // Error state reported for another pid gives null, the same result as no error state at
        // all.
        if (errorStateInfo != null && android.os.Process.myPid() == errorStateInfo.pid) {
            return ErrorStateFormatter.format(errorStateInfo);
        }

        return null;
    }
}
