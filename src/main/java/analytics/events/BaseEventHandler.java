package analytics.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class BaseEventHandler {

    public abstract void event(Context context, String eventName, String desc);

    public abstract void event(Context context, String eventName, HashMap<String, String> extraParams);

    public abstract void event(Context context, String eventName);

    public abstract void pay(double amount, String productId, int level, double price, int prodCount);

    public abstract void pay(double amountInMicros, double price, int currencyCode);

    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void trackEvent(Context context, String eventName, HashMap<String, String> attrs) {
    }

}
