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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ui.choice.ChoiceItemPage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoragePermissionFragmentTest {

    @Test
    fun grantAsksFirstThenOpensTheAllFilesAccessSettings() {
        AppRouter.init(ApplicationProvider.getApplicationContext()) // as the program's start does
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = StoragePermissionFragmentFactory().create(activity) as StoragePermissionFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The inner page's route is a hidden text: the router makes none, so a blank page stands in.
        assertNotNull(page.childFragmentManager.findFragmentById(page.binding.container.id) as Fragment?)

        // The device's shared storage, to which the app has no all-files access yet.
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(activity.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, activity.applicationInfo.uid, activity.packageName,
            AppOpsManager.MODE_ERRORED
        )
        page.binding.secondText.performClick()
        page.childFragmentManager.executePendingTransactions()
        val choice = page.childFragmentManager.fragments.filterIsInstance<ChoiceItemPage>().single()
        choice.binding.positiveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("app.util.codec.DecryptStringKt#255", settings.action)
        assertEquals("app.util.codec.DecryptStringKt#226" + activity.packageName, settings.dataString)
    }
}
