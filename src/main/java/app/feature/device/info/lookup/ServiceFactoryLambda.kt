/*
 * Resolves a RouteListService through Router, using a route name decoded at call time.
 */
package app.feature.device.info.lookup

import app.ui.main.core.Router
import app.module.common.service.list.RouteListService
import com.lorrinor.nativecodec.NativeStringDecoder

object ServiceFactoryLambda : () -> RouteListService? {
    override fun invoke(): RouteListService? {
        // A null lookup passes through as null, but an object of another type makes the cast
        // throw.
        return Router.getService(
            NativeStringDecoder.decodeString(
                byteArrayOf(),
                162
            )
        ) as RouteListService?
    }
}
