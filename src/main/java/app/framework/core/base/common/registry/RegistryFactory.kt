/*
 * Builds Glide's request manager from the application, so image loads follow the application's
 * lifecycle rather than any one screen's.
 */
package app.framework.core.base.common.registry

import android.app.Application
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** Creates the image request manager of the application. */
object RegistryFactory {
    @JvmStatic
    fun createRequestManager(application: Application): RequestManager = Glide.with(application)
}
