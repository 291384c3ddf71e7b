// Stand-in for Tencent MMKV (its native library does not load on the JVM): a key-value store kept in one properties file per id under the app's files dir.
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE);
    }

    /**
     * The mode argument is ignored, so MULTI_PROCESS_MODE gives no sharing or locking between
     * processes here, unlike MMKV, which keeps the store in step across processes in that mode;
     * the cache also hands back the first instance made for an id, whatever mode a later call asks
     * for.
     */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = instances.get(mmapID);
        if (kv == null) {
            kv = new MMKV(new File(rootDir, mmapID));
            instances.put(mmapID, kv);
        }
        return kv;
    }

    private synchronized boolean put(String key, String value) {
        values.setProperty(key, value);
        save();
        return true;
    }

    private synchronized String get(String key, char type) {
        String value = values.getProperty(key);
        return value != null && value.length() > 1 && value.charAt(0) == type ? value.substring(2) : null;
    }

    /**
     * Every write stores the whole properties file again, unlike MMKV, which appends to a
     * memory-mapped file; so each write here costs time in proportion to the size of the store.
     */
    private void save() {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean encode(String key, int value) {
        return put(key, "i:" + value);
    }

    public boolean encode(String key, long value) {
        return put(key, "l:" + value);
    }

    public boolean encode(String key, float value) {
        return put(key, "f:" + value);
    }

    public boolean encode(String key, double value) {
        return put(key, "d:" + value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, "b:" + value);
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, "s:" + value);
    }

    public boolean encode(String key, byte[] value) {
        return put(key, "x:" + Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, "p:" + Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    public boolean encode(String key, Set<String> value) {
        StringBuilder joined = new StringBuilder();
        for (String item : value) {
            if (joined.length() > 0) joined.append(',');
            joined.append(Base64.encodeToString(item.getBytes(), Base64.NO_WRAP));
        }
        return put(key, "S:" + joined);
    }

    public int decodeInt(String key, int defaultValue) {
        String v = get(key, 'i');
        return v != null ? Integer.parseInt(v) : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        String v = get(key, 'l');
        return v != null ? Long.parseLong(v) : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        String v = get(key, 'f');
        return v != null ? Float.parseFloat(v) : defaultValue;
    }

    public double decodeDouble(String key, double defaultValue) {
        String v = get(key, 'd');
        return v != null ? Double.parseDouble(v) : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = get(key, 'b');
        return v != null ? Boolean.parseBoolean(v) : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        String v = get(key, 's');
        return v != null ? v : defaultValue;
    }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        String v = get(key, 'S');
        if (v == null) {
            return defaultValue;
        }
        Set<String> set = new LinkedHashSet<>();
        for (String item : v.split(",")) {
            if (!item.isEmpty()) set.add(new String(Base64.decode(item, Base64.NO_WRAP)));
        }
        return set;
    }

    public byte[] decodeBytes(String key) {
        String v = get(key, 'x');
        return v != null ? Base64.decode(v, Base64.NO_WRAP) : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String v = get(key, 'p');
        if (v == null) {
            return null;
        }
        byte[] bytes = Base64.decode(v, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        } finally {
            parcel.recycle();
        }
    }

    public synchronized void removeValueForKey(String key) {
        values.remove(key);
        save();
    }

    public void remove(String key) {
        removeValueForKey(key);
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    // The SharedPreferences-style members MMKV also offers, over the same store.
    public MMKV putInt(String key, int value) { encode(key, value); return this; }
    public MMKV putLong(String key, long value) { encode(key, value); return this; }
    public MMKV putFloat(String key, float value) { encode(key, value); return this; }
    public MMKV putBoolean(String key, boolean value) { encode(key, value); return this; }
    public MMKV putString(String key, String value) { encode(key, value); return this; }
    public int getInt(String key, int defaultValue) { return decodeInt(key, defaultValue); }
    public long getLong(String key, long defaultValue) { return decodeLong(key, defaultValue); }
    public float getFloat(String key, float defaultValue) { return decodeFloat(key, defaultValue); }
    public boolean getBoolean(String key, boolean defaultValue) { return decodeBool(key, defaultValue); }
    public String getString(String key, String defaultValue) { return decodeString(key, defaultValue); }

    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    /**
     * A Set<String> value is skipped here but still counted in the returned size, unlike MMKV,
     * which imports string sets as well.
     */
    public int importFromSharedPreferences(android.content.SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Integer) encode(e.getKey(), (Integer) v);
            else if (v instanceof Long) encode(e.getKey(), (Long) v);
            else if (v instanceof Float) encode(e.getKey(), (Float) v);
            else if (v instanceof Boolean) encode(e.getKey(), (Boolean) v);
            else if (v instanceof String) encode(e.getKey(), (String) v);
        }
        return all.size();
    }
}
