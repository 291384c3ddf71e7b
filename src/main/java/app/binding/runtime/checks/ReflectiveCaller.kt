/*
 * Each call replaces the stored result that result() returns; forPackageManager is the only way to
 * build one.
 */
package app.binding.runtime.checks

import android.content.pm.PackageManager

/** Calls a method of an object by name through reflection and keeps what it returned. */
class ReflectiveCaller private constructor(private val target: Any) {
    private var result: Any? = null

    fun call(name: String, args: Array<out Any?>): ReflectiveCaller {
        // Picks the first public method, inherited ones included, whose name and parameter count
        // match. Argument types are not compared, and no match throws NoSuchElementException.
        val method = target.javaClass.methods.first { it.name == name && it.parameterTypes.size == args.size }
        result = method.invoke(target, *args)
        return this
    }

    fun result(): Any? = result

    companion object {
        fun forPackageManager(packageManager: PackageManager): ReflectiveCaller = ReflectiveCaller(packageManager)
    }
}
