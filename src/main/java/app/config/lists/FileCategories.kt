package app.config.lists

import androidx.lifecycle.MutableLiveData
import app.binding.base.holder.Logger2
import app.storage.files.FileBundle
import app.util.codec.text.strings.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.io.File

// Responsible for separating scanned files into categories
// based on their extensions
object FileCategories {

    private val extensionsByCategory = hashMapOf(
        NativeStringDecoder.decode(byteArrayOf(), 21) to ListRegistry.firstNames,
        NativeStringDecoder.decode(byteArrayOf(), 111) to ListRegistry.secondNames,
        decodeString(byteArrayOf(), 31) to ListRegistry.thirdNames,
        decodeString(byteArrayOf(), 101) to ListRegistry.fourthNames,
        NativeStringDecoder.decode(byteArrayOf(), 185) to ListRegistry.fifthNames,
    )

    val categories = arrayListOf<FileBundle>()

    val categoriesLiveData = MutableLiveData<List<FileBundle>>()


    // Returns the extension including its leading dot, or null when the name has none
    fun getExtension(file: File): String? {
        val name = file.name
        val dot = name.lastIndexOf('.')
        return if (dot != -1) name.substring(dot) else null
    }

    fun loadCategories() {
        try {
            val files = FileScanner.scannedFiles

            // Clear previous categories
            categories.clear()

            // Iterate over each category and its associated extensions
            for ((category, extensions) in extensionsByCategory) {
                // Filter files that belong to the current category
                val matchedFiles = files.filter { file ->
                    val ext = getExtension(file)?.lowercase().orEmpty()
                    extensions.contains(ext)
                }

                // Add the category and its matched files to the list
                categories.add(FileBundle(name = category, files = matchedFiles))
            }

            // Post the categories to LiveData
            categoriesLiveData.postValue(categories)
        } catch (e: Exception) {
            Logger2.logError(decodeString(byteArrayOf(), 246) + e)
        }
    }

    fun removeFilesFromCategory(categoryName: String, filesToRemove: List<File>) {
        // Find the category by name
        val category = categories.find { it.name == categoryName } ?: return

        // Remove the specified files from the category
        category.files = category.files.toMutableList().apply {
            removeAll(filesToRemove)
        }

        // Post the updated categories to LiveData
        categoriesLiveData.postValue(categories)
    }
}
