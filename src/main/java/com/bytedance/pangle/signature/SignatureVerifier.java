/*
 * Checks that an APK's signatures, joined in order, equal byte for byte a Base64 value stored on
 * the plugin entry for a package name. Signatures come from ApkSignatureReader when VersionUtils
 * reports flag support and from ApkSignatureCollector otherwise. The joined bytes are compared
 * with SignatureInfo.bytesMatch. An empty path, an empty expected value or a
 * SignatureParseException gives false.
 */
package com.bytedance.pangle.signature;

import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.VersionUtils;

import app.util.codec.DecryptStringKt;

public class SignatureVerifier {
    public static boolean verifySignature(String apkPath, String pluginPackageName) {
        if (TextUtils.isEmpty(apkPath)) {
            return false;
        }
        Signature[] signatures = null;
        try {
            SignatureInfo signatureInfo = VersionUtils.isFlagsApiSupported() ? ApkSignatureReader.readSignatures(apkPath, 1) : ApkSignatureCollector.collectSignatures(apkPath, true);
            if (signatureInfo != null) {
                signatures = signatureInfo.signatures;
            }
            // Base64 flag 0 is DEFAULT. An empty decoded value is refused at once rather than
            // compared.
            byte[] expected = Base64.decode(Zeus.getPlugin(pluginPackageName).mSignature, 0);
            if (expected == null || expected.length == 0) {
                ZeusLogger.w(NativeStringDecoder.decodeString(new byte[]{}, 217), DecryptStringKt.decodeString(new byte[]{}, 187) + apkPath);
                return false;
            }
            // Two passes: the first sums the lengths to size the buffer and the second copies each
            // signature after the one before. For example, signatures of 3 and 5 bytes give an
            // 8-byte array with the second starting at offset 3, so the same signatures in another
            // order do not match.
            int i = 0;
            for (Signature signature : signatures) {
                i += signature.toByteArray().length;
            }
            byte[] combined = new byte[i];
            i = 0;
            for (Signature signature : signatures) {
                System.arraycopy(signature.toByteArray(), 0, combined, i, signature.toByteArray().length);
                i += signature.toByteArray().length;
            }
            // Only an exact match of length and every byte returns true; a mismatch is logged with
            // the APK path.
            boolean bytesMatch = SignatureInfo.bytesMatch(combined, expected);
            if (!bytesMatch) {
                ZeusLogger.w(NativeStringDecoder.decodeString(new byte[]{}, 201), NativeStringDecoder.decodeString(new byte[]{}, 65) + apkPath);
            }
            return bytesMatch;
        } catch (SignatureParseException e) {
            ZeusLogger.w(DecryptStringKt.decodeString(new byte[]{}, 7), DecryptStringKt.decodeString(new byte[]{}, 126) + apkPath, e);
            return false;
        }
    }
}
