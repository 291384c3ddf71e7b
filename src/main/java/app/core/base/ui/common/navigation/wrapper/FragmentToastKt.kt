/*
 * Shows short toasts from fragments or any context, using the hosting AppCompatActivity as the
 * toast context when one is found and the application context otherwise. Each show function first
 * asks findAppCompatActivity, which unwraps ContextWrapper layers until it reaches an
 * AppCompatActivity or a stopping case. The fragment variants show nothing while the fragment has
 * no activity.
 */
package app.core.base.ui.common.navigation.wrapper

import android.app.Application
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lorrinor.nativecodec.NativeStringDecoder
import app.log2.Logger2

fun Fragment.showFragmentToast(text: CharSequence) {
    // activity is null while the fragment is detached, so the function returns without a toast.
    val fragmentActivity = this.activity ?: return
    // The activity is passed as fallbackContext, so the search starts from it.
    val hostActivity = fragmentActivity.findAppCompatActivity(fragmentActivity)
    Toast.makeText(hostActivity ?: fragmentActivity.applicationContext, text, Toast.LENGTH_SHORT).show()
}
fun Context.showContextToast(text: CharSequence) {
    val hostActivity = this.findAppCompatActivity()
    Toast.makeText(hostActivity ?: this.applicationContext, text, Toast.LENGTH_SHORT).show()
}
/**
 * Walks the ContextWrapper chain of [fallbackContext], or of the receiver when it is null,
 * until an AppCompatActivity is found; returns null for Application, Service or unknown contexts.
 */
 fun Context.findAppCompatActivity(fallbackContext: Context? = null): AppCompatActivity? {
    // Example: a ContextThemeWrapper around an AppCompatActivity fails the first check, steps to
    // its baseContext, and the next pass returns the activity.
    var context: Context? = fallbackContext ?: this
    while (true) {
        if (context is AppCompatActivity) {
            return context
        }
        // Application and Service are ContextWrappers too, so they must be matched before the
        // ContextWrapper branch. Otherwise the walk would descend into their base contexts.
        when (context) {
            is Application,
            is Service -> return null

            is ContextWrapper -> {
                context = context.baseContext
            }

            else -> {
                // Logs the unmatched context's class name, then gives up.
                Logger2.logErrorMessage(NativeStringDecoder.decodeString(byteArrayOf(), 214) + context?.javaClass?.simpleName)
                return null
            }
        }
        // A wrapper whose baseContext is null ends the walk.
        if (context == null) return null
    }
}
fun Fragment.showFragmentToast(@StringRes resId: Int) {
    val fragmentActivity = this.activity ?: return
    val hostActivity = fragmentActivity.findAppCompatActivity(fragmentActivity)
    Toast.makeText(hostActivity ?: fragmentActivity.applicationContext, resId, Toast.LENGTH_SHORT).show()
}
fun Context.showContextToast(@StringRes resId: Int) {
    val hostActivity = this.findAppCompatActivity()
    Toast.makeText(hostActivity ?: this.applicationContext, resId, Toast.LENGTH_SHORT).show()
}
