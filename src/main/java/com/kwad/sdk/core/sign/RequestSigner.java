/*
 * Implements SignCipher for network requests: it adds a signature header through UrlSigner and
 * app-identifying headers. Outgoing bodies go through gzip, encryption and then Base64, and
 * responses are reversed through Base64, decryption and gunzip, with key 0 from CryptoKeys in both
 * directions. Both directions return their input string unchanged when an exception is thrown.
 */
package com.kwad.sdk.core.sign;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.utils.AppUtils;
import com.kwad.sdk.utils.CryptoKeys;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Map;

public final class RequestSigner implements SignCipher {

    /**
     * Cached after the first successful build; when there is no context, "" is returned and
     * nothing is cached, so the next call tries again.
     */
    private static String appTag;

    private static String getAppTag() {
        if (!TextUtils.isEmpty(appTag)) {
            return appTag;
        }
        Context context = ServiceProvider.get(ContextService.class).getContext();
        if (context == null) {
            return "";
        }
        appTag = context.getPackageName() + AppUtils.getAppSuffix(context);
        return appTag;
    }

    @Override
    public final void putSignature(String urlPath, Map<String, String> headers, String body) {
        UrlSigner.sign(urlPath, headers, body);
    }

    /**
     * getBytes() here uses the platform default charset. Only exceptions from key lookup, gzip or
     * Base64 fall back to srcData: a cipher failure does not throw, and it yields the Base64 of an
     * empty array, which is an empty string.
     */
    @Override
    public final String encrypt(String srcData) {
        try {
            String cryptoKey = CryptoKeys.getKey(0);
            byte[] bReqData = CipherUtils.gzip(srcData.getBytes());
            byte[] bEncrypt = CipherUtils.encrypt(cryptoKey.getBytes(NativeStringDecoder.decodeString(new byte[]{}, 9)), bReqData);
            return new String(Base64Utils.getEncoder().encode(bEncrypt), DecryptStringKt.decodeString(new byte[]{}, 1));
        } catch (Exception e) {
            return srcData;
        }
    }

    @Override
    public final void putHeaders(@NonNull Map<String, String> headers) {
        headers.put(DecryptStringKt.decodeString(new byte[]{}, 23), getAppTag());
        headers.put(DecryptStringKt.decodeString(new byte[]{}, 107), NativeStringDecoder.decodeString(new byte[]{}, 76));
    }

    /**
     * A failed decrypt gives an empty array, and gunzip then throws on it, so a response that
     * cannot be decrypted is returned unchanged as bodyString.
     */
    @Override
    public final String getResponseData(String bodyString) {
        try {
            byte[] bytes = CipherUtils.decrypt(CryptoKeys.getKey(0), Base64Utils.getDecoder().decode(bodyString.getBytes()));
            bytes = CipherUtils.gunzip(bytes);
            return new String(bytes, DecryptStringKt.decodeString(new byte[]{}, 165));
        } catch (Exception e) {
            return bodyString;
        }
    }
}
