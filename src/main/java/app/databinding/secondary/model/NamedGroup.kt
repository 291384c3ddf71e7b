/*
 * Named, mutable list of VolumeInfo items that starts empty; when no name is given, each new
 * instance gets one from a NativeStringDecoder call.
 */
package app.databinding.secondary.model

import com.lorrinor.nativecodec.NativeStringDecoder

data class NamedGroup(
    var name: String = NativeStringDecoder.decode(byteArrayOf(), 5),
    var items: MutableList<VolumeInfo> = mutableListOf()
)
