/*
 * Shows a home-screen app widget with one fixed image that, when tapped, opens an activity of this
 * app with extras marking a widget launch. onUpdate builds one static RemoteViews if needed, then
 * updateWidget sets the image, appends the first widget id to the widget_style preference, binds
 * the click PendingIntent and pushes the views to every id. onReceive first lets AppWidgetProvider
 * dispatch the broadcast. Then, unless the broadcast was a delete or disable, it logs the intent
 * extras and reports an added event at most once per second. onDeleted reports a removed event
 * through WidgetHelper and StatUtil.
 */
package com.widget.app.widget;

import core.widget.helper.WidgetHelper;
import core.widget.helper.WidgetState;
import core.widget.helper.stat.StatUtil;
import sdk.ntp.Logger;
import sdk.ntp.Preferences;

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

/**
 * Implementation of App Widget functionality.
 */
public class RedPackWidget2 extends AppWidgetProvider {
    /**
     * Time in milliseconds of the last onReceive that got past the one-second throttle; it is
     * static, so every instance of this provider in the process shares it, and it starts at 0.
     */
    public static long lastReceiveTime = 0;
    /**
     * The single view set that createRemoteViews builds; each updateWidget call changes and
     * resends this same object.
     */
    public static RemoteViews remoteViews;
    public static String logTag = "RedPackWidget";

    /**
     * Returns the class name of the first activity in packageName that answers ACTION_MAIN with
     * CATEGORY_INFO, failing that with CATEGORY_LAUNCHER, or null if neither query matches.
     */
    public static String findLauncherActivity(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_INFO);
        intent.setPackage(packageName);
        // 通过getPackageManager()的queryIntentActivities方法遍历,得到所有能打开的Activity
        List<ResolveInfo> resolveinfoList = packageManager.queryIntentActivities(intent, 0);
        if (resolveinfoList == null || resolveinfoList.size() <= 0) {
            // The category is swapped rather than added, since an intent carrying both categories
            // would only match activities that declare both.
            intent.removeCategory(Intent.CATEGORY_INFO);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(packageName);
            resolveinfoList = packageManager.queryIntentActivities(intent, 0);
        }
        if (resolveinfoList != null && resolveinfoList.size() > 0) {
            return resolveinfoList.get(0).activityInfo.name;
        }
        return null;
    }

    /**
     * Builds the shared views once; later calls leave the existing object in place.
     */
    public final void createRemoteViews(Context context) {
        if (remoteViews == null) {
            Logger.log(logTag, "createRemoteViews");
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.zfj);
        }
    }

    /**
     * Every widget id gets the click intent and the refresh.
     */
    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Expects createRemoteViews to have run and appWidgetIds to hold at least one id, since
        // appWidgetIds[0] is read before the try block and an empty array throws there.
        Random random = new Random();
        int t = random.nextInt(9);
        String widgetStyle = Preferences.getString("widget_style", "");
        if (remoteViews != null) {
            // The image is the fixed drawable whatever WidgetState.drawableName holds; that name
            // is only logged and stored.
            remoteViews.setImageViewResource(R.id.igy, R.drawable.w23);
            Logger.log(WidgetHelper.tag, "WidgetHelper setImageViewResource : " + WidgetState.drawableName);
        }
        // Appends a comma, the first id, an underscore and the drawable name; for example an empty
        // value, id 5 and name img give ",5_img", and a later update with id 7 gives
        // ",5_img,7_img".
        Preferences.putString("widget_style", widgetStyle + "," + appWidgetIds[0] + "_" + WidgetState.drawableName);
        Logger.log(WidgetHelper.tag, "WidgetHelper.drawable : " + WidgetState.drawableName);
        try {
            // Targets the helper's provider class when one is set, otherwise the launcher
            // activity; if that lookup returns null, Class.forName throws, the catch swallows it
            // and no widget is updated.
            Class<?> aClass = Class.forName(WidgetHelper.providerClass != null ? WidgetHelper.providerClass.getName() : findLauncherActivity(context, context.getPackageName()));
            Intent intent = new Intent(context, aClass);
            intent.putExtra("actionType", "");
            intent.putExtra("launchType", "widget_launch");
            intent.putExtra("showType", "homepage");
            intent.setPackage(context.getPackageName());
            // NEW_TASK is needed because the launch comes from the widget host, not from an
            // activity of this app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent;
            // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used;
            // older versions use FLAG_UPDATE_CURRENT so a PendingIntent kept under the same
            // request code takes the new extras.
            if (Build.VERSION.SDK_INT > 30) {
                pendingIntent = PendingIntent.getActivity(context, R.id.igy, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, R.id.igy, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // A null remoteViews throws here inside the try, so the update loop is skipped.
            remoteViews.setOnClickPendingIntent(R.id.igy, pendingIntent);
            for (int widgetId : appWidgetIds) {
                Logger.log(WidgetHelper.tag, "widgetId: " + widgetId);
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Removal is reported with the id held in the helper's config, not with the deleted ids
        // passed in, and only when config is set; the StatUtil calls below run in every case.
        if (WidgetHelper.config != null) {
            WidgetHelper.report(context, StatUtil.Event.removed, WidgetHelper.config.widgetId);
        }
        String widgetStyle = Preferences.getString("widget_style", "");
        Logger.log(logTag, "onDeleted");
        StatUtil.recordEvent(context, "3", 8);
        StatUtil.reportStat(context, StatUtil.Event.removed);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches update, delete and other widget broadcasts to their
        // callbacks, so onUpdate or onDeleted has already run before the checks below.
        super.onReceive(context, intent);
        Logger.log(WidgetHelper.tag, "ddd" + intent.getAction());
        // Delete and disable broadcasts stop here so they are not counted as additions.
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction())
                || AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
            return;
        }
        if (intent != null) {
            String actionType = intent.getStringExtra("actionType");
            String lauchType = intent.getStringExtra("launchType");
            String showType = intent.getStringExtra("showType");
            Logger.log(WidgetHelper.tag, "actionType : " + actionType);
            Logger.log(WidgetHelper.tag, "lauchType : " + lauchType);
            Logger.log(WidgetHelper.tag, "showType : " + showType);
        }


        // A broadcast within 1000 ms of the last counted one is dropped without updating
        // lastReceiveTime; for example, counted at 0 ms, one at 400 ms is dropped and one at 1200
        // ms is counted, so ordinary updates also reach the added report.
        if (System.currentTimeMillis() - lastReceiveTime < 1000) {
            return;
        }
        lastReceiveTime = System.currentTimeMillis();
        Logger.log(logTag, "onReceive");
        // The added report uses config.id, while onDeleted uses config.widgetId.
        if (WidgetHelper.config != null) {
            WidgetHelper.report(context, "widgetAdd", WidgetHelper.config.id);
        }
        StatUtil.recordEvent(context, "3", 7);
        StatUtil.reportStat(context, StatUtil.Event.added);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger.log(logTag, "onUpdate");
        if (appWidgetManager == null || appWidgetIds == null) {
            return;
        }
        // The views must exist before updateWidget binds the click and pushes them.
        createRemoteViews(context);
        updateWidget(context, appWidgetManager, appWidgetIds);
    }
}
