/*
 * Read-only contract for foreground status, the current activity, an integer LiveData, several
 * counters and a last-active timestamp.
 */
package app.feature.cache.common;

import android.app.Activity;

import androidx.lifecycle.LiveData;

public interface ActivityTracker {

    boolean isInForeground();

    Activity getCurrentActivity();

    LiveData<Integer> getActiveLiveData();

    int getResumeCount();

    int getStartCount();

    int getTrackedCount();

    long getLastActiveTime();
}
