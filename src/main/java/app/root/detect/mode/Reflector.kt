/*
 * Wraps one class for reflective field reads. getDeclaredField sees only fields declared on that
 * class itself, so an inherited field is not found and the read gives null.
 */
package app.root.detect.mode

/** Reads fields of a class by name (static ones with a null target); a field it cannot read gives null. */
class Reflector private constructor(private val type: Class<*>) {

    fun readField(name: String): Any? = getFieldValue(null, name)

    fun getFieldValue(target: Any?, name: String): Any? = try {
        // Making the field accessible lets private fields be read as well.
        type.getDeclaredField(name).apply { isAccessible = true }.get(target)
    } catch (e: ReflectiveOperationException) {
        null
    }

    companion object {
        fun setTargetClass(type: Class<*>): Reflector = Reflector(type)
    }
}
