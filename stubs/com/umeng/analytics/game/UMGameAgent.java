package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng game analytics agent (served by no registry; an analytics service is not
 * rebuilt): each payment it is handed is written to the log; nothing is sent.
 */
public final class UMGameAgent {
    private static final String TAG = "UMGameAgent";

    private UMGameAgent() {
    }

    /**
     * Umeng's game agent needs this before its other calls; nothing here depends on it.
     */
    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void pay(double money, double coin, int source) {
        Log.i(TAG, "pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        Log.i(TAG, "pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static void setPlayerLevel(int level) {
        Log.i(TAG, "level " + level);
    }

    public static void startLevel(String level) {
        Log.i(TAG, "start level " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finish level " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "fail level " + level);
    }

    public static void use(String item, int number, double price) {
        Log.i(TAG, "use " + item + " " + number + " " + price);
    }

    public static void buy(String item, int number, double price) {
        Log.i(TAG, "buy " + item + " " + number + " " + price);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        Log.i(TAG, "bonus " + item + " " + number + " " + price + " " + trigger);
    }

    public static void bonus(double coin, int trigger) {
        Log.i(TAG, "bonus " + coin + " " + trigger);
    }
}
