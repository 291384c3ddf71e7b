/*
 * Keeps three queues of JSON records in memory, each persisted to SharedPreferences as one
 * delimited string and reloaded in the constructor. recordEvent and recordNetworkType merge a new
 * value into the last record when both fall in the same epoch hour, then pass it to addRecord.
 * addRecord appends, caps the length, prunes expired or future-dated records and saves the queue.
 * getRecords and getRecordsWithin hand out the live queues, so readers share state with writers;
 * of the instance methods, only recordEvent and recordNetworkType are synchronized.
 */
package com.bytedance.sdk.component.panglearmor.sensor;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.panglearmor.SoftDecTool;

import app.util.codec.DecryptStringKt;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class HourlyStatsStore {

    private static volatile HourlyStatsStore instance = null;
    private SharedPreferences prefs = null;

    // 三个记录队列
    private LinkedList<JSONObject> hourly = null;
    private LinkedList<JSONObject> daily = null;
    private LinkedList<JSONObject> weekly = null;

    // 每个队列允许存储的最大条目数
    private long maxEntries = 0L;

    /**
     * prefs must be assigned before the three loads, because loadRecords returns an empty queue
     * while prefs is null.
     */
    public HourlyStatsStore() {
        // 初始化 SharedPreferences
        prefs = SoftDecTool.getSharedPreferences(DecryptStringKt.decodeString(new byte[]{}, 98));
        // 从存储中加载历史记录
        hourly = loadRecords(NativeStringDecoder.decodeString(new byte[]{}, 189));
        daily = loadRecords(DecryptStringKt.decodeString(new byte[]{}, 151));
        weekly = loadRecords(DecryptStringKt.decodeString(new byte[]{}, 38));

        // 根据刷新间隔和保留时长计算最大条目数
        maxEntries = SensorConfig.getInstance().getRetentionMillis() / SensorConfig.getInstance().getIntervalMillis();
    }

    // 从 SharedPreferences 加载指定类型的记录
    private LinkedList<JSONObject> loadRecords(String type) {
        LinkedList<JSONObject> result = new LinkedList<>();
        if (prefs == null) {
            return result;
        }
        String dataStr = prefs.getString(type, "");
        if (!TextUtils.isEmpty(dataStr)) {
            // String.split treats the decoded delimiter as a regular expression. Empty pieces are
            // skipped, and a piece that fails to parse is dropped, so one corrupt entry does not
            // lose the rest.
            String[] jsonArray = dataStr.split(NativeStringDecoder.decodeString(new byte[]{}, 20));
            for (String jsonStr : jsonArray) {
                try {
                    if (!TextUtils.isEmpty(jsonStr)) {
                        result.add(new JSONObject(jsonStr));
                    }
                } catch (Exception ignored) {
                    // 解析失败跳过
                }
            }
        }
        return result;
    }

    // 获取单例
    public static HourlyStatsStore getInstance() {
        if (instance == null) {
            synchronized (HourlyStatsStore.class) {
                if (instance == null) {
                    instance = new HourlyStatsStore();
                }
            }
        }
        return instance;
    }

    // 记录事件
    public synchronized void recordEvent(String event) {
        long curTime = System.currentTimeMillis();

        if (!NativeStringDecoder.decodeString(new byte[]{}, 189).equals(event)) {
            return;
        }

        // 获取记录队列
        LinkedList<JSONObject> records = getRecords(DecryptStringKt.decodeString(new byte[]{}, 34));
        // Stays 1 for a new hour. If the last record falls in the current hour, its count plus one
        // is used and that record is removed, so the merged one replaces it.
        int launchCount = 1;

        if (records != null && records.size() > 0) {
            JSONObject lastRecord = records.getLast();
            // Hours are compared by dividing epoch milliseconds by 3,600,000: 7,200,000 and
            // 10,799,999 both give hour 2 and merge, while 10,800,000 gives hour 3. A missing
            // timestamp reads as 0.
            long lastLaunchTime = lastRecord.optLong(NativeStringDecoder.decodeString(new byte[]{}, 122), 0L);

            // 如果上一条记录在同一小时，累加次数
            if (lastLaunchTime / 3600000L == curTime / 3600000L) {
                launchCount = lastRecord.optInt(NativeStringDecoder.decodeString(new byte[]{}, 123), 0) + 1;
                records.removeLast();
            }
        }

        // 构造 JSON 对象
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 210), curTime);
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 222), launchCount);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        addRecord(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 77));
    }

    // 根据类型获取记录队列
    public LinkedList<JSONObject> getRecords(String type) {
        // Returns the live field, not a copy, so callers that change it change stored state; an
        // unmatched type gives null, and addRecord then does nothing.
        if (NativeStringDecoder.decodeString(new byte[]{}, 0).equals(type)) return hourly;

        if (NativeStringDecoder.decodeString(new byte[]{}, 246).equals(type)) return daily;

        if (DecryptStringKt.decodeString(new byte[]{}, 135).equals(type)) return weekly;

        return null;
    }

    // 添加一条记录，并维护队列大小和过期清理
    public void addRecord(JSONObject entry, String type) {
        LinkedList<JSONObject> queue = getRecords(type);
        if (queue == null) {
            return;
        }

        queue.add(entry);

        // 超过最大条目数，删除最旧的
        if (queue.size() > maxEntries) {
            queue.removeFirst();
        }

        long current = System.currentTimeMillis();
        // Records stamped before now minus retention count as expired; a record with no timestamp
        // reads 0 and falls here.
        long earliest = current - SensorConfig.getInstance().getRetentionMillis();

        Iterator<JSONObject> iterator = queue.iterator();
        JSONObject removedIfNeeded = null;

        // 清理过期或未来时间的记录
        while (iterator.hasNext()) {
            JSONObject obj = iterator.next();
            long timestamp = obj.optLong(DecryptStringKt.decodeString(new byte[]{}, 217), 0L);

            if (timestamp < earliest) {
                // 标记过期
                iterator.remove();
                removedIfNeeded = obj;
            } else if (timestamp > current) {
                // 异常未来时间，直接删除
                iterator.remove();
            }
        }

        // 如果队列太小，把最后删除的过期数据重新加入
        if (removedIfNeeded != null && queue.size() < 2) {
            // If pruning leaves fewer than two records, the last expired record met in queue order
            // goes back at the head, so readers keep an older reference point; future-dated
            // records are never restored.
            queue.addFirst(removedIfNeeded);
        }

        // 保存更新后的队列
        saveRecords(type, queue);
    }

    /**
     * Maps the type to a bit: 4 gives 1, any other positive value gives 2, and zero or negative
     * gives 0. Within one hour the bits are ORed into the last record, so types 4 then 1 in the
     * same hour store 3.
     */
    public synchronized void recordNetworkType(int networkType) {
        long currentTime = System.currentTimeMillis();
        int currentTypeFlag = 0; // 初始化为 0

        // 根据传入的 networkType 设置当前类型标志位
        if (networkType == 4) {
            currentTypeFlag = 1;
        } else if (networkType > 0) {
            currentTypeFlag = 2;
        }
        LinkedList<JSONObject> records = getRecords(NativeStringDecoder.decodeString(new byte[]{}, 31));
        if (records != null && records.size()>0){
            JSONObject lastRecord = records.getLast();
            long lastCreated = lastRecord.optLong(DecryptStringKt.decodeString(new byte[]{}, 219), 0L);
            // 同一小时内合并标志位
            if (lastCreated / 3600000L == currentTime / 3600000L) {
                int lastVal = lastRecord.optInt(NativeStringDecoder.decodeString(new byte[]{}, 133),0);
                currentTypeFlag = (lastVal | currentTypeFlag);
                records.removeLast();
            }
        }
        JSONObject newRecord = new JSONObject();
        try {
            newRecord.put(DecryptStringKt.decodeString(new byte[]{}, 36), currentTime);
            newRecord.put(DecryptStringKt.decodeString(new byte[]{}, 146), currentTypeFlag);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        addRecord(newRecord, DecryptStringKt.decodeString(new byte[]{}, 112));
    }


    // 保存指定类型的记录到 SharedPreferences
    public void saveRecords(String type, LinkedList<JSONObject> queue) {
        if (queue == null || prefs == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (JSONObject obj : queue) {
            // A delimiter follows every record, so the string ends with one, and an empty queue
            // stores an empty string; apply writes asynchronously.
            builder.append(obj.toString());
            builder.append(NativeStringDecoder.decodeString(new byte[]{}, 234));
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(type, builder.toString());
        editor.apply();
    }

    // 获取指定时间段内的记录
    public LinkedList<JSONObject> getRecordsWithin(long timeSpanMillis) {
        // A span of 0 returns the live hourly queue itself rather than a filtered copy.
        if (timeSpanMillis == 0L) {
            return hourly;
        }
        LinkedList<JSONObject> result = new LinkedList<>();
        long current = System.currentTimeMillis();
        JSONObject spare = null;

        for (JSONObject obj : hourly) {
            // A record is kept only when its age is strictly under the span: with 3,600,000, a
            // record 59 minutes old stays and one exactly an hour old goes to spare.
            if (current - obj.optLong(NativeStringDecoder.decodeString(new byte[]{}, 60), 0L) < timeSpanMillis) {
                result.add(obj);
            } else {
                spare = obj;
            }
        }
        // As in addRecord, when fewer than two records qualify, the last too-old one is prepended
        // as a baseline.
        if (spare != null && result.size() < 2) {
            result.addFirst(spare);
        }
        return result;
    }
}
