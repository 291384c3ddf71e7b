/*
 * Passes analytics events on to StatsReporter's shared instance and does nothing for the other
 * BaseEventHandler callbacks. The one- and two-argument event overloads both end in the map
 * overload, which hands the event name and map to setExtra. init reports success without doing any
 * setup, and the lifecycle and pay callbacks are empty.
 */
package com.belderex.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.event.StatsReporter;

import analytics.events.BaseEventHandler;

import java.util.HashMap;

/**
 * Forwards analytics events to {@link StatsReporter}.
 */
public class EventBridge extends BaseEventHandler {

    @Override
    public void event(Context context, String eventName) {
        // Passes an empty value, which the two-argument overload treats as no value, so an empty
        // map is forwarded.
        event(context, eventName, "");
    }

    @Override
    public void event(Context context, String eventName, String eventValue) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // For example, event(ctx, "login", "ok") forwards {"login":"ok"}, while a null or
            // empty value forwards an empty map rather than null.
            if (!TextUtils.isEmpty(eventValue)) {
                map.put(eventName, eventValue);
            }
            event(context, eventName, map);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String eventName, HashMap<String, String> extras) {
        StatsReporter.getInstance().setExtra(eventName, extras);
    }

    @Override
    public boolean init(Context context) {
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void pay(double productId, double amount, int quantity) {
    }

    @Override
    public void pay(double productId, String productName, int productType, double price, int quantity) {
    }
}
