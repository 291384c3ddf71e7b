/*
 * Builds ROM identification strings by testing build fields, system properties and class presence
 * in a fixed priority order. The two cached entry points are getCachedDeviceId and
 * getCachedIncrementalId. Each calls its builder only while its cache field is empty, so an empty
 * result is rebuilt on the next call. Most predicates reread build fields on every call, while
 * hasPrimaryClass, hasSecondaryClass and isManufacturerTarget memoize their answers in static int
 * fields. Property reads go through queryProperty, which delegates to a service located by
 * AutoService and yields "" when none is registered.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.os.Build;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.device.hs;
import com.bytedance.sdk.openadsdk.core.device.mp;

import app.util.codec.DecryptStringKt;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class DeviceInfo3 {
    private static final CharSequence markerText;
    private static final CharSequence displayMarker;
    private static final CharSequence propertyMarker;
    private static final CharSequence extraMarker;
    // Lookup states: 0 = not checked yet, 1 = class present, 2 = class absent
    public static int primaryClassState;
    /**
     * Uses the same three-state encoding as primaryClassState and is filled only by
     * hasSecondaryClass.
     */
    public static int secondaryClassState;
    /**
     * Null until getCachedDeviceId first runs; an empty string also counts as not cached, so an
     * empty resolution is retried.
     */
    private static String cachedDeviceId;
    private static String cachedIncrementalId;
    // Integer.MAX_VALUE = not checked yet, 1 = match, 0 = no match
    private static int manufacturerState;

    static {
        markerText = NativeStringDecoder.decodeString(new byte[]{}, 96);
        displayMarker = NativeStringDecoder.decodeString(new byte[]{}, 121);
        propertyMarker = DecryptStringKt.decodeString(new byte[]{}, 224);
        extraMarker = DecryptStringKt.decodeString(new byte[]{}, 201);
    }
    static {
        cachedDeviceId = null;
        cachedIncrementalId = null;
    }
    static {
        primaryClassState = 0;
        secondaryClassState = 0;
        manufacturerState = Integer.MAX_VALUE;
    }

    /**
     * The condition groups as (non-empty and prefix match) or isBrandOrManufacturerPrefix, so
     * build fields alone can make this true even when the property is empty. An empty argument is
     * replaced by getPropertyValue, which may block for up to one second.
     */
    public static boolean matchesVendorPrefix(String property) {
        if (TextUtils.isEmpty(property)) {
            property = getPropertyValue();
        }
        return !TextUtils.isEmpty(property) && property.toLowerCase().startsWith(DecryptStringKt.decodeString(new byte[]{}, 146)) || isBrandOrManufacturerPrefix();
    }

    public static String queryProperty(String propertyName) {
        // Any component of the result comes from the service; with no registered implementation
        // every property read in this class becomes "".
        com.bytedance.sdk.component.qv.m caller = AutoService.vf(com.bytedance.sdk.component.qv.m.class);
        return caller != null ? caller.vf(propertyName) : "";
    }

    /**
     * True when the brand starts with one decoded prefix; otherwise the manufacturer must start
     * with a second prefix or equal a third value ignoring case. A null manufacturer fails both
     * tests, because equalsIgnoreCase(null) returns false.
     */
    public static boolean isBrandMatch() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand) || !brand.toLowerCase().startsWith(NativeStringDecoder.decodeString(new byte[]{}, 203))) {
            String manufacturer = Build.MANUFACTURER;
            if ((TextUtils.isEmpty(manufacturer) || !manufacturer.toLowerCase().startsWith(DecryptStringKt.decodeString(new byte[]{}, 20)))
                    && !NativeStringDecoder.decodeString(new byte[]{}, 33).equalsIgnoreCase(manufacturer)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same shape as isBrandMatch but with different prefixes and no exact-equals branch; any
     * Throwable while reading or comparing leaves match false.
     */
    public static boolean isBrandOrManufacturerPrefix() {
        boolean match = false;
        try {
            String brand = Build.BRAND;
            if (TextUtils.isEmpty(brand) || !brand.toLowerCase().startsWith(NativeStringDecoder.decodeString(new byte[]{}, 193))) {
                String manufacturer = Build.MANUFACTURER;
                if (TextUtils.isEmpty(manufacturer)) {
                    return match;
                }
                if (!manufacturer.toLowerCase().startsWith(DecryptStringKt.decodeString(new byte[]{}, 138))) {
                    return match;
                }
            }
            match = true;
        } catch (Throwable t) {
        }
        return match;
    }

    public static boolean isManufacturerTarget() {
        // Memoized after the first call, so later changes to the target string have no effect
        // within the process.
        if (manufacturerState == Integer.MAX_VALUE) {
            String manufacturer = Build.MANUFACTURER;
            String target = hs.b(NativeStringDecoder.decodeString(new byte[]{}, 74));
            // Locale.ROOT keeps lowercasing independent of the device locale; the default locale
            // can change letters such as i in Turkish.
            if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase(Locale.ROOT).contains(target)) {
                manufacturerState = 1;
            } else {
                manufacturerState = 0;
            }
        }
        return manufacturerState == 1;
    }

    public static String getPropertyValue() {
        return fetchPropertyAsync(NativeStringDecoder.decodeString(new byte[]{}, 118));
    }

    public static String getManufacturerVersion() {
        // Returns "" unless isManufacturerTarget holds, which lets resolveDeviceId treat it as one
        // prioritized branch.
        if (isManufacturerTarget()) {
            return new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 96)).append(queryProperty(DecryptStringKt.decodeString(new byte[]{}, 145))).append(DecryptStringKt.decodeString(new byte[]{}, 127)).append(Build.DISPLAY).toString();
        }
        return "";
    }

    public static String getCachedDeviceId() {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = resolveDeviceId();
        }
        return cachedDeviceId;
    }

    /**
     * The checks run in a fixed order and the first one that applies decides the format, so
     * reordering them changes which string a given device receives.
     */
    private static String resolveDeviceId() {
        String props;
        if (hasPrimaryClass()) {
            return buildIncrementalVersion();
        }
        if (matchesDisplayOrUser()) {
            return getDisplayIfMatch();
        }
        if (isManufacturerTarget()) {
            return getManufacturerVersion();
        }

        // getFallbackVersion returns "" when its property does not match, so the empty test moves
        // resolution on to the next check.
        props = getFallbackVersion();
        if (!TextUtils.isEmpty(props)) {
            return props;
        }
        if (hasPropertyMarker()) {
            return buildDualPropertyVersion();
        }
        if (isDisplayMarked()) {
            return getDisplayAndProperty();
        }

        if (isSpecialVendor()) {
            return getPropertyWithDisplay();
        }

        // Returns "" when hasSystemProperty is false, which falls through to the manufacturer and
        // brand tests below.
        props = buildPropertyVersion();
        if (!TextUtils.isEmpty(props)) {
            return props;
        }
        if (Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(DecryptStringKt.decodeString(new byte[]{}, 173))) {
            return new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 124)).append(Build.DISPLAY).append(NativeStringDecoder.decodeString(new byte[]{}, 196)).append(Build.VERSION.INCREMENTAL).toString();
        }
        if (isBrandMatch()) {
            return new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 51)).append(getPropertyValue()).toString();
        }
        if (isSystemPropMatch()) {
            return new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 35)).append(getPropertyValue()).toString();
        }
        // Reached only when no earlier check applies: DISPLAY, a decoded separator and
        // INCREMENTAL.
        return Build.DISPLAY + DecryptStringKt.decodeString(new byte[]{}, 88) + Build.VERSION.INCREMENTAL;
    }

    // Uses the cached value if present, otherwise queries on a worker thread and waits up to one second
    private static String fetchPropertyAsync(String propertyName) {
        // Starts as "" so a failure before any assignment still yields an empty string.
        String value = "";
        try {
            value = readCachedValue();
            if (TextUtils.isEmpty(value)) {
                PropertyTask task = new PropertyTask(propertyName);
                // Wraps the task so it can run on the executor below while this thread waits on
                // get.
                com.bytedance.sdk.component.b.ei future = new com.bytedance.sdk.component.b.ei(task, 5, 2);
                com.bytedance.sdk.component.b.uv.m(new com.bytedance.sdk.component.b.v(DecryptStringKt.decodeString(new byte[]{}, 208)) {
                    @Override
                    public void run() {
                        future.run();
                    }
                });
                // On timeout, get throws TimeoutException, which the catch swallows, so value
                // stays "" and the caller does not block longer than one second.
                value = (String)future.get(1L, TimeUnit.SECONDS);
            }
        } catch (Throwable t) {
        }
        // Guards against a null from the future so callers never receive null.
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Any exception from the store lookup leaves the default "", which sends fetchPropertyAsync to
     * the worker-thread query.
     */
    private static String readCachedValue() {
        String cached = "";
        try {
            cached = mp.vf(DecryptStringKt.decodeString(new byte[]{}, 72)).s(DecryptStringKt.decodeString(new byte[]{}, 108), "");
        } catch (Throwable t) {
        }
        return cached;
    }

    /**
     * Runs queryProperty on the worker thread and persists non-empty results through mp, so later
     * reads can be served from storage.
     */
    public static class PropertyTask implements Callable<String> {
        private String propertyName;

        public PropertyTask(String name) {
            this.propertyName = name;
        }

        @Override
        public String call() throws Exception {
            System.currentTimeMillis();
            String result = DeviceInfo3.queryProperty(this.propertyName);
            System.currentTimeMillis();
            if (!TextUtils.isEmpty(result)) {
                try {
                    // A failed save is ignored, so the fetched value is still returned to the
                    // waiting future.
                    mp.vf(NativeStringDecoder.decodeString(new byte[]{}, 217)).vf(DecryptStringKt.decodeString(new byte[]{}, 155), result);
                } catch (Throwable ignored) {
                }
            }
            return result;
        }
    }

    /**
     * Compares the property value ignoring case with a decoded constant; a missing service gives
     * "" for this compare, and any Throwable yields false.
     */
    public static boolean isSystemPropMatch() {
        boolean match = false;
        try {
            String value = queryProperty(NativeStringDecoder.decodeString(new byte[]{}, 80));
            match = DecryptStringKt.decodeString(new byte[]{}, 84).equalsIgnoreCase(value);
        } catch (Throwable t) {
        }
        return match;
    }

    public static String getDisplayAndProperty() {
        return Build.DISPLAY + NativeStringDecoder.decodeString(new byte[]{}, 27) + queryProperty(NativeStringDecoder.decodeString(new byte[]{}, 157));
    }

    public static String getFallbackVersion() {
        String property = getPropertyValue();
        // Example: property "P" containing either decoded marker gives "P" + separator + DISPLAY;
        // a property with neither marker gives "".
        return (property != null && (property.toLowerCase().contains(NativeStringDecoder.decodeString(new byte[]{}, 118)) || property.toLowerCase().contains(NativeStringDecoder.decodeString(new byte[]{}, 37)))) ? property + NativeStringDecoder.decodeString(new byte[]{}, 110) + Build.DISPLAY : "";
    }

    public static boolean hasPropertyMarker() {
        String property = queryProperty(NativeStringDecoder.decodeString(new byte[]{}, 71));
        // Both checks use the lowercased property, so the decoded markers only match if they are
        // lowercase.
        return !TextUtils.isEmpty(property) && (property.toLowerCase().contains(propertyMarker) || property.toLowerCase().contains(DecryptStringKt.decodeString(new byte[]{}, 188)));
    }

    public static boolean isDisplayMarked() {
        String display = Build.DISPLAY;
        // Uses the displayMarker field decoded once in the static block; a null or empty DISPLAY
        // returns false.
        return !TextUtils.isEmpty(display) && display.toLowerCase().contains(displayMarker);
    }

    public static String buildPropertyVersion() {
        // Gated on one property being non-empty, but the value appended comes from a separate
        // property read.
        return hasSystemProperty() ? new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 79)).append(queryProperty(NativeStringDecoder.decodeString(new byte[]{}, 153))).append(DecryptStringKt.decodeString(new byte[]{}, 242)).append(Build.DISPLAY).toString() : "";
    }

    public static boolean hasSystemProperty() {
        String value = queryProperty(DecryptStringKt.decodeString(new byte[]{}, 114));
        return !TextUtils.isEmpty(value);
    }

    public static String buildDualPropertyVersion() {
        // Has no gate: empty property values are concatenated as empty segments, leaving only the
        // prefix and separator.
        return new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 48)).append(queryProperty(DecryptStringKt.decodeString(new byte[]{}, 119))).append(NativeStringDecoder.decodeString(new byte[]{}, 144)).append(queryProperty(DecryptStringKt.decodeString(new byte[]{}, 125))).toString();
    }

    public static boolean matchesDisplayOrUser() {
        // The DISPLAY test is case sensitive and USER must equal the decoded value exactly, unlike
        // the lowercased tests elsewhere.
        return Build.DISPLAY.contains(DecryptStringKt.decodeString(new byte[]{}, 45)) || Build.USER.equals(NativeStringDecoder.decodeString(new byte[]{}, 7));
    }

    public static boolean hasPrimaryClass() {
        // A missing class makes Class.forName throw, which the catch swallows and leaves the state
        // at 0, so the lookup runs again on later calls.
        if (primaryClassState == 0) {
            try {
                if (Class.forName(NativeStringDecoder.decodeString(new byte[]{}, 66)) != null) {
                    primaryClassState = 1;
                } else {
                    primaryClassState = 2;
                }
            } catch (Exception t) {
            }
        }
        return primaryClassState == 1;
    }

    public static boolean hasSecondaryClass() {
        // Same memoization as hasPrimaryClass, including a repeated lookup after an exception.
        if (secondaryClassState == 0) {
            try {
                if (Class.forName(DecryptStringKt.decodeString(new byte[]{}, 123)) != null) {
                    secondaryClassState = 1;
                } else {
                    secondaryClassState = 2;
                }
            } catch (Exception t) {
            }
        }
        return secondaryClassState == 1;
    }

    public static String getDisplayIfMatch() {
        String display = Build.DISPLAY;
        // Returns DISPLAY unchanged when its lowercase form contains the decoded marker, otherwise
        // "".
        return display != null && display.toLowerCase().contains(DecryptStringKt.decodeString(new byte[]{}, 14)) ? display : "";
    }

    public static String getPropertyWithDisplay() {
        // Concatenates without checks, so an empty property still yields separator + DISPLAY.
        return queryProperty(DecryptStringKt.decodeString(new byte[]{}, 235)) + DecryptStringKt.decodeString(new byte[]{}, 249) + Build.DISPLAY;
    }

    public static String buildIncrementalVersion() {
        // hasPrimaryClass is checked again here; once the class is found, the answer comes from
        // the cached state without another lookup.
        return hasPrimaryClass() ? new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 221)).append(queryProperty(DecryptStringKt.decodeString(new byte[]{}, 105))).append(DecryptStringKt.decodeString(new byte[]{}, 105)).append(Build.VERSION.INCREMENTAL).toString() : "";
    }
    /**
     * Returns false for an empty manufacturer or any exception; the exception message is logged
     * through n.qv.
     */
    public static boolean isKnownVendor() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                return manufacturer.toLowerCase().contains(NativeStringDecoder.decodeString(new byte[]{}, 176));
            }
        } catch (Exception e) {
            com.bytedance.sdk.component.utils.n.qv(NativeStringDecoder.decodeString(new byte[]{}, 177), e.getMessage());
        }
        return false;
    }

    /**
     * Matches when the lowercased manufacturer contains either of two decoded substrings, and
     * handles failures the same way as isKnownVendor.
     */
    public static boolean isKnownVendorAlt() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                return manufacturer.toLowerCase().contains(DecryptStringKt.decodeString(new byte[]{}, 144)) || manufacturer.toLowerCase().contains(DecryptStringKt.decodeString(new byte[]{}, 226));
            }
        } catch (Exception e) {
            com.bytedance.sdk.component.utils.n.qv(DecryptStringKt.decodeString(new byte[]{}, 186), e.getMessage());
        }
        return false;
    }

    public static boolean isSpecialVendor() {
        boolean match = false;
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        // String concatenation turns a null field into "null", so combined is empty only when both
        // fields are empty strings.
        String combined = manufacturer + brand;
        if (TextUtils.isEmpty(combined)) {
            return false;
        }
        String lower = combined.toLowerCase();
        if (lower.contains(DecryptStringKt.decodeString(new byte[]{}, 35)) || combined.toLowerCase().contains(DecryptStringKt.decodeString(new byte[]{}, 89))) {
            match = true;
        }
        return match;
    }

    /**
     * Caches the result of buildVendorRomId in the same way getCachedDeviceId caches the device
     * id.
     */
    public static String getCachedIncrementalId() {
        if (TextUtils.isEmpty(cachedIncrementalId)) {
            cachedIncrementalId = buildVendorRomId();
        }
        return cachedIncrementalId;
    }

    private static String buildVendorRomId() {
        String display = Build.DISPLAY;
        // Base format is DISPLAY, a decoded separator and INCREMENTAL; the branches below only add
        // a prefix to it.
        String base = display + NativeStringDecoder.decodeString(new byte[]{}, 13) + Build.VERSION.INCREMENTAL;
        String manufacturer = Build.MANUFACTURER;
        // Only the first matching branch applies. For example, when the primary class is present,
        // its prefix is used even if the manufacturer also matches a later test. When nothing
        // matches, the base string is returned unchanged.
        if (hasPrimaryClass()) {
            base = DecryptStringKt.decodeString(new byte[]{}, 169).concat(String.valueOf(base));
        } else if (hasSecondaryClass()) {
            base = NativeStringDecoder.decodeString(new byte[]{}, 232).concat(String.valueOf(base));
        } else if (manufacturer.toLowerCase(Locale.ROOT).contains(NativeStringDecoder.decodeString(new byte[]{}, 5))) {
            base = DecryptStringKt.decodeString(new byte[]{}, 72).concat(String.valueOf(base));
        } else if (manufacturer.toLowerCase(Locale.ROOT).contains(NativeStringDecoder.decodeString(new byte[]{}, 50))) {
            base = DecryptStringKt.decodeString(new byte[]{}, 109).concat(String.valueOf(base));
        } else if (manufacturer.toLowerCase(Locale.ROOT).contains(DecryptStringKt.decodeString(new byte[]{}, 217))) {
            base = NativeStringDecoder.decodeString(new byte[]{}, 70).concat(String.valueOf(base));
        }
        return base;
    }
}
