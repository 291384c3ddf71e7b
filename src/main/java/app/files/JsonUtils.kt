package app.files

import com.google.gson.Gson

import java.lang.reflect.Type

object JsonUtils {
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
    fun <T> fromJson3(json: String, type: Type): T? {
        val gson: Gson
        try {
            gson = Gson()
            return gson.fromJson(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun <T> fromJsonToClass(json: String, clazz: Class<T>): T? {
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
