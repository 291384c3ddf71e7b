/*
 * Singleton facade over KeyValueStore for one timestamp and four boolean flags. Their keys are
 * fixed once in the static initializer: two come from ConstantsSource and three are decoded
 * strings. Each getter supplies its own default when the key is unset.
 */
package app.feature.tools.main.prefs;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.common.base.config.constants.ConstantsSource;
import app.cache.KeyValueStore;

public final class AppPrefs {
    /**
     * Created before the static block runs, which works because the private constructor reads no
     * keys.
     */
    public static final AppPrefs INSTANCE = new AppPrefs();
    private static final String primaryKey;
    private static final String secondaryKey;
    private static final String timeKey;
    private static final String thirdKey;
    private static final String fourthKey;

    private AppPrefs() {
    }

    static {
        ConstantsSource constantsSource = ConstantsSource.INSTANCE;
        primaryKey = constantsSource.getPrimaryKey();
        secondaryKey = constantsSource.getSecondaryKey();
        timeKey = NativeStringDecoder.decodeString(new byte[]{}, 36);
        thirdKey = NativeStringDecoder.decodeString(new byte[]{}, 137);
        fourthKey = NativeStringDecoder.decodeString(new byte[]{}, 50);
    }

    public final void setTime(long j) {
        KeyValueStore.INSTANCE.putLong(timeKey, j);
    }

    public final void setPrimaryFlag(boolean z) {
        KeyValueStore.INSTANCE.putBoolean(primaryKey, z);
    }

    public final void setSecondaryFlag(boolean z) {
        KeyValueStore.INSTANCE.putBoolean(secondaryKey, z);
    }

    public final void setFourthFlag(boolean z) {
        KeyValueStore.INSTANCE.putBoolean(fourthKey, z);
    }

    public final long getTime() {
        // Returns -1 when no time was ever stored, so callers can tell an unset time from a real
        // one.
        return KeyValueStore.INSTANCE.getLong(timeKey, -1L);
    }

    public final boolean isFourthFlag() {
        // Unlike the other flags, this one reads as true until it is explicitly stored.
        return KeyValueStore.INSTANCE.getBoolean(fourthKey, true);
    }

    public final boolean isThirdFlag() {
        return KeyValueStore.INSTANCE.getBoolean(thirdKey, false);
    }

    public final void setThirdFlag(boolean z) {
        KeyValueStore.INSTANCE.putBoolean(thirdKey, z);
    }

    public final boolean isSecondaryFlag() {
        return KeyValueStore.INSTANCE.getBoolean(secondaryKey, false);
    }
}
