/*
 * Tests DeepLinkOpener's two outcomes: an empty link returns RESULT_EMPTY_URL, and a link with an
 * activity starts an intent carrying the parsed uri. The lambda given to the constructor collects
 * any uri handed back; it staying empty shows a successful open does not use it.
 */
package app.ui.main.core

import android.app.Application
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.binding.base.holder.AppHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The link opener: a link is handed to an activity by an intent whose action and categories are hidden texts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkOpenerTest {

    @Test
    fun linkIsOpenedByAnIntentAndAnEmptyOneIsRefused() {
        // the app holder's application, as the program's start sets it
        AppHolder.application = ApplicationProvider.getApplicationContext()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val handedBack = mutableListOf<Uri>()
        val opener = DeepLinkOpener { handedBack.add(it) }

        // The empty link is refused without any activity being passed.
        assertEquals(DeepLinkOpener.RESULT_EMPTY_URL, opener.openUrl(""))
        assertEquals(DeepLinkOpener.RESULT_OPENED, opener.openUrl("https://example.org/page", activity))
        // nextStartedActivity takes the intent the shadow activity recorded; it would be null if
        // nothing had been started.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("https://example.org/page"), started.data)
        // The intent carries exactly two categories.
        assertEquals(2, started.categories.size)
        assertTrue(handedBack.isEmpty())
    }
}
