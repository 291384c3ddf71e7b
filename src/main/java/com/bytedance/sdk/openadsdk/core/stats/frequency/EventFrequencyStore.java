/*
 * Keeps trigger counters and capped sets of timestamped event records in a key-value store that
 * AtsEventManager opens under the name from getKey(). getCount reads one integer counter as text,
 * with four keys mapped to a fixed string when the counter is zero. putValue, under a lock on the
 * store object, serves two pairs of keys. For each pair it loads that pair's record set, prunes it
 * once it holds 100 or more entries, and lowers the counter tied to each removed record's suffix.
 * It then raises a counter chosen by the key, adds the value and writes the set back. A key that
 * matches neither pair changes nothing.
 */
package com.bytedance.sdk.openadsdk.core.stats.frequency;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.storage.kv.KeyValueStore;
import com.bytedance.sdk.openadsdk.ats.AtsEventManager;
import com.bytedance.sdk.openadsdk.core.pitaya.FrequencyStore;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * 触发频控存储器
 */
public class EventFrequencyStore implements FrequencyStore {

    /**
     * Volatile so that a thread that sees a non-null reference in the unlocked check also sees a
     * fully constructed object.
     */
    private static volatile EventFrequencyStore mInstance;

    public static EventFrequencyStore getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from each creating one.
        if (mInstance == null) {
            synchronized (EventFrequencyStore.class) {
                if (mInstance == null) {
                    mInstance = new EventFrequencyStore();
                }
            }
        }
        return mInstance;
    }

    @Override
    public String getKey() {
        // Store name shared by getCount and putValue; it is recomputed on every call.
        return NativeStringDecoder.decodeString(new byte[]{}, 79);
    }

    /**
     * 获取key对应的计数，返回数据库中存储的值。
     *
     * @param key 数据key
     * @return 计数字符串
     */
    @Override
    public String getCount(String key) {
        KeyValueStore keyValueStore = AtsEventManager.getStore(getKey());
        // A key that was never written reads as 0.
        int count = keyValueStore.getInt(key, 0);
        //计数为0时，部分key返回固定的默认值
        if (count == 0) {
            // This substitution applies only at zero; any other count, including a negative one
            // left by the decrements in putValue, is returned as its decimal text, e.g. 3 becomes
            // "3".
            if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 217)) || key.equals(NativeStringDecoder.decodeString(new byte[]{}, 11)) || key.equals(DecryptStringKt.decodeString(new byte[]{}, 228)) || key.equals(NativeStringDecoder.decodeString(new byte[]{}, 86))) {
                return DecryptStringKt.decodeString(new byte[]{}, 64);
            }
        }
        // The count is read without taking the lock that putValue holds.
        return String.valueOf(count);
    }

    /**
     * 存储value，并更新对应的触发次数
     *
     * @param key   数据key
     * @param value 存储数据value
     */
    @Override
    public void putValue(String key, String value) {
        KeyValueStore keyValueStore = AtsEventManager.getStore(getKey());
        // Locking the store instance makes each read-modify-write of a set and its counters atomic
        // with respect to other putValue calls on the same store object.
        synchronized (keyValueStore) {
            if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 249)) || key.equals(DecryptStringKt.decodeString(new byte[]{}, 111))) {
                // The stored set is copied into a new LinkedHashSet, so removals and the add below
                // work on this copy, and the iteration order is the order in which the stored set
                // yielded its elements.
                LinkedHashSet<String> eventSet = new LinkedHashSet<String>(keyValueStore.getStringSet(NativeStringDecoder.decodeString(new byte[]{}, 160), new HashSet<String>()));
                //记录达到上限时，移除过期(168小时)或超出上限的最早记录
                if (eventSet.size() >= 100) {
                    Iterator<String> eventIterator = eventSet.iterator();
                    while (eventIterator.hasNext()) {
                        String eventKey = eventIterator.next();
                        if (TextUtils.isEmpty(eventKey)) {
                            eventIterator.remove();
                            continue;
                        }
                        // Each record is read as a millisecond timestamp followed by one trailing
                        // character, e.g. "5000a" gives 5000; a record whose prefix is not numeric
                        // throws NumberFormatException out of putValue.
                        long dateTime = Long.parseLong(eventKey.substring(0, eventKey.length() - 1));
                        long currentTime = System.currentTimeMillis();
                        // Pruning stops at the first record that is at most 168 hours old while
                        // the set is under 100. Example: with 100 entries where the first two are
                        // 169 hours old and the third is fresh, the first is removed (size 99),
                        // the second is removed as expired (98), and the loop stops at the third.
                        // Exactly 168 hours does not count as expired.
                        if (!((double) (currentTime - dateTime) / 3600000 > 168) && eventSet.size() < 100) {
                            break;
                        }
                        eventIterator.remove();
                        // The suffix selects which counter to lower; a record with neither suffix
                        // is removed without changing any counter.
                        if (eventKey.endsWith(NativeStringDecoder.decodeString(new byte[]{}, 32))) {
                            //删除后对应计数减1
                            int count = keyValueStore.getInt(NativeStringDecoder.decodeString(new byte[]{}, 101), 0);
                            keyValueStore.putInt(NativeStringDecoder.decodeString(new byte[]{}, 193), count - 1);
                        } else if (eventKey.endsWith(DecryptStringKt.decodeString(new byte[]{}, 1))) {
                            //删除后对应计数减1
                            int count = keyValueStore.getInt(DecryptStringKt.decodeString(new byte[]{}, 63), 0);
                            keyValueStore.putInt(NativeStringDecoder.decodeString(new byte[]{}, 70), count - 1);
                        }
                    }
                }
                //觸發次數+1
                if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 245))) {
                    int count = keyValueStore.getInt(NativeStringDecoder.decodeString(new byte[]{}, 7), 0);
                    keyValueStore.putInt(DecryptStringKt.decodeString(new byte[]{}, 143), count + 1);
                } else {
                    int count = keyValueStore.getInt(DecryptStringKt.decodeString(new byte[]{}, 231), 0);
                    keyValueStore.putInt(DecryptStringKt.decodeString(new byte[]{}, 158), count + 1);
                }
                //原有的存储事件的key，取出添加新数据后，放入数据库,如果存在相同的数据则不会有任何影响
                eventSet.add(value);
                ArrayList<String> randomData = new ArrayList<String>(eventSet);
                // The set is written back as a plain HashSet, so the next call iterates in
                // whatever order the store returns.
                keyValueStore.putStringSet(DecryptStringKt.decodeString(new byte[]{}, 133), new HashSet<String>(randomData));
            }
            // Not an else-if: this second pair is tested after the first, with its own set,
            // suffixes and counters, but the same pruning and counting steps.
            if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 229)) || key.equals(DecryptStringKt.decodeString(new byte[]{}, 238))) {
                LinkedHashSet<String> eventSet = new LinkedHashSet<String>(keyValueStore.getStringSet(NativeStringDecoder.decodeString(new byte[]{}, 46), new HashSet<String>()));
                //记录达到上限时，移除过期(168小时)或超出上限的最早记录
                if (eventSet.size() >= 100) {
                    Iterator<String> eventIterator = eventSet.iterator();
                    while (eventIterator.hasNext()) {
                        String eventKey = eventIterator.next();
                        if (TextUtils.isEmpty(eventKey)) {
                            eventIterator.remove();
                            continue;
                        }
                        long dateTime = Long.parseLong(eventKey.substring(0, eventKey.length() - 1));
                        long currentTime = System.currentTimeMillis();
                        if (!((double) (currentTime - dateTime) / 3600000 > 168) && eventSet.size() < 100) {
                            break;
                        }
                        eventIterator.remove();
                        if (eventKey.endsWith(DecryptStringKt.decodeString(new byte[]{}, 173))) {
                            //删除后对应计数减1
                            int count = keyValueStore.getInt(DecryptStringKt.decodeString(new byte[]{}, 252), 0);
                            keyValueStore.putInt(NativeStringDecoder.decodeString(new byte[]{}, 34), count - 1);
                        } else if (eventKey.endsWith(DecryptStringKt.decodeString(new byte[]{}, 241))) {
                            //删除后对应计数减1
                            int count = keyValueStore.getInt(NativeStringDecoder.decodeString(new byte[]{}, 112), 0);
                            keyValueStore.putInt(NativeStringDecoder.decodeString(new byte[]{}, 200), count - 1);
                        }
                    }
                }
                //觸發次數+1
                if (key.equals(NativeStringDecoder.decodeString(new byte[]{}, 174))) {
                    int count = keyValueStore.getInt(DecryptStringKt.decodeString(new byte[]{}, 243), 0);
                    keyValueStore.putInt(NativeStringDecoder.decodeString(new byte[]{}, 240), count + 1);
                } else {
                    int count = keyValueStore.getInt(DecryptStringKt.decodeString(new byte[]{}, 85), 0);
                    keyValueStore.putInt(DecryptStringKt.decodeString(new byte[]{}, 210), count + 1);
                }
                //原有的存储事件的key，取出添加新数据后，放入数据库,如果存在相同的数据则不会有任何影响
                eventSet.add(value);
                ArrayList<String> randomData = new ArrayList<String>(eventSet);
                keyValueStore.putStringSet(DecryptStringKt.decodeString(new byte[]{}, 69), new HashSet<String>(randomData));
            }
        }
    }
}
