/*
 * Produces digests of an installed package's signing certificates under one of three algorithm
 * names held as fields. getSignatureDigests fetches the signatures through PackageManager, hashes
 * each with computeColonDigest into uppercase two-digit hex pairs joined by a separator, and
 * collects one string per signature. The three get...Digest wrappers run it with a fixed algorithm
 * and return only the first entry, and the getters expose the names for callers of
 * getSignatureDigests.
 */
package app.core.common.system.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import app.util.codec.text.strings.TextDecoder
import app.util.codec.StringDecoder
import java.security.MessageDigest
import java.util.Locale

object SignatureInfo {

  /**
   * Holds lists of digest strings, read by getSignatureDigests before computing and written after
   * it.
   */
  private val digestCache = HashMap<String, ArrayList<String>>()

  private val firstAlgorithm = StringDecoder.decode(byteArrayOf(), 157)

  private val secondAlgorithm = StringDecoder.decode(byteArrayOf(), 115)

  private val thirdAlgorithm = StringDecoder.decode(byteArrayOf(), 203)

  /**
   * Any failure, such as a package name that is not installed, is caught and gives null, which
   * getSignatureDigests turns into an empty list.
   */
  private fun getPackageSignatures(context: Context, packageName: String):
      Array<Signature>? {
    return try {
      val packageInfo = context.packageManager.getPackageInfo(
        packageName,
        PackageManager.GET_SIGNATURES
      )
      packageInfo.signatures
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
  }

  private fun computeHexDigest(signature: Signature, algorithmName: String): String {
    val signatureBytes = signature.toByteArray()
    var digestString = StringDecoder.decode(byteArrayOf(), 212)
    try {
      val messageDigest = MessageDigest.getInstance(algorithmName)
      messageDigest?.let {
        val digestBytes = it.digest(signatureBytes)
        val sb = StringBuilder()
        for (digestByte in digestBytes) {
          val hex = Integer.toHexString(0x0100 + (digestByte.toInt() and 0x00FF)).substring(1, 3)
          sb.append(hex)
        }
        digestString = sb.toString()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return digestString
  }

  fun getSignatureDigests(context: Context?, packageName: String, algorithmName: String?):
      ArrayList<String>? {
    // A null context or algorithm name makes the whole call return null; the return statements
    // inside the run blocks exit getSignatureDigests itself.
    return context?.run contextScope@{
      algorithmName?.run {
        if (digestCache[packageName] != null) {
          return digestCache[packageName]
        }
        val arrayList = ArrayList<String>()
        try {
          getPackageSignatures(this@contextScope, packageName)?.let {
            for (signature in it) {
              // If algorithmName equals none of the three fields, this default string is added for
              // that signature.
              var digestHex = TextDecoder.decode(byteArrayOf(), 59)
              if (firstAlgorithm == algorithmName){
                digestHex = computeColonDigest(signature, this@SignatureInfo.firstAlgorithm)
              }
              else if (secondAlgorithm == algorithmName){
                digestHex = computeColonDigest(signature, this@SignatureInfo.secondAlgorithm)
              }
              else if (thirdAlgorithm == algorithmName){
                digestHex = computeColonDigest(signature, this@SignatureInfo.thirdAlgorithm)
              }
              arrayList.add(digestHex)
            }
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
        digestCache[this] = arrayList
        return arrayList
      }
    }
  }

  private fun computeColonDigest(signature: Signature, algorithmName: String): String {
    val signatureBytes = signature.toByteArray()
    var digestString = TextDecoder.decode(byteArrayOf(), 228)
    try {
      // An unknown algorithm name throws NoSuchAlgorithmException, which is caught so the default
      // string is returned.
      val messageDigest = MessageDigest.getInstance(algorithmName)
      messageDigest?.let {
        val digestBytes = it.digest(signatureBytes)
        val sb = StringBuilder()
        for (digestByte in digestBytes) {
          // Adding 0x100 forces three hex digits so substring(1, 3) keeps two with a leading zero:
          // byte -1 masks to 0xFF, plus 256 is 0x1FF, giving ff; byte 10 becomes 0x10A, giving 0a.
          val hex = Integer.toHexString(0x0100 + (digestByte.toInt() and 0x00FF)).substring(1, 3)
          sb.append(hex.uppercase(Locale.getDefault())).append(TextDecoder.decode(byteArrayOf(), 95))
        }
        // Drops the trailing separator
        digestString = sb.substring(0, sb.length - 1)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return digestString
  }

  fun getFirstDigest(context: Context, packageName: String): String {
    val list = getSignatureDigests(context, packageName, firstAlgorithm)
    // A null or empty list, for example when the package cannot be found, gives an empty string.
    return if (list?.isNotEmpty() == true){
      list[0]
    }else{
      ""
    }
  }

  fun getFirstAlgorithm(): String{
    return firstAlgorithm
  }

  fun getSecondAlgorithm(): String{
    return secondAlgorithm
  }

  fun getThirdAlgorithm(): String{
    return thirdAlgorithm
  }

  fun getPrimaryDigest(context: Context, packageName: String): String {
    val list = getSignatureDigests(context, packageName, secondAlgorithm)
    return if (list?.isNotEmpty() == true){
      list[0]
    }else{
      ""
    }
  }

  fun getThirdDigest(context: Context, packageName: String): String {
    val list = getSignatureDigests(context, packageName, thirdAlgorithm)
    return if (list?.isNotEmpty() == true){
      list[0]
    }else{
      ""
    }
  }

}
