/*
 * The calls chain: each call stores the invoked method's return value, and get reads the latest
 * one. onClass passes a null target, so only static methods can be called that way.
 */
package app.sdk.core.reflect

/** Calls a method by name on an object or on a class (static), and hands back its result. */
class ReflectHelper private constructor(private val target: Any?, private val type: Class<*>) {
    private var result: Any? = null

    /**
     * getMethod matches the parameter types exactly, so with this overload a boxed Integer
     * argument cannot reach an int parameter.
     */
    fun call(name: String, args: Array<Any>): ReflectHelper =
        call(name, Array(args.size) { args[it].javaClass }, args)

    fun call(name: String, types: Array<Class<*>>, args: Array<Any>): ReflectHelper {
        val method = type.getMethod(name, *types)
        result = method.invoke(target, *args)
        return this
    }

    fun get(): Any? = result

    companion object {
        @JvmStatic
        fun on(target: Any): ReflectHelper = ReflectHelper(target, target.javaClass)

        @JvmStatic
        fun onClass(name: String): ReflectHelper = ReflectHelper(null, Class.forName(name))
    }
}
