/*
 * Routes stream downloads through an AdHttpProxy that is chosen once, on the first call, from the
 * ConfigService proxy setting. Any exception from the download becomes a false result, with its
 * message handed back through an ErrorHolder. The chosen proxy stays in a static field, so later
 * changes to the setting have no effect for the life of the class.
 */
package com.kwad.sdk.core.network.http;

import com.kwad.sdk.HttpProxyProvider;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ConfigService;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.databinding.features.AdLog;
import app.util.codec.DecryptStringKt;

import java.io.OutputStream;

public final class ProxyDownloader {
    private static AdHttpProxy proxy;

    /**
     * Out-parameter through which downloadToStream hands the exception message back to its caller.
     */
    public static final class ErrorHolder {
        public String msg;
    }

    /**
     * A missing ConfigService counts as proxy disabled, which leads to DefaultHttpProxy being
     * chosen.
     */
    private static boolean isSdkProxyEnabled() {
        ConfigService l = ServiceProvider.get(ConfigService.class);
        return l != null ? l.isProxyEnabled() : false;
    }

    /**
     * All parameters except holder pass unchanged to the proxy. On failure the message is written
     * to holder, so holder must not be null whenever the download can throw. True means only that
     * the proxy call threw nothing, because that call's own return value is not used.
     */
    public static boolean downloadToStream(String url, OutputStream outputStream, ErrorHolder holder, long bytesLimit, boolean useRange, AdHttpResponseListener listener) {
        boolean sdkProxyEnabled = isSdkProxyEnabled();
        if (proxy == null) {
            Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 26),
                    DecryptStringKt.decryptString(new byte[]{}, 209) + sdkProxyEnabled);
            proxy = sdkProxyEnabled ? HttpProxyProvider.getHttpProxy() : new com.kwad.sdk.core.network.proxy.DefaultHttpProxy();
        }
        // When the debug flag is on, logs whether the SDK proxy or another kind of proxy is in
        // use.
        if (com.kwad.framework.debug.DebugFlags.debugEnabled) {
            if (proxy instanceof com.kwad.sdk.core.network.proxy.SdkHttpProxy) {
                Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 254),
                        DecryptStringKt.decryptString(new byte[]{}, 58));
            } else {
                Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 79),
                        DecryptStringKt.decryptString(new byte[]{}, 84));
            }
        }
        try {
            Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 244),
                    NativeStringDecoder.decode(new byte[]{}, 113) + bytesLimit
                            + DecryptStringKt.decryptString(new byte[]{}, 170) + url);
            proxy.downloadUrlToStream(url, outputStream, bytesLimit, useRange, listener);
        } catch (Exception e) {
            Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 152), AdLog.getStackTraceText(e));
            holder.msg = e.getMessage();
            return false;
        }

        return true;
    }
}
