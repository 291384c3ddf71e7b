package app.bundle

/** One core's maximum frequency as text, and the core's number (from 1). */
data class CpuFrequencyEntry(val label: String, val count: Int)
