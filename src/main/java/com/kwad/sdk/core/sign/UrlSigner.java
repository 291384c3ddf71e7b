/*
 * Builds a signing source from the URL path, the query pieces in sorted order and the body, joined
 * by separators, and stores the signature under a header. KWEGIDDFP.doSign produces the signature;
 * when there is no context, the source is empty, or the signer throws or returns null, the header
 * is set to "".
 */
package com.kwad.sdk.core.sign;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.yxcorp.kuaishou.addfp.KWEGIDDFP;

import app.util.codec.DecryptStringKt;

import java.util.Arrays;
import java.util.Map;

/**
 * 针对url中的参数 和 body内容 进行加签。
 */
public final class UrlSigner {

    /**
     * Because StringBuilder.append writes "null" for a null String, a URL without a path or a null
     * body still produces a non-empty source.
     */
    private static String buildSignSource(String urlPath, String body) {
        Uri uri = Uri.parse(urlPath);

        StringBuilder signSrc = new StringBuilder();
        signSrc.append(uri.getPath()).append(DecryptStringKt.decodeString(new byte[]{}, 110))
                .append(sortQuery(uri.getQuery()))
                .append(NativeStringDecoder.decodeString(new byte[]{}, 112))
                .append(body);

        return signSrc.toString();
    }

    public static void sign(String urlPath, Map<String, String> headers, String body) {
        String signSrc = buildSignSource(urlPath, body);
        String sign = signSource(signSrc);
        headers.put(NativeStringDecoder.decodeString(new byte[]{}, 83), sign);
    }

    /**
     * Sorting makes the source independent of parameter order: pieces b=2 and a=1 are rejoined as
     * a=1 and then b=2. Arrays.sort compares UTF-16 code units, so the order is case-sensitive,
     * and split treats its separator as a regular expression. A null or empty query becomes "".
     */
    private static String sortQuery(String query) {
        if (TextUtils.isEmpty(query)) {
            return emptyIfNull(query);
        }

        String[] arr = query.split(DecryptStringKt.decodeString(new byte[]{}, 30));
        Arrays.sort(arr);
        return TextUtils.join(NativeStringDecoder.decodeString(new byte[]{}, 57), arr);
    }

    /**
     * A Throwable from the signer is reported to the SDK and the result falls back to "", so sign
     * always puts a non-null header value.
     */
    private static String signSource(String signSrc) {
        String signMsg = "";
        Context context = ServiceProvider.get(ContextService.class).getContext();
        if (context == null || TextUtils.isEmpty(signSrc)) {
            return signMsg;
        }

        try {
            signMsg = KWEGIDDFP.doSign(context, signSrc);
        } catch (Throwable t) {
            ServiceProvider.reportSdkCaughtException(t);
        }
        return emptyIfNull(signMsg);
    }

    private static String emptyIfNull(String signMsg) {
        if (signMsg == null) {
            signMsg = "";
        }
        return signMsg;
    }
}
