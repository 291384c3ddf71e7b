/*
 * Adapts the Heytap push SDK to the PushProvider interface. initPush stores the context and starts
 * the SDK, and requestNotificationPermission reads that stored context, so calling it before
 * initPush only logs an error. getPlatformConfig reports HEYTAP.
 */
package app.databinding.mapper4

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.feature.push.core.PlatformConfig
import app.feature.push.core.provider.PushProvider
import app.log2.Logger2
import app.util.codec.strings.decode.decodeString
import com.guard.strings.codec.StringDecryptor
import com.heytap.mcssdk.PushService
import com.heytap.msp.push.HeytapPushManager

class HeytapPushProvider : PushProvider {
  private var context: Context? = null
  
  override fun initPush(context: Context, isDebug: Boolean) {
    this.context = context
    // Exceptions thrown by SDK init are swallowed, so the context stays set even when init fails.
    try {
      HeytapPushManager.init(context, isDebug)
    } catch (e: Exception) {
      // Init failures are ignored.
    }
  }
  
  override fun getPlatformConfig(): PlatformConfig {
    return PlatformConfig.HEYTAP
  }
  
  override fun requestNotificationPermission() {
    val context = this.context ?: run {
      Logger2.logErrorText(decodeString(byteArrayOf(), 155), StringDecryptor.decrypt(byteArrayOf(), 112))
      return
    }
    // On API level 32 and above this only logs a warning and requests nothing.
    if (Build.VERSION.SDK_INT >= 32) {
      Logger2.logWarningText(StringDecryptor.decrypt(byteArrayOf(), 236), decodeString(byteArrayOf(), 128))
      return
    }
    // Asks the SDK for permission only when the check is not granted; if it is already granted,
    // nothing happens.
    if (ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt(byteArrayOf(), 70)) != PackageManager.PERMISSION_GRANTED) {
      PushService.getInstance().requestNotificationPermission()
    }
  }
  
  companion object {
    private val TAG = decodeString(byteArrayOf(), 85)
  }
}
