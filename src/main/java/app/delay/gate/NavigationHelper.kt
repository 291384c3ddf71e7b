package app.delay.gate

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import app.util.codec.decodeString
import com.alibaba.android.arouter.facade.Postcard
import app.util.codec.StringDecoder

/**
 * Navigation helper for ARouter routes.
 * Provides convenience methods for common navigation patterns.
 */
object NavigationHelper {

    /**
     * Navigate to a path with a single string extra parameter.
     */
    @JvmStatic
    fun navigateTo(context: Context, value: String) {
        navigateWithString(context, StringDecoder.decode(byteArrayOf(), 82), value)
    }

    /**
     * Navigate to a path with a single string extra parameter and a call back.
     */
    @JvmStatic
    fun navigateWithAction(context: Context, value: String, onNavigate: (Postcard) -> Unit) {
        navigateWithStringAndCallback(context, StringDecoder.decode(byteArrayOf(), 61), value, onNavigate)
    }

    /**
     * Navigate to a path with a single string extra parameter.
     */
    @JvmStatic
    fun navigateWithCallback(context: Context, value: String, onNavigate: (Postcard) -> Unit) {
        navigateWithStringAndCallback(context, StringDecoder.decode(byteArrayOf(), 7), value, onNavigate)
    }

    @JvmStatic
    fun navigateWithConfig(context: Context, value: String, onNavigate: (Postcard) -> Unit) {
        navigateWithStringAndCallback(context, StringDecoder.decode(byteArrayOf(), 32), value, onNavigate)
    }

    @JvmStatic
    fun navigateDirect(context: Context, value: String) {
        navigateWithString(context, StringDecoder.decode(byteArrayOf(), 173), value)
    }

    @JvmStatic
    fun navigateAlias(context: Context, value: String) {
        navigateWithString(context, decodeString(byteArrayOf(), 245), value)
    }

    /**
     * Navigate to a path with a single string extra parameter and custom postcard extras.
     */
    @JvmStatic
    fun navigateWithStringAndCallback(
        context: Context,
        path: String,
        value: String,
        onNavigate: (Postcard) -> Unit
    ) {
        val postcard = ARouter.getInstance()
            .build(path)
            .withString(StringDecoder.decode(byteArrayOf(), 69), value)
        onNavigate(postcard)
        postcard.navigation(context)
    }

    /**
     * Navigate to a path with a single string extra parameter.
     */
    @JvmStatic
    fun navigateWithString(context: Context, path: String, value: String) {
        ARouter.getInstance()
            .build(path)
            .withString(StringDecoder.decode(byteArrayOf(), 127), value)
            .navigation(context)
    }
}
