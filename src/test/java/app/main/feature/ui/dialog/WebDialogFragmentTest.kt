/*
 * Checks WebDialogFragment obtained through ARouter under /open/dialog/web. The string extra given
 * to the route becomes the toolbar title. Showing the dialog fails with NullPointerException where
 * it looks up the page it embeds. The error is caught, so the title, which is already set, can
 * still be checked.
 */
package app.main.feature.ui.dialog

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.binding.base.holder.AppHolder
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebDialogFragmentTest {

    @Test
    fun routedDialogShowsItsTitleThenStopsAtTheHiddenPageRoute() {
        AppHolder.application = ApplicationProvider.getApplicationContext()
        // navigation() builds the fragment without showing it. The cast fails if the route is
        // bound to another type.
        val dialog = ARouter.getInstance().build("/open/dialog/web")
            .withString(NativeStringDecoder.decodeString(byteArrayOf(), 87), "Terms")
            .navigation() as WebDialogFragment
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val error = runCatching {
            dialog.showForResult(activity.supportFragmentManager, "web")
            // executePendingTransactions makes the show run now, so the view is created and the
            // error is raised inside runCatching.
            activity.supportFragmentManager.executePendingTransactions()
        }.exceptionOrNull()

        assertEquals("Terms", dialog.requireView().findViewById<Toolbar>(R.id.toolbar)!!.title)
        // The page it embeds is asked for under a hidden route, which finds none.
        assertTrue(error is NullPointerException)
    }
}
