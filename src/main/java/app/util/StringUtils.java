/*
 * Null-tolerant string checks.
 */
package app.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        // Only null and "" count as empty, so " " has text.
        return s == null || s.isEmpty();
    }

    public static boolean hasText(String s) {
        return !isEmpty(s);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
