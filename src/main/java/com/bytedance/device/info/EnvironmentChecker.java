/*
 * Answers yes/no questions about the running device and build by comparing build fields, a shell
 * command's output and brand or manufacturer prefixes against decoded marker strings.
 * isClassPresent instead tries to load a class and stores the answer in UploadClient.classPresent,
 * guarded by a static flag so that later calls skip the lookup. isMarkedDevice runs
 * runDefaultCommand when no output is passed in, and falls back to isKnownBrand when the output
 * gives no match.
 */
package com.bytedance.device.info;

import android.os.Build;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.vf.s.report.UploadClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public class EnvironmentChecker
{

    private static boolean initialized = false;

    /**
     * On the first call, a successful Class.forName sets both flags and returns true. A lookup
     * exception is swallowed but still marks the check done, so that call and every later one
     * return whatever UploadClient.classPresent already holds.
     */
    public static boolean isClassPresent()
    {
        if(!initialized){ // 避免重复 check
            try{
                Class t = Class.forName(DecryptStringKt.decodeString(new byte[]{}, 112));
                if(t != null){
                    UploadClient.classPresent = true;
                    initialized = true;
                    return true;
                }
            } catch (Exception ignored){
            }
            initialized = true;
        }

        return UploadClient.classPresent;
    }

    /**
     * The display field only needs to contain its marker, while the user field must equal its
     * marker exactly.
     */
    public static boolean isMarkedBuild(){
        return
                Build.DISPLAY.contains(DecryptStringKt.decodeString(new byte[]{}, 1))
                || (Build.USER.equals(NativeStringDecoder.decodeString(new byte[]{}, 196)));
    }

    /**
     * Appends the argument to a decoded command prefix, runs it, and keeps only the first line of
     * its standard output. The result is null when exec or reading throws, or when there is no
     * output; a null argument is appended as "null" by String.valueOf.
     */
    private static String runCommand(String argument) {
        BufferedReader reader = null;
        String result = null;
        try {
            Process process = Runtime.getRuntime().exec(DecryptStringKt.decodeString(new byte[]{}, 186) + String.valueOf(argument));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();
            result = line;

            reader.close();
        } catch (Throwable e) {
        } finally {
            // Also closes the reader on the path where an exception skipped the close above.
            IoUtils.closeQuietly(reader);
        }
        return result;
    }

    /**
     * The match is a case-insensitive prefix test, using a lowercase copy in the default locale.
     */
    public static boolean isMarkedDevice(String commandOutput) {
        // 只要发现有一个满足条件，就返回 true
        if (TextUtils.isEmpty(commandOutput)) {
            commandOutput = runDefaultCommand();
        }
        boolean result = false;
        if (!TextUtils.isEmpty(commandOutput)) {
            commandOutput = commandOutput.toLowerCase(Locale.getDefault());
            if (commandOutput.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 5))) {
                result = true;
            }
        }
        // Short-circuits, so isKnownBrand runs only when the command output did not match.
        return result || isKnownBrand();
    }

    public static String runDefaultCommand(){
        return runCommand(DecryptStringKt.decodeString(new byte[]{}, 55));
    }

    /**
     * Manufacturer is consulted only when the brand is empty or lacks the prefix; any Throwable
     * yields false.
     */
    public static boolean isKnownBrand(){
        boolean result = false;
        try {
            String brand = Build.BRAND;
            // The double negation reduces to: brand is non-empty and its lowercase form starts
            // with the decoded prefix.
            if (!(TextUtils.isEmpty(brand) || !brand.toLowerCase(Locale.getDefault()).startsWith(NativeStringDecoder.decodeString(new byte[]{}, 63)))) {
                result = true;
            } else if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
                if (Build.MANUFACTURER.toLowerCase(Locale.getDefault()).startsWith(DecryptStringKt.decodeString(new byte[]{}, 209))) {
                    result = true;
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

}
