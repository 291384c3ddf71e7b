// Stand-in for the SDK facade the consent dialog resets once the user accepts: it hands on to the
// app-info provider that the start gave the SDK (AppHelper's).
package app.module.common.service.route

import app.feature.cache.common.AppHelper

object SdkFacade {
    fun resetState() = AppHelper.resetState()
}
