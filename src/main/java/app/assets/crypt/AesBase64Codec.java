/*
 * Encrypts a string into Base64 text and decrypts it back with a javax.crypto Cipher whose
 * algorithm and transformation names are decoded at runtime. Both directions build a 16-byte key
 * from the key string through toKeyBytes and pass those same bytes as the initialization vector.
 * The public methods never throw and return an empty string whenever a step fails.
 */
package app.assets.crypt;

import android.text.TextUtils;
import android.util.Base64;

import com.lorrinor.nativecodec.NativeStringDecoder;

import static app.util.codec.DecryptStringKt.decodeString;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesBase64Codec {
	/**
	 * Charset used both for the key bytes and for the plaintext before encryption.
	 */
	private static Charset charset = Charset.forName(NativeStringDecoder.decode(new byte[] {}, 17));
	private static final String ALGORITHM = app.util.codec.DecryptStringKt.decodeString(new byte[] {}, 9);
	private static final String TRANSFORMATION = NativeStringDecoder.decode(new byte[] {}, 235);
	private static final int KEY_SIZE = 16;

	public static String decryptFromBase64(String base64Content, String key) {
		// TextUtils.isEmpty also covers null, so null or empty input returns "" without touching
		// the cipher.
		if(TextUtils.isEmpty(base64Content)) {
			return "";
		}

		String result = "";
		try {
			byte[] bytes = base64Content.getBytes();
			// Malformed Base64 throws here and the catch below swallows it, so result stays "".
			byte[] decodeBytes = Base64.decode(bytes, Base64.NO_WRAP);
			if(null != decodeBytes) {
				byte[] decodeResult = decryptBytes(decodeBytes, key);
				if(null != decodeResult) {
					result = new String(decodeResult);
				}
			}
		} catch(Exception e) {
			// empty
		}
		return result;
	}

	public static String encryptToBase64(String content, String key) {
		// A null content or key fails inside encryptBytes, which prints the stack trace and
		// returns null, so the caller gets "".
		byte[] encryptBytes = encryptBytes(content, key);
		if(null != encryptBytes) {
			byte[] base64Bytes = Base64.encode(encryptBytes, Base64.NO_WRAP);
			return new String(base64Bytes);
		} else {
			return "";
		}
	}

	private static byte[] encryptBytes(String content, String key) {
		try {
			byte[] raw = toKeyBytes(key);
			SecretKeySpec skeySpec = new SecretKeySpec(raw, decodeString(new byte[] {}, 204));
			Cipher cipher = Cipher.getInstance(
					NativeStringDecoder.decode(new byte[] {}, 207));

			IvParameterSpec iv = new IvParameterSpec(raw);

			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			byte[] encryptBytes = cipher.doFinal(content.getBytes(charset));
			return encryptBytes;
		} catch(Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	private static byte[] decryptBytes(byte[] content, String key) {
		try {
			byte[] rawKeyBytes = toKeyBytes(key);
			SecretKeySpec skeySpec = new SecretKeySpec(rawKeyBytes, decodeString(new byte[] {}, 99));

			Cipher cipher = Cipher.getInstance(NativeStringDecoder.decode(new byte[] {}, 83));
			IvParameterSpec iv = new IvParameterSpec(rawKeyBytes);

			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			return cipher.doFinal(content);
		} catch(Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	// Pads or truncates the key to KEY_SIZE bytes, padding with '0'.
	private static byte[] toKeyBytes(String key) {
		byte[] result = null;
		byte[] keyBytes = key.getBytes(charset);
		// The result is always exactly KEY_SIZE bytes: a 3-byte key keeps its 3 bytes and gets 13
		// filler bytes, while a 20-byte key loses its last 4.
		result = new byte[KEY_SIZE];
		for (int i = 0; i < KEY_SIZE; i++) {
			if (keyBytes.length > i) {
				result[i] = keyBytes[i];
			} else {
				result[i] = 48;
			}
		}
		return result;
	}
}
