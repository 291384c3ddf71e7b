/*
 * Top-level helpers for routing, view clicks, size and number formatting, toasts and
 * lifecycle-bound flow collection. The route helpers build a request from a path with Router,
 * navigate with a callback and log the path or target it reports. The other helpers are
 * independent and share no state.
 */
package app.nav.flow

import app.core.base.common.AdRequest
import app.core.base.common.RepositoryKey
import app.guard.text.codec.impl.ByteStringDecoder
import app.router.api.launcher.Router
import app.router.api.model.RouteRequest
import com.mt.t.StringDecoder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import java.math.BigDecimal
import java.text.DecimalFormat

import kotlin.math.log10
import kotlin.math.pow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Resolves the route and returns the fragment delivered to the callback, or null on failure.
fun createFragment(context: Context, path: String): Fragment? {
    try {
        // Holds whatever the navigate callback stores. If the callback has not run by the time
        // navigate returns, null is returned. A target that is not a Fragment makes the cast
        // throw, which the catch below turns into null.
        var fragment: Any? = null
        Router.build(path).navigate(context) {
            fragment = it.target
        }
        return fragment as Fragment?
    } catch (e: Exception) {
        // Logs the failure with the exception message appended, then falls back to null.
        AdRequest.logError(
            StringDecoder.decode(byteArrayOf(), 110),
            StringDecoder.decode(byteArrayOf(), 227) + e.message
        )
        return null
    }
}

// The callback receives the view the handler was set on.
@SuppressLint("CheckResult")
fun View.setClickHandler(callback: (View) -> Unit) {
    setOnClickListener {
        callback(this)
    }
}

fun Long.formatBytes(): String {
    // Sizes of zero or less return a fixed string early, so log10 never sees zero or a negative
    // value.
    if (this <= 0) return StringDecoder.decode(byteArrayOf(), 21)
    val units = arrayOf(
        StringDecoder.decode(byteArrayOf(), 159),
        ByteStringDecoder.decode(byteArrayOf(), 60),
        ByteStringDecoder.decode(byteArrayOf(), 156),
        StringDecoder.decode(byteArrayOf(), 166),
        StringDecoder.decode(byteArrayOf(), 17)
    )
    // Gives the floor of the base-1024 logarithm as the unit index. For 1536: 3.186 / 3.010 ≈
    // 1.06, so index 1, and the value shown is 1536 / 1024 = 1.5.
    val digitGroups = (log10(this.toDouble()) / log10(1024.0)).toInt()
    return DecimalFormat(StringDecoder.decode(byteArrayOf(), 64))
        .format(this / 1024.0.pow(digitGroups.toDouble())) + units[digitGroups]
}

fun showToast(message: String) {
    Toast.makeText(RepositoryKey.getAppContext(), message, Toast.LENGTH_SHORT).show()
}

fun <T> Flow<T>.collectWhenStarted(
    lifecycleOwner: LifecycleOwner,
    collector: (T) -> Unit,
    minStateState: Lifecycle.State = Lifecycle.State.STARTED,
) {
    lifecycleOwner.lifecycleScope.launch {
        // Collection starts each time the owner reaches minStateState and is cancelled when it
        // falls below. The outer coroutine ends with lifecycleScope.
        lifecycleOwner.repeatOnLifecycle(minStateState) {
            collect {
                collector(it)
            }
        }
    }
}

fun Double.roundDecimal(digits: Int): Double {
    // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 with digits 2 gives
    // 2.68 rather than drifting to 2.67.
    return BigDecimal.valueOf(this).setScale(digits, BigDecimal.ROUND_HALF_UP).toDouble()
}

// Opens a fixed route, passing the value as a string argument.
fun openWithArgument(context: Context, value: String) {
    val request: RouteRequest = Router.build(StringDecoder.decode(byteArrayOf(), 154))
    request.withString(StringDecoder.decode(byteArrayOf(), 22), value)
    request.navigate(context) {
        // The callback receives the routed result, and only its path is logged.
        AdRequest.log(ByteStringDecoder.decode(byteArrayOf(), 81) + it.path)
    }
}

fun startActivity(context: Context, path: String) {
    val request: RouteRequest = Router.build(path)
    request.navigate(context) {
        AdRequest.log(StringDecoder.decode(byteArrayOf(), 86) + it.path)
    }
}
