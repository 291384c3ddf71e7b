/*
 * Home-screen widget provider whose code matches RedPackWidget6 except for the drawable it shows.
 * A static RemoteViews is created once in onUpdate, then given an image, a click PendingIntent
 * that opens a host activity with fixed extras, and pushed to each widget id. Each update appends
 * the first id and the current drawable name to the "widget_style" preference. onReceive reports
 * an add at most once per second, and onDeleted reports the removal.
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

public class RedPackWidget7 extends AppWidgetProvider {

    public static String logTag = "RedPackWidget";
    /**
     * Static and built once, so every instance and every update of this provider in the process
     * writes to the same views object.
     */
    public static RemoteViews remoteViews;
    /**
     * Holds when the last counted broadcast arrived; zero means none has been counted yet.
     */
    public static long lastReceiveTime = 0;

    /**
     * Returns the first activity class name found for an ACTION_MAIN query in the package, trying
     * CATEGORY_INFO before CATEGORY_LAUNCHER, or null if both queries come back empty.
     */
    public static String resolveActivityName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_INFO);
        launchIntent.setPackage(packageName);
        List<ResolveInfo> list = pm.queryIntentActivities(launchIntent, 0);
        if (list == null || list.size() <= 0) {
            // The info category is removed first, because the launcher query would otherwise also
            // require activities to declare it.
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
        // These broadcasts were already routed by super.onReceive, so no add event is reported for
        // them.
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
        // Broadcasts less than one second after the last counted one are ignored. For example,
        // t=2000 after t=1200 gives 800 < 1000 and returns.
        if (System.currentTimeMillis() - lastReceiveTime < 1000) {
            return;
        }
        lastReceiveTime = System.currentTimeMillis();
        Logger.log(logTag, "onReceive");
        if (WidgetHelper.widgetConfig != null) {
            WidgetHelper.reportEvent(context, "widgetAdd", WidgetHelper.widgetConfig.configKey);
        }
        // Records code 7 under "3"; the delete path records 8 under the same key.
        WidgetStats.recordEvent(context, "3", 7);
        WidgetStats.reportWidget(context, WidgetStats.Events.addEvent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger.log(logTag, "onUpdate");
        // Without a manager or an id array there is nothing to draw, so the views are not even
        // created.
        if (appWidgetManager == null || appWidgetIds == null) {
            return;
        }
        createRemoteViews(context);
        updateWidget(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Builds the views only on the first call; later calls return at once and keep the existing
     * instance.
     */
    public final void createRemoteViews(Context context) {
        if (remoteViews == null) {
            Logger.log(logTag, "createRemoteViews");
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.zfj);
        }
    }

    /**
     * Applies this provider's image, logs the id and drawable name to preferences, and wires a tap
     * to launch the host activity before updating the ids.
     */
    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Random random = new Random();
        int index = random.nextInt(9);
        String widgetStyle = Preferences.getString("widget_style", "");
        if (remoteViews != null) {
            remoteViews.setImageViewResource(R.id.igy, R.drawable.a3p);
            Logger.log(WidgetHelper.helperTag, "WidgetHelper setImageViewResource : " + WidgetState.drawableName);
        }
        // Each call grows the stored string. For example, ",5_x" followed by id 9 with drawable
        // name y gives ",5_x,9_y".
        Preferences.putString("widget_style", widgetStyle + "," + appWidgetIds[0] + "_" + WidgetState.drawableName);
        Logger.log(WidgetHelper.helperTag, "WidgetHelper.drawable : " + WidgetState.drawableName);
        try {
            // A configured WidgetHelper.widgetClass wins over package resolution. Any exception
            // thrown from here on, such as a class that cannot be found, ends the update silently.
            Class<?> cls = Class.forName(WidgetHelper.widgetClass != null ? WidgetHelper.widgetClass.getName() : resolveActivityName(context, context.getPackageName()));
            Intent intent = new Intent(context, cls);
            intent.putExtra("actionType", "");
            intent.putExtra("launchType", "widget_launch");
            intent.putExtra("showType", "homepage");
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pIntent = null;
            // Android 12 and later reject a PendingIntent without a mutability flag, so those
            // versions get FLAG_IMMUTABLE and older ones FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT > 30) {
                pIntent = PendingIntent.getActivity(context, R.id.igy, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pIntent = PendingIntent.getActivity(context, R.id.igy, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.igy, pIntent);
            // Every widget id receives the new views.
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
        // Reports with configId, unlike onReceive's configKey, and only when a widget config has
        // been set.
        if (WidgetHelper.widgetConfig != null) {
            WidgetHelper.reportEvent(context, WidgetStats.Events.deleteEvent, WidgetHelper.widgetConfig.configId);
        }
        Preferences.getString("widget_style", "");
        Logger.log(logTag, "onDeleted");
        WidgetStats.recordEvent(context, "3", 8);
        WidgetStats.reportWidget(context, WidgetStats.Events.deleteEvent);
    }
}
