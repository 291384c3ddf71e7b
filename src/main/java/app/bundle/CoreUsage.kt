package app.bundle

/** One core's frequencies and its load as a percentage, as DeviceInfoCollector.getCoreUsages reads them. */
data class CoreUsage(
    val coreIndex: String,
    val currentFreq: String,
    val maxFreq: String,
    val minFreq: String,
    val usage: String
)
