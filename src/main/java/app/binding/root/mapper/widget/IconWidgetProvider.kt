/*
 * Base for widgets that show one icon which reopens the screen currently on top. A subclass gives
 * the icon through getIconResId. getRemoteViews puts it on the R.layout.had image and attaches the
 * click intent from getPendingIntent when there is one. WidgetPinManager uses these RemoteViews as
 * the pin preview.
 */
package app.binding.root.mapper.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.databinding.mapper.activity.ActivityTracker
import app.binding.common.screen.timer.TimerRegistry
import app.binding.root.mapper.WidgetPinManager
import app.widget.provider.BaseWidgetProvider
import app.log2.Logger2
import app.util.codec.StringDecoder
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

abstract class IconWidgetProvider : BaseWidgetProvider() {
    override fun getKey(): String {
        return keyName
    }

    abstract fun getIconResId(): Int

    override fun getRemoteViews(context: Context): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.had)
        views.setImageViewResource(R.id.md3, getIconResId())
        val pendingIntent: PendingIntent? = getPendingIntent(context)
        if (pendingIntent != null) {
            views.setOnClickPendingIntent(R.id.md3, pendingIntent)
        }

        return views
    }

    override fun getPendingIntent(context: Context): PendingIntent? {
        // Get current visible Activity
        val currentActivityName = ActivityTracker.getTopActivity()
        // Get Activity class from TimerRegistry
        val activityClass = TimerRegistry.findActivityClass(currentActivityName)

        // With no screen on top there is nothing to reopen, so an error is logged under getKey()
        // and the icon gets no click action.
        if (activityClass == null) {
            Logger2.logErrorText(
                getKey(),
                NativeStringDecoder.decodeString(byteArrayOf(), 20)
            )
            return null
        }

        val intent: Intent = Intent(context, activityClass)
        // NEW_TASK is needed to start an activity from outside an activity. CLEAR_TASK removes the
        // task's current activities before the screen opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // The request code comes from WidgetPinManager's shared counter, so each call makes a
        // separate PendingIntent.
        return PendingIntent.getActivity(
            context,
            WidgetPinManager.getInstance().nextRequestCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Computed once per instance when it is constructed; getKey returns this value.
     */
    private val keyName: kotlin.String = StringDecoder.decodeString(byteArrayOf(), 113)
}
