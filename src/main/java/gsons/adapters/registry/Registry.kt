/*
 * Holds one Gson for the whole process. Only install sets it, and reading gson before install
 * throws, as lateinit does.
 */
package gsons.adapters.registry

import com.google.gson.Gson

/** Keeps the Gson instance the application's module creates. */
object Registry {

    @JvmStatic
    lateinit var gson: Gson
        private set

    @JvmStatic
    fun install(gson: Gson) {
        this.gson = gson
    }
}
