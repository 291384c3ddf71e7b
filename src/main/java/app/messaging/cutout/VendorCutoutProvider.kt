/*
 * Detects and measures a cutout through vendor classes that are loaded by reflection from the
 * context's class loader. isVisible asks one class for a flag. getVisibleBounds asks another class
 * for a flag and an int array, takes the offset from the array, and passes it to the base rotation
 * step. A missing class or method is printed and treated as no cutout or as a zero offset.
 */
package app.messaging.cutout

import android.content.Context
import android.graphics.Rect
import app.util.codec.StringDecoder
import java.lang.reflect.InvocationTargetException

class VendorCutoutProvider : BaseInsets() {
    // Asks a vendor class, loaded by reflection, through a static flag method; false when it is missing.
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    private fun isCutoutPresent(context: Context): Boolean {
        var bool = false
        // Only a missing class or method is caught here, so an exception thrown by the invoked
        // method or a failed cast reaches the caller.
        try {
            // The class object is passed as the receiver, which a static method ignores.
            val loadClass: Class<*> = context.classLoader.loadClass(StringDecoder.decodeString(byteArrayOf(), 242))
            bool = java.lang.Boolean.valueOf(
                loadClass.getMethod(StringDecoder.decodeString(byteArrayOf(), 238)).invoke(loadClass) as Boolean
            )
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e2: NoSuchMethodException) {
            e2.printStackTrace()
        }
        return bool
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun isVisible(context: Context): Boolean {
        return isCutoutPresent(context)
    }

    override fun getVisibleBounds(context: Context): Rect {
        var i = 0
        try {
            val loadClass: Class<*> = context.classLoader.loadClass(StringDecoder.decodeString(byteArrayOf(), 5))
            val valueOf: Boolean = java.lang.Boolean.valueOf(
                loadClass.getMethod(StringDecoder.decodeString(byteArrayOf(), 139)).invoke(loadClass) as Boolean
            )
            val iArr: IntArray =
                loadClass.getMethod(StringDecoder.decodeString(byteArrayOf(), 37)).invoke(loadClass) as IntArray
            // The offset is read from the second array entry, only when the flag is set.
            if (valueOf) {
                // With an array of [0, 80] the offset becomes 80; an array shorter than two
                // entries throws, is caught below and leaves the offset at 0.
                i = iArr[1].toString().toInt()
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e2: NoSuchMethodException) {
            e2.printStackTrace()
        } catch (e3: Exception) {
            // Any other failure, such as a failed invocation or cast, also leaves the offset at 0,
            // so the bounds still come from rotationBounds.
            e3.printStackTrace()
        }
        return rotationBounds(context, i)
    }
}
