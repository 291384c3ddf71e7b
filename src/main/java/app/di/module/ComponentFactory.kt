package app.di.module

import android.app.Application
import app.core.callback.ForegroundAware
import app.framework.core.base.common.di.AdInfo2
import com.google.gson.Gson

/** The application's component: what the start's module provides. */
class ComponentFactory private constructor(private val module: AdInfo2) {

    fun application(): Application = module.application()

    fun foregroundAware(): ForegroundAware = module.foregroundAware()

    fun gson(): Gson = module.gson()

    class Builder {
        private lateinit var module: AdInfo2

        fun appModule(module: AdInfo2): Builder {
            this.module = module
            return this
        }

        fun build(): ComponentFactory = ComponentFactory(module)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
