/*
 * Static entry points that forward payment and custom-event records to the EventDispatcher
 * singleton. Event calls also pass the application context from AppContextHolder. Parameters
 * arrive as a map, a single label, or a flat JSON object string that parseJsonToMap turns into a
 * map first.
 */
package com.core;

import android.text.TextUtils;

import analytics.dispatch.EventDispatcher;
import app.base.common.utils.AppContextHolder;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统计分析
 */
public final class Analytics {

    /**
     * Private constructor; every member is static.
     */
    private Analytics() {
    }

    /**
     * 统计支付
     */
    public static void recordPayment(double amount, String item, int count, double price, int channel) {
        EventDispatcher.getInstance().pay(amount, item, count, price, channel);
    }


    public static void logEventJson(String eventId, String json) {
        // Null, empty or malformed JSON gives an empty map, so the event is still sent with no
        // parameters instead of failing.
        HashMap<String, String> map = parseJsonToMap(json);
        EventDispatcher.getInstance().event(AppContextHolder.getContext(), eventId, map);
    }


    public static void logEvent(String eventId, HashMap<String, String> params) {
        EventDispatcher.getInstance().event(AppContextHolder.getContext(), eventId, params);
    }


    private static HashMap<String, String> parseJsonToMap(String jsonStr) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject object = new JSONObject(jsonStr);
                JSONArray array = object.names();
                // Values are read with getString, so non-string values arrive as text, e.g.
                // {"level":3} gives level -> "3". For "{}", names() returns null and the loop
                // throws; the catch then returns the empty map.
                for (int j = 0; j < array.length(); j++) {
                    map.put(array.getString(j), object.getString(array.getString(j)));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }


    public static native void jXaIxlrPFPFBzkMdZse();


    public static void logSimpleEvent(String eventId, String label) {
        EventDispatcher.getInstance().event(AppContextHolder.getContext(), eventId, label);
    }


    /**
     * 统计支付
     */
    public static void recordPaymentAmount(double amount, double credit, int channel) {
        EventDispatcher.getInstance().pay(amount, credit, channel);
    }

}
