/*
 * Home-screen widget provider that shows a fixed image and opens the app's main activity when
 * tapped. onUpdate builds one static RemoteViews once. updateWidget then sets the image, appends a
 * record to the "widget_style" preference, attaches a launch PendingIntent and pushes the same
 * views to every id it is given. onReceive lets the base class dispatch first; for any action
 * other than delete or disable, it then reports an add event at most once per second, using the
 * static lastReceiveTime. onDeleted reports removal through WidgetHelper and EventReporter.
 */
package com.widget.app.widget;

import sdk.ntp.Logger;
import sdk.ntp.Preferences;
import sdk.widget.core.WidgetConfig;
import sdk.widget.core.WidgetHelper;
import sdk.widget.core.WidgetState;
import sdk.widget.core.report.EventReporter;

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

public class RedPackWidget8 extends AppWidgetProvider
{


    public static String logTag = "RedPackWidget";

    //获取主activity名
    public static String findLauncherActivity(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent it = new Intent(Intent.ACTION_MAIN);
        it.addCategory(Intent.CATEGORY_INFO);
        it.setPackage(packageName);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(it, 0);
        if (resolveInfos == null || resolveInfos.size() <= 0) {
            // An intent matches only filters that hold all of its categories, so INFO is removed
            // here; otherwise the fallback query would need both categories.
            it.removeCategory(Intent.CATEGORY_INFO);
            it.addCategory(Intent.CATEGORY_LAUNCHER);
            it.setPackage(packageName);

            resolveInfos = pm.queryIntentActivities(it, 0);
        }
        if (resolveInfos != null && resolveInfos.size() > 0) {
            ResolveInfo resolveInfo = resolveInfos.get(0);
            String className = resolveInfo.activityInfo.name;
            return className;
        }
        return null;
    }

    /**
     * Static, so one set of views is built once and reused by later provider instances in the same
     * process. createRemoteViews must run before updateWidget uses it.
     */
    public static RemoteViews remoteViews = null;
    public final void createRemoteViews(Context context) {
        if (remoteViews == null) {
            Logger.log(logTag, "createRemoteViews");
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.zfj);
        }
    }

    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        new Random().nextInt(9);
        String stylesString = Preferences.getString("widget_style", "");

        if (remoteViews != null) {
            remoteViews.setImageViewResource(
                    R.id.igy,
                    R.drawable.n3n
            );
            Logger.log(WidgetHelper.logTag, "WidgetHelper setImageViewResource : " + WidgetState.drawableId);
        }


        // Appends ",<first id>_<drawable id>" on every update, so a stored ",5_3" with first id 12
        // and drawable id D becomes ",5_3,12_D". Index 0 is read outside the try, so an empty id
        // array ends the call with an exception.
        Preferences.putString("widget_style", stylesString + "," + appWidgetIds[0] + "_" + WidgetState.drawableId);

        Logger.log(WidgetHelper.logTag, "WidgetHelper.drawable : " + WidgetState.drawableId);

        try {
            // A set WidgetHelper.activityClass wins over the package lookup. If both give no name,
            // Class.forName throws and the catch below skips the click intent and every widget
            // update.
            String activityName = WidgetHelper.activityClass != null ? WidgetHelper.activityClass.getName() : findLauncherActivity(context, context.getPackageName());
            Class<?> clickActivity = Class.forName(activityName);
            Intent launchIntent = new Intent(context, clickActivity);

            // 首页入口
            launchIntent.putExtra("actionType", "");
            launchIntent.putExtra("launchType", "widget_launch");
            launchIntent.putExtra("showType", "homepage");
            launchIntent.setPackage(context.getPackageName());

            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


            PendingIntent launchAppPendingIntent = null;

            // Above API 30 (R) a mutability flag is required, so FLAG_IMMUTABLE is used. Older
            // versions use FLAG_UPDATE_CURRENT, so the extras of an existing matching
            // PendingIntent are replaced.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
                // The fixed request code R.id.igy, with an equal intent, makes each update resolve
                // to the same PendingIntent instead of a new one.
                launchAppPendingIntent = PendingIntent.getActivity(context, R.id.igy, launchIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                launchAppPendingIntent = PendingIntent.getActivity(context, R.id.igy, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }


            remoteViews.setOnClickPendingIntent(R.id.igy, launchAppPendingIntent);


            // Every id passed in the same call gets the views.
            for (int widgetId : appWidgetIds) {
                    Logger.log(WidgetHelper.logTag, "widgetId: " + widgetId);
                    // Every id gets the one shared RemoteViews, so all instances show the same
                    // image and click target.
                    appWidgetManager.updateAppWidget(widgetId, remoteViews);
            }

        } catch (Exception e) {
        }
    }



    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        if(WidgetHelper.config != null) {
            WidgetHelper.reportWidget(context, EventReporter.Events.onDelete, WidgetHelper.config.deleteValue);
        }

        Preferences.getString("widget_style", "");
        Logger.log(logTag, "onDeleted");
        EventReporter.reportAction(context, "3", 8);
        EventReporter.reportEvent(context, EventReporter.Events.onDelete);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches widget broadcasts to onUpdate, onDeleted and the other
        // callbacks before the reporting below runs.
        super.onReceive(context, intent);


        Logger.log(WidgetHelper.logTag, "ddd" + intent.getAction());
        // Any other action, including update broadcasts, goes on to the add report.
        if (!"android.appwidget.action.APPWIDGET_DELETED".equals(intent.getAction()) &&
                !"android.appwidget.action.APPWIDGET_DISABLED".equals(intent.getAction())) {
            if(intent != null) {
                String actionType = intent.getStringExtra("actionType");
                String launchType = intent.getStringExtra("launchType");
                String showType = intent.getStringExtra("showType");
                Logger.log(WidgetHelper.logTag, "actionType : " + actionType);
                Logger.log(WidgetHelper.logTag, "lauchType : " + launchType);
                Logger.log(WidgetHelper.logTag, "showType : " + showType);
            }


            // 防抖动
            if(System.currentTimeMillis() - lastReceiveTime < 1000) {
                return;
            }

            // Set only when a broadcast gets through. With receives at 5000, 5600 and 6200 ms, the
            // second is dropped (600 ms gap) and the third passes (1200 ms since 5000).
            lastReceiveTime = System.currentTimeMillis();

            Logger.log(logTag, "onReceive");
            WidgetConfig config = WidgetHelper.config;
            if(config != null) {
                WidgetHelper.reportWidget(context, "widgetAdd", config.addValue);
            }
            EventReporter.reportAction(context, "3", 7);
            EventReporter.reportEvent(context, EventReporter.Events.onAdd);
        }
    }

    public static long lastReceiveTime = 0;
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger.log(logTag, "onUpdate");



        // The checks come after super, so the base dispatch still runs when either argument is
        // null.
        if(appWidgetManager == null || appWidgetIds == null) {
            return;
        }

        // The views must exist first, since updateWidget sets the image only on non-null views and
        // calls setOnClickPendingIntent on them inside its try.
        createRemoteViews(context);
        updateWidget(context, appWidgetManager, appWidgetIds);
    }


}
