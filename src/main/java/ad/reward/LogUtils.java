/*
 * Writes a string to the Android info log, splitting anything longer than 4000 characters into
 * consecutive pieces of at most 4000 characters, each tagged with the caller's tag, a decoded
 * suffix and the piece's start offset.
 */
package ad.reward;

import android.util.Log;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class LogUtils {
    // Messages longer than 4000 chars are logged in numbered chunks
    public static void logLong(String tag, String longStr) {
        if (longStr.length() > 4000) {
            int start = 0;
            while (start < longStr.length()) {
                String logTag;
                String logStr;
                int end = start + 4000;
                if (end < longStr.length()) {
                    logTag = tag + DecryptStringKt.decodeString(new byte[]{}, 24) + start;
                    logStr = longStr.substring(start, end);
                } else {
                    // The final piece runs to the end of the string, so a 9000-character string
                    // logs pieces at offsets 0, 4000 and 8000, the last holding 1000 characters.
                    logTag = tag + NativeStringDecoder.decodeString(new byte[]{}, 188) + start;
                    logStr = longStr.substring(start, longStr.length());
                }
                Log.i(logTag, logStr);
                start += 4000;
            }
            return;
        }
        Log.i(NativeStringDecoder.decodeString(new byte[]{}, 156), longStr);
    }
}
