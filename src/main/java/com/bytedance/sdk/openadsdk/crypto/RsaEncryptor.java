/*
 * Builds the symmetric key and IV used for broadcasts and wraps them with an embedded RSA public
 * key. getParams returns the cached EncryptionParams or calls generateParams, which draws a random
 * IV and key, joins them with a separator, and encrypts that text through encrypt, getPublicKey
 * and rsaEncrypt. The public key and the params are both kept only in memory for the life of the
 * process.
 */
package com.bytedance.sdk.openadsdk.crypto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.StringDecoder;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 生成随机对称密钥参数，并用内置公钥进行 RSA 加密
 */
public class RsaEncryptor {

    private static String algorithmName = NativeStringDecoder.decodeString(new byte[]{}, 182);

    /**
     * Must be Base64 of an X.509 encoded public key, since createPublicKey feeds the decoded bytes
     * to X509EncodedKeySpec.
     */
    public static String publicKeyBase64 = StringDecoder.decode(new byte[]{}, 254);

    private static volatile RsaEncryptor instance;

    /**
     * Set by getParams and returned on every later call, so key and IV stay fixed for the process.
     */
    private EncryptionParams cachedParams;

    private PublicKey publicKey = null;

    private RsaEncryptor() {

    }

    /**
     * The context parameter is not read, and Base64 or key-spec errors propagate up to encrypt,
     * which turns them into null.
     */
    private PublicKey createPublicKey(Context context) throws InvalidKeySpecException, NoSuchAlgorithmException {
        byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.NO_WRAP);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 233));
        return keyFactory.generatePublic(keySpec);
    }

    private EncryptionParams generateParams(Context context) {
        EncryptionParams params = new EncryptionParams();
        params.iv = CryptoUtils.generateRandomKey();
        params.key = CryptoUtils.generateRandomKey();
        // 拼接明文

        String rawText = params.iv + NativeStringDecoder.decodeString(new byte[]{}, 212) + params.key;

        // 失败最多重试2次
        int retry = 2;
        // With retry starting at 2, the loop runs at most three times, the first try plus two
        // retries, while encryptedKey stays empty.
        do {
            byte[] text = encrypt(context, rawText);
            if (text != null) {
                // A null or zero-length result leaves encryptedKey unset, which sends the loop
                // around again.
                if (text.length > 0) {
                    // 使用 NO_WRAP 编码，不带换行
                    String encodedKey = Base64.encodeToString(text, Base64.NO_WRAP);
                    params.encryptedKey = encodedKey;
                }
            }
        } while (TextUtils.isEmpty(params.encryptedKey) && retry-- > 0);
        return params;
    }

    /**
     * Gets the RSA public key.
     * The key is decoded from the embedded Base64 string on first use and cached in memory.
     *
     * @return The RSA PublicKey.
     */
    private PublicKey getPublicKey(Context context) throws InvalidKeySpecException, NoSuchAlgorithmException {
        // Reached through generateParams, which getParams calls while holding its lock.
        if (publicKey == null) {
            PublicKey key = createPublicKey(context);
            publicKey = key;
        }
        return publicKey;
    }

    public static RsaEncryptor getInstance() {
        if (instance == null) {
            synchronized (RsaEncryptor.class) {
                // 双重检查

                if (instance == null) {
                    instance = new RsaEncryptor();
                }
            }
        }

        return instance;

    }

    private byte[] rsaEncrypt(PublicKey publicKey, byte[] data) throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 71));
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // doFinal encrypts one RSA block, so rawText must fit the key size minus the padding
        // overhead; oversized input throws and encrypt returns null.
        return cipher.doFinal(data);
    }

    public EncryptionParams getParams(Context context) {
        // 仅在内存中缓存，进程结束后失效
        if (cachedParams != null) {
            return cachedParams;
        }
        synchronized (this) {
            EncryptionParams params = generateParams(context);
            cachedParams = params;
            return params;
        }
    }

    private byte[] encrypt(Context context,String data) {
        try {
            PublicKey publicKey = getPublicKey(context);
            // data.getBytes() uses the platform default charset, and any exception from key
            // decoding or encryption becomes null for generateParams to retry.
            byte[] encrypt = rsaEncrypt(publicKey, data.getBytes());
            return encrypt;
        } catch (Exception e) {
            return null;
        }
    }
}
