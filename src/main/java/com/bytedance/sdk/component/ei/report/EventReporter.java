/*
 * Keeps process-wide bookkeeping for cache items and reports on them. It holds rolling ten-entry
 * histories of payloads, paths and errors, a per-key hit counter, a batch sequence number and the
 * last status report. Reader helpers pull the payload, URL, stored value, retry count and duration
 * out of each item's JSON, often from a nested JSON string held under one of its keys. Checks on
 * CacheContext.getType() decide which contexts are handled. Attach methods write histories back
 * into that nested string, while log methods join reader output into text for Logger2 and add
 * timings and counts to TaskScheduler.pool.
 */
package com.bytedance.sdk.component.ei.report;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.ei.s.queue.TaskScheduler;
import com.bytedance.sdk.component.ei.s.s.m.Response2;
import com.bytedance.sdk.component.ei.s.qv.model.ResponseModel;
import com.bytedance.sdk.component.stats.StatsCollector;
import com.bytedance.sdk.component.chain.CacheResult;
import com.bytedance.sdk.component.engine.loader.ComponentRegistry;
import com.bytedance.sdk.component.event.api.CacheContext;
import com.bytedance.sdk.component.event.api.ComponentConfig;
import com.bytedance.sdk.component.event.api.CacheItem;
import com.bytedance.sdk.component.utils.ExceptionLogger;

import app.util.codec.strings.StringDecryptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so every caller in the process shares one set of histories, counters and
 * report. The synchronized methods lock on the class, so they also exclude each other. The lists
 * and map are changed only inside such methods, but totalCount, successCount and lastReport are
 * written by an unsynchronized method.
 */
public class EventReporter {

    /**
     * Rolling history fed only by recordKey, capped at ten entries.
     */
    private static final LinkedList<String> recentKeys = new LinkedList<>();
    /**
     * Rolling history fed by recordHistory, which attachCallInfo calls with each logged payload.
     */
    private static final LinkedList<String> recentValues = new LinkedList<>();
    /**
     * Rolling history fed by recordPath, which attachCacheInfo calls with each logged payload.
     */
    private static final LinkedList<String> recentPaths = new LinkedList<>();
    /**
     * Rolling history appended by recordError through recordResponse and read back as one string
     * by joinErrors. attachCacheInfo therefore only shows errors that logRequestDetails has
     * already recorded.
     */
    private static final LinkedList<String> recentErrors = new LinkedList<>();
    /**
     * Counts per key for countHit. No method in this class removes entries, so every distinct
     * non-empty key stays in the map.
     */
    private static final Map<String, Integer> hitCounts = new HashMap<>();
    /**
     * JSON text built by buildStatusReport and returned by getStatusReport. Until the first report
     * it holds a decoded default.
     */
    private static String lastReport = NativeStringDecoder.decodeString(new byte[]{}, 211);
    /**
     * Incremented on every buildStatusReport call, before any JSON work, so it also counts calls
     * whose report fell back to the error value.
     */
    private static int totalCount = 0;
    private static int successCount = 0;
    /**
     * Incremented once per qualifying batch in attachBatchInfo, so the first batch stamped gets 1
     * and the next gets 2.
     */
    private static AtomicLong sequenceId = new AtomicLong();

    // Keeps only the ten most recent entries and returns them joined.
    private synchronized static String recordPath(String path) {
        LinkedList<String> linkedList = recentPaths;
        // The >= test drops the oldest entry before adding once ten are held. For example, with
        // entries a to j, adding k leaves b to k, so the size never passes ten.
        if(linkedList.size() >= 10L) {
            linkedList.removeFirst();
            linkedList.add(path);
        } else {
            linkedList.add(path);
        }

        StringBuilder str = new StringBuilder();
        Iterator iterator = linkedList.iterator();
        while (iterator.hasNext()) {
            String str2 = (String) iterator.next();
            str.append(str2);
            // A separator follows every entry, including the last, so the joined text always ends
            // with one. The list is never empty here because an entry was just added.
            str.append(StringDecryptor.decodeString(new byte[]{}, 126));
        }
        return str.toString();
    }

    /**
     * Works only when the context's config has tracing on. It records how long the item has run
     * into the pool and stamps its finish time. For state-0 items with logging on, it adds the
     * payload to recentValues and writes the joined history into the item's nested JSON string.
     * Every exception, including a malformed nested string, is swallowed without logging.
     */
    public static void attachCallInfo(CacheItem item, CacheContext context) {
        if (context != null && context.getComponentConfig() != null && context.getComponentConfig().isTracing()) {
            try {
                // Elapsed time is now minus the item's start time; a start of 1000 read at 1250
                // gives 250 ms. The clock is read again for the finish stamp, so the two values
                // can differ by a few milliseconds.
                long currentTimeMillis = System.currentTimeMillis() - item.getStartTime();
                TaskScheduler.pool.recordCallTime(currentTimeMillis);
                item.setFinishTime(System.currentTimeMillis());
                if (item.getState() == 0 && context.getComponentConfig() != null && context.getComponentConfig().isLogging()) {
                    String content = readPayload(item, context);
                    if (shouldSkip(content)) {
                        return;
                    }

                    JSONObject writeJson = item.getJson();
                    String jsonStrings = item.getJson().optString(NativeStringDecoder.decodeString(new byte[]{}, 88));
                    JSONObject extJson;
                    // When the nested string exists, it is parsed and the history is added only if
                    // its own field is still empty, so an earlier value is never overwritten. The
                    // object is then stored back as a string, not as a nested JSONObject.
                    if (!TextUtils.isEmpty(jsonStrings)) {
                        extJson = new JSONObject(jsonStrings);
                        if (TextUtils.isEmpty(extJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 11)))) {
                            String stacktrace = recordHistory(content);
                            extJson.put(StringDecryptor.decodeString(new byte[]{}, 83), stacktrace);
                        }
                        writeJson.put(StringDecryptor.decodeString(new byte[]{}, 248), extJson.toString());
                    } else {
                        // With no nested string, a fresh object is built. Its history field is
                        // always filled, and it is stored as a string on the item's JSON.
                        extJson = new JSONObject();
                        String stacktrace = recordHistory(content);
                        extJson.put(StringDecryptor.decodeString(new byte[]{}, 157), stacktrace);
                        writeJson.put(NativeStringDecoder.decodeString(new byte[]{}, 59), extJson.toString());
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns "" when the context, its config or monitoring is missing. It returns null when the
     * item has neither a payload nor a URL. Otherwise it returns a prefix followed by the payload,
     * or by the URL when the payload is empty; the payload wins when both exist.
     */
    public static String describeRequest(CacheItem item, CacheContext context) {
        if (context == null || context.getComponentConfig() == null || !context.getComponentConfig().isMonitoring()) {
            return "";
        }
        String key = readPayload(item, context);
        if (TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(readUrl(item, context))) {
                return null;
            }
            return new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 196)).append(readUrl(item, context)).toString();
        }
        return new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 39)).append(key).toString();
    }

    /**
     * Keeps the same ten-entry rolling scheme as recordPath, applied to recentValues with its own
     * separator. The returned string reflects the whole history, not only the key just added.
     */
    private synchronized static String recordHistory(String key) {
        LinkedList<String> linkedList = recentValues;
        if (linkedList.size() >= 10L) {
            linkedList.removeFirst();
            linkedList.add(key);
        } else {
            linkedList.add(key);
        }
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> it = linkedList.iterator(); it.hasNext(); ) {
            sb.append(it.next());
            sb.append(NativeStringDecoder.decodeString(new byte[]{}, 101));
        }
        return sb.toString();
    }

    /**
     * Uses the same ten-entry rolling scheme on recentKeys. It is public, but nothing in this
     * class calls it.
     */
    public synchronized static String recordKey(String key) {
        LinkedList<String> linkedList = recentKeys;
        if (linkedList.size() >= 10L) {
            linkedList.removeFirst();
            linkedList.add(key);
        } else {
            linkedList.add(key);
        }
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> it = linkedList.iterator(); it.hasNext(); ) {
            sb.append(it.next());
            sb.append(StringDecryptor.decodeString(new byte[]{}, 249));
        }
        return sb.toString();
    }

    /**
     * Unlike attachCallInfo, it has no tracing check, and a null context throws inside the try,
     * where the exception is logged. For state-0 items with logging on, it adds the payload to
     * recentPaths and also stores the joined recent errors, both inside the nested JSON string.
     */
    public static void attachCacheInfo(CacheItem item, CacheContext context) {
        try {
            if (item.getState() == 0 && context.getComponentConfig() != null && context.getComponentConfig().isLogging()) {
                JSONObject jsonObject = item.getJson();
                String content = readPayload(item, context);
                if (!shouldSkip(content)) {
                    String extString = jsonObject.optString(StringDecryptor.decodeString(new byte[]{}, 226));
                    JSONObject extJson;
                    if (!TextUtils.isEmpty(extString)) {
                        extJson = new JSONObject(extString);
                        // Both fields are written only when the existing nested object lacks the
                        // checked field. An object that already carries it is still written back
                        // unchanged as a string.
                        if (TextUtils.isEmpty(extJson.optString(StringDecryptor.decodeString(new byte[]{}, 119)))) {
                            String stack = recordPath(content);
                            extJson.put(NativeStringDecoder.decodeString(new byte[]{}, 88), stack);
                            String errors = joinErrors();
                            extJson.put(NativeStringDecoder.decodeString(new byte[]{}, 255), errors);
                        }
                        jsonObject.put(StringDecryptor.decodeString(new byte[]{}, 107), extJson.toString());
                    } else {
                        extJson = new JSONObject();
                        String stack = recordPath(content);
                        extJson.put(StringDecryptor.decodeString(new byte[]{}, 250), stack);
                        String errors = joinErrors();
                        extJson.put(NativeStringDecoder.decodeString(new byte[]{}, 160), errors);
                        jsonObject.put(StringDecryptor.decodeString(new byte[]{}, 195), extJson.toString());
                    }
                }
            }
        } catch (Exception exception) {
            ExceptionLogger.logException(exception);
        }
    }

    /**
     * True only for a non-null item in state 0 under a primary-type context. hasCacheHit applies
     * the same test to the first item of a list.
     */
    public static boolean shouldCache(CacheItem item, CacheContext context) {
        return item != null && item.getState() == 0 && isPrimaryType(context);
    }

    /**
     * Returns the updated count: the first call for a key returns 1, the second 2, and so on. A
     * null or empty key returns 0 and is not stored.
     */
    public static synchronized int countHit(String key) {
        if (!TextUtils.isEmpty(key)) {
            Map<String, Integer> map = hitCounts;
            Integer count = map.get(key);
            if (count == null) {
                map.put(key, 1);
                return 1;
            }
            Integer newCount = count + 1;
            map.put(key, newCount);
            return newCount;
        }
        return 0;
    }

    /**
     * Uses the same ten-entry cap as the other histories but returns nothing. joinErrors builds
     * the text when attachCacheInfo needs it.
     */
    private synchronized static void recordError(String key) {
        LinkedList<String> linkedList = recentErrors;
        if (linkedList.size() >= 10L) {
            linkedList.removeFirst();
            linkedList.add(key);
            return;
        }
        linkedList.add(key);
    }

    /**
     * Returns null for a null item or JSON, for special or alternate contexts, for an empty nested
     * string, and for a nested string that fails to parse (that failure is logged). optString
     * yields "" rather than null when the inner key is absent.
     */
    public static String readStoredValue(CacheItem item, CacheContext context) {
        if (item == null || item.getJson() == null || isSpecialType(context) || isAlternateType(context)) {
            return null;
        }
        String jsonString = item.getJson().optString(NativeStringDecoder.decodeString(new byte[]{}, 108));
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            return new JSONObject(jsonString).optString(StringDecryptor.decodeString(new byte[]{}, 139));
        } catch (JSONException exception) {
            ExceptionLogger.logException(exception);
            return null;
        }
    }

    public static boolean isLegacyType(CacheContext context) {
        return context != null && TextUtils.equals(context.getType(), NativeStringDecoder.decodeString(new byte[]{}, 30));
    }

    /**
     * Returns 0 for a null item or JSON. An absent nested string makes optString return "", and
     * new JSONObject("") throws, so that case is logged and also yields 0. optInt defaults to 0
     * when the field is missing, so callers cannot tell a real 0 from these cases.
     */
    public synchronized static int readIntField(CacheItem item, CacheContext context) {
        if (item == null || item.getJson() == null) {
            return 0;
        }
        try {
            String jsonString = item.getJson().optString(NativeStringDecoder.decodeString(new byte[]{}, 51));
            return new JSONObject(jsonString).optInt(StringDecryptor.decodeString(new byte[]{}, 90));
        } catch (Exception exception) {
            ExceptionLogger.logException(exception);
            return 0;
        }
    }

    /**
     * The state-and-type predicates pair values as follows: ready (0,1), pending (0,2), running
     * (1,2), aborted (3,2), finished (1,3) and completed (2,3). Each one also returns false for
     * null.
     */
    public static boolean isPendingState(CacheItem item) {
        return item != null && item.getState() == 0 && item.getType() == 2;
    }

    /**
     * Applies only to state-1 items and returns -1 otherwise or when parsing fails. An item in
     * state 1 whose nested JSON lacks the field gets 0 from optInt, so -1 marks "not applicable"
     * apart from a real zero.
     */
    public static int readRetryCount(CacheItem item, CacheContext context) {
        if (item == null || item.getJson() == null || item.getState() != 1) {
            return -1;
        }
        String jsonString = item.getJson().optString(StringDecryptor.decodeString(new byte[]{}, 226));
        try {
            return new JSONObject(jsonString).optInt(NativeStringDecoder.decodeString(new byte[]{}, 204));
        } catch (JSONException exception) {
            ExceptionLogger.logException(exception);
            return -1;
        }
    }

    /**
     * Reads recentErrors under the class lock, so it cannot interleave with recordError. Each
     * entry is followed by a separator, and an empty history gives "".
     */
    private synchronized static String joinErrors() {
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> it = recentErrors.iterator(); it.hasNext(); ) {
            sb.append(it.next());
            sb.append(StringDecryptor.decodeString(new byte[]{}, 64));
        }
        return sb.toString();
    }

    /**
     * Mode-3 items keep their payload under a different key than other items. The null and context
     * guards match readUrl and readStoredValue, so special and alternate contexts never yield a
     * payload.
     */
    public static String readPayload(CacheItem item, CacheContext context) {
        if (item == null || item.getJson() == null || isSpecialType(context) || isAlternateType(context)) {
            return null;
        }
        if (item.getMode() == 3) {
            return item.getJson().optString(NativeStringDecoder.decodeString(new byte[]{}, 165));
        }
        return item.getJson().optString(StringDecryptor.decodeString(new byte[]{}, 13));
    }

    /**
     * Handles only single-item lists whose item is type 1, state 0 and has JSON. The result text
     * comes from a nested object's field when one exists, else from a top-level string. A non-zero
     * code causes a field to be removed from the parsed result, which is then written back so
     * later reads see it without that field. The code is returned; every other path returns 0.
     */
    public static int consumeStatusCode(List<CacheItem> list, CacheContext context) {
        if (list == null || list.size() != 1) {
            return 0;
        }
        // Every successful path returns inside the try, so the logging after it runs only when a
        // Throwable was caught.
        Throwable exception;
        try {
            CacheItem item = list.get(0);
            if (item != null && item.getType() == 1) {
                JSONObject jsonObject = item.getJson();
                if (jsonObject == null || item.getState() != 0) {
                    return 0;
                }
                JSONObject extJson = jsonObject.optJSONObject(StringDecryptor.decodeString(new byte[]{}, 74));
                String jsonString = extJson == null ? jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 222)) : extJson.optString(StringDecryptor.decodeString(new byte[]{}, 14));
                // An empty or malformed result string makes this constructor throw, which ends in
                // the logged path and a 0 return.
                JSONObject resultJson = new JSONObject(jsonString);
                int statusCode = resultJson.optInt(NativeStringDecoder.decodeString(new byte[]{}, 165), 0);
                if (statusCode != 0) {
                    resultJson.remove(NativeStringDecoder.decodeString(new byte[]{}, 67));
                    // Without a nested object, the edited result goes back as a top-level string.
                    // Otherwise it goes into the nested object, which is then put back on the
                    // item's JSON as an object.
                    if (extJson == null) {
                        jsonObject.put(StringDecryptor.decodeString(new byte[]{}, 34), resultJson.toString());
                    } else {
                        extJson.put(NativeStringDecoder.decodeString(new byte[]{}, 155), resultJson.toString());
                        jsonObject.put(StringDecryptor.decodeString(new byte[]{}, 30), extJson);
                    }
                    return statusCode;
                }
                return 0;
            }

            return 0;
        } catch (Throwable th) {
            exception = th;
        }
        ExceptionLogger.logException(exception);
        return 0;
    }

    /**
     * Shares the same guards as readPayload, so special and alternate contexts never expose a URL.
     * A missing key gives "" from optString.
     */
    public static String readUrl(CacheItem item, CacheContext context) {
        if (item == null || item.getJson() == null || isSpecialType(context) || isAlternateType(context)) {
            return null;
        }
        return item.getJson().optString(StringDecryptor.decodeString(new byte[]{}, 200));
    }


    public static boolean isCompletedState(CacheItem item) {
        return item != null && item.getState() == 2 && item.getType() == 3;
    }

    public static boolean isAlternateType(CacheContext context) {
        return context != null && TextUtils.equals(context.getType(), NativeStringDecoder.decodeString(new byte[]{}, 160));
    }

    // Stamps every item of a batch with a shared sequence id and the current time.
    public static void attachBatchInfo(List<CacheItem> list, String str, CacheResult result) {
        // Any Throwable, including a null item inside an otherwise stamped batch's JSON handling,
        // is caught and logged once after the try. It is not rethrown.
        Throwable exception;
        try {
            if (list != null && list.size() != 0) {
                CacheItem first = list.get(0);
                // The batch is stamped only when its first item is null or in state 0. Any other
                // state skips the whole batch without consuming a sequence number.
                if (first == null || first.getState() == 0) {
                    // A single id is taken per call and shared by every item, so the items of one
                    // batch can be grouped later. The third qualifying batch, for example, gets 3.
                    long andIncrement = sequenceId.incrementAndGet();
                    Iterator<CacheItem> iterator = list.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        CacheItem value = iterator.next();
                        if (value != null) {
                            JSONObject jsonObject = value.getJson();
                            if (!(jsonObject == null)) {
                                String jsonString = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 241));
                                // Items without a nested string are left untouched. Items that
                                // have one get the id, the current time and, when available, the
                                // result's name and memory flag.
                                if (!TextUtils.isEmpty(jsonString)) {
                                    JSONObject extJson = new JSONObject(jsonString);
                                    extJson.put(StringDecryptor.decodeString(new byte[]{}, 249), andIncrement);
                                    extJson.put(NativeStringDecoder.decodeString(new byte[]{}, 218), System.currentTimeMillis());
                                    if (result != null) {
                                        String name = result.getName();
                                        boolean memory = result.isMemoryCache();
                                        if (!TextUtils.isEmpty(name)) {
                                            // Stores the name, a separator and the boolean memory
                                            // flag as text, so a name n from memory becomes n, the
                                            // separator, then true.
                                            extJson.put(NativeStringDecoder.decodeString(new byte[]{}, 130), name + StringDecryptor.decodeString(new byte[]{}, 230) + memory);
                                        }
                                    }
                                    jsonObject.put(StringDecryptor.decodeString(new byte[]{}, 31), extJson.toString());
                                }
                            }
                        }
                    }
                }
            }
            return;
        } catch (Throwable th) {
            exception = th;
        }
        ExceptionLogger.logException(exception);
    }

    public static boolean isRunningState(CacheItem item) {
        return item != null && item.getState() == 1 && item.getType() == 2;
    }

    public static boolean isSpecialType(CacheContext context) {
        return context != null && TextUtils.equals(context.getType(), StringDecryptor.decodeString(new byte[]{}, 9));
    }

    /**
     * True for primary or legacy contexts. attachExtra uses this as one of its gates.
     */
    public static boolean isAnyCacheType(CacheContext context) {
        return isPrimaryType(context) || isLegacyType(context);
    }

    /**
     * Only the first item decides the result, and an empty or null list gives false.
     */
    public static boolean hasCacheHit(List<CacheItem> list, CacheContext context) {
        if (list == null || list.size() == 0) {
            return false;
        }
        CacheItem item = list.get(0);
        return item != null && item.getState() == 0 && isPrimaryType(context);
    }

    public static boolean isFinishedState(CacheItem item) {
        return item != null && item.getState() == 1 && item.getType() == 3;
    }

    public static boolean isAbortedState(CacheItem item) {
        return item != null && item.getState() == 3 && item.getType() == 2;
    }

    /**
     * Both 71 and 72 count as retry codes. describeCode gives labels for 71 to 74, 76 and 77, so
     * 75 and every other value get the default label.
     */
    public static boolean isRetryCode(int i) {
        return i == 72 || i == 71;
    }

    public static String describeCode(int i) {
        switch (i) {
            case 71:
                return StringDecryptor.decodeString(new byte[]{}, 215);
            case 72:
                return NativeStringDecoder.decodeString(new byte[]{}, 156);
            case 73:
                return NativeStringDecoder.decodeString(new byte[]{}, 180);
            case 74:
                return NativeStringDecoder.decodeString(new byte[]{}, 222);
            case 76:
                return StringDecryptor.decodeString(new byte[]{}, 121);
            case 77:
                return StringDecryptor.decodeString(new byte[]{}, 14);
            default:
                return NativeStringDecoder.decodeString(new byte[]{}, 110);
        }
    }

    public static boolean shouldSkip(String key) {
        return false;
    }

    /**
     * Returns "" on every failure path: null JSON, special or alternate context, empty nested
     * string or parse error. readStoredValue returns null in the same cases.
     */
    public static String readDetail(JSONObject json, CacheContext context) {
        if (json == null) {
            return "";
        }
        if (isSpecialType(context) || isAlternateType(context)) {
            return "";
        }
        String jsonString = json.optString(StringDecryptor.decodeString(new byte[]{}, 26));
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                return new JSONObject(jsonString).optString(StringDecryptor.decodeString(new byte[]{}, 231));
            } catch (JSONException exception) {
                ExceptionLogger.logException(exception);
                return "";
            }
        }
        return "";
    }


    /**
     * With tracing on, it adds each item's queue wait to the pool's total and count. It then
     * resets the item's enqueue time to now, so a later call measures only the wait since this
     * one. An item enqueued at 1000 and seen at 1400 adds 400 and one count. A null context or
     * list throws inside the try and is logged.
     */
    public static void reportTimings(List<CacheItem> list, CacheContext context) {
        try {
            if (context.getComponentConfig().isTracing()) {
                Iterator<CacheItem> iterator = list.iterator();
                while (iterator.hasNext()) {
                    CacheItem item = iterator.next();
                    if (item != null && item.getEnqueueTime() != 0) {
                        long enqueueDelay = System.currentTimeMillis() - item.getEnqueueTime();
                        TaskScheduler.pool.getLoadCount().incrementAndGet();
                        TaskScheduler.pool.getTotalLoadTime().getAndAdd(enqueueDelay);
                        item.setEnqueueTime(System.currentTimeMillis());
                    }
                    if (item != null) {
                        // Each non-null item also gets its path and error history attached, so
                        // this call feeds recentPaths once per logged item.
                        attachCacheInfo(item, context);
                    }
                }
                // The list size is added on every traced call, so this value accumulates across
                // batches.
                TaskScheduler.pool.getPeakSize().getAndAdd(list.size());
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }


    /**
     * Type checks compare the context's type to a decoded name with TextUtils.equals, which treats
     * two nulls as equal. The context null check guards the getType call.
     */
    public static boolean isPrimaryType(CacheContext context) {
        return context != null && TextUtils.equals(context.getType(), StringDecryptor.decodeString(new byte[]{}, 96));
    }

    public static void attachExtra(JSONObject json, ResponseModel response, CacheContext context, int i) {
        if (context == null) {
            return;
        }
        ComponentConfig config = context.getComponentConfig();
        if (config == null || !config.isMonitoring() || !isAnyCacheType(context)) {
            return;
        }
        json.optString(NativeStringDecoder.decodeString(new byte[]{}, 31));
    }

    /**
     * Builds one text line over the list and logs it with the code label, str and the list size.
     * State-0 items add their duration, payload and field code and set hasError. State-1 items add
     * the retry count and URL but do not set it. The hasError flag picks between two tags. A null
     * element throws here, and this method does not catch it.
     */
    public static void logErrors(List<CacheItem> list, int i, String str, CacheContext context) {
        if (context == null) {
            return;
        }
        ComponentConfig config = context.getComponentConfig();
        if (config == null || !config.isMonitoring() || list == null || isSpecialType(context) || isAlternateType(context)) {
            return;
        }
        StringBuilder errorBuilder = new StringBuilder();
        boolean hasError = false;
        for (CacheItem item : list) {
            if (item.getState() == 0) {
                JSONObject extJson = item.getJson();
                String content = readPayload(item, context);
                if (item.getMode() != 3) {
                    long duration = readDuration(context, item);
                    int code = readIntField(item, context);
                    errorBuilder.append(NativeStringDecoder.decodeString(new byte[]{}, 140));
                    errorBuilder.append(duration);
                    errorBuilder.append(StringDecryptor.decodeString(new byte[]{}, 223));
                    errorBuilder.append(content);
                    // A zero field code appends a fixed suffix. A non-zero one is wrapped between
                    // two separators, so codes 0 and 5 read differently in the log.
                    if (code == 0) {
                        errorBuilder.append(StringDecryptor.decodeString(new byte[]{}, 123));
                    } else {
                        errorBuilder.append(StringDecryptor.decodeString(new byte[]{}, 9));
                        errorBuilder.append(code);
                        errorBuilder.append(NativeStringDecoder.decodeString(new byte[]{}, 42));
                    }
                } else {
                    // For mode-3 items the payload is replaced by a field read straight from the
                    // item's JSON. With null JSON it stays as readPayload returned it, which is
                    // null in that case.
                    if (extJson != null) {
                        content = extJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 238));
                    }
                    errorBuilder.append(StringDecryptor.decodeString(new byte[]{}, 9));
                    errorBuilder.append(content);
                    errorBuilder.append(NativeStringDecoder.decodeString(new byte[]{}, 176));
                }
                hasError = true;
            } else if (item.getState() == 1) {
                String url = readUrl(item, context);
                int retry = readRetryCount(item, context);
                errorBuilder.append(NativeStringDecoder.decodeString(new byte[]{}, 182));
                errorBuilder.append(retry);
                errorBuilder.append(StringDecryptor.decodeString(new byte[]{}, 155));
                errorBuilder.append(url);
                errorBuilder.append(StringDecryptor.decodeString(new byte[]{}, 204));
            }
        }
        if (hasError) {
            Logger2.logInfo(StringDecryptor.decodeString(new byte[]{}, 0),
                    new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 150))
                            .append(errorBuilder).append(describeCode(i)).append(NativeStringDecoder.decodeString(new byte[]{}, 14))
                            .append(str).append(StringDecryptor.decodeString(new byte[]{}, 167)).append(list.size()).toString(),
                    context);
        } else {
            Logger2.logInfo(StringDecryptor.decodeString(new byte[]{}, 128),
                    new StringBuilder(StringDecryptor.decodeString(new byte[]{}, 254))
                            .append(errorBuilder).append(describeCode(i))
                            .append(StringDecryptor.decodeString(new byte[]{}, 51)).append(str)
                            .append(StringDecryptor.decodeString(new byte[]{}, 11)).append(list.size()).toString(),
                    context);
        }
    }

    public static boolean isReadyState(CacheItem item) {
        return item != null && item.getState() == 0 && item.getType() == 1;
    }

    /**
     * Called for each non-null item from logRequestDetails. For state-0 items with logging on, it
     * records the payload, the stored value and str joined by separators. Java concatenation
     * writes a null payload or stored value as the text null.
     */
    private static void recordResponse(CacheItem item, String str, ComponentConfig config, CacheContext context) {
        String content = readPayload(item, context);
        if (shouldSkip(content)) {
            return;
        }
        String stored = readStoredValue(item, context);
        if (item.getState() == 0 && config.isLogging()) {
            recordError(content + NativeStringDecoder.decodeString(new byte[]{}, 116) + stored + NativeStringDecoder.decodeString(new byte[]{}, 99) + str);
        }
    }

    /**
     * Returns 0 for a null item or JSON and for an absent or malformed nested string. In those
     * failure cases the exception message goes to Logger2.logError instead of ExceptionLogger.
     */
    public static long readDuration(CacheContext context, CacheItem item) {
        if (item == null || item.getJson() == null) {
            return 0L;
        }
        try {
            String jsonString = item.getJson().optString(StringDecryptor.decodeString(new byte[]{}, 71));
            return new JSONObject(jsonString).optLong(NativeStringDecoder.decodeString(new byte[]{}, 111));
        } catch (Exception exception) {
            Logger2.logError(exception.getMessage(), context);
            return 0L;
        }
    }

    /**
     * Counters grow for the life of the process. Three calls with success true, false, true leave
     * successCount 2 and totalCount 3. Both are bumped before the try, so they advance even when
     * the report falls back to the error text. Each call replaces lastReport entirely.
     */
    public static void buildStatusReport(boolean success, int code, String type, String detail, int size, String time) {
        totalCount++;
        if (success) {
            successCount++;
        }
        try {
            JSONObject root = new JSONObject();
            root.put(StringDecryptor.decodeString(new byte[]{}, 134), success);
            root.put(NativeStringDecoder.decodeString(new byte[]{}, 95), successCount);
            root.put(StringDecryptor.decodeString(new byte[]{}, 233), totalCount);
            root.put(NativeStringDecoder.decodeString(new byte[]{}, 61), code);
            root.put(StringDecryptor.decodeString(new byte[]{}, 26), detail);
            root.put(StringDecryptor.decodeString(new byte[]{}, 24), size);
            root.put(StringDecryptor.decodeString(new byte[]{}, 123), time);
            root.put(NativeStringDecoder.decodeString(new byte[]{}, 190), type);
            // The config comes from the registry under a fixed decoded name, not from any context.
            // When present, its settings are serialized into the report.
            ComponentConfig config = ComponentRegistry.getRequester(StringDecryptor.decodeString(new byte[]{}, 245)).getConfig();
            if (config != null) {
                root.put(StringDecryptor.decodeString(new byte[]{}, 39), config.getSettings().toJsonString());
            } else {
                root.put(NativeStringDecoder.decodeString(new byte[]{}, 61), NativeStringDecoder.decodeString(new byte[]{}, 26));
            }
            lastReport = root.toString();
        } catch (Exception exception) {
            // Any exception while building, including one from the registry lookup, leaves a fixed
            // decoded fallback as the report.
            lastReport = StringDecryptor.decodeString(new byte[]{}, 89);
        }
    }

    /**
     * Returns the last report built by buildStatusReport, or the initial default before any call.
     * The read is unsynchronized.
     */
    public static String getStatusReport() {
        return lastReport;
    }

    /**
     * Returns early for special, alternate or null contexts. isSpecialType is called before the
     * null check, but it handles null itself. The config is looked up in the registry by the
     * context's type, not taken from the context.
     */
    public static void logSuccess(CacheItem item, CacheContext context, String str) {
        if (isSpecialType(context) || context == null || isAlternateType(context)) {
            return;
        }
        ComponentConfig config = ComponentRegistry.getRequester(context.getType()).getConfig();
        if (config != null) {
            if (config.isMonitoring()) {
                if (!TextUtils.isEmpty(readUrl(item, context))) {
                    readRetryCount(item, context);
                }
                if (!TextUtils.isEmpty(readPayload(item, context))) {
                    readDuration(context, item);
                }
            }
        }
    }

    /**
     * With monitoring on, it builds one summary line. State-1 items contribute their URL and retry
     * count. State-0 items contribute a mode-3 field, or otherwise the payload, each followed by
     * the duration when that is non-zero. The line ends with the list size and str. Exceptions,
     * including a null list or element, are logged as a tagged error.
     */
    public static void logBatchSummary(List<CacheItem> itemList, CacheContext context, String str) {

        long rt = 0L;
        if (context == null) {
            return;
        }
        try {
            ComponentConfig config = context.getComponentConfig();
            if (config == null) {
                return;
            }
            if (config.isMonitoring()) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringDecryptor.decodeString(new byte[]{}, 191));
                for (CacheItem item : itemList) {
                    if (item.getState() == 1){
                        String stacktrace = readUrl(item, context);
                        int errorTime = readRetryCount(item, context);
                        sb2.append(stacktrace).append(StringDecryptor.decodeString(new byte[]{}, 25));
                        sb2.append(errorTime).append(StringDecryptor.decodeString(new byte[]{}, 161));
                    } else if (item.getState() == 0){
                        if (item.getMode() == 3) {
                            JSONObject status = item.getJson();
                            if (status != null){
                                String type = item.getJson().optString(StringDecryptor.decodeString(new byte[]{}, 180));
                                sb2.append(type);
                                // rt is reassigned for each item, so a zero duration only
                                // suppresses that item's duration part. Values from earlier items
                                // are never carried forward.
                                rt = readDuration(context, item);
                                if (rt != 0) {
                                    sb2.append(StringDecryptor.decodeString(new byte[]{}, 43)).append(rt);
                                }
                                sb2.append(StringDecryptor.decodeString(new byte[]{}, 250));
                            } else {
                                Logger2.logInfo(NativeStringDecoder.decodeString(new byte[]{}, 204), NativeStringDecoder.decodeString(new byte[]{}, 190), context);
                            }
                        } else {
                            String stacktrace = readPayload(item, context);
                            sb2.append(stacktrace);
                            rt = readDuration(context, item);
                            if (rt != 0) {
                                sb2.append(StringDecryptor.decodeString(new byte[]{}, 53)).append(rt);
                            }

                            sb2.append(StringDecryptor.decodeString(new byte[]{}, 20));

                        }
                    }
                }
                sb2.append(NativeStringDecoder.decodeString(new byte[]{}, 200)).append(new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 235)).append(itemList.size()).toString()).append(new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 58)).append(str).toString());
                Logger2.logInfo(StringDecryptor.decodeString(new byte[]{ 98,120,49,54,71,110,48,49,81,103,61,61,10}, 86), sb2.toString(), context);
            }
        } catch (Exception e) {
            Logger2.logTaggedError(NativeStringDecoder.decodeString(new byte[]{}, 20), e.getMessage(), context);
        }
    }

    /**
     * Does nothing for a null context or when tracing is off. Status 200 adds the elapsed time and
     * one success count, plus the list size to both queue depth and process time. Any other status
     * logs an error, adds the list size to the network-error count (for -1) or the skip count, and
     * adds the elapsed time and one failure count. Exceptions are swallowed without logging.
     */
    public static void logBatchReport(int statusCode, List<CacheItem> itemList, long elapsedTimeMs, CacheContext context, Response2 extraVer) {
        StatsCollector collector = TaskScheduler.pool;
        try {
            if (context != null){
                if (!context.getComponentConfig().isTracing()){
                    return;
                }
                // The parameter is subtracted from the current time, so it acts as a start
                // timestamp in milliseconds. A value of 5000 read at 5300 gives 300.
                long netTime = System.currentTimeMillis()-elapsedTimeMs;
                if (statusCode == 200){
                    TaskScheduler.pool.getSuccessTime().getAndAdd(netTime);
                    TaskScheduler.pool.getSuccessCount().incrementAndGet();
                    TaskScheduler.pool.getPeakQueueDepth().getAndAdd(itemList.size());
                    TaskScheduler.pool.getProcessTime().getAndAdd(itemList.size());

                } else {
                    String log = NativeStringDecoder.decodeString(new byte[]{-3, -48, -1, -33, -6, -23, -42, 60, 120, 64, 26, -15, -36, -9, -15, 70, -91, 82, -108, -108, 124, 3, -126, 97}, 74)
                            + statusCode + NativeStringDecoder.decodeString(new byte[]{}, 70);
                    Logger2.logError(log, context);
                    if (statusCode == -1) {
                        TaskScheduler.pool.getNetworkErrorCount().getAndAdd(itemList.size());
                    } else {
                        TaskScheduler.pool.getSkipCount().getAndAdd(itemList.size());
                    }
                    collector.getFailTime().getAndAdd(netTime);
                    collector.getFailCount().incrementAndGet();
                    // State of the first item, or -1 when it is unknown
                    int firstType = -1;
                    if (!itemList.isEmpty()) {
                        CacheItem first = itemList.get(0);
                        if (first != null) {
                            firstType = first.getState();
                        }
                    }
                    // With a response, the failure log gets the first item's state, tag, code and
                    // detail. Without one it gets the state and status code, each entry ending
                    // with a separator so entries stay apart in the shared log.
                    if (extraVer != null) {
                        String extraDesc = extraVer.tag;
                        int responseCode = extraVer.code;
                        String message = extraVer.detail;
                        collector.getFailLog().append(firstType).append(StringDecryptor.decodeString(new byte[]{}, 225))
                                .append(extraDesc).append(NativeStringDecoder.decodeString(new byte[]{}, 240))
                                .append(responseCode).append(StringDecryptor.decodeString(new byte[]{}, 109))
                                .append(message).append(StringDecryptor.decodeString(new byte[]{}, 208));
                    } else {
                        collector.getFailLog().append(firstType).append(NativeStringDecoder.decodeString(new byte[]{}, 90))
                                .append(statusCode).append(StringDecryptor.decodeString(new byte[]{}, 60));
                    }
                }
            }
        } catch (Exception e) {
        }

    }



    /**
     * Requires a config, tracing on, a non-null list and logging on, in that order. Each non-null
     * item is then passed to recordResponse, which can append to recentErrors. Those entries later
     * appear in attachCacheInfo's error field. A null context throws inside the try, and its
     * message is logged.
     */
    public static void logRequestDetails(List<CacheItem> itemList, String getResVerOrFile, CacheContext context) {
        try {
            ComponentConfig config = context.getComponentConfig();
            if (config == null) {
                return;
            }
            if (!config.isTracing() || itemList == null) {
                return;
            }
            if (config.isLogging()) {
                Iterator<CacheItem> it = itemList.iterator();
                while (it.hasNext()) {
                    CacheItem item = it.next();
                    if (item != null) {
                        recordResponse(item, getResVerOrFile, config, context);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError(e.getMessage(), context);
        }

    }

}
