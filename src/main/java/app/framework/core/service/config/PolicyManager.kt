/*
 * Keeps one shared settings object; getPolicy yields null until setPolicy is first called, and
 * each later call replaces the stored one.
 */
package app.framework.core.service.config

import app.module.common.service.route.HookConfig

/** Holds the settings the application's delegate creates at its start. */
class PolicyManager private constructor() {

    private var config: HookConfig? = null

    fun setPolicy(config: HookConfig) {
        this.config = config
    }

    fun getPolicy(): HookConfig? = config

    companion object {
        @JvmStatic
        val instance = PolicyManager()
    }
}
