/*
 * Builds a widget's RemoteViews and its PendingIntent, both from a supplied Context.
 */
package app.binding.root.mapper.delegate;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public interface WidgetDelegate {

    RemoteViews getRemoteViews(Context context);

    PendingIntent getPendingIntent(Context context);
}
