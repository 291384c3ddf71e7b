/*
 * Resolves the current process name by trying up to three sources in order and stopping at the
 * first non-empty one: the platform API on SDK 28 and above, a reflective no-argument static
 * method, then a file whose path is built around the pid. getProcessName stores each attempt in a
 * static field and returns it. Because an empty value doesn't count as cached, calls keep retrying
 * all the sources until one succeeds. Each source swallows its own failures and reports them as
 * null.
 */
package com.bytedance.device.info;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.utils.Logger2;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class ProcessNameResolver
{
    private static String cachedProcessName;
    /**
     * Builds the path as decoded prefix plus pid plus decoded suffix and reads it with a decoded
     * charset. It returns null on any failure.
     */
    private static String readPidFile() {
        BufferedReader reader = null;
        try {
            FileInputStream is = new FileInputStream(new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 96)).append(android.os.Process.myPid()).append(DecryptStringKt.decodeString(new byte[]{}, 116)).toString());
            InputStreamReader streamReader = new InputStreamReader(is, DecryptStringKt.decodeString(new byte[]{}, 89));
            reader = new BufferedReader(streamReader);

            StringBuilder sb = new StringBuilder();
            int c;
            // The test is "> 0" rather than "!= -1", so reading stops at the first NUL character
            // as well as at end of stream; text after a NUL is dropped.
            while ((c = reader.read()) > 0) {
                sb.append((char) c);
            }
            return sb.toString();
        } catch (Throwable ex) {
            // ignore
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                // ignore
            }
        }
        return null;
    }
    /**
     * Loads the class without running its static initialisers (initialize=false), through
     * Application's class loader, and invokes the method with a null receiver, so the method must
     * be static. A non-String result gives null; failures are logged.
     */
    private static String getProcessNameByReflection(){
        try {
            Method disMethod = Class.forName(NativeStringDecoder.decodeString(new byte[]{}, 223), false,
                    Application.class.getClassLoader()).getDeclaredMethod(DecryptStringKt.decodeString(new byte[]{}, 103));
            disMethod.setAccessible(true);
            Object dis = disMethod.invoke(null);
            if (dis instanceof String) {
                return (String) dis;
            }
        }catch (Throwable ex){
            Logger2.logError(ex);
        }
        return null;
    }

    /**
     * If all three sources come up empty, the field holds the file result, possibly null, and the
     * next call starts over.
     */
    public static String getProcessName(Context context){
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getProcessNameFromApi();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getProcessNameByReflection();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = readPidFile();
        return cachedProcessName;
    }

    /**
     * Application.getProcessName exists only from API 28, so older versions return null right
     * away.
     */
    private static String getProcessNameFromApi(){
        if(Build.VERSION.SDK_INT>=28){
            try {
                return Application.getProcessName();
            } catch (Exception ex){
                Logger2.logError(ex);
            }
        }
        return null;
    }
}
