/*
 * Records Android activity lifecycle events for one application and turns them into JSON. The
 * constructor registers a single callback object with the Application. From then on, each callback
 * overwrites the latest name and timestamp for its event. Creation and destruction also keep a
 * list of live activities and a history of destroyed ones. Resumes minus pauses drive the
 * foreground flag. toJson snapshots all of this, while buildRunningTasksJson separately asks
 * ActivityManager for running tasks.
 */
package com.bytedance.vf.s.info.collector;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.cache.ActivityNameResolver;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTracker {
    /**
     * Static and shared by every instance; nothing here assigns it, so while it is null each
     * callback falls back to the activity's fully qualified class name.
     */
    private static ActivityNameResolver activityNamer;
    /**
     * Names of activities created and not yet destroyed, in creation order; activeTimes holds the
     * matching creation times at the same indexes, so both lists must always be changed together.
     */
    private List<String> activeNames = new ArrayList();
    private List<Long> activeTimes = new ArrayList();
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Each creation overwrites the latest-created pair and also appends one entry to both
            // active lists.
            ActivityTracker.this.createdName = ActivityTracker.activityNamer == null ? activity.getClass().getName() : ActivityTracker.activityNamer.resolveName(activity);
            ActivityTracker.this.createdTime = System.currentTimeMillis();
            ActivityTracker.this.activeNames.add(ActivityTracker.this.createdName);
            ActivityTracker.this.activeTimes.add(Long.valueOf(ActivityTracker.this.createdTime));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String str;
            if (ActivityTracker.activityNamer == null) {
                str = activity.getClass().getName();
            } else {
                str = ActivityTracker.activityNamer.resolveName(activity);
            }
            // indexOf returns the first match, so when live activities share a name the oldest
            // entry goes; with active [A, B, A], destroying either A leaves [B, A]. A name not
            // found (-1), such as one created before registration, removes nothing but is still
            // added to the destroyed history.
            int indexOf = ActivityTracker.this.activeNames.indexOf(str);
            if (indexOf >= 0 && indexOf < ActivityTracker.this.activeNames.size()) {
                // Removing the same index from both lists keeps names and times paired.
                ActivityTracker.this.activeNames.remove(indexOf);
                ActivityTracker.this.activeTimes.remove(indexOf);
            }
            // The destroyed history is only appended to and never cleared here, so it grows for
            // the life of this tracker.
            ActivityTracker.this.destroyedNames.add(str);
            ActivityTracker.this.destroyedTimes.add(Long.valueOf(System.currentTimeMillis()));
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ActivityTracker.this.pausedName = ActivityTracker.activityNamer == null ? activity.getClass().getName() : ActivityTracker.activityNamer.resolveName(activity);
            ActivityTracker.this.pausedTime = System.currentTimeMillis();
            // The check uses <= 0 rather than == 0 because the count can drop below zero, and the
            // flag must still clear then.
            ActivityTracker.this.startedCount--;
            // No resumed activity left: the app went to the background
            if (ActivityTracker.this.startedCount <= 0) {
                ActivityTracker.this.foreground = false;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityTracker.this.resumedName = ActivityTracker.activityNamer == null ? activity.getClass().getName() : ActivityTracker.activityNamer.resolveName(activity);
            ActivityTracker.this.resumedTime = System.currentTimeMillis();
            // Any resume sets the flag, whatever the count; if a pause came first the count is -1,
            // and this resume brings it to 0 while the flag is set true.
            ActivityTracker.this.foreground = true;
            ActivityTracker.this.startedCount++;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Start and stop only record the latest name and time; they touch neither the counter
            // nor the foreground flag.
            ActivityTracker.this.startedName = ActivityTracker.activityNamer == null ? activity.getClass().getName() : ActivityTracker.activityNamer.resolveName(activity);
            ActivityTracker.this.startTime = System.currentTimeMillis();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ActivityTracker.this.stoppedName = ActivityTracker.activityNamer == null ? activity.getClass().getName() : ActivityTracker.activityNamer.resolveName(activity);
            ActivityTracker.this.stopTime = System.currentTimeMillis();
        }
    };
    private Application application;
    /**
     * Latest-event pairs begin as a null name and time 0 and stay that way until the matching
     * callback fires; toJson reports them in that state.
     */
    private long createdTime;
    private String createdName;
    private long resumedTime;
    private String resumedName;
    private long pausedTime;
    private String pausedName;
    private List<String> destroyedNames = new ArrayList();
    private List<Long> destroyedTimes = new ArrayList();
    private long startTime;
    private String startedName;
    private long stopTime;
    private String stoppedName;
    private Context context;
    /**
     * Raised on resume and lowered on pause, so despite its name it counts resumed activities;
     * pauses of activities resumed before registration can make it negative.
     */
    private int startedCount = 0;
    private boolean foreground = false;

    /**
     * The context is kept for the ActivityManager lookup. Only an Application context enables
     * tracking; with any other context every event field keeps its default and both lists stay
     * empty.
     */
    public ActivityTracker(@NonNull Context context) {
        this.context = context;
        if (context instanceof Application) {
            this.application = (Application) context;
        }
        registerCallbacks();
    }

    private void registerCallbacks() {
        // Activity lifecycle callbacks on Application exist from API level 14; below that, or
        // without an Application, nothing is registered.
        if (Build.VERSION.SDK_INT >= 14 && this.application != null) {
            this.application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }

    /**
     * Reflects only events seen since registration, so it is false until the first resume.
     */
    public boolean isForeground() {
        return this.foreground;
    }

    /**
     * Builds one JSON object per running task, skipping null tasks and those without a base
     * activity. Each object holds the task id, the base activity's package, the description, both
     * activity counts and the top and base component names.
     */
    public JSONArray buildRunningTasksJson() {
        JSONArray jSONArray = new JSONArray();
        // A JSONException drops only the current task. Any other exception, from the service
        // lookup or while reading a task, ends the scan and returns the entries added so far, so
        // the result may be empty or partial.
        try {
            ActivityManager activityManager = (ActivityManager) this.context.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 73));
            if (activityManager != null) {
                // Asks for at most five tasks; the platform may return fewer, and on newer
                // releases only the caller's own tasks.
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(5);
                if (runningTasks != null) {
                    for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
                        if (runningTaskInfo != null && runningTaskInfo.baseActivity != null) {
                            try {
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 95), runningTaskInfo.id);
                                jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 16), runningTaskInfo.baseActivity.getPackageName());
                                jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 229), runningTaskInfo.description);
                                jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 180), runningTaskInfo.numActivities);
                                // The key for numRunning is decoded from this byte array through
                                // DecryptStringKt instead of NativeStringDecoder.
                                byte[] bArr = new byte[41];
                                bArr[0] = 88;
                                bArr[1] = 105;
                                bArr[2] = 116;
                                bArr[3] = 69;
                                bArr[4] = 75;
                                bArr[5] = 48;
                                bArr[6] = 89;
                                bArr[7] = 75;
                                bArr[8] = 82;
                                bArr[9] = 52;
                                bArr[10] = 80;
                                bArr[11] = 70;
                                bArr[12] = 57;
                                bArr[13] = 114;
                                bArr[14] = 90;
                                bArr[15] = 97;
                                bArr[16] = 102;
                                bArr[17] = 70;
                                bArr[18] = 104;
                                bArr[19] = 84;
                                bArr[20] = 113;
                                bArr[21] = 107;
                                bArr[22] = 50;
                                bArr[23] = 75;
                                bArr[24] = 83;
                                bArr[25] = 85;
                                bArr[26] = 47;
                                bArr[27] = 122;
                                bArr[28] = 106;
                                bArr[29] = 65;
                                bArr[30] = 105;
                                bArr[31] = 105;
                                bArr[32] = 57;
                                bArr[33] = 104;
                                bArr[34] = 115;
                                bArr[35] = 115;
                                bArr[36] = 76;
                                bArr[37] = 103;
                                bArr[38] = 61;
                                bArr[39] = 61;
                                bArr[40] = 10;
                                jSONObject.put(DecryptStringKt.decodeString(bArr, 150), runningTaskInfo.numRunning);
                                jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 176), runningTaskInfo.topActivity.toString());
                                jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 173), runningTaskInfo.baseActivity.toString());
                                jSONArray.put(jSONObject);
                            } catch (JSONException unused) {
                            }
                        }
                    }
                }
            }
        } catch (Exception unused2) {
        }
        return jSONArray;
    }

    /**
     * Pairs a name with a timestamp under two fixed keys. With org.json a null name removes its
     * key, so an event that never fired yields an object holding only the time 0.
     */
    private JSONObject toNameTimeJson(String str, long j) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 5), str);
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 65), j);
        } catch (JSONException e) {
            n.vf(e);
        }
        return jSONObject;
    }

    /**
     * Walks both active lists by index in step. If their lengths differ or anything else throws,
     * it stops and returns the entries built so far instead of failing.
     */
    private JSONArray buildActiveJson() {
        JSONArray jSONArray = new JSONArray();
        if (this.activeNames == null || this.activeNames.isEmpty()) {
            return jSONArray;
        }
        int i = 0;
        while (i < this.activeNames.size()) {
            try {
                jSONArray.put(toNameTimeJson(this.activeNames.get(i), this.activeTimes.get(i).longValue()));
                i++;
            } catch (Throwable unused) {
                return jSONArray;
            }
        }
        return jSONArray;
    }

    /**
     * Same index walk as buildActiveJson, over the destroyed history, oldest first.
     */
    private JSONArray buildDestroyedJson() {
        JSONArray jSONArray = new JSONArray();
        if (this.destroyedNames == null || this.destroyedNames.isEmpty()) {
            return jSONArray;
        }
        int i = 0;
        while (i < this.destroyedNames.size()) {
            try {
                jSONArray.put(toNameTimeJson(this.destroyedNames.get(i), this.destroyedTimes.get(i).longValue()));
                i++;
            } catch (Throwable unused) {
                return jSONArray;
            }
        }
        return jSONArray;
    }

    /**
     * Combines the five latest-event pairs with the active and destroyed arrays; a JSONException
     * part way through returns only the keys already added.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 190), toNameTimeJson(this.createdName, this.createdTime));
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 92), toNameTimeJson(this.startedName, this.startTime));
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 134), toNameTimeJson(this.resumedName, this.resumedTime));
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 72), toNameTimeJson(this.pausedName, this.pausedTime));
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 235), toNameTimeJson(this.stoppedName, this.stopTime));
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 44), buildActiveJson());
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 132), buildDestroyedJson());
        } catch (JSONException unused) {
        }
        return jSONObject;
    }
}
