package app.base.common.utils

import app.config.autosize.Logger2.LogRouter.AppLogger
import com.lorrinor.nativecodec.NativeStringDecoder

object ProcessNameHolder : AppLogger() {
    override var tag: String = NativeStringDecoder.decodeString(byteArrayOf(), 235)
}
