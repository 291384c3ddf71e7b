/*
 * Builder-made component that hands out the application, foreground tracker and Gson instance of
 * one ApplicationModule. appModule must be called before build. Every getter delegates to the
 * module on each call and keeps nothing itself.
 */
package app.di.module

import android.app.Application
import app.core.callback.ForegroundAware
import app.framework.core.base.common.di.ApplicationModule
import com.google.gson.Gson

/** The application's component: what the start's module provides. */
class ComponentFactory private constructor(private val module: ApplicationModule) {

    fun application(): Application = module.application()

    fun foregroundAware(): ForegroundAware = module.foregroundAware()

    fun gson(): Gson = module.gson()

    class Builder {
        private lateinit var module: ApplicationModule

        fun appModule(module: ApplicationModule): Builder {
            this.module = module
            return this
        }

        // module is lateinit, so calling build without appModule first throws
        // UninitializedPropertyAccessException.
        fun build(): ComponentFactory = ComponentFactory(module)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
