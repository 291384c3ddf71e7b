/*
 * Keeps the tag of a singleton AppLogger in one mutable field that setTag overwrites and getTag
 * returns.
 */
package app.core.common.system.util

import app.core.ads.runtime.logging.AppLogger
import app.util.codec.StringDecoder

object LogChannel : AppLogger() {

  private var channel = StringDecoder.decode(byteArrayOf(), 163)

  override fun setTag(tag: String) {
    channel = tag
  }

  override fun getTag(): String {
    return channel
  }


}
