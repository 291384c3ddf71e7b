/*
 * Checks that roundTo rounds 1.005 to two places as 1.01.
 */
package app.binding.common.ext

import org.junit.Assert.assertEquals
import org.junit.Test

class ViewFlowHelperTest {

    @Test
    fun roundToRoundsAnExactHalfUp() {
        assertEquals(1.01, 1.005.roundTo(2), 0.0)
    }
}
