/*
 * Runs the shared BitmapLoader under Robolectric against a local HTTP server and against a path
 * with no scheme, and catches the outcome in Result. The await helper polls Result while idling
 * the main looper, so anything posted to the main thread gets to run. The first test counts server
 * hits and expects a single request followed by a failure report. The second test expects a
 * failure for the plain path.
 */
package app.bitmap.cache

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BitmapLoaderTest {

    /**
     * Both fields stay null until a callback fires, and await waits on exactly that.
     */
    private class Result : BitmapLoader.LoadCallback {
        var bitmap: Bitmap? = null
        var error: String? = null
        override fun onLoadFail(path: String, error: String) { this.error = error }
        override fun onLoadSuccess(path: String, bitmap: Bitmap) { this.bitmap = bitmap }
    }

    private fun await(result: Result) {
        // Polls 200 times at 20 ms each, about 4 s in all. A timeout returns quietly and leaves
        // the asserts to fail.
        repeat(200) {
            if (result.bitmap == null && result.error == null) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        }
    }

    @Test
    fun imageIsFetchedOnceAndItsLoadStopsAtTheHiddenSizePattern() {
        // Encodes a 6x4 red PNG in memory to serve as the response body.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        var requests = 0
        // Port 0 lets the OS pick a free port, which is read back through server.address.port.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            requests++
            exchange.sendResponseHeaders(200, png.size.toLong())
            // use closes the body, which ends the exchange for the client.
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            val result = Result()
            BitmapLoader.getShared().load(
                ApplicationProvider.getApplicationContext(), "http://localhost:${server.address.port}/img/red.png", result
            )
            await(result)

            assertEquals(1, requests)
            // the size log formats with a hidden decimal pattern: the load stops there and reports it
            assertNull(result.bitmap)
            assertTrue(result.error!!.contains("NativeStringDecoder#247"))
        } finally {
            // Stopping the server in finally frees the port even when an assert fails.
            server.stop(0)
        }
    }

    @Test
    fun pathThatIsNoUrlIsReportedAsAFailure() {
        val result = Result()
        // The path has no scheme or host, so it is not an HTTP URL.
        BitmapLoader.getShared().load(ApplicationProvider.getApplicationContext(), "images/red.png", result)
        await(result)

        assertNull(result.bitmap)
        assertTrue(result.error!!.contains("NativeStringDecoder#228"))
    }
}
