package app.binding.util.reflect

import org.junit.Assert.assertEquals
import org.junit.Test

class PostedCallbackTest {

    @Test
    fun callFindsAMethodWhoseParameterIsPrimitive() {
        // String.substring(int): the argument arrives boxed as an Integer
        val result = PostedCallback.forClass(String::class.java).call<String>("phone", "substring", arrayOf(2))
        assertEquals("one", result)
    }
}
