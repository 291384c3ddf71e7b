package app.storage.files

import java.io.File

/** One category of scanned files: its name and the files in it. */
data class FileBundle(val name: String, var files: List<File>)
