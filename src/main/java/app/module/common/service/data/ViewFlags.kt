/*
 * Supplies two fixed ViewFlags states, one with every flag true and one with every flag false,
 * each exposed through a lazily created shared instance in the companion object, so callers reuse
 * one object per state.
 */
package app.module.common.service.data

interface ViewFlags {
    val isClickable: Boolean
    val isVisible: Boolean
    val isEnabled: Boolean
    val isReady: Boolean

    class EnabledFlags : ViewFlags {
        override val isClickable: Boolean
            get() = true
        override val isVisible: Boolean
            get() = true
        override val isEnabled: Boolean
            get() = true
        override val isReady: Boolean
            get() = true
    }

    class DisabledFlags : ViewFlags {
        override val isClickable: Boolean
            get() = false
        override val isVisible: Boolean
            get() = false
        override val isEnabled: Boolean
            get() = false
        override val isReady: Boolean
            get() = false
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads of enabledFlags still
         * get the same single instance.
         */
        private val enabledFlagsHolder: Lazy<EnabledFlags> = lazy { EnabledFlags() }
        val enabledFlags: ViewFlags
            get() = enabledFlagsHolder.value

        private val disabledFlagsHolder: Lazy<DisabledFlags> = lazy { DisabledFlags() }
        /**
         * Typed as ViewFlags, so callers see only the interface.
         */
        val disabledFlags: ViewFlags
            get() = disabledFlagsHolder.value
    }
}
