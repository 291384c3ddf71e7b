/*
 * Inflates three layouts from different binding packages through one inflater with no parent, so a
 * missing or mismatched resource fails in the inflate call itself.
 */
package com.dlsj.phonehelper

import android.app.Application
import android.view.LayoutInflater
import app.core.binding2.databinding.CardItemBinding
import app.databinding10.AnimatedTextBinding
import app.main.ui.binding.WebBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The path page, web page and cache item layouts are bound through the app module mapper. */
@RunWith(org.robolectric.RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedLayoutsTest {

    @Test
    fun pathWebAndCacheItemLayoutsAreBound() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        // The web layout's webView field is checked too, so the binding must find that child view.
        assertNotNull(WebBinding.inflate(inflater, null, false).webView)
        assertNotNull(AnimatedTextBinding.inflate(inflater, null, false))
        assertNotNull(CardItemBinding.inflate(inflater, null, false))
    }
}
