/*
 * Installs a per-FileSpec filter on NetConfig's shared config, but only when initOnConsent reports
 * consent; every other startup hook here does nothing. The filter allows a FileSpec only when the
 * SDK is ready and the spec is not the one blocked code paired with a particular device field
 * value.
 */
package com.welvidor.startup

import android.app.Application
import android.content.Context
import app.core.sdk.ad.manager.NetConfig
import app.core.feature.Logger2.data.ResultTypes.LinkLaunchResult.FileSpec
import app.common.core.startup.initializer.StartupInitializer
import app.log2.Logger2
import app.feature.cache.common.AppHelper
import app.service.core.locator.ServiceLocator
import app.module.common.service.list.RouteListService
import com.O.O.OOO.Oooo
import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI

/**
 * App 业务层初始化器，在用户同意后设置 FileSpec 过滤规则。
 */
class AppInitializer : StartupInitializer {

    private val service: RouteListService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ServiceLocator.instance.findService(ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 7)) as RouteListService
    }

    override fun getPriority(): Int = 0

    override fun onPreInit(context: Application) {}

    override fun onProcessStart(context: Application, processName: Int) {}

    override fun onMainProcessInit(context: Application) {
    }

    override fun initOnConsent(context: Application, hasConsent: Boolean) {
        // Without consent the filter is not installed, and NetConfig's config keeps whatever
        // filter it already had.
        if (!hasConsent) {
            return
        }

        fun resolveFlag(fileSpec: FileSpec): Boolean {
            // For example, with the SDK ready, a matching device field and a different spec code,
            // the inner condition is false, so enabled is true. An unready SDK gives false for
            // every spec.
            val enabled = AppHelper.instance.isSdkReady()
                && !(
                    AppHelper.instance.deviceInfoRef.getField(ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 182))
                        == ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 172) &&
                        fileSpec.code == ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 143)
                    )
            Logger2.logStackText(ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 183) + (enabled) + Oooo.ii1ILL1ILI(byteArrayOf(), 104)
                + fileSpec.code)


            return enabled
        }

        // resolveFlag is stored as a function reference, so the SDK and device checks run again on
        // each call rather than once here.
        NetConfig.holder.config.filter = ::resolveFlag
    }

    override fun onAppAttached(context: Application, base: Context, hasConsent: Boolean) {
    }
}
