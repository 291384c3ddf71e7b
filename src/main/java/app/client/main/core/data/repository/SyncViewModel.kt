package app.client.main.core.data.repository

import app.core.net.data.api.config.impl.NestedTarget

class SyncViewModel private constructor() {
    /**
     * Only way to create instances, since the constructor is private.
     */
    class DefaultInstanceFactory : () -> SyncViewModel {
        override fun invoke(): SyncViewModel = SyncViewModel()
    }

    class NestedInstanceFactory : () -> NestedTarget {
        override fun invoke(): NestedTarget = NestedTarget()
    }
}
