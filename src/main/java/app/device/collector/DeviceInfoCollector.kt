/*
 * Builds a ProfileRecord describing the device's CPU, kernel line, ABIs, uptime and root status.
 * collectDeviceInfo creates the record and hands it to ProfileLogger.report before any field is
 * set. It then fills the record from fillFrequencyStats, SystemInfoReader, single-line file reads,
 * a spawned process and a reflective property lookup. Per-core frequencies come from
 * readCoreFrequencies through readOrZero and readIntFromFile, and getCoreUsages turns them into
 * usage percentages. Most read failures are caught and printed, leaving empty strings, zeros,
 * sentinels or defaults instead of propagating.
 */
package app.device.collector

import android.annotation.SuppressLint
import android.os.Build
import app.battery.monitor.DecimalMath
import app.binding.base.holder.Logger2
import app.ui.resources.AppResources
import app.bundle.CoreUsage
import app.bundle.CpuFrequencyEntry
import app.bundle.CpuInfo
import app.bundle.ProfileRecord
import app.strings.codec.bytes.decode.ByteStringDecoder
import com.dlsj.phonehelper.R
import com.mt.t.StringDecoder
import java.io.BufferedReader
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileReader
import java.io.InputStreamReader
import java.util.HashMap
import java.util.regex.Pattern
import kotlin.text.Charsets

object DeviceInfoCollector {
    /**
     * Passed to listFiles in fillFrequencyStats, so only directory entries accepted by isCpuDir
     * are counted as cores.
     */
    @JvmField
    val cpuDirFilter = FileFilter { file -> isCpuDir(file) }

    /**
     * Pattern.matches must match the whole file name, not just a substring of it.
     */
    @JvmStatic
    fun isCpuDir(file: File): Boolean {
        return Pattern.matches(ByteStringDecoder.decode(byteArrayOf(), 112), file.name)
    }

    /**
     * On an empty file readLine returns null, and assigning it to the String throws. That
     * exception is caught like an open failure, so the result stays "".
     */
    fun readFirstLine(): String {
        var result = ""
        try {
            BufferedReader(FileReader(ByteStringDecoder.decode(byteArrayOf(), 144))).use { reader ->
                result = reader.readLine()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Looks up a class and its two-String method by reflection and calls it with the key and an
     * empty second argument. defaultValue is used only when the lookup, the call or the String
     * cast throws. Either way, the key and the chosen value are logged.
     */
    fun getSystemProperty(key: String, defaultValue: String): String {
        lateinit var value: String
        try {
            val clazz = Class.forName(StringDecoder.decode(byteArrayOf(), 0))
            val method = clazz.getMethod(
                ByteStringDecoder.decode(byteArrayOf(), 67),
                *arrayOf<Class<*>?>(
                    String::class.java, String::class.java
                )
            )
            value =
                method.invoke(clazz, *arrayOf<Any?>(key, "")) as String
        } catch (e: Exception) {
            value = defaultValue
            e.printStackTrace()
        }
        Logger2.logTaggedMessage(ByteStringDecoder.decode(byteArrayOf(), 50), "$key${ByteStringDecoder.decode(byteArrayOf(), 150)}$value")
        return value
    }

    fun collectDeviceInfo(): ProfileRecord {
        val bundle = ProfileRecord()
        ProfileLogger.report(bundle)
        fillFrequencyStats(bundle)
        bundle.hardware = SystemInfoReader.getValue(StringDecoder.decode(byteArrayOf(), 218)).orEmpty()
        bundle.model = SystemInfoReader.readValue(StringDecoder.decode(byteArrayOf(), 179)).orEmpty()
        // getUptimeSeconds already returns text, including its resource fallback on failure, so
        // this only wraps it.
        bundle.uptime = "${getUptimeSeconds()}"
        bundle.processorName = getProcessorName()
        bundle.rootStatus = getRootStatus()
        bundle.cpuInfoLine = readCpuInfoFirstLine()
        bundle.kernelVersion = readFirstLine()
        bundle.cpuUsage = getCoreUsages().describe()

        var supportedABIs = ""
        for (abi in Build.SUPPORTED_ABIS) {
            supportedABIs += "$abi "
        }
        bundle.abis = supportedABIs
        bundle.cpuUsage = getCoreUsages().describe()

        // This joined string, with its decoded separator, is the ABI value the returned record
        // carries.
        bundle.abis =
            Build.SUPPORTED_ABIS.joinToString(StringDecoder.decode(byteArrayOf(), 130))

        return bundle
    }

    /**
     * Uses availableProcessors for the core count. readCoreFrequencies returns null only when that
     * count is zero or less, which yields an empty CpuInfo.
     */
    fun getCoreUsages(): CpuInfo {
        val cpuInfo = CpuInfo()
        val coreCount = Runtime.getRuntime().availableProcessors()
        val frequencies = readCoreFrequencies(coreCount) ?: return cpuInfo
        var totalUsage = 0f

        frequencies.forEachIndexed { i, freq ->
            val (current, max, min) = freq
            // Position of the current frequency between min and max, as a fraction.
            val usage = (current - min) / 1.0f / (max - min)
            // The division is float because of the 1.0f step. A core whose max equals its min,
            // such as all zeros from readOrZero, gives NaN or infinity rather than an exception.
            // For example, current 1200000, min 300000 and max 2100000 give 900000 / 1800000 =
            // 0.5, stored as "50.0".
            totalUsage += usage
            cpuInfo.coreUsages.add(
                CoreUsage(
                    coreIndex = "${i + 1}",
                    currentFreq = "$current",
                    maxFreq = "$max",
                    minFreq = "$min",
                    usage = "${usage * 100}"
                )
            )
        }

        // Example: core fractions 0.5 and 0.3 over 2 cores give 0.8 / 2 * 100 = 40. A total that
        // is not above zero, NaN included, is kept unscaled.
        val avgUsage = if (totalUsage > 0) (totalUsage / coreCount) * 100 else totalUsage
        cpuInfo.averageUsage = DecimalMath.round(avgUsage.toDouble(), 2).toString()
        return cpuInfo
    }

    /**
     * Chooses between two decoded labels based on isRooted.
     */
    fun getRootStatus(): String =
        if (!isRooted()) ByteStringDecoder.decode(byteArrayOf(), 177) else ByteStringDecoder.decode(byteArrayOf(), 52)

    /**
     * Behaves like readFirstLine: an unopenable or empty file leaves "".
     */
    fun readCpuInfoFirstLine(): String {
        var result = ""
        try {
            val file = File(ByteStringDecoder.decode(byteArrayOf(), 124))
            BufferedReader(FileReader(file)).use { reader ->
                result = reader.readLine()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Int.MIN_VALUE is returned for an unreadable file, an empty file, or text that toInt cannot
     * parse. A parse failure is also logged. The trim removes every character up to and including
     * space, so "1804800 " becomes 1804800.
     */
    fun readIntFromFile(filePath: String): Int {
        var result = Int.MIN_VALUE
        try {
            val file = File(filePath)
            if (!file.canRead()) {
                return Int.MIN_VALUE
            }

            BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8), 8192).use { reader ->
                val line = reader.readLine()
                if (line != null) {
                    result = line.trim { it <= ' ' }.toInt()
                }
            }
        } catch (e: Exception) {
            Logger2.logError("${StringDecoder.decode(byteArrayOf(), 4)}${e.localizedMessage}")
            e.printStackTrace()
        }
        return result
    }

    // Tries the read a second time and falls back to 0 when it still fails.
    private fun readOrZero(path: String): Int {
        // A file that really holds Int.MIN_VALUE cannot be told apart from a failed read, so it
        // also ends up as 0.
        var value = readIntFromFile(path)
        if (value == Int.MIN_VALUE) {
            value = readIntFromFile(path)
            if (value == Int.MIN_VALUE) value = 0
        }
        return value
    }

    fun getUptimeSeconds(): String {
        val command = arrayOf<String>()
        val builder = ProcessBuilder(*command.copyOf(2))
        return try {
            val process = builder.start()
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            // The first output line is treated as milliseconds and integer-divided by 1000, so
            // 3723456 becomes "3723". Any exception, including a missing line, returns the string
            // resource instead.
            val uptimeMillis = reader.readLine().toInt()
            val seconds = "${uptimeMillis / 1000}"
            reader.close()
            process.destroy()
            seconds
        } catch (e: Exception) {
            AppResources.getString(R.string.zeb)
        }
    }

    fun getProcessorName(): String {
        // Returns the part after the separator from the first line that contains both decoded
        // markers and splits into exactly two pieces. The part is returned untrimmed. Lines that
        // split into more pieces are skipped, and "" means no line qualified.
        for (i in SystemInfoReader.getLines(StringDecoder.decode(byteArrayOf(), 61))) {
            if (i.contains(StringDecoder.decode(byteArrayOf(), 146)) && i.contains(StringDecoder.decode(byteArrayOf(), 238))) {
                val split = i.split(StringDecoder.decode(byteArrayOf(), 121))
                if (split.size == 2) {
                    return split[1]
                }
            }
        }
        return ""
    }

    /**
     * Each Triple is ordered current, max, min, which is the order getCoreUsages destructures.
     * Unreadable values become 0 through readOrZero, and cores are read in order from 0.
     */
    fun readCoreFrequencies(coreCount: Int): MutableList<Triple<Int, Int, Int>>? {
        if (coreCount <= 0) {
            return null
        }

        val frequencies = ArrayList<Triple<Int, Int, Int>>(coreCount)
        for (core in 0 until coreCount) {
            val currentFreqPath = String.format(ByteStringDecoder.decode(byteArrayOf(), 113), core)
            val minFreqPath = String.format(ByteStringDecoder.decode(byteArrayOf(), 73), core)
            val maxFreqPath = String.format(StringDecoder.decode(byteArrayOf(), 113), core)

            val currentFreq = readOrZero(currentFreqPath)
            val maxFreq = readOrZero(maxFreqPath)
            val minFreq = readOrZero(minFreqPath)

            frequencies.add(Triple(currentFreq, maxFreq, minFreq))
        }
        return frequencies
    }

    /**
     * Counts cores from directory entries rather than availableProcessors. A null listing makes
     * the !! throw. Any unreadable or non-numeric frequency file also aborts, leaving coreCount
     * set but later fields unset.
     */
    @SuppressLint("DefaultLocale")
    fun fillFrequencyStats(bundle: ProfileRecord) {
        try {
            val cpuDir = File(ByteStringDecoder.decode(byteArrayOf(), 35))
            val cpuCores = cpuDir.listFiles(cpuDirFilter)!!
            val coreCount = cpuCores.size
            bundle.coreCount = "${coreCount}"

            if (coreCount > 0) {
                var max = 0
                val currentMinFreqs = ArrayList<Int>()
                val currentMaxFreqs = ArrayList<Int>()
                val entries = ArrayList<CpuFrequencyEntry>()

                // Assumes the counted cores are numbered contiguously from 0, since the paths are
                // built from the loop index.
                for (core in 0 until coreCount) {
                    var path = String.format(ByteStringDecoder.decode(byteArrayOf(), 187), core)
                    // Each entry stores the value divided by 1000 with a decoded suffix, labelled
                    // with a 1-based core number.
                    max = FileTextReader.readFileByPath(path).toInt()
                    entries.add(
                        CpuFrequencyEntry(
                            "${max / 1000}${StringDecoder.decode(byteArrayOf(), 247)}",
                            core + 1
                        )
                    )

                    path = String.format(StringDecoder.decode(byteArrayOf(), 129), core)
                    currentMinFreqs.add(
                        FileTextReader.readFileByPath(path).toInt()
                    )

                    path = String.format(ByteStringDecoder.decode(byteArrayOf(), 155), core)
                    currentMaxFreqs.add(
                        FileTextReader.readFileByPath(path).toInt()
                    )
                }

                // After sorting, index 0 holds the lowest value across cores and the last index
                // the highest. Mins [300000, 500000] and maxes [1800000, 2400000] give 300 and
                // 2400 in the summary.
                currentMinFreqs.sort()
                currentMaxFreqs.sort()

                if (currentMaxFreqs.size > 0) {
                    bundle.frequencySummary =
                        "${currentMinFreqs[0] / 1000}${StringDecoder.decode(byteArrayOf(), 196)}${currentMaxFreqs[currentMaxFreqs.size - 1] / 1000}${StringDecoder.decode(byteArrayOf(), 2)}"

                    // Number of cores per maximum frequency.
                    val freqCoreMap = HashMap<Int, Int>()
                    for (freq in currentMaxFreqs) {
                        freqCoreMap[freq] = (freqCoreMap[freq] ?: 0) + 1
                    }

                    val distributionBuilder = StringBuffer()
                    // HashMap iteration order is unspecified, so lines are not sorted by
                    // frequency. Maxes [1800000, 1800000, 2400000] give count 2 at 1.8 and count 1
                    // at 2.4.
                    freqCoreMap.forEach { (freq, count) ->
                        distributionBuilder.append(count)
                            .append(StringDecoder.decode(byteArrayOf(), 138))
                            .append(DecimalMath.round(freq / 1000.0 / 1000.0, 2))
                            .append(ByteStringDecoder.decode(byteArrayOf(), 215)).append('\n')
                    }
                    // Strips the final newline. The map holds at least one entry here, so the
                    // buffer is never empty.
                    bundle.frequencyDistribution =
                        distributionBuilder.deleteCharAt(distributionBuilder.length - 1).toString()
                }

                bundle.frequencyEntries = entries
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The property value, or the decoded default if the lookup fails, counts as rooted when it
     * contains the decoded substring.
     */
    fun isRooted(): Boolean {
        val systemPath = getSystemProperty(StringDecoder.decode(
                byteArrayOf(),
                114
            ), StringDecoder.decode(byteArrayOf(), 252))
        return systemPath.contains(ByteStringDecoder.decode(byteArrayOf(), 185))
    }
}
