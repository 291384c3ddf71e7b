/*
 * Implements the crash SDK's client callbacks. Most callbacks only log their arguments,
 * onLogGenerated also reports the log type through StatsHelper, and onBeforeUploadLog passes the
 * file through unchanged. onGetCallbackInfo supplies extra crash data for a requested key by
 * reading another class's private statics through reflection. One key yields a JSON document of
 * crash tags, another returns the result of that class's Context-taking method, a third returns
 * the user callback's text limited to 256 bytes, and any other key gets null. Failures in these
 * paths return null instead of throwing into the crash handler.
 */
package app.crashreport.callback;

import android.content.Context;
import android.util.Log;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.belderex.stats.StatsHelper;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import app.assets.crypt.LogUtil;
import app.util.codec.string.decode.StringDecryptor;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UcCrashClient implements ICrashClient {

    @Override
    public void onAddCrashStats(String s, int i, int i1) {
        LogUtil.logWithStackTrace(StringDecryptor.decodeString(new byte[]{}, 8), StringDecryptor.decodeString(new byte[]{}, 154) + s + NativeStringDecoder.decodeString(new byte[]{}, 130) + i + StringDecryptor.decodeString(new byte[]{}, 92) + i1);
    }

    @Override
    public void onCrashRestarting(boolean isNativeCrash) {
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 40), StringDecryptor.decodeString(new byte[]{}, 97) + isNativeCrash);
    }

    /**
     * Left empty, so client-process logs get no extra handling here.
     */
    @Override
    public void onClientProcessLogGenerated(String crashFrom, File crashFile, String logType) {
    }

    @Override
    public File onBeforeUploadLog(File file) {
        // Returning the same File lets the upload go ahead with the log exactly as written.
        return file;
    }

    @Override
    public String onGetCallbackInfo(String s, boolean isJavaCrash) {
        ArrayList<String> mCrashTags;
        UMCrashCallback mUMCrashCallback;
        Context mContext;
        try {
            // Reads the crash tags, the user callback and the context from private static fields by reflection
            Class clazz = Class.forName(NativeStringDecoder.decodeString(new byte[]{}, 157));

            Field fTag = clazz.getDeclaredField(StringDecryptor.decodeString(new byte[]{}, 65));
            fTag.setAccessible(true);
            mCrashTags = (ArrayList<String>) fTag.get(null);

            Field fCallback = clazz.getDeclaredField(NativeStringDecoder.decodeString(new byte[]{}, 19));
            fCallback.setAccessible(true);
            mUMCrashCallback = (UMCrashCallback) fCallback.get(null);

            Field fContext = clazz.getDeclaredField(NativeStringDecoder.decodeString(new byte[]{}, 43));
            fContext.setAccessible(true);
            mContext = (Context) fContext.get(null);

            LogUtil.logWithStackTrace(StringDecryptor.decodeString(new byte[]{}, 216), StringDecryptor.decodeString(new byte[]{}, 84) + mCrashTags.size() + NativeStringDecoder.decodeString(new byte[]{}, 64) + mUMCrashCallback + NativeStringDecoder.decodeString(new byte[]{}, 193) + mContext);

            // The first key skips both inner branches and leaves the try, so control continues to
            // the JSON building below. Every other key not matched by the inner checks returns
            // null.
            if (!NativeStringDecoder.decodeString(new byte[]{}, 137).equals(s)) {
                if (NativeStringDecoder.decodeString(new byte[]{}, 253).equals(s)) {
                    Method mGetDefaultCustomInfo = clazz.getDeclaredMethod(StringDecryptor.decodeString(new byte[]{}, 177), Context.class);
                    mGetDefaultCustomInfo.setAccessible(true);
                    // Invoked as a static method with a null receiver and the reflected Context.
                    // Its String result is returned as is, even when that result is null.
                    String default_custom_info = (String) mGetDefaultCustomInfo.invoke(null, mContext);
                    LogUtil.logWithStackTrace(StringDecryptor.decodeString(new byte[]{}, 85), NativeStringDecoder.decodeString(new byte[]{}, 106) + default_custom_info);
                    return default_custom_info;
                }
                if (StringDecryptor.decodeString(new byte[]{}, 222).equals(s)) {
                    if (mUMCrashCallback != null) {
                        String userData = mUMCrashCallback.onCallback();
                        if (userData == null) {
                            return null;
                        }
                        // The limit is measured on the trimmed text in the default charset, but
                        // the untrimmed text is what gets split. For example, a string of 300
                        // bytes is passed to splitByByte with 256, while one of 200 bytes is
                        // returned unchanged.
                        if (userData.trim().getBytes().length > 256) {
                            userData = UMCrashUtils.splitByByte(userData, 256);
                        }
                        return userData;
                    }
                    return null;
                }
                return null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 189), NativeStringDecoder.decodeString(new byte[]{}, 104) + e);
            return null;
        }

        String custom_info;
        try {
            // With no tags, the method returns no custom info at all rather than a document with
            // an empty array.
            if (mCrashTags == null || mCrashTags.size() <= 0) {
                return null;
            }
            JSONObject target = new JSONObject();
            target.put(NativeStringDecoder.decodeString(new byte[]{}, 19), 0);
            target.put(StringDecryptor.decodeString(new byte[]{}, 77), StringDecryptor.decodeString(new byte[]{}, 224));

            JSONArray array = new JSONArray();
            // Null entries are skipped, so a list holding only nulls still produces the document,
            // with an empty array.
            for (int i = 0; i < mCrashTags.size(); i++) {
                String tag = mCrashTags.get(i);
                if (tag != null) {
                    JSONObject item = new JSONObject();
                    item.put(StringDecryptor.decodeString(new byte[]{}, 106), tag);
                    array.put(item);
                }
            }
            target.put(NativeStringDecoder.decodeString(new byte[]{}, 164), array);
            custom_info = target.toString();
        } catch (Throwable e) {
            return null;
        }
        // Logging is wrapped separately so that a failing Log call cannot lose the result that was
        // already built.
        try {
            Log.i(NativeStringDecoder.decodeString(new byte[]{}, 150), NativeStringDecoder.decodeString(new byte[]{}, 235) + custom_info);
            return custom_info;
        } catch (Throwable e) {
            return custom_info;
        }
    }

    @Override
    public void onLogGenerated(File logFile, String logType) {
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 86), NativeStringDecoder.decodeString(new byte[]{}, 121) + logType + NativeStringDecoder.decodeString(new byte[]{}, 153) + logFile.toString());
        // The log type string is passed directly as the custom event name.
        StatsHelper.reportCustomEvent(logType);
    }

}
