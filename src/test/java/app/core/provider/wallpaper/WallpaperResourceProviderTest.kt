/*
 * Resolves the wallpaper module's resource provider through its ARouter path and checks that it
 * hands out both its icon drawable and its placeholder drawable.
 */
package app.core.provider.wallpaper

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.provider.ResourceProvider
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WallpaperResourceProviderTest {
    @Test
    fun routerHandsOutTheWallpaperArtByItsPath() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val provider = ARouter.getInstance().build("/wallpaper/provider/res").navigation(context)
        // The type check comes before the cast, so an unregistered path or a wrong type fails here
        // as an assertion rather than as a cast error.
        assertTrue(provider is ResourceProvider)
        assertNotNull((provider as ResourceProvider).getIconDrawable())
        // provider is smart-cast by the cast on the line above, so no second cast is needed.
        assertNotNull(provider.getPlaceholderDrawable())
    }
}
