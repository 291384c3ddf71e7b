/*
 * Base for app widget providers. The system's widget callbacks push views built by the subclass to
 * every widget id they are given. They also report enable, delete and update events, tagged with
 * the subclass's label, to the broadcaster from WidgetPinManager.getInstance(). Subclasses supply
 * the label, the RemoteViews and the PendingIntent.
 */
package app.widget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.binding.root.mapper.WidgetPinManager;
import app.binding.root.mapper.delegate.WidgetDelegate;

public abstract class BaseWidgetProvider extends AppWidgetProvider implements WidgetDelegate {

    /**
     * Set by the same decode call for every subclass, once for each provider instance.
     */
    private final String key = NativeStringDecoder.decodeString(new byte[]{}, 155);

    public String getKey() {
        return key;
    }

    public abstract String getLabel();

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // After the framework has handled the removal, a warning carrying the label is reported.
        WidgetPinManager.getInstance().getBroadcaster().onWarning(getLabel());
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // After the framework has handled the enable, a success carrying the label is reported.
        WidgetPinManager.getInstance().getBroadcaster().onSuccess(getLabel());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // super runs before this check, so a null context still reaches the framework handler but
        // skips the view update and the message.
        if (context == null) return;
        // One RemoteViews object is built once and pushed to every id in the array.
        RemoteViews views = getRemoteViews(context);
        if (appWidgetIds != null) {
            for (int id : appWidgetIds) {
                if (appWidgetManager != null) appWidgetManager.updateAppWidget(id, views);
            }
        }
        // This is sent even when appWidgetIds or appWidgetManager is null, so it only signals that
        // an update pass ran.
        WidgetPinManager.getInstance().getBroadcaster().onMessage(getLabel());
    }

    @Override
    public abstract RemoteViews getRemoteViews(Context context);

    @Override
    public abstract PendingIntent getPendingIntent(Context context);
}
