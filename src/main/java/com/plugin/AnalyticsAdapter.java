/*
 * Routes the host framework's analytics hooks to the single StatsReporter instance. Each supported
 * hook becomes one reporter call, and the others are accepted and ignored. The adapter keeps no
 * state of its own. The three event overloads chain into one another: the shortest adds an empty
 * value, the two-string form turns it into a one-entry map, and the map form widens that map and
 * passes it to trackEvents. Errors inside that chain are caught and logged, not thrown to the
 * caller.
 */
package com.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import analytics.events.BaseEventHandler;
import app.event.StatsReporter;
import app.analytics.core.messaging.sdkcore.callback.EventCallback;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class AnalyticsAdapter extends BaseEventHandler {

    @Override
    public void startLevel(String paramString) {
        // Level progress is reported as a status code with the level and a detail string: 0 here
        // on start with an empty detail, 1 on finish and -1 on failure.
        StatsReporter.getInstance().reportErrorInfo(0, paramString, "");
    }

    @Override
    public void finishLevel(String paramString1, String paramString2) {
        StatsReporter.getInstance().reportErrorInfo(1, paramString1, paramString2);
    }

    @Override
    public void failLevel(String paramString1, String paramString2) {
        StatsReporter.getInstance().reportErrorInfo(-1, paramString1, paramString2);
    }

    /**
     * Static and synchronized on the class, so it serializes with other trackEvents calls but not
     * with the map overload of event, which locks the adapter instance instead.
     */
    public synchronized static void trackEvents(String eventID, Map<String, Object> parameters) {
        StatsReporter.getInstance().reportEvent(eventID, parameters);
    }

    @Override
    public void onPageStart(String paramString) {
        // The reporter key comes from the native decoder, while onPageEnd takes its key from the
        // other decoder; both pass the page name as the value.
        StatsReporter.getInstance().reportWithValue(NativeStringDecoder.decodeString(new byte[] {}, 0), paramString);
    }

    @Override
    public void onPageEnd(String paramString) {
        StatsReporter.getInstance().reportWithValue(DecryptStringKt.decodeString(new byte[] {}, 115), paramString);
    }

    @Override
    public void realTimeUpload(String eventID, HashMap<String, Object> parameters) {
        StatsReporter.getInstance().recordEvent(eventID, parameters);
    }

    @Override
    public void crashUpload(String eventID, HashMap<String, Object> parameters) {
        StatsReporter.getInstance().reportImmediately(eventID, parameters);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> commonParameters) {
        StatsReporter.getInstance().setSuperProperties(commonParameters);
    }

    @Override
    public void trackCustomParameter(String statisticsParameters) {
        StatsReporter.getInstance().setUserId(statisticsParameters);
    }

    @Override
    public void applicationAttachBaseContext(Application paramApplication) {
        StatsReporter.getInstance().initApplication(paramApplication);
    }

    @Override
    public void applicationOnCreate(Application paramApplication) {
        StatsReporter.getInstance().recordFirstLaunch();
    }

    @Override
    public boolean init(Context paramContext) {
        StatsReporter.getInstance().init(paramContext);
        // Returns true whatever the reporter's init does, since its outcome is never checked.
        return true;
    }

    /**
     * Left empty, like the other bodiless overrides below: the hook is accepted and nothing is
     * recorded.
     */
    @Override
    public void setPlayerLevel(int paramInt) {

    }

    @Override
    public void event(Context paramContext, String paramString) {
        // Delegates with an empty value, which the next overload treats as no parameter, so the
        // event goes out with an empty map.
        event(paramContext, paramString, "");
    }

    @Override
    public void event(Context paramContext, String paramString1, String paramString2) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // The event name doubles as the only key. For event(ctx, "win", "3") the map is
            // {win=3}; for an empty or null value it stays empty.
            if (!TextUtils.isEmpty(paramString2)) {
                hashMap.put(paramString1, paramString2);
            }
            event(paramContext, paramString1, hashMap);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public synchronized void event(final Context paramContext, final String paramString, final HashMap<String, String> params) {
        try {
            // Copied into an Object-valued map because trackEvents takes Map<String, Object>. A
            // null params map throws here and lands in the catch, so nothing is reported.
            HashMap<String, Object> maps = new HashMap<>();
            maps.putAll(params);
            trackEvents(paramString, maps);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Logs the failure with its stack trace under a decoded tag and message prefix; the
            // exception is not rethrown.
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[] {}, 223), DecryptStringKt.decodeString(new byte[] {}, 5) + throwable);
        }
    }

    @Override
    public void eventValue(Context paramContext, String paramString, HashMap<String, String> paramHashMap, int paramInt) {

    }

    @Override
    public void onResume(Activity paramActivity) {
        StatsReporter.getInstance().onActivityStarted(paramActivity);
    }

    @Override
    public void onPause(Activity paramActivity) {
        StatsReporter.getInstance().onActivityPaused(paramActivity);
    }

    @Override
    public void onCreate(Activity paramActivity) {
        StatsReporter.getInstance().onActivityResumed(paramActivity);
    }

    @Override
    public void onDestroy(Activity paramActivity) {
        StatsReporter.getInstance().flushData();
    }

    @Override
    public void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent) {

    }

    @Override
    public void setAccountId(String paramString) {
        // The account id goes through the reporter's string setter, separately from setUserId,
        // which trackCustomParameter uses.
        StatsReporter.getInstance().saveStringValue(paramString);
    }

    @Override
    public void setDebugMode(boolean paramBoolean) {

    }

    @Override
    public void bonus(String paramString, int paramInt1, double paramDouble, int paramInt2) {

    }

    @Override
    public void bonus(double paramDouble, int paramInt) {

    }

    @Override
    public void buy(String paramString, int paramInt, double paramDouble) {

    }

    @Override
    public void use(String paramString, int paramInt, double paramDouble) {

    }

    @Override
    public void pay(double paramDouble1, double paramDouble2, int paramInt) {

    }

    @Override
    public void pay(double paramDouble1, String paramString, int paramInt1, double paramDouble2, int paramInt2) {

    }

    @Override
    public void setOpenGLContext(GL10 paramGL10) {

    }

    @Override
    public void setDNAnalyticsInitCallBack(final EventCallback paramEventCallback) {
        StatsReporter.getInstance().setListener(paramEventCallback);
    }

    @Override
    public void profileSignIn(String paramString) {

    }

    @Override
    public void profileSignIn(String paramString1, String paramString2) {

    }

    @Override
    public void profileSignOff() {

    }

}
