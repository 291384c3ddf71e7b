/*
 * Reports a cutout only when the package manager lists a named system feature, and keeps the base
 * class's resource-based bounds.
 */
package app.messaging.cutout

import android.content.Context
import app.util.codec.StringDecoder

class FeatureInsets : BaseInsets() {
    override fun isVisible(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(
            StringDecoder.decodeString(byteArrayOf(), 182)
        )
    }
}
