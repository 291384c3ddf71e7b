/*
 * Wraps Gson with a new instance on each call. Any exception is printed and becomes null, so a
 * failed parse and a parsed JSON null look the same to callers.
 */
package app.base.common.utils

import com.google.gson.Gson

import java.lang.reflect.Type

object JsonHelper {
    @JvmStatic
    val instance: JsonHelper
        get() = this

    fun toJson(obj: Any): String? {
        val gson: Gson
        try {
            gson = Gson()
            return gson.toJson(obj)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
    fun <T> fromJsonType(json: String, type: Type): T? {
        val gson: Gson
        try {
            gson = Gson()
            // A Type allows generic targets such as a TypeToken's type, which a Class cannot
            // express; the cast to T is unchecked.
            return gson.fromJson(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun <T> fromJsonClass(json: String, clazz: Class<T>): T? {
        val gson: Gson
        try {
            gson = Gson()
            return gson.fromJson(json, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

}
