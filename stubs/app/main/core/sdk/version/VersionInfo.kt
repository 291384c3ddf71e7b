// Stand-in for the SDK's version info (the SDK is not in the tree): no SDK version; initialized once the start handed the SDK over.
package app.main.core.sdk.version

import app.feature.cache.common.AppHelper

object VersionInfo {
    @JvmStatic
    fun getVersion(): String = ""

    @JvmStatic
    fun isInitialized(): Boolean = AppHelper.isSdkReady
}
