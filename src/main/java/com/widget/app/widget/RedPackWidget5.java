/*
 * Runs a home-screen widget that shows the fifth red-pack image and starts the app's launch
 * activity on tap, sending add and delete events to statistics. Broadcasts enter through
 * onReceive, whose super call routes updates to onUpdate. onUpdate then has createRemoteViews
 * build the views once and updateWidget fill them, record the style and publish them to each id.
 * Its static views and timestamp belong to this class alone and are shared by all of its
 * instances.
 */
package com.widget.app.widget;

import sdk.ntp.Logger;
import sdk.ntp.Preferences;
import sdk.widget.helper.WidgetHelper;
import sdk.widget.helper.WidgetState;
import sdk.widget.helper.stats.StatsReporter;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.widget.RemoteViews;

import com.dlsj.phonehelper.R;

import java.util.List;
import java.util.Random;

public class RedPackWidget5 extends AppWidgetProvider {
    public static String TAG = "RedPackWidget";
    /**
     * Time of the last broadcast accepted by onReceive; the initial 0 means the first broadcast
     * always passes the one-second check.
     */
    public static long lastReceiveTime = 0;
    /**
     * Created on the first update and kept for the life of the process, so later updates modify
     * and resend the same views.
     */
    public static RemoteViews remoteViews;

    // Resolves the package's INFO activity, falling back to its LAUNCHER activity
    public static String getLaunchActivityName(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.INFO");
        intent.setPackage(packageName);
        // The LAUNCHER category replaces INFO only when the INFO query returns null or an empty
        // list.
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        if (queryIntentActivities == null || queryIntentActivities.size() <= 0) {
            intent.removeCategory("android.intent.category.INFO");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setPackage(packageName);
            queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        }
        if (queryIntentActivities == null || queryIntentActivities.size() <= 0) {
            return null;
        }
        return queryIntentActivities.get(0).activityInfo.name;
    }
    /**
     * Must run before updateWidget, because updateWidget sets the image only when these views
     * already exist.
     */
    public final void createRemoteViews(Context context) {
        if (remoteViews == null) {
            Logger.debug(TAG, "createRemoteViews");
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_red_pack);
        }

    }
    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        new Random().nextInt(9);
        String savedStyles = Preferences.getString("widget_style", "");
        if (remoteViews != null) {
            RemoteViews views = remoteViews;
            views.setImageViewResource(R.id.iv_widget, R.drawable.red_pack_widget_5);
            Logger.debug(WidgetHelper.TAG, "WidgetHelper setImageViewResource : " + WidgetState.currentDrawable);
        }
		// Adds ",<first id>_<drawable>" to the stored text on every update: a stored ",12_D" with
		// id 15 and drawable D becomes ",12_D,15_D". Only appWidgetIds[0] is recorded, and it is
		// read outside the try block, so the array must not be empty.
		Preferences.putString("widget_style", savedStyles + "," + appWidgetIds[0] + "_" + WidgetState.currentDrawable);
        Logger.debug(WidgetHelper.TAG, "WidgetHelper.drawable : " + WidgetState.currentDrawable);
        try {
            Class<?> launchClass = WidgetHelper.launchActivity;
            // Prefers the activity class held by WidgetHelper and otherwise resolves one by
            // package. A null or unknown name throws into the catch below, skipping the click
            // intent and every widget update.
            Class<?> targetClass = Class.forName(launchClass != null ? launchClass.getName() : getLaunchActivityName(context, context.getPackageName()));
            Intent intent = new Intent(context, targetClass);
            intent.putExtra("actionType", "");
            intent.putExtra("launchType", "widget_launch");
            intent.putExtra("showType", "homepage");
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent;
            // API levels above 30 need an explicit mutability flag, hence FLAG_IMMUTABLE; lower
            // levels take FLAG_UPDATE_CURRENT. R.id.iv_widget is reused as the request code.
            if (Build.VERSION.SDK_INT > 30) {
                pendingIntent = PendingIntent.getActivity(context, R.id.iv_widget, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, R.id.iv_widget, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.iv_widget, pendingIntent);
            // Every widget id receives the updated views.
            for (int widgetId : appWidgetIds) {
                Logger.debug(WidgetHelper.TAG, "widgetId: " + widgetId);
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        if (WidgetHelper.config != null) {
            WidgetHelper.reportEvent(context, StatsReporter.Events.widgetDeleted, WidgetHelper.config.deleteExtra);
        }
        Preferences.getString("widget_style", "");
        Logger.debug(TAG, "onDeleted");
        StatsReporter.report(context, "3", 8);
        StatsReporter.trackEvent(context, StatsReporter.Events.widgetDeleted);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Logger.debug(WidgetHelper.TAG, "ddd" + intent.getAction());
        // These two actions have already reached their callbacks through super.onReceive and must
        // not be counted as adds below.
        if ("android.appwidget.action.APPWIDGET_DELETED".equals(intent.getAction()) || "android.appwidget.action.APPWIDGET_DISABLED".equals(intent.getAction())) {
            return;
        }
        if (intent != null) {
            String stringExtra = intent.getStringExtra("actionType");
            String stringExtra2 = intent.getStringExtra("launchType");
            String stringExtra3 = intent.getStringExtra("showType");
            Logger.debug(WidgetHelper.TAG, "actionType : " + stringExtra);
            Logger.debug(WidgetHelper.TAG, "lauchType : " + stringExtra2);
            Logger.debug(WidgetHelper.TAG, "showType : " + stringExtra3);
        }
        long lastTime = lastReceiveTime;
        // Ignore broadcasts arriving within one second of the previous one
        if (System.currentTimeMillis() - lastTime < 1000){
            return;
        }else {
            lastReceiveTime = System.currentTimeMillis();
            Logger.debug(TAG, "onReceive");
            // Accepted broadcasts of any other action, updates included, count as a widget add;
            // with the last accepted broadcast at 5000 ms, one at 5600 ms is dropped and one at
            // 6100 ms is reported.
            if (WidgetHelper.config != null) {
                WidgetHelper.reportEvent(context, "widgetAdd", WidgetHelper.config.addExtra);
            }
            StatsReporter.report(context, "3", 7);
            StatsReporter.trackEvent(context, StatsReporter.Events.widgetAdded);
        }

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger.debug(TAG, "onUpdate");
        if (appWidgetManager == null || appWidgetIds == null) {
            return;
        }
        createRemoteViews(context);
        updateWidget(context, appWidgetManager, appWidgetIds);
    }

}
