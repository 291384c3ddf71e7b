package app.binding.common.screen.timer

import android.app.Activity

/** Finds the class of a screen the program shows, so that a widget can open it again. */
object TimerRegistry {

    /** The class of [activity], or null when no screen is shown. */
    fun findActivityClass(activity: Activity?): Class<out Activity>? = activity?.javaClass
}
