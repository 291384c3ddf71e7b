/*
 * Declares everything a social agent must provide: setup, sign-in and user info, invite and share,
 * launching other apps or mini programs, and the Activity callbacks it is fed. The class holds no
 * state and implements nothing, so each subclass supplies every method.
 */
package app.sdk.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Base of the social agents (sign-in, share, mini program) that {@link AgentManager} loads by
 * class name and keeps by {@link #getType()}.
 */
public abstract class MemoryCache {

    public abstract int getType();

    public abstract void init(Context context, Runnable onReady);

    public abstract boolean isInited();

    /**
     * Calls that may open another screen take an ActivityLauncher; the WithMode variants add an
     * int mode alongside it.
     */
    public abstract void login(ActivityLauncher launcher);

    public abstract void loginWithMode(int mode, ActivityLauncher launcher);

    public abstract void logout();

    public abstract boolean isLogined();

    public abstract AdEvent getLoginInfo();

    public abstract AdEvent getUserInfoEvent();

    /**
     * Key-value payloads are passed as HashMap<String, String> throughout.
     */
    public abstract void setUserInfo(HashMap<String, String> data);

    public abstract void updateUserInfo(ActivityLauncher launcher);

    public abstract void updateUserInfoWithMode(ActivityLauncher launcher, int mode);

    public abstract void invite(HashMap<String, String> data, ActivityLauncher launcher);

    public abstract boolean isInviteEnabled();

    public abstract void share(HashMap<String, String> data, ActivityLauncher launcher);

    public abstract void shareWithDialog(HashMap<String, String> data, ActivityLauncher launcher);

    public abstract boolean isSocialSupported();

    public abstract void launchMiniProgram(String id, String path);

    public abstract void openWxCustomer(String appid, String url, ActivityLauncher launcher);

    public abstract void openApplication();

    public abstract void askPeople(int type, String[] params, String text, String hint, ActivityLauncher launcher);

    /**
     * The methods from here on mirror Activity callbacks, and each one receives the Activity as an
     * argument.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onSaveInstanceState(Activity activity, Bundle outState);
}
