package app.storage.permission

import android.app.AppOpsManager
import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.hub.AppRouter
import app.router.core.factory.StoragePermissionFragmentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ui.choice.ChoiceDialogFragment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoragePermissionFragmentTest {

    private val activity: FragmentActivity by lazy {
        AppRouter.init(ApplicationProvider.getApplicationContext()) // as the program's start does
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /** Opens the page as its factory makes it, on a device whose all-files access is [allFilesAccess]. */
    private fun openPage(allFilesAccess: Int): StoragePermissionFragment {
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(activity.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, activity.applicationInfo.uid, activity.packageName, allFilesAccess
        )
        val page = StoragePermissionFragmentFactory().create(activity) as StoragePermissionFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun grantAsksFirstThenOpensTheAllFilesAccessSettings() {
        val page = openPage(AppOpsManager.MODE_ERRORED)
        // The inner page's route is a hidden text: the router makes none, so a blank page stands in.
        assertNotNull(page.childFragmentManager.findFragmentById(page.binding.container.id) as Fragment?)

        page.binding.secondText.performClick()
        page.childFragmentManager.executePendingTransactions()
        val choice = page.childFragmentManager.fragments.filterIsInstance<ChoiceDialogFragment>().single()
        choice.binding.positiveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("app.util.codec.DecryptStringKt#255", settings.action)
        assertEquals("app.util.codec.DecryptStringKt#226" + activity.packageName, settings.dataString)
        // in the page's own task, so its result comes when the user leaves the settings, not a cancel at once
        assertEquals(0, settings.flags and android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun withAccessGrantGoesStraightToTheStoragePage() {
        val page = openPage(AppOpsManager.MODE_ALLOWED)

        page.binding.secondText.performClick()
        page.childFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        // No question; the storage page's path is a hidden text the router finds no page for.
        assertTrue(page.childFragmentManager.fragments.none { it is ChoiceDialogFragment })
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
