package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

/** Stand-in for the Umeng crash SDK's helpers (served by no registry). */
public final class UMCrashUtils {
    private UMCrashUtils() {
    }

    /** The longest start of the text whose UTF-8 bytes fit in the given count. */
    public static String splitByByte(String text, int maxBytes) {
        int end = Math.max(0, Math.min(text.length(), maxBytes));
        while (end > 0 && text.substring(0, end).getBytes(StandardCharsets.UTF_8).length > maxBytes) {
            end--;
        }
        return text.substring(0, end);
    }
}
