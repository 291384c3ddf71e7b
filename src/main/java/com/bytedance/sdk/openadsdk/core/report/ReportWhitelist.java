/*
 * Shared static set of key strings, a mutable HashSet filled once from a fixed array.
 */
package com.bytedance.sdk.openadsdk.core.report;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ReportWhitelist {
    public static final Set<String> keys = new HashSet<>(Arrays.asList(new String[] {}));
}
