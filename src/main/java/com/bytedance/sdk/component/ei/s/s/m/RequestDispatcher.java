/*
 * Uploads batches of cached items and turns each outcome into scheduler state changes and retries.
 * submit takes the current worker from the TaskScheduler, then either takes the uploader path or
 * queues executeRequest on an executor from the component config. executeRequest uploads through
 * ComponentLoader and hands the response to handleResponse, which reduces it to one result code.
 * finishRequest, holding the caller's lock, records that code in the worker's store and may send a
 * dispatch message or schedule a backoff retry through the worker's handler. retryCount and
 * lastRetryTime are shared by the retry path and the recovery path, which resets them.
 */
package com.bytedance.sdk.component.ei.s.s.m;

import android.os.Handler;

import com.bytedance.sdk.component.eventlog.api.CacheContext;
import com.bytedance.sdk.component.eventlog.api.CacheItem;
import com.bytedance.sdk.component.eventlog.api.ComponentConfig;
import com.bytedance.sdk.component.eventlog.api.ComponentObserver;
import com.bytedance.sdk.component.engine.loader.ComponentLoader;
import com.bytedance.sdk.component.engine.loader.ComponentRegistry;
import com.bytedance.sdk.component.chain.CacheResult;
import com.bytedance.sdk.component.ei.s.queue.TaskScheduler;
import com.bytedance.sdk.component.ei.report.EventReporter;
import com.bytedance.sdk.component.ei.report.Logger2;
import com.bytedance.sdk.component.ei.report.RequestTracker;
import com.bytedance.sdk.component.ei.s.signed.PriorityTask;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestDispatcher {
    /**
     * Replaced on every submit and read later by finishRequest, so a batch still in flight reports
     * to whichever worker the latest submit fetched.
     */
    private RequestDispatcher2 dispatchState;
    private final CacheContext config;
    private final TaskScheduler strategy;
    /**
     * Wall-clock millis of the last retry scheduled for a 509. Recovery resets it to zero, which
     * lets the next 509 schedule a retry at once.
     */
    private volatile long lastRetryTime = 0L;
    /**
     * Consecutive retry attempts. It sets the backoff multiplier in scheduleRetry and returns to
     * zero on recovery.
     */
    public final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Uploads that are queued or running. It goes up before work is handed off and down once the
     * upload call returns or throws.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0);

    public RequestDispatcher(CacheContext config, TaskScheduler strategy) {
        this.config = config;
        this.strategy = strategy;
    }

    /**
     * The start time captured here later feeds result reporting. Without an uploader, timestamps
     * are attached to the items before they are queued.
     */
    public void submit(final List<CacheItem> list, final boolean sync, final String tag, final int type, final Object lock, CacheResult cacheResult) {
        this.dispatchState = strategy.getWorker();
        final long currentTimeMillis = System.currentTimeMillis();
        EventReporter.logBatchReport(list, type, tag, config);
        if (config.getUploader() != null) {
            executeTask(list, sync, currentTimeMillis, lock, type);
            return;
        }
        EventReporter.attachTimestamps(list, tag, cacheResult);
        enqueue(list, sync, currentTimeMillis, type, lock);
    }

    /**
     * Picks the executor by the first item's priority: 1 uses the priority executor, any other
     * value the normal one. The list must be non-empty because list.get(0) throws on an empty
     * list. If the config or the chosen executor is null, the batch is dropped without touching
     * pendingCount.
     */
    private void enqueue(final List<CacheItem> list, final boolean sync, final long startTime, final int type, final Object lock) {
        ComponentConfig componentConfig = config.getComponentConfig();
        if (componentConfig != null) {
            Executor runnableExecutor = componentConfig.getExecutor();
            Executor executor = runnableExecutor;
            if (list.get(0).getPriority() == 1) {
                executor = componentConfig.getPriorityExecutor();
            }
            if (executor == null) {
                return;
            }
            // Counted before execute so the count includes queued tasks; executeRequest decrements
            // it.
            pendingCount.incrementAndGet();
            executor.execute(new PriorityTask(NativeStringDecoder.decodeString(new byte[0], 99)) {
                @Override
                public void run() {
                    executeRequest(list, sync, startTime, type, lock);
                }
            });
        }
    }

    private void executeTask(List<CacheItem> list, boolean sync, long startTime, Object lock, int type) {
        pendingCount.incrementAndGet();
        RequestTracker.increment(TaskScheduler.Metrics.uploadStarted(), 1, config);
        try {
            // The task object is created but never handed to an executor.
            new Object() {};
        } catch (Exception e) {
            // On failure, the pending slot taken above is released and an upload failure is
            // counted.
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 254), new StringBuilder(NativeStringDecoder.decodeString(new byte[0], 31)).append(e.getMessage()).toString(), config);
            RequestTracker.increment(TaskScheduler.Metrics.uploadFailed(), 1, config);
            pendingCount.decrementAndGet();
        }
    }

    /**
     * The first item's source type picks the wire format. Type 0 uploads the items directly and
     * notifies listeners on success. Any other type wraps each item's content in one JSON array
     * under a single key. A throwable is logged, counted as a failure and releases the pending
     * slot without reaching handleResponse.
     */
    private void executeRequest(List<CacheItem> list, boolean sync, long startTime, int type, Object lock) {
        try {
            CacheItem first = list.get(0);
            RequestTracker.increment(TaskScheduler.Metrics.uploadStarted(), 1, config);
            Response2 response2;
            if (first.getSourceType() == 0) {
                response2 = ComponentLoader.getInstance().uploadItems(list);
                notifyListeners(response2, list);
                if (response2 != null) {
                    EventReporter.logErrors(list, response2.message, config);
                }
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (CacheItem uuid : list) {
                        jsonArray.put(uuid.getContent());
                    }
                    jsonObject.put(DecryptStringKt.decodeString(new byte[0], 214), jsonArray);
                } catch (Exception e) {
                    Logger2.logError(DecryptStringKt.decodeString(new byte[0], 149), new StringBuilder(DecryptStringKt.decodeString(new byte[0], 190)).append(e.getMessage()).toString(), config);
                }
                response2 = ComponentLoader.getInstance().uploadJson(jsonObject);
            }
            // Released before the response is handled, so this batch is no longer counted while
            // finishRequest runs.
            pendingCount.decrementAndGet();
            handleResponse(sync, response2, list, startTime, lock, type);
        } catch (Throwable th) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 246), new StringBuilder(DecryptStringKt.decodeString(new byte[0], 17)).append(th.getMessage()).toString(), config);
            RequestTracker.increment(TaskScheduler.Metrics.uploadFailed(), 1, config);
            pendingCount.decrementAndGet();
        }
    }

    /**
     * Results are recorded only for asynchronous submissions; when sync is true the response is
     * dropped here.
     */
    private void handleResponse(boolean sync, Response2 response2, List<CacheItem> list, long startTime, Object lock, int type) {
        if (!sync) {
            int code;
            if (response2 != null) {
                // Map transport errors and server error ranges onto -1 and -2.
                code = response2.statusCode;
                int result = code;
                if (response2.networkError) {
                    code = -1;
                } else if (code < 0) {
                    code = -2;
                } else {
                    code = result;
                }
                // 510 and 511 are treated like a negative status. For example, a 511 reply yields
                // -2 even when it is marked successful.
                if (code == 510 || code == 511) {
                    code = -2;
                }
                // Unless the response is marked successful, codes 500 to 508 and any code above
                // 513 become -2. For example, 503 gives -2 and 600 gives -2, while 404 stays 404.
                // 509 also stays 509, so finishRequest can take its retry branch.
                if (response2.success || ((code < 500 || code >= 509) && code <= 513)) {
                    result = code;
                } else {
                    result = -2;
                }
                if (list != null) {
                    int size = list.size();
                    pendingCount.get();
                }
                finishRequest(result, list, startTime, lock, type, response2);
                return;
            }
            // A null response is handled like a network error.
            finishRequest(-1, list, startTime, lock, type, null);
        }
    }

    /**
     * The lock serializes result handling for batches that share it. -2 and 0 set scheduler state
     * 2. -1 and 200 send message 72 if the scheduler is finished, otherwise set state 0. Those
     * four codes then try recovery. A 509 with a cache hit sets state 1 and may schedule a retry.
     * Other codes are only recorded.
     */
    private void finishRequest(int code, List<CacheItem> list, long startTime, Object lock, int type, Response2 response2) {
        final RequestDispatcher2 dispatcher2 = dispatchState;
        synchronized (lock) {
            // Returns before recording anything when the list or the worker is missing.
            if (list == null || dispatcher2 == null) {
                return;
            }
            final Handler handler = dispatcher2.getHandler();
            EventReporter.recordResult(code, list, startTime, config, response2);
            dispatcher2.getStore().onResult(code, list, type);
            ComponentConfig componentConfig = config.getComponentConfig();
            if (componentConfig != null) {
                componentConfig.onUploadFinished();
            }
            if (code == -2 || code == 0) {
                if (componentConfig != null) {
                    Logger2.logError(DecryptStringKt.decodeString(new byte[0], 230), new StringBuilder(DecryptStringKt.decodeString(new byte[0], 3)).append(componentConfig.getStatusText(config.getContext())).append(NativeStringDecoder.decodeString(new byte[0], 25)).append(code).toString(), config);
                }
                strategy.setState(2);
                handleSuccessRetry(handler, list, dispatcher2);
            } else if (code == -1 || code == 200) {
                if (strategy.isFinished()) {
                    Logger2.logError(DecryptStringKt.decodeString(new byte[0], 25), NativeStringDecoder.decodeString(new byte[0], 126), config);
                    dispatcher2.sendMessageWithTag(72, DecryptStringKt.decodeString(new byte[0], 238));
                } else {
                    strategy.setState(0);
                    handleSuccessRetry(handler, list, dispatcher2);
                }
            } else if (code == 509 && EventReporter.hasCacheHit(list, config)) {
                strategy.setState(1);
                // Retries for 509 are throttled: one is scheduled only when no message 3 is
                // pending and 15 seconds have passed since the last. For example, a second 509 ten
                // seconds after the first schedules nothing.
                if (!handler.hasMessages(3) && System.currentTimeMillis() - this.lastRetryTime >= 15000) {
                    this.lastRetryTime = System.currentTimeMillis();
                    scheduleRetry(3, 15000, handler);
                }
            }

            // Wakes one thread waiting on the lock after the result is applied. notify needs the
            // monitor held, which the synchronized block provides.
            if (type == 72) {
                lock.notify();
            }
        }
    }

    /**
     * Recovery counts only when the worker reports available and the batch had a cache hit. Then
     * any pending retry is cancelled, the backoff resets so the next retry starts at the base
     * delay, and message 72 asks the worker to dispatch again.
     */
    private void handleSuccessRetry(Handler handler, List<CacheItem> list, RequestDispatcher2 dispatcher2) {
        boolean isAvailable = dispatcher2.isAvailable();
        boolean hasCacheHit = EventReporter.hasCacheHit(list, config);
        if (isAvailable && hasCacheHit) {
            if (handler.hasMessages(3)) {
                handler.removeMessages(3);
            }
            retryCount.set(0);
            lastRetryTime = 0L;
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 115), DecryptStringKt.decodeString(new byte[0], 203), config);
            RequestTracker.increment(TaskScheduler.Metrics.uploadRecovered(), 1, config);
            dispatcher2.sendMessageWithTag(72, NativeStringDecoder.decodeString(new byte[0], 107));
        }
    }

    /**
     * Only message 3 is scheduled; a null handler or any other what is just logged. An earlier
     * pending message 3 is replaced, so at most one retry is queued.
     */
    public void scheduleRetry(int what, long delay, Handler handler) {
        if (handler == null) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 119), NativeStringDecoder.decodeString(new byte[0], 206), config);
        } else if (what == 3) {
            if (handler.hasMessages(what)) {
                handler.removeMessages(what);
            }
            int attempt = retryCount.incrementAndGet();
            // Delay cycles through one to four times the base interval.
            long delayMillis = delay * (long) (((attempt - 1) % 4) + 1);
            Logger2.logError(DecryptStringKt.decodeString(new byte[0], 4), new StringBuilder(DecryptStringKt.decodeString(new byte[0], 60)).append(what).append(DecryptStringKt.decodeString(new byte[0], 116)).append(attempt).append(NativeStringDecoder.decodeString(new byte[0], 230)).append(delayMillis / 1000).toString(), config);
            handler.sendEmptyMessageDelayed(what, delayMillis);
        } else {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[0], 87), NativeStringDecoder.decodeString(new byte[0], 27), config);
        }
    }

    /**
     * Called only for source type 0 uploads. For a successful response with listeners registered,
     * each priority 1 item's payload and stored value are read once and passed to every non-null
     * listener. So n such items and m listeners make n times m calls.
     */
    private void notifyListeners(Response2 response2, List<CacheItem> list) {
        if (response2 == null || !response2.success) {
            return;
        }
        List<ComponentObserver> ltsList = ComponentRegistry.getListeners();
        if (!(list == null || ltsList == null || ltsList.size() == 0)) {
            for (CacheItem uuid : list) {
                if (uuid.getPriority() == 1) {

                    String fName = EventReporter.readPayload(uuid, config);
                    String fVal = EventReporter.readStoredValue(uuid, config);
                    for (ComponentObserver listener : ltsList) {
                        if (listener != null) {
                            listener.onEvent(fName, fVal);
                        }
                    }
                }
            }
        }
    }
}
