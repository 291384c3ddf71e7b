/*
 * Encrypts a payload with the shared symmetric key and IV from RsaEncryptor and sends it as a
 * broadcast intent, alongside the RSA-encrypted key and IV. Callers go through send, which checks
 * the SDK broadcast flag and empty data, then hands off to sendEncryptedBroadcast on the
 * singleton.
 */
package com.bytedance.sdk.openadsdk.crypto;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;

import app.util.codec.StringDecoder;

/**
 * 加密数据后发送广播
 */
public class AdBroadcastSender {

    private static volatile AdBroadcastSender instance;

    /**
     * Any exception from key setup, encryption or sending is swallowed, so callers get no sign of
     * failure.
     */
    private void sendEncryptedBroadcast(Context context, String data) {
        if (context == null || TextUtils.isEmpty(data)) {
            return;
        }
        try {
            final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 111));

            RsaEncryptor rsaEncryptor = RsaEncryptor.getInstance();

            // Params are generated once and cached by RsaEncryptor, so every broadcast in the
            // process shares the same key, IV and encrypted key.
            EncryptionParams params = rsaEncryptor.getParams(context);

            // 密文
            String encryptedData = CryptoUtils.aesEncrypt(params.key, params.iv, data);

            intent.putExtra(StringDecoder.decode(new byte[]{}, 236), encryptedData);
            // The RSA-wrapped key and IV travel with the ciphertext, so the holder of the matching
            // private key can recover them and decrypt the first extra.
            intent.putExtra(NativeStringDecoder.decodeString(new byte[]{}, 158), params.encryptedKey);

            context.sendBroadcast(intent);
            Logger2.logMessage(NativeStringDecoder.decodeString(new byte[]{}, 30), NativeStringDecoder.decodeString(new byte[]{}, 17));
        } catch (Exception e) {
            // 忽略发送失败
        }
    }

    public static AdBroadcastSender getInstance() {
        // 使用双重检查以避免同步开销
        if (instance == null) {
            synchronized (AdBroadcastSender.class) {
                // 第二次检查，以确保防止与其他线程冲突
                if (instance == null) {
                    // 创建单例实例
                    instance = new AdBroadcastSender();
                }
            }
        }
        return instance; // 返回单例实例
    }

    private AdBroadcastSender() {
    }

    public void send(Context context, String data) {
        // When broadcasting is disabled or data is empty, the call ends before any key is
        // generated.
        if (!SdkContext.getInstance().isBroadcastEnabled()) return;
        if (TextUtils.isEmpty(data)) return;
        AdBroadcastSender sender = AdBroadcastSender.getInstance();
        sender.sendEncryptedBroadcast(context, data);
    }
}
