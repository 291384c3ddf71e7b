/*
 * Checks that ToolbarView's chained setters show the title in its binding and call the back
 * callback once for each click on the back icon.
 */
package com.belderex.nativebridge

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToolbarViewTest {

    @Test
    fun showsItsTitleAndCallsBackOnTheIcon() {
        var backs = 0
        val toolbar = ToolbarView(ApplicationProvider.getApplicationContext())
            .setTitle("Title")
            .setOnBackClick { backs++ }

        assertEquals("Title", toolbar.binding.title.text.toString())
        // performClick returns true only when a click listener is set, so this also proves
        // setOnBackClick attached one.
        assertTrue(toolbar.binding.backIcon.performClick())
        assertEquals(1, backs)
    }
}
