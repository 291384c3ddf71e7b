/*
 * Checks that ImageLoader's fast load reports a failed download through onLoadFail with the
 * requested URL. A latch of one is counted down by either callback, so a success would also end
 * the wait but would leave failed null.
 */
package app.client.base.common.image

import android.app.Application
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.dlsj.phonehelper.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageLoaderTest {

    @Test
    fun handsTheBitmapLoadersFailureToItsCaller() {
        val done = CountDownLatch(1)
        var failed: String? = null
        // nothing listens on this machine's port 9: the load fails
        ImageLoader.getShared().loadImageFast(ApplicationProvider.getApplicationContext(), "http://localhost:9/a.png",
            object : ImageLoader.ImageCallback {
                // Storing the URL in failed lets the test tell the failure path from the success
                // path after the wait.
                override fun onLoadFail(url: String, reason: String) { failed = url; done.countDown() }
                override fun onLoadSuccess(url: String, bitmap: Bitmap) { done.countDown() }
            })
        // the loader hands its result over on the main thread
        waitFor { done.count == 0L }
        assertEquals(0L, done.count)
        assertEquals("http://localhost:9/a.png", failed)
    }
}
