/*
 * Reads device properties concurrently inside a coroutineScope and returns them as a map whose
 * keys are produced at call time by two decoders. The first eight reads run on Dispatchers.IO, and
 * the rest inherit the caller's dispatcher. Because coroutineScope ties every child to this call,
 * a failure in any read cancels the others and is rethrown here. The call returns only after every
 * child finishes, including the disk read that is never awaited.
 */
package app.feature.device.info.lookup

import app.util.codec.strings.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** Reads the device properties concurrently and returns them keyed by name. */
suspend fun fetchDeviceInfo(): Map<String, String> = coroutineScope {
    // Each async starts right away, so these reads overlap instead of running one after another.
    val brand = async(Dispatchers.IO) { readBrand() }
    val model = async(Dispatchers.IO) { readModel() }
    val manufacturer = async(Dispatchers.IO) { readManufacturer() }
    val androidVersion = async(Dispatchers.IO) { readAndroidVersion() }
    val sdkInt = async(Dispatchers.IO) { readSdkInt() }
    val display = async(Dispatchers.IO) { readDisplay() }
    val hardware = async(Dispatchers.IO) { readHardware() }
    val board = async(Dispatchers.IO) { readBoard() }
    // With no dispatcher given, these run in the caller's context, so on a single-threaded
    // dispatcher they take turns rather than run in parallel.
    val product = async { readProduct() }
    val device = async { readDevice() }
    val cpuAbi = async { readCpuAbi() }
    val cpuAbi2 = async { readCpuAbi2() }
    val supportedAbis = async { readSupportedAbis() }
    val screenResolution = async { readScreenResolution() }
    // Computed inline rather than in async, so the reads below start only after it returns; a null
    // result or null title gives an empty string.
    val cpuInfo = findRouteService(MODE_MEIZU)?.title ?: ""
    val memoryInfo = async { readMemoryInfo() }
    val ramInfo = async { readRamInfo() }
    // Started together with the others, but its result is never awaited or added to the map.
    async { readDiskInfo() }
    // Awaiting in this order still takes about as long as the slowest read; if two keys decode to
    // the same string, mapOf keeps the later pair.
    mapOf(
        decodeString(byteArrayOf(), 113) to brand.await(),
        decodeString(byteArrayOf(), 34) to hardware.await(),
        NativeStringDecoder.decode(byteArrayOf(), 23) to sdkInt.await(),
        NativeStringDecoder.decode(byteArrayOf(), 77) to androidVersion.await(),
        decodeString(byteArrayOf(), 123) to manufacturer.await(),
        NativeStringDecoder.decode(byteArrayOf(), 70) to model.await(),
        NativeStringDecoder.decode(byteArrayOf(), 15) to display.await(),
        NativeStringDecoder.decode(byteArrayOf(), 77) to board.await(),
        NativeStringDecoder.decode(byteArrayOf(), 200) to cpuAbi2.await(),
        decodeString(byteArrayOf(), 250) to screenResolution.await(),
        decodeString(byteArrayOf(), 169) to supportedAbis.await(),
        decodeString(byteArrayOf(), 136) to cpuAbi.await(),
        decodeString(byteArrayOf(), 107) to product.await(),
        NativeStringDecoder.decode(byteArrayOf(), 201) to device.await(),
        NativeStringDecoder.decode(byteArrayOf(), 4) to ramInfo.await(),
        NativeStringDecoder.decode(byteArrayOf(), 212) to cpuInfo,
        decodeString(byteArrayOf(), 0) to memoryInfo.await()
    )
}
