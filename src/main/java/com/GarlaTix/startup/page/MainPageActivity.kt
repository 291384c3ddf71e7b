/*
 * Launch activity that, during creation, logs the application class name and sends MessageBridge
 * events chosen by the intent's action, categories and one string extra. It then calls
 * StatusBarHelper.setTransparentBars and shows a LoadingFragment. The log text, event names, map
 * keys and fragment tag all come from StringDecoder or TextDecoder calls. onNewIntent only calls
 * readIntent, so the event checks run once per creation.
 */
package com.GarlaTix.startup.page

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.feature.cache.common.MessageBridge
import app.databinding.mapper.activity.ActivityTracker
import app.base.common.utils.FragmentNavigator
import app.sdk.core.base.Marker
import app.databinding.layout.LoadingFragment
import app.memory.StatusBarHelper
import app.log2.Logger2
import app.text.crypt.string.decoder.TextDecoder
import com.alibaba.android.arouter.facade.annotation.Route
import app.util.codec.StringDecoder
import com.qq.e.base.IStart

// 启动页主Activity
@Route(path = "/startup/page/main")
class MainPageActivity : AppCompatActivity(), Marker, IStart {
    private fun readIntent() {
        val intent = this.intent
    }

    /**
     * Returns a new LoadingFragment on each call.
     */
    private fun createMainFragment(): Fragment {
        return LoadingFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme's window background is cleared before super.onCreate, so what is drawn comes
        // from the fragment content.
        window.setBackgroundDrawable(null)
        super.onCreate(savedInstanceState)
        // The class name is read from ApplicationInfo for this package, using the context that
        // ActivityTracker returns. getApplicationInfo throws NameNotFoundException when the
        // package is unknown.
        Logger2.logWarningText(
            StringDecoder.decodeString(byteArrayOf(), 173),
            StringDecoder.decodeString(byteArrayOf(), 157) +
                    ActivityTracker.currentContext().packageManager.getApplicationInfo(packageName, 0).className
        )
        readIntent()
        // The event is sent only when the action matches and the categories also contain the
        // second decoded value. An action match alone sends nothing.
        if (intent.getAction() == TextDecoder.decode(byteArrayOf(), 194) && intent.categories.contains(
                TextDecoder.decode(
                    byteArrayOf(),
                    88
                )
            )
        ) {
            MessageBridge.sendWithParams(
                StringDecoder.decodeString(byteArrayOf(), 201), mapOf(
                    TextDecoder.decode(
                        byteArrayOf(),
                        28
                    ) to StringDecoder.decodeString(byteArrayOf(), 235)
                )
            )
        }
        // The extra's key and the expected value both come from decodeString with argument 143.
        // This branch fires only when the extra's value equals its own key.
        if (intent.getStringExtra(StringDecoder.decodeString(byteArrayOf(), 143)) == StringDecoder.decodeString(
                byteArrayOf(),
                143
            )
        ) {
            // These two events are sent in order, and each carries a one-entry parameter map.
            MessageBridge.sendWithParams(
                StringDecoder.decodeString(byteArrayOf(), 147), mapOf(
                    TextDecoder.decode(
                        byteArrayOf(),
                        165
                    ) to TextDecoder.decode(byteArrayOf(), 45)
                )
            )
            MessageBridge.sendWithParams(
                TextDecoder.decode(byteArrayOf(), 110), mapOf(
                    StringDecoder.decodeString(
                        byteArrayOf(),
                        228
                    ) to StringDecoder.decodeString(byteArrayOf(), 26)
                )
            )
        }
        val statusBarAttacher = StatusBarHelper
        val window = window
        statusBarAttacher.setTransparentBars(window)
        // The fragment is placed in android.R.id.content, the activity's root view, under a
        // decoded tag. No setContentView call is needed for it to appear.
        FragmentNavigator.showFragment(
            supportFragmentManager, createMainFragment(), android.R.id.content,
            StringDecoder.decodeString(byteArrayOf(), 68)
        )
    }

    /**
     * setIntent is not called, so getIntent still returns the launching intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        readIntent()
    }
}
