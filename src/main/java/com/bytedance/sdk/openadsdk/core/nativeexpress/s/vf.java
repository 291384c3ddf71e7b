/*
 * Resolves a WebView resource request into a result object, serving it locally when possible. A
 * request of type `b.vf.qv` takes precedence over everything else. It gets a response body from
 * `s.vf(adInfo, str)`. Otherwise, a request whose URL matches one of `adInfo.jm()`'s items is
 * served from that item's `uv()`. Anything else goes to the caller's provider. The private helper
 * turns a URL plus that second value into a `WebResourceResponse` via
 * `com.bytedance.sdk.openadsdk.v.s.vf`.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.s;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.app.strings.codec.StringCodec;
import com.bytedance.sdk.component.adexpress.qv.b;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.core.settings.mp;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import app.util.codec.DecryptStringKt;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class vf {
    /**
     * Returns null for an empty URL. The item search only runs when the type is not `qv`, `adInfo`
     * is non-null and the provider exists and reports `vf()` true. With the provider disabled,
     * listed items are never matched, so the request falls through to the provider.
     */
    public static com.bytedance.sdk.component.adexpress.vf.s.vf vf(WebView webView, yr adInfo, String str, vf_2 resourceProvider) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        b.vf type = b.vf(str);
        boolean providerEnabled = resourceProvider != null && resourceProvider.vf();
        mp adKeyValueItem = null;
        // Look for an ad resource whose normalized URL matches the requested one
        if (type != b.vf.qv && providerEnabled && adInfo != null) {
            Iterator<mp> it = adInfo.jm().iterator();
            while (it.hasNext()) {
                mp item = it.next();
                if (!TextUtils.isEmpty(item.vf()) && !TextUtils.isEmpty(str)) {
                    String itemUrl = item.vf();
                    // Both the item URL and the request URL have a leading prefix rewritten when
                    // present. URLs that differ only in that prefix therefore compare equal. The
                    // first equal item wins.
                    if (itemUrl.startsWith(DecryptStringKt.decodeString(new byte[]{}, 122))) {
                        itemUrl = itemUrl.replaceFirst(DecryptStringKt.decodeString(new byte[]{}, 24), DecryptStringKt.decodeString(new byte[]{}, 121));
                    }
                    String requestUrl = str.startsWith(StringCodec.decodeString(new byte[]{}, 61))
                            ? str.replaceFirst(DecryptStringKt.decodeString(new byte[]{}, 252), StringCodec.decodeString(new byte[]{}, 93))
                            : str;
                    if (requestUrl.equals(itemUrl)) {
                        adKeyValueItem = item;
                        break;
                    }
                }
            }
        }
        if (type == b.vf.qv) {
            com.bytedance.sdk.component.adexpress.vf.s.vf webResourceResult = new com.bytedance.sdk.component.adexpress.vf.s.vf();
            webResourceResult.vf(5);
            webResourceResult.vf(vf(str, s.vf(adInfo, str)));
            return webResourceResult;
        } else if (adKeyValueItem != null) {
            com.bytedance.sdk.component.adexpress.vf.s.vf webResourceResult2 = new com.bytedance.sdk.component.adexpress.vf.s.vf();
            webResourceResult2.vf(vf(str, adKeyValueItem.uv()));
            webResourceResult2.vf(5);
            return webResourceResult2;
        } else if (resourceProvider == null) {
            return null;
        } else {
            return resourceProvider.vf(str, type, "");
        }
    }

    /**
     * Returns null when the URL is empty, when the stream is null, or when any `Throwable` is
     * thrown (it is logged). The MIME type is always taken from `b.vf.qv`.
     */
    private static WebResourceResponse vf(String str, String str2) {
        WebResourceResponse webResourceResponse = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            InputStream stream = com.bytedance.sdk.openadsdk.v.s.vf(str, str2);
            if (stream != null) {
                webResourceResponse = new WebResourceResponse(b.vf.qv.getType(), DecryptStringKt.decodeString(new byte[]{}, 62), stream);
                // The header getter and setter only exist from API 21. On older versions the
                // response carries no extra header. A fresh response may report null headers,
                // hence the new map.
                if (Build.VERSION.SDK_INT >= 21) {
                    Map<String, String> responseHeaders = webResourceResponse.getResponseHeaders();
                    if (responseHeaders == null) {
                        responseHeaders = new HashMap<>();
                    }
                    responseHeaders.put(DecryptStringKt.decodeString(new byte[]{}, 88), StringCodec.decodeString(new byte[]{}, 11));
                    webResourceResponse.setResponseHeaders(responseHeaders);
                }
            }
        } catch (Throwable th) {
            n.m(DecryptStringKt.decodeString(new byte[]{}, 155), DecryptStringKt.decodeString(new byte[]{}, 45), th);
        }
        return webResourceResponse;
    }

    /**
     * `vf()` gates matching against the ad's listed resources. The three-argument method handles
     * every request not served locally.
     */
    public interface vf_2 {
        boolean vf();

        com.bytedance.sdk.component.adexpress.vf.s.vf vf(String str, b.vf mimeInfo, String str2);
    }
}
