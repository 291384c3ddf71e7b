/*
 * Hosts a single fragment chosen by name from an intent extra. On first creation it builds the
 * fragment with createFragment and shows it through ActivityTracker. If the extra is missing or no
 * fragment is produced, it pops the back stack or finishes. runWhenReady registers a one-shot
 * observation whose FragmentCallback runs a given action on focus or select events.
 */
package com.galsavo

import android.os.Bundle
import ui.databinding.mapper.BindingMarker
import app.ui.base2.BaseBindingActivity
import app.ui.base2.FlowViewModel
import app.databinding.mapper.activity.ActivityTracker
import sdk.core.listener.callback.AdListener
import app.cache.observer.ListenerFacade
import app.core.ui.host.binding.HostBinding
import app.binding.base.holder.createFragment
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel as Event
import app.util.codec.text.cipher.decodeString
import com.qq.e.base.IBase
import com.text.secure.codec.StringCipher

class FragmentHostActivity : BaseBindingActivity<HostBinding, FlowViewModel>(), IBase, BindingMarker {

    companion object {
        /**
         * JvmField exposes these constants as static fields, so Java callers can read them without
         * going through Companion.
         */
        @JvmField
        val pageTag: String = decodeString(byteArrayOf(), 31)
        @JvmField
        val fragmentTag: String = decodeString(byteArrayOf(), 14)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the activity is being recreated, so no new fragment is shown for
        // it.
        if (savedInstanceState == null) {
            val fragmentTagName = intent.getStringExtra(StringCipher.decode(byteArrayOf(), 145))
            // A missing extra and a null result from createFragment lead to the same fallback.
            val fragment = if (fragmentTagName != null) createFragment(this, fragmentTagName) else null
            if (fragment != null) {
                ActivityTracker.showFragment(this, fragment)
            } else {
                popBackOrFinish()
            }
        }
    }

    private fun popBackOrFinish() {
        // With at least one back-stack entry, only the top entry is popped and the activity stays
        // open; with zero entries, the activity finishes.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    private fun runWhenReady(doSomeThing:()->Unit) {
        // The activity is passed as the observation owner together with a callback that wraps the
        // action.
        ListenerFacade.lazyInstance.observeSingle(this, StringCipher.decode(byteArrayOf(), 110), FragmentCallback(doSomeThing))
    }

    /**
     * Both overrides call the superclass handler first and then run the same action, so either
     * event triggers it.
     */
    class FragmentCallback(
        private val doSomeThing: () -> Unit
    ) : AdListener() {
        override fun onFocus(item: Event) {
            super.onFocus(item)
            doSomeThing()
        }

        override fun onSelect(item: Event) {
            super.onSelect(item)
            doSomeThing()
        }
    }
}
