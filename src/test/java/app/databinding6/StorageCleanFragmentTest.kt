/*
 * Checks that merely constructing StorageCleanFragment throws IllegalArgumentException, so the
 * page fails as soon as it is made, before it is attached to any activity.
 */
package app.databinding6

import android.app.Application
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageCleanFragmentTest {

    @Test
    fun storagePageStopsWhenMadeAtItsHiddenChartColours() {
        // each chart segment's colour is a hidden text, which is no colour
        assertThrows(IllegalArgumentException::class.java) { StorageCleanFragment() }
    }
}
