/*
 * Tracks activity start, resume, stop and destroy events to keep an app-level foreground flag and
 * to pass each event on to a delegate callback, visibility listeners and foreground listeners.
 * Most framework callbacks post to a lazily chosen Handler, where the static dispatch methods call
 * the private handlers, so the shared collections are updated on that handler's thread. Started
 * activities are recorded by toString() in activityNames. When the last one stops, the flag is
 * set, background is dispatched, the session duration is reported and storage is flushed.
 * Destroying an activity runs and drops the Runnables registered for its hash through
 * addActivityTask.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Window;

import com.bytedance.pangle.annotations.ForbidWrapParam;
import com.bytedance.sdk.component.adexpress.ExpressVisibilityListener;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.executor.TaskExecutor;
import com.bytedance.sdk.component.config.DeviceReporter;
import com.bytedance.sdk.component.storage.StorageRuntime;
import com.bytedance.sdk.component.storage.kv.KeyValueStore;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.bridge.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.ActivityStatsRecorder;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdSessionState;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.stats.SessionEventReporter;
import com.bytedance.sdk.openadsdk.core.support.EventReporter;
import com.bytedance.sdk.openadsdk.state.report.AdStateReporter;
import com.bytedance.sdk.openadsdk.thread.SdkTaskRunner;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

/**
 *
 * Activity 生命周期追踪器
 *
 * 跟踪应用Activity的前后台状态。
 * 实现了 Application.ActivityLifecycleCallbacks 接口
 *
 * 核心功能：
 * 1. 前后台状态检测：通过已启动的Activity记录判断应用是否全部进入后台
 * 2. 页面生命周期分发：将Activity事件分发给委托回调和可见性监听器
 * 3. 可见性变化通知：通知各监听器应用前后台切换
 * 4. 页面统计：记录页面开始/结束
 * 5. 会话时长上报：上报应用会话时长
 * 6. Activity任务管理：管理每个Activity关联的任务，销毁时执行
 *
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Set to true in handleStopped when the last recorded activity stops, and back to false in
     * handleStarted when a new activity is recorded; computeForeground returns it only when the
     * bridge function is absent or throws.
     */
    private final AtomicBoolean foreground = new AtomicBoolean(false);

    /**
     * Points at the activity seen last in handleResumed and is cleared when that same instance is
     * destroyed; being weak, it does not keep the activity from being collected.
     */
    private volatile WeakReference<Activity> resumedActivity;
    /**
     * Filled in handleResumed and emptied only in handleDestroyed, so a paused or stopped activity
     * still counts as resumed until it is destroyed; two activities with equal hash codes share
     * one entry.
     */
    private final HashSet<Integer> resumedActivityHashes = new HashSet<>();

    private volatile ResumeListener resumeListener;
    private volatile Application.ActivityLifecycleCallbacks delegateCallback;
    /**
     * Entries whose listener was collected stay in the list and are skipped when notifying.
     */
    private volatile CopyOnWriteArrayList<WeakReference<ExpressVisibilityListener>> visibilityListeners = new CopyOnWriteArrayList<>();
    private volatile CopyOnWriteArrayList<ForegroundCallback> foregroundListeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by Activity.toString(), so one instance appears at most once no matter how often it
     * starts before it stops.
     */
    private final ArrayList<String> activityNames = new ArrayList<>();
    private volatile ForegroundCallback foregroundCallback;
    /**
     * SparseArray is not thread-safe; every read and write below happens inside
     * synchronized(activityTasks).
     */
    private SparseArray<Set<Runnable>> activityTasks = new SparseArray<>();

    /**
     * firstResumeTime is stamped on the first resume while hasResumed is false;
     * reportForegroundTime clears hasResumed and sets lastActiveTime, so each reported duration
     * runs from that first resume to the stop that triggered the report.
     */
    public static long firstResumeTime;
    public static boolean hasResumed;
    public static long lastActiveTime;
    private Handler mainHandler;
    private volatile WeakReference<Activity> lastStoppedActivity;

    /**
     * 保存的记录距今超过 24 小时即视为过期，不再上报。
     */
    private static final long STALE_SESSION_MAX_MS = 24 * 60 * 60 * 1000L; // 24 小时

    /**
     * 转发到 handleStopped
     */
    public static void dispatchStopped(ActivityLifecycleTracker tracker, Activity activity) {
        // Calls handleStopped on the caller's thread; no Handler post is made here.
        tracker.handleStopped(activity);
    }


    @Override
    public void onActivityCreated(@ForbidWrapParam Activity activity, Bundle savedInstanceState) {
        ResumeListener rs = this.resumeListener;
        if (delegateCallback != null) {
            // Only the delegate gets the created event, and it is forwarded synchronously rather
            // than posted.
            delegateCallback.onActivityCreated(activity, savedInstanceState);
        }
    }

    /**
     * 切换到 handler 所在线程处理
     *
     * @param activity
     */
    @Override
    public void onActivityDestroyed(@ForbidWrapParam Activity activity) {
        // All events are posted to the same Handler, so they run in the order the framework
        // delivered them.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                dispatchDestroyed(ActivityLifecycleTracker.this, activity);
            }
        });
    }

    /**
     * Activity 销毁时的内部处理
     *
     * @param activity
     */
    private void handleDestroyed(@ForbidWrapParam Activity activity) {
        if (activity != null) {
            resumedActivityHashes.remove(activity.hashCode());
        }

        final ResumeListener rs = this.resumeListener;

        if (delegateCallback != null) {
            delegateCallback.onActivityDestroyed(activity);
        }

        // 通知视图
        if (visibilityListeners != null && visibilityListeners.size() > 0) {
            // Iteration uses a snapshot of the copy-on-write list, so a listener removed during
            // the loop still gets this call; each listener's exception is logged so the remaining
            // listeners still run.
            for (WeakReference<ExpressVisibilityListener> wrf : visibilityListeners) {
                if (wrf != null && wrf.get() != null) {
                    try {
                        wrf.get().onActivityDestroyed(activity);
                    } catch (Throwable e) {
                        Logger2.logError(e);
                    }
                }
            }
        }

        // Identity check: only the destroyed instance's reference is dropped, not a newer resumed
        // activity.
        if (resumedActivity != null && resumedActivity.get() == activity) {
            resumedActivity = null;
        }

        if (activity != null) {
            final int hash = activity.hashCode();
            // Tasks run while the lock is held, so a task must not register tasks for the same
            // activity, because the HashSet being iterated would throw
            // ConcurrentModificationException.
            synchronized (activityTasks) {
                final Set<Runnable> runnables = activityTasks.get(hash);
                if (runnables != null) {
                    Iterator<Runnable> iterator = runnables.iterator();
                    while (iterator.hasNext()) {
                        final Runnable runnable = iterator.next();
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                    // The entry is removed only after every task has run, so each task runs once
                    // per destroy; if a task throws, the later tasks are skipped and the entry
                    // stays.
                    activityTasks.remove(hash);
                }
            }
        }

    }

    public static void dispatchDestroyed(ActivityLifecycleTracker tracker, Activity activity) {
        tracker.handleDestroyed(activity);
    }

    @Override
    public void onActivityPaused(@ForbidWrapParam Activity activity) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                dispatchPaused(ActivityLifecycleTracker.this, activity);
            }
        });
    }

    private void handlePaused(@ForbidWrapParam Activity activity) {
        ResumeListener rs = this.resumeListener;

        if (delegateCallback != null) {
            delegateCallback.onActivityPaused(activity);
        }

        // Ends the page that startPage in handleResumed opened, matched by the component class
        // name; nothing is recorded while reporting is disabled.
        if (!AdSdkManager.getInstance().isReportDisabled()) {
            if (activity != null && activity.getComponentName() != null) {
                final PageStatsManager pageStatsManager = PageStatsManager.getInstance();
                final String className = activity.getComponentName().getClassName();
                pageStatsManager.endPage(className);
            }
        }
    }

    public static void dispatchPaused(ActivityLifecycleTracker tracker, Activity activity) {
        tracker.handlePaused(activity);
    }

    public static void dispatchResumed(ActivityLifecycleTracker tracker, Activity activity) {
        tracker.handleResumed(activity);
    }

    @Override
    public void onActivityResumed(@ForbidWrapParam Activity activity) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                dispatchResumed(ActivityLifecycleTracker.this, activity);
            }
        });
    }

    @Override
    public void onActivitySaveInstanceState(@ForbidWrapParam Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(@ForbidWrapParam Activity activity) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                dispatchStarted(ActivityLifecycleTracker.this, activity);
            }
        });
    }

    private void handleStarted(@ForbidWrapParam Activity activity) {
        final boolean foreground = this.foreground.get();
        // A true flag means every recorded activity had stopped, so foreground listeners are told
        // before the new activity is recorded.
        if (foreground) {
            dispatchForeground(true);
        }
        // Only a newly recorded activity resets the flag; starting an activity that is already
        // listed leaves it unchanged.
        if (!activityNames.contains(activity.toString())) {
            activityNames.add(activity.toString());
            this.foreground.set(false);
            AdStateReporter.notifyActivityAdded();
        }

        // 最近一次停止的 Activity 再次启动时上报保存的记录
        if (lastStoppedActivity != null && lastStoppedActivity.get() != null
                && lastStoppedActivity.get() == activity) {
            reportStaleSession();
        }

        ResumeListener rs = this.resumeListener;
        if (delegateCallback != null) {
            delegateCallback.onActivityStarted(activity);
        }

        DisplayUtils.detectCutoutAsync(activity);
    }

    private void handleResumed(@ForbidWrapParam Activity activity) {
        if (activity != null) {
            resumedActivityHashes.add(activity.hashCode());
        }
        if (resumeListener != null) {
            resumeListener.onResumed();
        }
        if (delegateCallback != null) {
            delegateCallback.onActivityResumed(activity);
        }

        final Context context = SdkContext.getContext();
        // The decoded text must parse as a decimal integer, otherwise parseInt throws
        // NumberFormatException out of the posted runnable and the rest of this method is skipped.
        final String numberText = DecryptStringKt.decodeString(new byte[]{}, 28);
        DeviceReporter.reportOnStart(context, Integer.parseInt(numberText));

        // Latches the start of a foreground period; it stays unchanged until reportForegroundTime
        // clears hasResumed.
        if (!hasResumed) {
            firstResumeTime = System.currentTimeMillis();
            hasResumed = true;
        }

        ActivityStatsRecorder.record();

        resumedActivity = new WeakReference<>(activity);

        if (!AdSdkManager.getInstance().isReportDisabled()) {
            if (activity != null && activity.getComponentName() != null) {
                final PageStatsManager pageStatsManager = PageStatsManager.getInstance();
                final String className = activity.getComponentName().getClassName();
                pageStatsManager.startPage(className);
            }
            // Passes the resuming activity's intent to AdShowCounter, only while reporting is
            // enabled.
            if (activity != null && activity.getIntent() != null) {
                AdShowCounter.getInstance().countShow(activity.getIntent());
            }
        }
    }

    public WeakReference<Activity> getResumedActivity() {
        return resumedActivity;
    }

    /**
     * Falls back to the caller's default when there is no resumed activity, it has been collected,
     * or it has no window; otherwise it reports whether the decor view holds window focus.
     */
    public boolean isWindowFocused(boolean defaultWindowFocused) {
        final WeakReference<Activity> resumedActivity = this.resumedActivity;
        if (resumedActivity == null) {
            return defaultWindowFocused;
        }

        final Activity activity = resumedActivity.get();
        if (activity == null) {
            return defaultWindowFocused;
        }

        final Window window = activity.getWindow();
        if (window == null) {
            return defaultWindowFocused;
        }

        return window.getDecorView().hasWindowFocus();
    }

    private void handleStopped(@ForbidWrapParam Activity activity) {
        // A stop for an activity that was never recorded changes nothing; removing the last name
        // sets the flag and dispatches background exactly once for that transition.
        if (activityNames.contains(activity.toString())) {
            activityNames.remove(activity.toString());
            if (activityNames.size() == 0) {
                foreground.set(true);
                AdStateReporter.notifyAllStopped();
                dispatchForeground(false);
            }
        }

        // Remembered so that handleStarted can detect this same instance starting again.
        lastStoppedActivity = new WeakReference<>(activity);

        ResumeListener rs = this.resumeListener;
        if (delegateCallback != null) {
            delegateCallback.onActivityStopped(activity);
        }

        // The duration report runs after the flag update above, so isForeground() sees the new
        // value when no bridge function overrides it.
        reportForegroundTime();
        AutoService.getService(StorageRuntime.class).flush();
    }


    /**
     * 前台时长上报
     */
    private void reportForegroundTime() {
        if (AdSdkManager.getInstance().isReportDisabled()) {
            return;
        }
        // The report is built on a TaskExecutor task; timestamps are cut to whole seconds, e.g. a
        // firstResumeTime of 5,000 ms and a lastActiveTime of 65,999 ms give 5 and 65.
        if (isForeground()) {
            TaskExecutor.post(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 192)) {
                @Override
                public void run() {
                    hasResumed = false;
                    ActivityLifecycleTracker.lastActiveTime = System.currentTimeMillis();
                    // The last argument is 1 when no session is marked as started and 0 otherwise;
                    // the mark is then cleared, so a later report in the same process sends 1
                    // unless the mark is set again.
                    final boolean isDirty = !AdSessionState.sessionStarted.get();
                    EventReporter.getInstance().reportDuration(
                            firstResumeTime / 1000, lastActiveTime / 1000, isDirty ? 1 : 0);
                    AdSessionState.sessionStarted.set(false);
                }
            });
        }
    }

    public boolean isActivityResumed(@ForbidWrapParam Activity activity) {
        if (activity == null) {
            return false;
        }
        // True from the activity's first resume until its destroy, since pause and stop do not
        // remove the hash.
        return resumedActivityHashes.contains(activity.hashCode());
    }


    public void flushStats() {
        // Delegates to PageStatsManager.countSinglePageStart.
        PageStatsManager.getInstance().countSinglePageStart();
    }

    /**
     * 转发到 handleStarted
     *
     * @param activity 上下文
     */
    public static void dispatchStarted(ActivityLifecycleTracker tracker, Activity activity) {
        // Runs handleStarted on the caller's thread; onActivityStarted calls it from the handler
        // thread.
        tracker.handleStarted(activity);

    }

    public void setResumeListener(ResumeListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    public void setDelegateCallback(Application.ActivityLifecycleCallbacks delegateCallback) {
        this.delegateCallback = delegateCallback;
    }


    public void addVisibilityListener(ExpressVisibilityListener listener) {
        // Only a weak reference is kept, so the caller must hold the listener strongly or it stops
        // receiving events.
        WeakReference<ExpressVisibilityListener> ref = new WeakReference<>(listener);
        visibilityListeners.add(ref);
    }

    public void addForegroundListener(ForegroundCallback foregroundListener) {
        // Duplicates are skipped by equals(), and listeners are held strongly, unlike visibility
        // listeners.
        if (!foregroundListeners.contains(foregroundListener)) {
            foregroundListeners.add(foregroundListener);
        }
    }

    /**
     * Returns false for a null activity or when an equal Runnable is already queued for it; queued
     * tasks run once when the activity is destroyed.
     */
    public boolean addActivityTask(Activity activity, Runnable runnable) {
        if (activity == null) {
            return false;
        }
        final int hash = activity.hashCode();

        synchronized (activityTasks) {
            Set<Runnable> runnables = activityTasks.get(hash);
            if (runnables == null) {
                runnables = new HashSet<Runnable>();
                activityTasks.put(hash, runnables);
            }
            return runnables.add(runnable);
        }
    }

    private void dispatchForeground(boolean isForeground) {
        // foregroundCallback is told before the listeners; any exception ends this dispatch
        // quietly, so listeners after a throwing one miss the event.
        try {
            if (isForeground) {
                if (foregroundCallback != null) {
                    foregroundCallback.onForeground();
                }
                for (ForegroundCallback callback : foregroundListeners) {
                    if (callback != null) {
                        callback.onForeground();
                    }
                }
            } else {
                if (foregroundCallback != null) {
                    foregroundCallback.onBackground();
                }
                for (ForegroundCallback callback : foregroundListeners) {
                    if (callback != null) {
                        callback.onBackground();
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Clears the listener so handleResumed no longer calls it.
     */
    public void clearResumeListener() {
        if (resumeListener != null) {
            resumeListener = null;
        }
    }

    /**
     * 读取保存的时间戳，24 小时内有效时上报并清除记录
     */
    private void reportStaleSession() {
        // Skipped while reporting is disabled; the store is read on a SdkTaskRunner task.
        if (AdSdkManager.getInstance().isReportDisabled()) {
            return;
        }

        SdkTaskRunner.execute(new NamedTask(NativeStringDecoder.decodeString(new byte[]{}, 37)) {
            @Override
            public void run() {
                KeyValueStore store = SettingsManager.getStore();
                long savedTime = store.getLong(DecryptStringKt.decodeString(new byte[]{}, 53), 0L);
                // A missing or non-positive timestamp means there is nothing saved to report.
                if (savedTime <= 0) {
                    return;
                }

                long duration = System.currentTimeMillis() - savedTime;
                // Only ages strictly between 0 and 24 hours are reported, e.g. saved 1,000 ms and
                // now 61,000 ms give 60,000 ms; a clock set back gives a non-positive age and is
                // skipped.
                if (duration >= STALE_SESSION_MAX_MS || duration <= 0) {
                    return;
                }

                String firstValue = store.getString(NativeStringDecoder.decodeString(new byte[]{}, 144), "");
                String secondValue = store.getString(NativeStringDecoder.decodeString(new byte[]{}, 167), "");

                // Both stored strings must be non-empty, otherwise the record is left untouched.
                if (TextUtils.isEmpty(firstValue) || TextUtils.isEmpty(secondValue)) {
                    return;
                }

                // One stored entry is removed before reporting, so a failed report is not retried
                // from it.
                store.remove(NativeStringDecoder.decodeString(new byte[]{}, 158));

                SessionEventReporter.report(duration, firstValue, secondValue);
            }
        });
    }

    private boolean computeForeground() {
        // When the bridge function is present it decides the answer: action 2 with a Boolean
        // result type, where null or false both give false; the local flag is used only without a
        // bridge or when the call throws.
        Function<SparseArray<Object>, Object> f = AdSdkManager.getInstance().getBridgeFunction();
        if (f != null) {
            try {
                ParamBuilder b = ParamBuilder.create();
                Class<Boolean> c = Boolean.class;
                Object ret = f.apply(b.setAction(2).setResultType(c).build());
                return ret != null && (boolean) ret;
            } catch (Exception e) {
            }
        }
        return foreground.get();
    }

    public boolean isForeground() {
        return computeForeground();
    }

    public boolean removeVisibilityListener(ExpressVisibilityListener listener) {
        for (WeakReference<ExpressVisibilityListener> ref : visibilityListeners) {
            if (ref != null && ref.get() == listener) {
                return visibilityListeners.remove(ref);
            }
        }
        return false;
    }

    public void setForegroundCallback(ForegroundCallback foregroundCallback) {
        this.foregroundCallback = foregroundCallback;
    }

    /**
     * 懒加载处理生命周期事件的 handler
     *
     * @return
     */
    private Handler getHandler() {
        // The alternate-handler setting is read once at first use, and later changes do not switch
        // handlers.
        if (mainHandler == null) {
            if (SdkContext.getSettings().isAlternateHandlerEnabled()) {
                mainHandler = HandlerHolder.getPrimaryHandler();
            } else {
                mainHandler = HandlerHolder.getDefaultHandler();
            }
        }
        return mainHandler;
    }

    public interface ForegroundCallback {
        void onForeground();
        void onBackground();
    }

    public interface ResumeListener {
        void onResumed();
    }

}
