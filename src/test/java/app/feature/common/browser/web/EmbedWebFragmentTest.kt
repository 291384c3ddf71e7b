/*
 * Gets EmbedWebFragment from its ARouter path with a title argument and adds it to an activity. It
 * then checks that the title reaches the toolbar even though adding the page fails.
 */
package app.feature.common.browser.web

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmbedWebFragmentTest {

    @Test
    fun routedPageShowsItsTitleThenStopsAtTheHiddenPageRoute() {
        // The argument key comes from the ii1ILL1ILI decoder, and its value, "Help", becomes the
        // toolbar title.
        val page = ARouter.getInstance().build("/pipe/sense/web/embed")
            .withString(ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 107), "Help")
            .navigation() as EmbedWebFragment
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // commitNow throws while the fragment is being set up; runCatching keeps the error so the
        // test can check both it and the toolbar afterwards.
        val error = runCatching {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        }.exceptionOrNull()

        assertEquals("Help", page.binding.toolbar.title)
        // The page it embeds is asked for under a hidden route, which finds none.
        assertTrue(error is NullPointerException)
    }
}
