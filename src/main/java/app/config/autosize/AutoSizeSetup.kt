/*
 * Configures the AutoSize library: setup installs a listener that runs before each activity is
 * adapted, then excludes the activities named by getCancelActivityNames. The listener refreshes
 * the stored screen size and picks the design size by orientation.
 */
package app.config.autosize

import android.app.Activity
import android.content.res.Configuration

import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import me.jessyan.autosize.utils.ScreenUtils

object AutoSizeSetup {

    fun setup() {
        registerAdaptListener()
        addCancelAdaptActivities()
    }

    private fun registerAdaptListener() {
        AutoSizeConfig.getInstance().setOnAdaptListener(ScreenAdaptListener())
    }

    private fun addCancelAdaptActivities() {
        val externalAdaptManager = AutoSizeConfig.getInstance().externalAdaptManager
        loadActivityClasses().filterNotNull().forEach { activityClass ->
            externalAdaptManager.addCancelAdaptOfActivity(activityClass)
        }
    }

    /**
     * A name that fails to load becomes null instead of throwing, so one bad name does not stop
     * the rest; addCancelAdaptActivities filters the nulls out.
     */
    private fun loadActivityClasses(): List<Class<*>?> = getCancelActivityNames().map {
        try {
            Class.forName(it)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Empty, so no activity is excluded.
     */
    private fun getCancelActivityNames(): List<String> = listOf()

    // Refreshes the screen size and swaps the design size to match the current orientation.
    private class ScreenAdaptListener : onAdaptListener {
        override fun onAdaptBefore(target: Any?, activity: Activity) {
            // Size is read again on every adapt, so width and height follow rotation.
            AutoSizeConfig.getInstance().screenWidth =
                    ScreenUtils.getScreenSize(activity)[0]
            AutoSizeConfig.getInstance().screenHeight =
                    ScreenUtils.getScreenSize(activity)[1]
            if (activity.resources.configuration.orientation ==
                            Configuration.ORIENTATION_LANDSCAPE
                    ) {
                // Design width tracks the screen's current width, e.g. 640 dp wide in landscape,
                // 360 dp in portrait.
                AutoSizeConfig.getInstance()
                        .setDesignWidthInDp(640)
                        .setDesignHeightInDp(360)
            } else
                    AutoSizeConfig.getInstance()
                            .setDesignWidthInDp(360)
                            .setDesignHeightInDp(640)
        }

        override fun onAdaptAfter(target: Any?, activity: Activity) {}
    }
}
