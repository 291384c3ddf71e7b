// Stand-in for the widget helper SDK's base widget (not in the tree): a subclass gives the views, the activity a tap
// opens and the drawable shown; each update puts them on the image of its layout (igy) and pushes the views.
package sdk.widget.core.base;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dlsj.phonehelper.R;

import sdk.ntp.Logger;

public abstract class BaseWidget extends AppWidgetProvider {
    public static String logTag = "BaseWidget";
    protected RemoteViews remoteViews;

    public abstract void createRemoteViews(Context context);

    public abstract Class getWidgetActivity();

    public abstract int getPreviewDrawable();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger.log(logTag, "onUpdate");
        createRemoteViews(context);
        remoteViews.setImageViewResource(R.id.igy, getPreviewDrawable());
        Intent intent = new Intent(context, getWidgetActivity()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        remoteViews.setOnClickPendingIntent(R.id.igy,
                PendingIntent.getActivity(context, R.id.igy, intent, PendingIntent.FLAG_IMMUTABLE));
        for (int id : appWidgetIds) {
            appWidgetManager.updateAppWidget(id, remoteViews);
        }
    }
}
