/*
 * Static key-value storage backed by one MMKV store opened in multi-process mode, under an id
 * decoded once when the class loads. Every getter and setter reopens the store through getStore,
 * so init3 should run first to make sure MMKV is initialized. The first init3 call in a process
 * also migrates older values into this store and then starts SessionClock. Getters return the
 * caller's default when a key is absent.
 */
package app.assets.crypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import app.util.codec.DecryptStringKt;
import com.tencent.mmkv.MMKV;

public final class MmkvPrefs {
    /**
     * Process-wide flag set by init3; it guards MMKV setup and migration but not the SessionClock
     * call.
     */
    private static boolean initialized;

    public static void putLong2(String key, long value) {
        getStore().putLong(key, value);
    }

    public static MMKV getStore() {
        // mmkvWithID runs on each access; MULTI_PROCESS_MODE lets the app's other processes share
        // the same store.
        return MMKV.mmkvWithID(storeId, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString3(String key, String defaultValue) {
        return getStore().getString(key, defaultValue);
    }

    public static int getInt3(String key, int defaultValue) {
        return getStore().getInt(key, defaultValue);
    }

    // One-time copy of older stored values into this store.
    private static void migrateLegacyPrefs(Context context) {
        SharedPreferences preferences;
        // Migration is skipped when this int marker is non-zero or the boolean marker read next is
        // true in the store.
        int flag = getInt3(NativeStringDecoder.decodeString(new byte[]{49, 115, -86, 79, -55, 80, 5, -119, -62, 68, -46, 45, 105, -125, 17, -64, 59, -81, -85, 31, 76, 27, -84, -80, -123, -80, -3, -31, -61, -21, -120, -106, 73, 38, 22, -13, -118, -42, 90, 109, -96, -116}, 129), 0);
        boolean migrationComplete = flag != 0 || getBoolean2(DecryptStringKt.decodeString(new byte[]{93, 38, -29, -123, 58, -9, -5, -68, 75, 43, -103, -81, 27, 62, 98, -42, -37, -74, -64, -39, 127, -61, -47, -35, -31, 28, -93, -30, -55, 112, 98, 105, 70, 62, -94, -121, 5, 71, -25, -82, 22, 90, 25, 122, 59, -121, -8, 10, -24, -38, 12, -57}, 246), false);
        if (!migrationComplete) {
            // A mode value in the default MMKV store picks the source: 0 carries over a single int
            // value, and any other value imports a whole SharedPreferences file.
            int legacyMode = MMKV.defaultMMKV().getInt(DecryptStringKt.decodeString(new byte[]{22, -89, -25, -67, 30, -104, -13, 74, 75, -61, -4, 50, -126, -11, 88, 95, 1}, 15), 0);
            if (legacyMode == 0) {
                int legacyValue = MMKV.defaultMMKV().getInt(DecryptStringKt.decodeString(new byte[]{22, -89, -25, -67, 30, -104, -13, 74, 75, -61, -4, 50, -126, -11, 88, 95, 18, -24, 56, 1, -51, 44, 31, 78, -25, -46, 75, 117, 118, 4, 43, -91, 61, 73, -48, 101, -26, -81, -44}, 255), 0);
                putInt2(NativeStringDecoder.decodeString(new byte[]{-53, 4, 11, 37, -82, 7, -90, -96, -89, -114, 104, -106, -82, 86, -26, 60, -96, 8, 17, 38, -21}, 121), legacyValue);
            } else {
                preferences = context.getSharedPreferences(NativeStringDecoder.decodeString(new byte[]{-22, 9, -16, -54, 38, 4, 65, -57, 102, 80, 60, 112, -95, -127, 53, -72, -114, -81, 30, -69, -47, -83, 41, -68, -103, -31, -62, 99, 52, 4, 45, -124}, 224), 0);
                getStore().importFromSharedPreferences(preferences);
            }
            // This boolean marker is written after either branch.
            putBoolean2(NativeStringDecoder.decodeString(new byte[]{95, 39, 101, 20, -5, -88, -25, 35, 77, -104, -17, -77, -101, 11, 69, -26, -70, -60, 85, 70, -114}, 235), true);
        }
    }

    public static long getLong3(String key, long defaultValue) {
        return getStore().getLong(key, defaultValue);
    }

    public static void init3(Context context) {
        if (!initialized) {
            String rootPath = MMKV.getRootDir();
            // MMKV.initialize is called only when no root directory is set yet, so an earlier
            // initialization elsewhere is kept.
            if (TextUtils.isEmpty(rootPath)) {
                MMKV.initialize(context);
            }
            migrateLegacyPrefs(context);
        }
        // Runs on every init3 call, even when setup and migration were already done.
        SessionClock.sharedInstance().init();
        initialized = true;
    }

    private MmkvPrefs() {
    }

    public static void putInt2(String key, int value) {
        getStore().putInt(key, value);
    }

    public static float getFloat2(String key, float defaultValue) {
        return getStore().getFloat(key, defaultValue);
    }

    public static void putString2(String key, String value) {
        getStore().putString(key, value);
    }

    public static void putFloat2(String key, float value) {
        getStore().putFloat(key, value);
    }

    public static void putBoolean2(String key, boolean value) {
        getStore().putBoolean(key, value);
    }

    public static boolean containsKey(String key) {
        return getStore().contains(key);
    }

    public static void clearAll2() {
        getStore().clearAll();
    }

    public static void remove2(String key) {
        getStore().remove(key);
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        return getStore().getBoolean(key, defaultValue);
    }

    private static final String storeId;

    // Undoes the chained XOR in place; the first byte is XORed with the seed.
    private static byte[] decodeBytes(byte[] encoded, Integer seed) {
        // The input array itself is changed and returned. Example with {5, 3, 6} and seed 1: index
        // 2 becomes 6^3=5, index 1 becomes 3^5=6, index 0 becomes 5^1=4, giving {4, 6, 5}. A
        // one-byte array only gets the seed XOR, and an empty array fails on result[0].
        byte[] result = encoded;
        int index = result.length - 1;
        while (index > 0) {
            result[index] ^= result[index - 1];
            index--;
        }
        result[0] = (byte) (result[0] ^ seed.byteValue());
        return result;
    }
    static {
        // This runs at class load, before any getStore call; the decoded bytes become the store id
        // through the platform default charset.
        storeId = new String(decodeBytes(new byte[]{52, 68, -117, 59, 14, 117, -42, -54, -5, -16, -90, 33, -23, 21, 116, 106, -66, 7, -106, 14}, 29));
    }
}
