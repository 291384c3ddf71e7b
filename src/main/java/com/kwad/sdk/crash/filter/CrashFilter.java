/*
 * Decides whether a crash or a name belongs to the monitored code. isIgnoredCrash gathers the
 * stack traces of a throwable and its cause chain, and hasFilteredTrace returns true when any
 * trace passes isFilteredTrace. A trace passes when one of its class names contains an include
 * keyword from CrashConfig and none contains an exclude keyword. matchesSkipList applies the same
 * include-then-exclude rule to a whole trace string. shouldIgnore tests a name against a marker
 * substring, two prefixes, Solder.hasThreadName and a fixed name set, and hits are logged through
 * Logger2.debug.
 */
package com.kwad.sdk.crash.filter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.library.solder.lib.Solder;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.crash.CrashConfig;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CrashFilter {
    /**
     * Filled once by the static initializer; shouldIgnore tests exact, case-sensitive membership,
     * as HashSet.contains does.
     */
    private static Set<String> ignoredNames = new HashSet<>();

    static {
        ignoredNames.add(DecryptStringKt.decodeString(new byte[]{}, 232));
        ignoredNames.add(DecryptStringKt.decodeString(new byte[]{}, 183));
        ignoredNames.add(DecryptStringKt.decodeString(new byte[]{}, 17));
        ignoredNames.add(NativeStringDecoder.decodeString(new byte[]{}, 70));
        ignoredNames.add(NativeStringDecoder.decodeString(new byte[]{}, 154));
        ignoredNames.add(DecryptStringKt.decodeString(new byte[]{}, 26));
        ignoredNames.add(NativeStringDecoder.decodeString(new byte[]{}, 251));
        ignoredNames.add(NativeStringDecoder.decodeString(new byte[]{}, 2));
    }

    /**
     * Stops at the first trace that passes isFilteredTrace; an empty list gives false.
     */
    private static boolean hasFilteredTrace(@NonNull List<StackTraceElement[]> stackTraces) {
        for (StackTraceElement[] stackTrace : stackTraces) {
            if (isFilteredTrace(stackTrace)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Include keywords are substrings tested against each frame's class name, and the first
     * keyword that matches any frame ends the search. Only after a match are exclude keywords
     * checked, and one excluded class anywhere in the trace overrides it. Example: include "com.a"
     * and exclude "com.a.b" give false for frames "com.a.X" and "com.a.b.Y", but true for
     * "com.a.X" alone.
     */
    private static boolean isFilteredTrace(StackTraceElement[] stackTrace) {
        // An absent or empty trace never matches, even when no include keywords are configured.
        if (stackTrace == null || stackTrace.length == 0) {
            return false;
        }
        String[] filters = CrashConfig.getInstance().getIncludeKeywords();
        // No configured filters: every trace matches
        if (filters == null || filters.length == 0) {
            return true;
        }
        boolean found = false;
        for (String filter : filters) {
            found = containsClassName(stackTrace, filter);
            if (found) {
                break;
            }
        }

        if (found) {
            String[] excludeFilters = CrashConfig.getInstance().getExcludeKeywords();
            for (String excludeFilter : excludeFilters) {
                if (containsExcludedClassName(stackTrace, excludeFilter)) {
                    return false;
                }
            }
        }
        return found;
    }

    /**
     * Same scan as containsClassName under a different log tag; it stops at the first non-empty
     * class name containing the keyword.
     */
    private static boolean containsExcludedClassName(StackTraceElement[] stackTrace, String ignoredClassName) {
        boolean result = false;
        for (StackTraceElement element : stackTrace) {
            String className = element.getClassName();
            if (!TextUtils.isEmpty(className) && className.contains(ignoredClassName)) {
                result = true;
                Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 144), NativeStringDecoder.decodeString(new byte[]{}, 73) + className + DecryptStringKt.decodeString(new byte[]{}, 226) + ignoredClassName);
                break;
            }
        }
        return result;
    }

    /**
     * Mirrors isFilteredTrace for a trace already rendered as text, so keywords can match anywhere
     * in the string, not only inside class names. Empty input gives false, and no include keywords
     * gives true.
     */
    public static boolean matchesSkipList(String stackTrace) {
        if (TextUtils.isEmpty(stackTrace)) {
            return false;
        }
        String[] filters = CrashConfig.getInstance().getIncludeKeywords();
        if (filters == null || filters.length == 0) {
            return true;
        }
        boolean found = false;
        for (String filter : filters) {
            found = stackTrace.contains(filter);
            if (found) {
                break;
            }
        }

        if (found) {
            String[] excludeFilters = CrashConfig.getInstance().getExcludeKeywords();
            for (String excludeFilter : excludeFilters) {
                if (stackTrace.contains(excludeFilter)) {
                    return false;
                }
            }
        }
        return found;
    }

    /**
     * True when the name holds the marker tested by containsIgnoredMarker or starts with either of
     * two fixed prefixes; otherwise result stays false.
     */
    private static boolean hasIgnoredPrefix(String name) {
        boolean result = false;
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (containsIgnoredMarker(name)) {
            return true;
        }
        if (name.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 147))) {
            return true;
        }
        if (name.startsWith(DecryptStringKt.decodeString(new byte[]{}, 5))) {
            return true;
        }
        return result;
    }

    /**
     * The name is logged only when the marker substring is present.
     */
    private static boolean containsIgnoredMarker(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (!name.contains(NativeStringDecoder.decodeString(new byte[]{}, 186))) {
            return false;
        }
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 237), DecryptStringKt.decodeString(new byte[]{}, 161) + name);
        return true;
    }

    /**
     * Checks run in order, stopping at the first hit: the marker and prefix rules, then
     * Solder.hasThreadName, then exact membership in ignoredNames. Only the set hit is logged
     * here.
     */
    public static boolean shouldIgnore(String name) {
        if (hasIgnoredPrefix(name)) {
            return true;
        }
        if (Solder.hasThreadName(name)) {
            return true;
        }
        boolean result = false;
        if (ignoredNames != null) {
            result = ignoredNames.contains(name);
            if (result) {
                Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 53), DecryptStringKt.decodeString(new byte[]{}, 29) + name);
                return true;
            }
        }
        return result;
    }

    public static boolean isIgnoredCrash(@NonNull Throwable throwable) {
        // Collect the traces of the throwable and up to four causes
        List<StackTraceElement[]> traces = new ArrayList<>(5);
        Throwable current = throwable;
        for (int i = 0; i < 5; i++) {
            traces.add(current.getStackTrace());
            // Throwable.getCause returns null at the end of the chain, which stops collection
            // early; the loop bound caps longer or cyclic chains at five traces.
            current = current.getCause();
            if (current == null) {
                break;
            }
        }
        return hasFilteredTrace(traces);
    }

    /**
     * Returns true at the first frame whose non-empty class name contains target, logging that
     * class and the keyword; frames with null or empty class names are skipped.
     */
    private static boolean containsClassName(@NonNull StackTraceElement[] stackTrace, String target) {
        boolean result = false;
        for (StackTraceElement element : stackTrace) {
            String className = element.getClassName();
            if (!TextUtils.isEmpty(className) && className.contains(target)) {
                result = true;
                Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 132), NativeStringDecoder.decodeString(new byte[]{}, 222) + className + NativeStringDecoder.decodeString(new byte[]{}, 164) + target);
                break;
            }
        }
        return result;
    }
}
