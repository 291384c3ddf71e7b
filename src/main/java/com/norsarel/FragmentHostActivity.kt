/*
 * Hosts one fragment, chosen by a name in the launching intent, under a header styled from intent
 * extras. onCreate sets the title text and tints the title and back icon with one color. It paints
 * the root layout's background and wires the back button. On first creation it builds the fragment
 * through createFragment and adds it to the container, or leaves when none is produced. The two
 * private register helpers subscribe single listeners on ListenerFacade that run a caller's block
 * on focus or select events.
 */
package com.norsarel

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.lorrinor.nativecodec.NativeStringDecoder
import com.dlsj.phonehelper.R
import com.qq.e.base.IBase

import app.binding.base.holder.createFragment
import app.cache.observer.ListenerFacade
import sdk.core.listener.callback.AdListener
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel as CallbackEvent
import app.util.codec.text.decode.decodeString
import ui.databinding.mapper.BindingMarker
import app.ui.base2.BaseBindingActivity
import app.ui.base2.FlowViewModel
import app.core.ui.host.binding.HostBinding

class FragmentHostActivity : IBase,BaseBindingActivity<HostBinding, FlowViewModel>(), BindingMarker {

    /**
     * Each value is computed once, when the companion is first initialized, by passing an empty
     * array and a number to a decoder.
     */
    companion object {
        @JvmField
        val name = NativeStringDecoder.decodeString(byteArrayOf(), 196)
        @JvmField
        val AppSettings = NativeStringDecoder.decodeString(byteArrayOf(), 1)
        @JvmField
        val count = NativeStringDecoder.decodeString(byteArrayOf(), 22)
        @JvmField
        val rootView = NativeStringDecoder.decodeString(byteArrayOf(), 138)
        @JvmField
        val subtitle = decodeString(byteArrayOf(), 81)
    }

    private fun registerEnterCallback(function: () -> Unit) {
        // Registers against this activity under a decoded key; the block runs after the base
        // handler on whichever of onFocus or onSelect arrives.
        ListenerFacade.lazyInstance.observeSingle(
            this, decodeString(byteArrayOf(), 99), object : AdListener() {
                override fun onFocus(result: CallbackEvent) {
                    super.onFocus(result)
                    function()
                }

                override fun onSelect(result: CallbackEvent) {
                    super.onSelect(result)
                    function()
                }

            }

        )
    }

    private fun registerExitCallback(function: () -> Unit) {
        // Works like registerEnterCallback but observes under a different decoded key.
        ListenerFacade.lazyInstance.observeSingle(
            this, decodeString(byteArrayOf(), 10), object : AdListener() {
                override fun onFocus(result: CallbackEvent) {
                    super.onFocus(result)
                    function()
                }

                override fun onSelect(result: CallbackEvent) {
                    super.onSelect(result)
                    function()
                }

            }

        )
    }

    /**
     * Pops one fragment when the back stack has entries; otherwise the activity finishes.
     */
    private fun popBackOrFinish() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()

    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // set the title:
        binding.clickListener.text = intent.extras?.getString(NativeStringDecoder.decodeString(byteArrayOf(), 184), "") ?: ""
        // set the title text color:
        intent.extras?.let {
            // This is only read when extras exist. A missing key yields -1, which as an ARGB int
            // is opaque white, and that one value colors both the title and the back icon's tint.
            val titleTextColor = it.getInt(decodeString(byteArrayOf(), 123), -1)
            binding.clickListener.setTextColor(titleTextColor)

            binding.backButton.imageTintList = ColorStateList.valueOf(titleTextColor)
        }

        // set the background color:
        intent.extras?.let {
            // Falls back to R.color.ker when the key is absent.
            val backgroundColor = it.getInt(NativeStringDecoder.decodeString(byteArrayOf(), 204), getColor(R.color.ker))

            // change the root view:
            if (findViewById<View>(android.R.id.content) is ViewGroup) {
                (findViewById<View>(android.R.id.content) as ViewGroup).let {
                    // The first child of android.R.id.content is the root of the activity's
                    // inflated layout; the check skips painting when no content view has been set.
                    if (it.getChildAt(0) != null) {
                        it.getChildAt(0).setBackgroundColor(backgroundColor)
                    }
                }
            }


        }

        // Routed through onBackPressed so the header button behaves like the system back key.
        binding.backButton.setOnClickListener(View.OnClickListener {
            onBackPressed()
        })
        // On recreation the FragmentManager restores added fragments itself, so adding again here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            // The !! makes a missing fragment-name extra throw NullPointerException on first
            // launch.
            val fragmentName = intent.getStringExtra(NativeStringDecoder.decodeString(byteArrayOf(), 88))!!
            val fragment = createFragment(this, fragmentName)
            if (fragment != null) {
                supportFragmentManager.beginTransaction().add(R.id.ga3, fragment).commit()
            } else {
                // If no fragment could be created for the name, the host does not stay open empty.
                popBackOrFinish()
            }
        }
    }

}
