/*
 * Computes hex digests of file contents and strings with MessageDigest, using algorithm and
 * charset names that are decoded at runtime. Each digest byte becomes two characters looked up in
 * HEX_DIGITS. fileMd5 returns an empty string for a null or missing file and on any read or digest
 * error. PluginSignatureVerifier.verifySignature treats that empty string as a failed match.
 */
package com.qq.e.comm.managers.plugin;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Utils {

    /**
     * 计算文件的MD5值
     */
    public static String fileMd5(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(DecryptStringKt.decodeString(new byte[] {}, 238));
            FileInputStream fis = null;
            try {
                fis  = new FileInputStream(file);
                byte[] buffer = new byte[1024 * 16];
                int length;
                // The file is streamed through a 16 KB buffer, so it is never held in memory
                // whole; read returns -1 at end of file.
                while ((length = fis.read(buffer)) > 0) {
                    messageDigest.update(buffer,0,length);
                }
                return toHex(messageDigest.digest());
            } catch (Exception e) {
                return "";
            }finally{
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Sixteen entries are indexed by nibble value 0 to 15, so this order decides which character
     * stands for each nibble.
     */
    public static final String[] HEX_DIGITS = {
            NativeStringDecoder.decodeString(new byte[] {}, 158),
            NativeStringDecoder.decodeString(new byte[] {}, 55),
            NativeStringDecoder.decodeString(new byte[] {}, 242),
            DecryptStringKt.decodeString(new byte[] {}, 254),
            NativeStringDecoder.decodeString(new byte[] {}, 77),
            DecryptStringKt.decodeString(new byte[] {}, 232),
            NativeStringDecoder.decodeString(new byte[] {}, 31),
            NativeStringDecoder.decodeString(new byte[] {}, 37),
            DecryptStringKt.decodeString(new byte[] {}, 150),
            DecryptStringKt.decodeString(new byte[] {}, 55),
            NativeStringDecoder.decodeString(new byte[] {}, 65),
            DecryptStringKt.decodeString(new byte[] {}, 76),
            NativeStringDecoder.decodeString(new byte[] {}, 29),
            NativeStringDecoder.decodeString(new byte[] {}, 162),
            DecryptStringKt.decodeString(new byte[] {}, 30),
            DecryptStringKt.decodeString(new byte[] {}, 101)
    };
    /**
     * 转换字节数组为16进制字串
     * @param bytes 字节数组
     * @return 16进制字串
     */
    public static String toHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        int i;
        for (i = 0; i < bytes.length; i++) {
            stringBuffer.append(byteToHex(bytes[i]));
        }
        return stringBuffer.toString();
    }

    /**
     * 转换byte到16进制
     */
    public static String byteToHex(byte b) {
        // The signed byte is mapped to 0..255 and split into its high and low nibbles. For b = -1,
        // n = 255, giving d1 = 15 and d2 = 15. For b = 26, d1 = 1 and d2 = 10. The output is
        // always two characters per byte.
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    /**
     * 计算String的MD5值
     */
    public static String stringMd5(String str) {
        String s = null;
        try {
            // A null str throws here, and the exception is swallowed, so null is returned. If the
            // digest or charset lookup fails later, s still holds this copy, so the input text is
            // returned unchanged.
            s = new String(str);
            MessageDigest md = MessageDigest
                    .getInstance(NativeStringDecoder.decodeString(new byte[] {}, 134));
            s = toHex(md.digest(s.getBytes(DecryptStringKt.decodeString(new byte[] {}, 239))));
        } catch (Exception e) {
        }

        return s;

    }
}
