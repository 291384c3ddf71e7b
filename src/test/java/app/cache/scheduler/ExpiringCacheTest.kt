/*
 * Checks the shared ExpiringCache. A stored value is handed out by the first get and is gone for
 * the second, and a value nobody takes is dropped once its expiry delay passes on the cache's
 * handler thread.
 */
package app.cache.scheduler

import android.app.Application
import app.files.HandlerThreadHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExpiringCacheTest {

    @Test
    fun handOffIsTakenOnceAndClearedAfterItsDelay() {
        val cache = ExpiringCache.shared
        cache.put("request", "first")
        assertEquals("first", cache.get("request"))
        assertNull(cache.get("request"))

        cache.put("request", "left")
        // Advancing that looper's clock by EXPIRY_MS runs the scheduled clearing without any real
        // waiting.
        shadowOf(HandlerThreadHolder.instance.thread().looper).idleFor(Duration.ofMillis(ExpiringCache.EXPIRY_MS))
        assertNull(cache.get("request"))
    }
}
