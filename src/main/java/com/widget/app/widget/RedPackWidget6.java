/*
 * Home-screen widget provider that shows one fixed image and makes a tap on it open an activity of
 * the host app with fixed launch extras. onUpdate creates the RemoteViews once and keeps them in a
 * static field. It then calls updateWidget, which sets the image, appends an entry to the
 * "widget_style" preference, attaches the click PendingIntent and pushes the views to the given
 * ids. onReceive and onDeleted log and report add and delete events through WidgetHelper and
 * WidgetStats.
 */
package com.widget.app.widget;

import sdk.ntp.Logger;
import sdk.ntp.Preferences;
import core.widget.helper.WidgetHelper;
import core.widget.helper.WidgetState;
import core.widget.helper.stats.WidgetStats;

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

public class RedPackWidget6 extends AppWidgetProvider {

    public static String logTag = "RedPackWidget";
    /**
     * Created lazily by createRemoteViews and reused by every later update; being static, it is
     * shared by all instances of this provider in the process.
     */
    public static RemoteViews remoteViews;
    /**
     * Time in milliseconds of the last onReceive that passed the one-second throttle; the initial
     * zero lets the first broadcast through.
     */
    public static long lastReceiveTime = 0;

    /**
     * Looks for an activity in the package with an ACTION_MAIN query, first using CATEGORY_INFO
     * and then CATEGORY_LAUNCHER if that finds nothing. Returns the first match's class name, or
     * null when neither query matches.
     */
    public static String resolveActivityName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_INFO);
        launchIntent.setPackage(packageName);
        List<ResolveInfo> list = pm.queryIntentActivities(launchIntent, 0);
        if (list == null || list.size() <= 0) {
            // The category is swapped rather than added, because an activity matches only if its
            // filter lists every category the intent carries.
            launchIntent.removeCategory(Intent.CATEGORY_INFO);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setPackage(packageName);
            list = pm.queryIntentActivities(launchIntent, 0);
        }
        if (list != null && list.size() > 0) {
            return list.get(0).activityInfo.name;
        }
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Logger.log(WidgetHelper.helperTag,"ddd"+intent.getAction());
        // super.onReceive has already sent these broadcasts to onDeleted or onDisabled, so they
        // skip the add reporting below.
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction()) || AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
            return;
        }
        if (intent != null) {
            String actionType = intent.getStringExtra("actionType");
            String lauchType = intent.getStringExtra("launchType");
            String showType = intent.getStringExtra("showType");
            Logger.log(WidgetHelper.helperTag, "actionType : " + actionType);
            Logger.log(WidgetHelper.helperTag, "lauchType : " + lauchType);
            Logger.log(WidgetHelper.helperTag, "showType : " + showType);
        }
        // Drops broadcasts that arrive within 1000 ms of the last counted one. For example, one at
        // t=1500 after one at t=1000 returns here, so a burst reports a single add.
        if (System.currentTimeMillis() - lastReceiveTime < 1000) {
            return;
        }
        lastReceiveTime = System.currentTimeMillis();
        Logger.log(logTag, "onReceive");
        if (WidgetHelper.widgetConfig != null) {
            WidgetHelper.reportEvent(context, "widgetAdd", WidgetHelper.widgetConfig.configKey);
        }
        // Uses the same first argument as the record in onDeleted, with 7 here and 8 there.
        WidgetStats.recordEvent(context, "3", 7);
        WidgetStats.reportWidget(context, WidgetStats.Events.addEvent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger.log(logTag, "onUpdate");
        if (appWidgetManager == null || appWidgetIds == null) {
            return;
        }
        // The views must exist first, because updateWidget sets the image only when remoteViews is
        // non-null.
        createRemoteViews(context);
        updateWidget(context, appWidgetManager, appWidgetIds);
    }

    public final void createRemoteViews(Context context) {
        if (remoteViews == null) {
            Logger.log(logTag, "createRemoteViews");
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.zfj);
        }
    }

    /**
     * Sets the image, stores the first widget id with the current drawable name, then builds the
     * launch intent and applies the views to the ids.
     */
    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Random random = new Random();
        int index = random.nextInt(9);
        String widgetStyle = Preferences.getString("widget_style", "");
        if (remoteViews != null) {
            remoteViews.setImageViewResource(R.id.igy, R.drawable.qpi);
            Logger.log(WidgetHelper.helperTag, "WidgetHelper setImageViewResource : " + WidgetState.drawableName);
        }
        // Appends rather than replaces. For example, a stored "" with id 12 and drawable name d
        // becomes ",12_d", and the next call adds another comma-separated entry.
        Preferences.putString("widget_style", widgetStyle + "," + appWidgetIds[0] + "_" + WidgetState.drawableName);
        Logger.log(WidgetHelper.helperTag, "WidgetHelper.drawable : " + WidgetState.drawableName);
        try {
            // Uses WidgetHelper.widgetClass when it is set, otherwise the activity resolved from
            // this app's package. A failing Class.forName goes to the catch and skips the whole
            // update.
            Class<?> cls = Class.forName(WidgetHelper.widgetClass != null ? WidgetHelper.widgetClass.getName() : resolveActivityName(context, context.getPackageName()));
            Intent intent = new Intent(context, cls);
            intent.putExtra("actionType", "");
            intent.putExtra("launchType", "widget_launch");
            intent.putExtra("showType", "homepage");
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pIntent = null;
            // From API 31 a PendingIntent must declare its mutability, hence FLAG_IMMUTABLE. Older
            // versions use FLAG_UPDATE_CURRENT, so these extras replace those of an earlier
            // matching intent.
            if (Build.VERSION.SDK_INT > 30) {
                // The view id also serves as the request code, so every update of this provider
                // yields the same PendingIntent slot.
                pIntent = PendingIntent.getActivity(context, R.id.igy, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pIntent = PendingIntent.getActivity(context, R.id.igy, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.igy, pIntent);
            // Every widget id passed in is updated with the same views.
            for (int wid : appWidgetIds) {
                Logger.log(WidgetHelper.helperTag, "widgetId: " + wid);
                appWidgetManager.updateAppWidget(wid, remoteViews);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // The delete report is keyed by configId, while the add report in onReceive uses
        // configKey.
        if (WidgetHelper.widgetConfig != null) {
            WidgetHelper.reportEvent(context, WidgetStats.Events.deleteEvent, WidgetHelper.widgetConfig.configId);
        }
        Preferences.getString("widget_style", "");
        Logger.log(logTag, "onDeleted");
        WidgetStats.recordEvent(context, "3", 8);
        WidgetStats.reportWidget(context, WidgetStats.Events.deleteEvent);
    }
}
