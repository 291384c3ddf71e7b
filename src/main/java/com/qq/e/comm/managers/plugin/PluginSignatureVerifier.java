/*
 * Checks a plugin file against a signature string by decrypting the signature with an embedded
 * public key and comparing the plaintext to the file's hex digest from Md5Utils. One shared
 * instance is created through a holder class. Its constructor parses the key once and records
 * success in keyLoaded. If parsing fails, every later verifySignature call returns false instead
 * of throwing.
 */
package com.qq.e.comm.managers.plugin;

import android.text.TextUtils;
import android.util.Base64;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class PluginSignatureVerifier {
    public final boolean keyLoaded;

    public static final byte[] EMPTY_BYTES = {};

    public PublicKey publicKey;

    public PluginSignatureVerifier() {
        boolean loaded = false;
        try {
            publicKey = parsePublicKey(DecryptStringKt.decodeString(new byte[] {}, 189));
            loaded = true;
        } catch (Throwable ignored) {
        }
        keyLoaded = loaded;
    }

    public final String decrypt(String data) {
        if (publicKey != null) {
            // This decode is outside the try, so malformed Base64 throws IllegalArgumentException
            // to the caller instead of returning null.
            byte[] input = Base64.decode(data, Base64.DEFAULT);
            try {
                Cipher cipher = Cipher.getInstance(new String(EMPTY_BYTES, DecryptStringKt.decodeString(new byte[] {}, 129)));
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                byte[] decrypted = cipher.doFinal(input);
                // Surrounding whitespace is trimmed before comparison. Any cipher failure returns
                // null, and null never equals a non-empty digest.
                return new String(decrypted, NativeStringDecoder.decodeString(new byte[] {}, 103)).trim();
            } catch (Throwable ignored) {
                return null;
            }
        }
        return null;
    }

    public boolean verifySignatureFile(String signature, File pluginFile) {
        if (pluginFile != null && pluginFile.exists()) {
            return verifySignature(signature, Md5Utils.fileMd5(pluginFile));
        }
        return false;
    }

    public boolean verifySignature(String expectedSignature, String actualSignature) {
        // An empty digest, meaning a missing or unreadable file, fails before any decryption is
        // attempted.
        if (TextUtils.isEmpty(actualSignature)) {
            return false;
        }
        if (!keyLoaded) {
            return false;
        }
        String localSignature = decrypt(expectedSignature);
        boolean matched = actualSignature.equals(localSignature);
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(NativeStringDecoder.decodeString(new byte[] {}, 28))
                .append(matched)
                .append(NativeStringDecoder.decodeString(new byte[] {}, 181))
                .append(actualSignature)
                .append(DecryptStringKt.decodeString(new byte[] {}, 127))
                .append(localSignature);
        return matched;
    }

    /**
     * The Base64 text is decoded into X.509 SubjectPublicKeyInfo bytes and turned into a key by
     * KeyFactory. Three failure types are rethrown as exceptions with fixed messages. Others, such
     * as IllegalArgumentException from Base64, propagate unchanged to the constructor, which
     * catches them all.
     */
    public final PublicKey parsePublicKey(String encodedKey) throws Exception {
        try {
            byte[] keyData = Base64.decode(encodedKey, Base64.DEFAULT);
            KeyFactory factory = KeyFactory.getInstance(DecryptStringKt.decodeString(new byte[] {}, 192));
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyData);
            return factory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(DecryptStringKt.decodeString(new byte[] {}, 254));
        } catch (InvalidKeySpecException e) {
            throw new Exception(NativeStringDecoder.decodeString(new byte[] {}, 71));
        } catch (NullPointerException e) {
            throw new Exception(DecryptStringKt.decodeString(new byte[] {}, 170));
        }
    }

    /**
     * The JVM initializes this holder class on the first getInstance call and only once, so the
     * verifier is built lazily and a single time across threads.
     */
    public static final class InstanceHolder {
        public static final PluginSignatureVerifier instance = new PluginSignatureVerifier();
    }

    public static PluginSignatureVerifier getInstance() {
        return InstanceHolder.instance;
    }
}
