/*
 * Finds the current process name and uses it to give directory names a per-process suffix.
 * getProcessName fills the shared cachedProcessName; appendProcessName reads it to append a
 * separator and an MD5 digest of the name. Callers get distinct names per process only if
 * getProcessName has run first.
 */
package com.qq.e.comm.managers.plugin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.Iterator;
import java.util.List;

public final class PluginProcessUtil
{
    /**
     * Volatile so that reads outside the synchronized methods see the latest value.
     */
    public static volatile String cachedProcessName;

    // 已知进程名时追加其摘要，使不同进程得到不同的名称
    public static synchronized String appendProcessName(String str)
    {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String processName = cachedProcessName;
        if (!TextUtils.isEmpty(processName)) {
            // When the process name ends with the decoded text, the separator is left out and the
            // digest follows the input directly.
            boolean endsWith = processName.endsWith(NativeStringDecoder.decodeString(new byte[]{}, 212));
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(endsWith ? "" : NativeStringDecoder.decodeString(new byte[]{}, 126));
            sb.append(Md5Utils.stringMd5(processName));
            return sb.toString();
        }
        return str;
    }

    public static synchronized String getProcessName(Context context)
    {
        // Only a non-empty name counts as cached, so a failed lookup is tried again on the next
        // call.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            cachedProcessName = Application.getProcessName();
            return cachedProcessName;
        }
        // Before API 28, the name is found by matching this process's pid against the
        // running-process list.
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 119))).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
        while (iterator.hasNext()) {
            try {
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = iterator.next();
                if (runningAppProcessInfo.pid == myPid) {
                    cachedProcessName = runningAppProcessInfo.processName;
                    return cachedProcessName;
                }
            } catch (Exception unused) {
            }
        }
        // No matching pid returns null and leaves the cache empty.
        return null;
    }
}
