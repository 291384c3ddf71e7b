/*
 * Checks that FlowViewModel passes the exception of a failing block to the onError handler each
 * caller gives, both for launchSafely and for scopedLiveData, in the order the blocks ran.
 */
package app.ui.base2

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlowViewModelTest {

    @Test
    fun aFailingBlockReachesTheCallersErrorHandler() {
        val vm = FlowViewModel()
        val errors = mutableListOf<String?>()

        vm.launchSafely(onError = { errors.add(it.message) }) { throw IllegalStateException("launch") }
        // observeForever gives this LiveData an active observer, and idling the main looper then
        // lets the queued work of both calls run before the check.
        vm.scopedLiveData<Int>(onError = { errors.add(it.message) }) { throw IllegalStateException("scoped") }
            .observeForever { }
        shadowOf(Looper.getMainLooper()).idle()

        // The exact order also shows the launchSafely error arrived before the scopedLiveData one.
        assertEquals(listOf("launch", "scoped"), errors)
    }
}
