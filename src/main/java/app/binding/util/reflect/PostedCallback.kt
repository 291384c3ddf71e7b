package app.binding.util.reflect

import app.log2.Logger2
import app.util.codec.decodeString
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Reflection helper that looks up fields and methods of a target class
 * and reads or invokes them.
 */
class PostedCallback {

    private var targetClass: Class<*>? = null

    companion object Factory {
        private val decodedTag: String = decodeString(byteArrayOf(), 135)

        fun forClass(clazz: Class<*>): PostedCallback {
            val helper = PostedCallback()
            helper.targetClass = clazz
            return helper
        }
    }

    // Tries the declared field first, then falls back to a public (possibly inherited) one.
    private fun findField(name: String): Field? {
        return try { targetClass!!.getDeclaredField(name).apply { isAccessible = true } }
        catch (e: Exception) {
            try { targetClass!!.getField(name).apply { isAccessible = true } }
            catch (e2: Exception) { e2.printStackTrace(); null }
        }
    }

    // Tries the declared method first, then falls back to a public (possibly inherited) one, then to one
    // whose parameters take the arguments (primitive, supertype or interface parameters; a null argument, as Void).
    private fun findMethod(name: String, parameterTypes: Array<Class<*>>): Method? {
        return try { targetClass!!.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true } }
        catch (e: Exception) {
            try { targetClass!!.getMethod(name, *parameterTypes).apply { isAccessible = true } }
            catch (e2: Exception) {
                (targetClass!!.declaredMethods + targetClass!!.methods).firstOrNull { method ->
                    method.name == name && method.parameterTypes.size == parameterTypes.size &&
                        method.parameterTypes.indices.all { i ->
                            if (parameterTypes[i] == Void::class.java) !method.parameterTypes[i].isPrimitive
                            else method.parameterTypes[i].kotlin.javaObjectType.isAssignableFrom(parameterTypes[i])
                        }
                }?.apply { isAccessible = true } ?: run { e2.printStackTrace(); null }
            }
        }
    }

    private fun toClassArray(args: Array<out Any?>): Array<Class<*>> = args.map { it?.javaClass ?: Void::class.java }.toTypedArray()

    fun <T> getFieldValue(receiver: Any? = null, name: String): T? {
        var result: Any? = null
        try { result = findField(name)?.get(receiver) } catch (e: Exception) {
            Logger2.logInfoText(decodeString(byteArrayOf(), 193), decodeString(byteArrayOf(), 168) + e.message)
        }
        if (result != null) return result as T else return null
    }

    fun <T> call(receiver: Any? = null, name: String, args: Array<out Any?>): T? {
        var result: Any? = null
        try {
            result = findMethod(name, toClassArray(args))?.invoke(receiver, *args)
        } catch (e: Exception) {
            Logger2.logInfoText(decodeString(byteArrayOf(), 157), decodeString(byteArrayOf(), 47) + e.message)
        }
        if (result != null) return result as T else return null
    }
}
