/*
 * Checks LocationPermissionFragment's status and message texts for each mix of fine-location
 * permission and location switch, and what its status link does. setLocation changes the shadowed
 * permission and LocationManager state before the page is shown. openPage adds the page to a
 * lazily built activity and expects its resume to throw after the status is loaded, so the binding
 * is already filled. onRetry reloads the status after the state changes, without reopening the
 * page.
 */
package app.location.settings

import android.Manifest
import android.app.Application
import android.location.LocationManager
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.databinding.mapper.activity.ActivityTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationPermissionFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Built lazily, so ActivityTracker.init runs once and before the activity is created.
     * runCatching lets the test go on past the exception that init throws.
     */
    private val activity: FragmentActivity by lazy {
        // As the program's start does; it stops at a hidden service name once the application is set.
        runCatching { ActivityTracker.init(false, app) }
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Shows the page: it loads its status as it resumes, then stops where its network monitor looks up
     * the connectivity service by a hidden name.
     */
    private fun openPage(): LocationPermissionFragment {
        val page = LocationPermissionFragment()
        // commitNow is expected to throw NullPointerException. The page object is still returned,
        // since its binding was filled before the throw.
        assertThrows(NullPointerException::class.java) {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        }
        return page
    }

    /**
     * Grants or denies only ACCESS_FINE_LOCATION. The switch state goes to the shadow
     * LocationManager of the same application.
     */
    private fun setLocation(granted: Boolean, enabled: Boolean) {
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        else shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(enabled)
    }

    @Test
    fun withoutPermissionTheStatusLinkOpensTheAppSettings() {
        setLocation(granted = false, enabled = true)
        val page = openPage()

        // Without permission, the message and status carry the texts the decoder yields. The
        // status is a Spanned with exactly one ClickableSpan, and single fails if there are none
        // or several.
        assertEquals("com.mt.t.TextDecoder#204", page.binding.messageView.text.toString())
        val status = page.binding.statusView.text as Spanned
        assertEquals("com.mt.t.TextDecoder#187", status.toString())
        status.getSpans(0, status.length, ClickableSpan::class.java).single().onClick(page.binding.statusView)

        // The click starts the app-details settings screen for this package, whose data is
        // package: followed by the package name.
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun grantedShowsWhetherTheLocationSwitchIsOn() {
        // Granted with the switch off: the status says unavailable.
        setLocation(granted = true, enabled = false)
        val page = openPage()
        assertEquals("Location is unavailable", page.binding.statusView.text.toString())
        // The permission it checks before offering the location switch is a hidden name: it asks for it again.
        assertEquals("com.mt.t.TextDecoder#131", page.binding.messageView.text.toString())

        setLocation(granted = true, enabled = true)
        // onRetry rereads the state in place. With both permission and switch on, the status turns
        // available and the message is cleared to an empty string.
        page.onRetry()
        assertEquals("Location is available", page.binding.statusView.text.toString())
        assertEquals("", page.binding.messageView.text.toString())
    }
}
