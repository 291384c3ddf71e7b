/*
 * Checks that PageContainerActivity takes its fragment from the shared ExpiringCache under a fixed
 * key: it shows the cached fragment as its content and finishes at once when that key holds
 * nothing.
 */
package com.garmero.adsplash

import android.app.Application
import androidx.fragment.app.Fragment
import app.cache.scheduler.ExpiringCache
import app.util.codec.StringDecoder
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageContainerActivityTest {

    @Test
    fun hostsTheFragmentLeftInTheCache() {
        val fragment = Fragment()
        // The key is built by the decode call rather than written out, so the test follows
        // whatever text that call gives.
        ExpiringCache.shared.put(StringDecoder.decode(byteArrayOf(), 79), fragment)

        val activity = Robolectric.buildActivity(PageContainerActivity::class.java).setup().get()

        assertSame(fragment, activity.supportFragmentManager.findFragmentById(android.R.id.content))
    }

    @Test
    fun leavesWhenNoFragmentIsNamed() {
        // The cache is shared across tests and the first test may have left a fragment there, so
        // the entry is removed first.
        ExpiringCache.shared.remove(StringDecoder.decode(byteArrayOf(), 79))

        val activity = Robolectric.buildActivity(PageContainerActivity::class.java).setup().get()

        assertTrue(activity.isFinishing)
    }
}
