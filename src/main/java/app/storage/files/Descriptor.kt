package app.storage.files

/** One storage category of the usage chart: its size ([offset], in MB), its name and its colour. */
data class Descriptor(var offset: Long, val key: String, val color: Int)
