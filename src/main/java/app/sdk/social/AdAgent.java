/*
 * Base type for ad agents. Subclasses must implement dispatch, fetching, permission requests,
 * state queries and activity-result handling, while the remaining hooks do nothing by default.
 * Most operations take an ActivityLauncher, through which results are reported as AdEvent objects.
 * The activity lifecycle methods are empty hooks for agents that need to follow the host activity.
 * The defaults that return values report not ready, with null for the ad id and params.
 */
package app.sdk.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import app.base.common.utils.AppContextHolder;

import java.util.HashMap;

public abstract class AdAgent {
    /**
     * Optional setup hook; does nothing unless overridden.
     */
    public void configure(HashMap<String, String> params) { }
    
    public abstract void dispatch(HashMap<String, String> params, ActivityLauncher launcher);
    
    public abstract void release();
    
    public abstract int getType();
    
    public abstract AdEvent getEvent();
    
    public abstract AdEvent getAdEvent();
    
    public abstract void bindLauncher(ActivityLauncher launcher);
    
    public abstract void setLauncher(ActivityLauncher launcher);
    
    public abstract void fetchAd(ActivityLauncher launcher, int adType);
    
    public abstract boolean isInitialized();
    
    public abstract boolean isEnabled();
    
    public abstract boolean isAdLoaded();
    
    /**
     * Returns a boxed Boolean, FALSE by default, so callers that unbox it get false unless a
     * subclass overrides it.
     */
    public Boolean isReady() { return Boolean.FALSE; }
    
    public String getAdId() { return null; }
    
    public void loadAd(HashMap<String, String> params, ActivityLauncher launcher) { /* Override if needed */ }
    
    public void showAd(HashMap<String, String> params, ActivityLauncher launcher) { /* Override if needed */ }
    
    public HashMap<String, String> getParams() { return null; }
    
    public abstract void requestPermissions(int requestCode, String[] permissions, String title, String desc, ActivityLauncher launcher);
    
    public void handleRequest(int requestCode, ActivityLauncher launcher) { }
    
    public void updateParams(HashMap<String, String> newParams) { /* Override if needed */ }
    
    public void handleAction(String action, String data, ActivityLauncher launcher) { /* Override if needed */ }
    
    public void preload(Context context, Runnable callback) { /* Override if needed */ }
    
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    
    public void onEvent(String name, String action) { /* Override if needed */ }
    
    /**
     * Uses the application context from AppContextHolder, so no activity is needed; as with any
     * toast, it must run on a thread with a Looper, normally the main thread.
     */
    public void showToast(String message) {
        Toast.makeText(AppContextHolder.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
    
    public void onActivityCreate(Activity activity) { }
    public void onActivityRestart(Activity activity) { }
    public void onActivityStart(Activity activity) { }
    public void onActivityStop(Activity activity) { }
    public void onActivityResume(Activity activity) { }
    public void onActivityPause(Activity activity) { }
    public void onActivityDestroy(Activity activity) { }
    public void onNewIntent(Activity activity, Intent intent) { }
    public void onConfigChanged(Activity activity, Configuration newConfig) { }
    
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    
    public void onDestroy() { }
}
