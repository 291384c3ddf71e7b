/*
 * Runs the startup path against AutoSize and checks the design size chosen for each orientation.
 * After the init provider, the Room service hand-over and the plugin start, a portrait activity
 * gets a 360 × 640 dp design and a density of screen width over 360. A landscape activity swaps
 * the design to 640 × 360.
 */
package app.config.autosize

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.startup.plugin.manager.PluginManager2
import com.dlsj.phonehelper.StartScreen
import com.tencent.mmkv.resetMmkv
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.InitProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoSizeSetupTest {

    @After
    fun tearDown() = resetMmkv()

    @Test
    fun theStartScalesEachPageToTheDesignSizeOfItsOrientation() {
        // Android creates the manifest's providers before the application starts; Robolectric only on first use
        Robolectric.setupContentProvider(InitProvider::class.java, "com.dlsj.phonehelper.autosize-init-provider")
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartScreen.handOverRoomService(app)
        // Plugins are initialised first and only then receive onCreate, the same order the startup
        // uses.
        PluginManager2.getInstance().initPlugins(app, app, app.packageName)
        PluginManager2.getInstance().dispatchOnCreate(app)
        val config = AutoSizeConfig.getInstance()

        val portrait = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(360, config.designWidthInDp)
        assertEquals(640, config.designHeightInDp)
        // For example, a screen 1080 pixels wide gives 1080 / 360 = 3.0.
        assertEquals(config.screenWidth / 360f, portrait.resources.displayMetrics.density, 0.001f)

        RuntimeEnvironment.setQualifiers("+land")
        Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(640, config.designWidthInDp)
        assertEquals(360, config.designHeightInDp)
    }
}
