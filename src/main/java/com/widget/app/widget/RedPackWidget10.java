/*
 * Home-screen widget provider that builds one shared layout, picks a random drawable into
 * WidgetState, shows a fixed image and binds a click that opens the configured receiver class or
 * the app's main activity. It also sends add and delete reports through WidgetHelper and
 * WidgetReporter. onUpdate must run initRemoteViews before updateWidget so the static RemoteViews
 * exists when the click is bound. onReceive lets the base class dispatch first and then reports,
 * at most once per second through the static lastReceiveTime. Each update appends the first widget
 * id and WidgetState.drawableId to the widget_style preference.
 */
package com.widget.app.widget;

import sdk.ntp.Logger;
import sdk.ntp.Preferences;
import sdk.widget.helper.WidgetHelper;
import sdk.widget.helper.WidgetState;
import sdk.widget.helper.report.WidgetReporter;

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

public class RedPackWidget10 extends AppWidgetProvider {

    /**
     * Shared by every instance in the process and built once by initRemoteViews; every update
     * changes and reuses this one object for all widget ids.
     */
    public static RemoteViews remoteViews = null; // 远程视图
    public static String logTag = "RedPackWidget";
    /**
     * Twelve drawable resources; updateWidget picks an index with nextInt(9), so only the first
     * nine entries can be chosen.
     */
    public static int[] drawableIds = {
            R.drawable.uhz,
            R.drawable.w23,
            R.drawable.lgg,
            R.drawable.bm0,
            R.drawable.c4k,
            R.drawable.qpi,
            R.drawable.a3p,
            R.drawable.n3n,
            R.drawable.af4,
            R.drawable.x0q,
            R.drawable.sww,
            R.drawable.sx2,
    };
    /**
     * Millisecond time of the last onReceive that passed the one-second throttle; the initial zero
     * lets the first broadcast through.
     */
    public static long lastReceiveTime = 0; // 上次接收时间

    //查找app的主Activity
    public static String findLauncherActivity(Context context, String pkgName) {

        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        //先查找category为INFO的组件
        intent.addCategory(Intent.CATEGORY_INFO);
        intent.setPackage(pkgName);

        // Only the first match of each query is used; a package with neither kind of activity
        // makes the method return null.
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        //当info为空时，获取category为LAUNCHER的组件
        if (infos == null || infos.size() <= 0) {
            // The same Intent is reused, so INFO has to be removed or the launcher query would
            // require both categories.
            intent.removeCategory(Intent.CATEGORY_INFO);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(pkgName);
            infos = pm.queryIntentActivities(intent, 0);
        }

        if (infos != null && infos.size() > 0) {

            ResolveInfo info = infos.get(0);
            return info.activityInfo.name;
        }

        return null;
    }

    public final void initRemoteViews(Context context) {
        // Only the first call builds the views; later calls keep the existing object along with
        // the image and click set by earlier updates.
        if (remoteViews == null) {
            Logger.d(logTag, "createRemoteViews");

            // 获取布局作为remoteViews
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.zfj);

        }
    }

    // 更新Widget
    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        Random random = new Random();
        int randomDrawableIndex = random.nextInt(9);
        String widgetInfo = Preferences.getString("widget_style", "");

        if (remoteViews != null) {

            // A random pick is stored only while no drawable is set, so later updates keep the
            // value until it is reset to zero; for example, nextInt returning 3 stores
            // drawableIds[3], the bm0 resource.
            if (WidgetState.drawableId == 0) {
                WidgetState.drawableId = drawableIds[(int) randomDrawableIndex];
            }

            // The image shown is always this one resource; the chosen drawableId is only logged
            // and recorded in the preference below.
            remoteViews.setImageViewResource(R.id.igy, R.drawable.x0q);
            Logger.d(WidgetHelper.logTag, "WidgetHelper setImageViewResource : " + WidgetState.drawableId);

        }

        // appWidgetIds needs at least one id, because this line runs outside the try block. Each
        // update appends an entry: an empty store and widget 42 give ",42_" followed by the
        // drawable id.
        String str = widgetInfo + "," + appWidgetIds[0] + "_" + WidgetState.drawableId;
        Preferences.putString("widget_style", str);
        Logger.d(WidgetHelper.logTag, "WidgetHelper" + ".drawable : " + WidgetState.drawableId);

        try {
            Class<?> cls;
            // The configured receiver class takes precedence. Otherwise the main activity is
            // looked up; a null name makes Class.forName throw, the catch swallows it, and no
            // widget is updated.
            if (WidgetHelper.receiverClass != null) {
                cls = Class.forName(WidgetHelper.receiverClass.getName());
            } else {
                String launchActivity = findLauncherActivity(context, context.getPackageName());
                cls = Class.forName(launchActivity);
            }
            Intent intent = new Intent(context, cls);
            // 设置actionType属性
            intent.putExtra("actionType", "");
            intent.putExtra("launchType", "widget_launch");
            intent.putExtra("showType", "homepage");
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent;
            // API levels above 30 require an explicit mutability flag, so they get FLAG_IMMUTABLE.
            // Older levels use FLAG_UPDATE_CURRENT, which puts these extras into any earlier
            // PendingIntent with request code R.id.igy.
            if (Build.VERSION.SDK_INT > 30) {
                pendingIntent = PendingIntent.getActivity(context, R.id.igy,
                        intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, R.id.igy,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // 为指定的Widget添加点击事件
            remoteViews.setOnClickPendingIntent(R.id.igy, pendingIntent);

            // 更新Widget视图
            for (int id : appWidgetIds) {
                Logger.d(WidgetHelper.logTag, "widgetId: " + id);
                appWidgetManager.updateAppWidget(id, remoteViews);
            }

        } catch (Exception e) {
            // 更新Widget失败时忽略
        }

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // The timed delete report needs a loaded widget config; the two tracker calls below run
        // regardless.
        if (WidgetHelper.widgetConfig != null) {
            WidgetHelper.reportEvent(context, WidgetReporter.Event.widgetDelete,
                    WidgetHelper.widgetConfig.deleteTime);
        }
        String widgetInfo = Preferences.getString("widget_style", "");
        Logger.d(logTag, "onDeleted");
        // 删除Widget事件
        WidgetReporter.trackAction(context, "3",
                8);
        // 上报删除Widget事件
        WidgetReporter.trackEvent(context, WidgetReporter.Event.widgetDelete);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class first dispatches the broadcast to onUpdate or onDeleted, so the early
        // returns below skip only the reporting.
        super.onReceive(context, intent);
        Logger.d(WidgetHelper.logTag, "ddd" + intent.getAction());

        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction()) ||
                AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
            // Widget被删除或禁用时不处理
            return;
        }
        // 获取Intent中的actionType属性
        if (intent != null) {
            String actionType = intent.getStringExtra("actionType");
            String lauchType = intent.getStringExtra("launchType");
            String showType = intent.getStringExtra("showType");
            Logger.d(WidgetHelper.logTag, "actionType : " + actionType);
            Logger.d(WidgetHelper.logTag, "lauchType : " + lauchType);
            Logger.d(WidgetHelper.logTag, "showType : " + showType);
        }

        long currentTime = System.currentTimeMillis();
        // Broadcasts within 1000 ms of the last accepted one are not reported: after one at 5000,
        // one at 5600 is dropped and one at 6100 passes.
        if (currentTime - lastReceiveTime < 1000) {
            return;
        }
        lastReceiveTime = currentTime;

        Logger.d(logTag, "onReceive");
        // This runs for every broadcast except delete and disable, so update broadcasts are also
        // reported as additions.
        if (WidgetHelper.widgetConfig != null) {
            WidgetHelper.reportEvent(context, "widgetAdd",
                    WidgetHelper.widgetConfig.addTime);
        }
        WidgetReporter.trackAction(context, "3",
                7);
        // 添加Widget事件
        WidgetReporter.trackEvent(context, WidgetReporter.Event.widgetAdd);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger.d(logTag, "onUpdate");
        // Both guards protect the calls below, which use the manager and index into the id array;
        // initRemoteViews has to come first.
        if (appWidgetManager != null && appWidgetIds != null) {
            initRemoteViews(context);
            updateWidget(context, appWidgetManager, appWidgetIds);
        }
    }

}
