/*
 * Home-screen widget provider that shows one image and opens the app's launch activity when
 * tapped. Its RemoteViews and lastReceiveTime are static to this class, but WidgetState.drawableId
 * and the "widget_style" preference are shared with any other provider that uses them. Each update
 * builds the views once, sets drawableId if unset, appends the first widget id and drawableId to
 * the preference, binds the click and pushes the views to each id. Broadcasts other than delete
 * and disable report an add event, at most one per second, and deletion reports a delete event.
 */
package com.widget.app.widget;

import sdk.ntp.Logger;
import sdk.ntp.Preferences;
import sdk.widget.helper.WidgetConfig;
import sdk.widget.helper.WidgetHelper;
import sdk.widget.helper.WidgetState;
import sdk.widget.helper.track.WidgetTracker;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dlsj.phonehelper.R;

import java.util.Random;

/**
 * 微信
 */
public class WeixinIconWidget2 extends AppWidgetProvider {
    public static String tag = "RedPackWidget";


    /**
     * initRemoteViews must run before updateWidget, which skips the image when this is null and
     * throws inside its try block when binding the click.
     */
    public static RemoteViews remoteViews;
    /**
     * Only entries 0 to 8 can be picked, because updateWidget draws the index from nextInt(9).
     */
    public static int[] drawableIds = {
            R.drawable.uhz,R.drawable.w23,R.drawable.lgg,R.drawable.bm0,R.drawable.c4k,
            R.drawable.qpi,R.drawable.a3p,R.drawable.n3n,R.drawable.af4,R.drawable.x0q,
            R.drawable.sww,R.drawable.sx2
    };
    // 上次处理广播的时间，用于过滤一秒内的重复广播
    public static long lastReceiveTime = 0;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        Logger.d(tag, "onUpdate");
        // A null manager or id array returns before any views are built.
        if (appWidgetManager == null || appWidgetIds == null){
            return;
        }
        // 创建remoteViews  只执行一次
        initRemoteViews(context);
        // 更新widget
        updateWidget(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches standard actions to onUpdate and onDeleted first, so the
        // throttle below never delays a refresh.
        super.onReceive(context, intent);
        Logger.d(WidgetHelper.TAG, "ddd" + intent.getAction());
        // Delete and disable broadcasts stop here, so no add event follows a deletion.
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction()) ||
                AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) 
        {
            return;
        }
        // The extras are read only for logging.
        if(intent != null){
            String actionType = intent.getStringExtra("actionType");
            String lauchType = intent.getStringExtra("launchType");
            String showType = intent.getStringExtra("showType");
            Logger.d(WidgetHelper.TAG, "actionType : " + actionType);
            Logger.d(WidgetHelper.TAG, "lauchType : " + lauchType);
            Logger.d(WidgetHelper.TAG, "showType : " + showType);
        }

        // 强制截断重复广播
        long currentTime = System.currentTimeMillis();
        // Example: broadcasts at 5,000 ms and 5,400 ms differ by 400, so the second is dropped;
        // one at 6,050 passes, because the timestamp stayed at 5,000.
        if (currentTime - lastReceiveTime < 1000) {
            return;
        }
        lastReceiveTime = currentTime;

        Logger.d(tag, "onReceive");
        WidgetConfig mWidgetConfig = WidgetHelper.widgetConfig;
        if (mWidgetConfig != null) {
            // Update broadcasts that pass the throttle are reported as "widgetAdd" too.
            WidgetHelper.sendWidgetEvent(context, "widgetAdd", mWidgetConfig.addParam);
        }
        // Code 7 marks an add; onDeleted sends 8.
        WidgetTracker.trackAction(context, "3", 7);
        // 添加到桌面
        WidgetTracker.trackEvent(context, WidgetTracker.Event.added);

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        if(WidgetHelper.widgetConfig!=null){
            WidgetConfig mWidgetConfig = WidgetHelper.widgetConfig;
            WidgetHelper.sendWidgetEvent(context, WidgetTracker.Event.deleted, mWidgetConfig.deleteParam);
        }
        Preferences.getString("widget_style", "");
        Logger.d(tag, "onDeleted");
        WidgetTracker.trackAction(context, "3", 8);
        WidgetTracker.trackEvent(context, WidgetTracker.Event.deleted);
    }

    // 创建remoteviews对象  只执行一次
    public final void initRemoteViews(Context context) {
        // With one fixed layout, a single instance serves all ids.
        if (remoteViews == null) {
            Logger.d(tag, "createRemoteViews");
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.zfj);
        }
    }

    // 更新widget
    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        Random random = new Random();
        int index = random.nextInt(9);
        String widget_hb = Preferences.getString("widget_style", "");
        if (remoteViews != null) {
            // A value set by any earlier update, here or elsewhere, is kept.
            if (WidgetState.drawableId== 0) {
                WidgetState.drawableId = drawableIds[index];
            }
            // This provider always shows the twelfth entry; drawableId appears only in logs and
            // the preference.
            remoteViews.setImageViewResource(R.id.igy, R.drawable.sx2);
            Logger.d(WidgetHelper.TAG, "WidgetHelper setImageViewResource : " + WidgetState.drawableId);
        }
        StringBuilder sb = new StringBuilder(64);
        // Example: stored ",42_D", first id 50 and drawableId D give ",42_D,50_D". An empty id
        // array throws here, before the try.
        sb.append(widget_hb).append(",").append(appWidgetIds[0]).append("_").append(WidgetState.drawableId);
        Preferences.putString("widget_style", sb.toString());
        Logger.d(WidgetHelper.TAG, "WidgetHelper.drawable : " + WidgetState.drawableId);
        // An exception below, such as a class name that cannot be found, stops the click binding
        // and all pushes without notice.
        try {
            Intent intent;
            if (WidgetHelper.launchClass != null) {
                intent = new Intent(context, Class.forName(WidgetHelper.launchClass.getName()));
            } else {
                Class<?> marioClass =  Class.forName(WidgetHelper.getLaunchClassName(context, context.getPackageName()));
                intent = new Intent(context, marioClass);
            }
            intent.putExtra("actionType", "");
            //微件启动 launchType
            intent.putExtra("launchType", "widget_launch");
            intent.putExtra("showType", "homepage");
            intent.setPackage(context.getPackageName());
            // A new task is required because the start comes from outside an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = null;
            // API levels above 30 require an explicit mutability flag; the request code is the
            // view id.
            if (android.os.Build.VERSION.SDK_INT > 30) {
                pendingIntent = PendingIntent.getActivity(context, R.id.igy, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, R.id.igy, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.igy, pendingIntent);
            // Every id in the array is refreshed.
            for (int widgetId : appWidgetIds) {
                Logger.d(WidgetHelper.TAG, "widgetId: " + widgetId);
                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            }
        } catch (Exception ignored) {
        }
    }
}
