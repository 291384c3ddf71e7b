package app.network.monitor

import app.util.codec.decodeString
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter
import java.net.NetworkInterface
import java.util.Collections

object HardwareAddressReader {
	private fun getInterfaceHardwareAddress(): String? {
		try {
			val networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces())

			for (networkInterface in networkInterfaces) {
				val name = networkInterface.name
				val adapterId = decodeString(byteArrayOf(), 123)
				if (name == adapterId) {
					val addressBytes = networkInterface.hardwareAddress ?: return ""

					val stringBuilder = StringBuilder()
					for (byte in addressBytes) {
						val format = String.format(decodeString(byteArrayOf(), 14), byte)
						stringBuilder.append(format)
					}

					// Drop the trailing separator
					if (!stringBuilder.isEmpty()) stringBuilder.deleteCharAt(stringBuilder.length - 1)
					return stringBuilder.toString()
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return null
	}

	@Throws(IOException::class)
	private fun readFileContents(): String? {
		val path = decodeString(byteArrayOf(), 92)
		var fileInputStream: FileInputStream? = null
		var stringWriter: StringWriter? = null
		var reader: BufferedReader? = null
		var contents: String? = null

		try {
			fileInputStream = FileInputStream(path)

			stringWriter = StringWriter()
			val buffer = CharArray(2048)
			val charsetName = decodeString(byteArrayOf(), 131)
			reader = BufferedReader(InputStreamReader(fileInputStream, charsetName))

			var bytesRead: Int
			while (reader.read(buffer).also { bytesRead = it } != -1) {
				stringWriter.write(buffer, 0, bytesRead)
			}
			contents = stringWriter.toString()
		} catch (e: Exception) {
			e.printStackTrace()
		} finally {
			reader?.close()
			stringWriter?.close()
			fileInputStream?.close()
		}
		return contents
	}

	@Throws(IOException::class)
	fun getHardwareAddress(): String? {
		val hardwareAddress = getInterfaceHardwareAddress()
		return hardwareAddress ?: readFileContents()
	}
}
