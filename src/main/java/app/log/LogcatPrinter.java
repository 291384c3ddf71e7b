/*
 * Writes log lines to Android logcat, dropping each one unless its tag is whitelisted, the printer
 * is enabled, or the system marks the tag or a global tag as loggable at that priority. When the
 * global tag is loggable, the caller's location is added to the message.
 */
package app.log;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.List;

/**
 * @Description: 默认打印保持logcat机制
 */
public class LogcatPrinter implements Printer2 {
    /**
     * Used as a set of whitelisted tags shared by every instance; the values are always empty
     * strings.
     */
    private static HashMap<String, String> allowedTags = new HashMap<>();

    private boolean enabled;
    private String tagPrefix;
    private String globalTag;

    public LogcatPrinter() {
        enabled = true;
        tagPrefix = DecryptStringKt.decodeString(new byte[]{}, 162);
        globalTag = DecryptStringKt.decodeString(new byte[]{}, 17);
    }

    /**
     * 添加所有的白名单
     */
    public static void addAllowedTags(List<String> tags) {
        if (tags == null || tags.size() <= 0) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            allowedTags.put(tags.get(i), "");
        }
    }

    /**
     * 开启bug日志输入
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }



    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // Log.isLoggable throws for tags over 23 characters up to API 25, so longer tags, measured
        // in default-charset bytes, are replaced by one fixed decoded tag.
        if (Build.VERSION.SDK_INT <= 25 && tag.getBytes().length > 23) {
            tag = NativeStringDecoder.decode(new byte[]{}, 102);
        }
        boolean isGlobal = Log.isLoggable(globalTag, priority);
        boolean isLoggable = Log.isLoggable(tag, priority);
        if (allowedTags != null && !allowedTags.containsKey(tag) && !enabled) {
            if (!isGlobal && !isLoggable) {
                return;
            }
        }

        if (isGlobal) {//输出具体的类和方法
            // Frame five of the current stack is taken as the caller, so adding or removing
            // wrapper calls before this point changes the reported location.
            StackTraceElement element = Thread.currentThread().getStackTrace()[5];
            String cls = element.getClassName();
            String method = element.getMethodName();
            int line = element.getLineNumber();
            cls = cls.substring(cls.lastIndexOf(DecryptStringKt.decodeString(new byte[]{}, 77)) + 1);
            msg = cls + DecryptStringKt.decodeString(new byte[]{}, 166) + method + NativeStringDecoder.decode(new byte[]{}, 175)
                    + line + DecryptStringKt.decodeString(new byte[]{}, 221) + msg;
        }
        // The prefix is added only after filtering, so the whitelist and isLoggable checks use the
        // bare tag.
        tag = tagPrefix + tag;
        switch (priority) {
            case LEVEL_VERBOSE:
                Log.v(tag, msg, tr);
                break;
            case LEVEL_DEBUG:
                Log.d(tag, msg, tr);
                break;
            case LEVEL_INFO:
                Log.i(tag, msg, tr);
                break;
            case LEVEL_WARN:
                Log.w(tag, msg, tr);
                break;
            case LEVEL_ERROR:
                Log.e(tag, msg, tr);
                break;
            // Any other priority, including LEVEL_ASSERT, is written at info level without the
            // throwable.
            default:
                Log.i(tag, msg);
                break;
        }
    }
}
