/*
 * Defines the contract for one analytics plugin: abstract event, payment, init and
 * activity-lifecycle methods that every subclass must implement, plus hooks with empty bodies that
 * a subclass overrides only for the calls it reports. A dispatcher can therefore call any hook on
 * any plugin without first checking whether the plugin supports it. The abstract init takes a
 * Context and returns a boolean result, while the lifecycle methods each receive the Activity
 * concerned.
 */
package analytics.events;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.core.messaging.sdkcore.callback.EventCallback;

public abstract class BaseEventHandler {

    /**
     * The three event overloads differ only in how extra data comes along: a single description
     * string, a map of string parameters, or nothing beyond the name.
     */
    public abstract void event(Context context, String eventName, String desc);

    public abstract void event(Context context, String eventName, HashMap<String, String> extraParams);

    public abstract void event(Context context, String eventName);

    /**
     * This purchase overload carries product details and a count, while the other overload takes
     * an amount in micros, a price and a numeric currency code.
     */
    public abstract void pay(double amount, String productId, int level, double price, int prodCount);

    public abstract void pay(double amountInMicros, double price, int currencyCode);

    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Unlike the event overloads, this is not abstract: a subclass that does not override it
     * silently drops these calls.
     */
    public void trackEvent(Context context, String eventName, HashMap<String, String> attrs) {
    }

    // The further calls of the analytics dispatcher; a plugin overrides those it reports.
    public void applicationAttachBaseContext(Application application) {}
    public void applicationOnCreate(Application application) {}
    public void bonus(double amount, int bonusType) {}
    public void bonus(String currencyType, int type, double amount, int bonusType) {}
    public void buy(String item, int itemNumber, double priceInVirtualCurrency) {}
    public void crashUpload(String lineLogMessage, HashMap<String, Object> timelineLogs) {}
    public void eventValue(Context context, String eventId, HashMap<String, String> attributes, int value) {}
    public void failLevel(String levelId, String cause) {}
    public void finishLevel(String levelId, String message) {}
    public void onPageEnd(String page) {}
    public void onPageStart(String page) {}
    public void profileSignIn(String uniqueId) {}
    public void profileSignIn(String provider, String uniqueId) {}
    public void profileSignOff() {}
    public void realTimeUpload(String lineLogMessage, HashMap<String, Object> timelineLogs) {}
    public void setAccountId(String accountId) {}
    public void setDebugMode(boolean open) {}
    /**
     * The callback type comes from the sdkcore package and is not EventCenter's nested
     * EventCallback, even though both share a name.
     */
    public void setDNAnalyticsInitCallBack(EventCallback callback) {}
    public void setFirstLaunchEvent(Context context, List<String> eventList) {}
    public void setOpenGLContext(GL10 gl) {}
    public void setPlayerLevel(int level) {}
    public void startLevel(String levelId) {}
    public void trackCommonParameter(Map<String, Object> customParameters) {}
    public void trackCustomParameter(String customParameter) {}
    public void use(String item, int itemNumber, double priceInVirtualCurrency) {}
}
