/*
 * Supplies AdEvent's session initializer, which always returns null.
 */
package app.feature.device.info.lookup

import app.module.base.web.service.BoostController

object NullProviderLambda : () -> BoostController? {
    override fun invoke(): BoostController? = null
}
