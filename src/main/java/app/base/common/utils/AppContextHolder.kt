/*
 * Keeps one Application in a lateinit field that every getter returns. Reading any getter before
 * setContext throws UninitializedPropertyAccessException.
 */
package app.base.common.utils

import android.app.Application
import android.content.Context

/** Holds the application context, set once at start-up. */
object AppContextHolder {

    @JvmStatic
    val instance: AppContextHolder
        get() = this

    /**
     * A second setContext call replaces the stored application.
     */
    private lateinit var app: Application

    @JvmStatic
    fun setContext(application: Application) {
        app = application
    }

    @get:JvmName("context")
    val context: Context
        get() = app

    @get:JvmName("application")
    val application: Application
        get() = app

    @JvmStatic
    fun getContext(): Context = app

    @JvmStatic
    fun getApplication(): Application = app
}
