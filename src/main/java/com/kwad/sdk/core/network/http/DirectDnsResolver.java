/*
 * Resolves host names for OkHttp, preferring an IP string that DirectIpManager supplies for the
 * host and otherwise using the system resolver. The chosen IP string is turned into addresses with
 * InetAddress.getAllByName.
 */
package com.kwad.sdk.core.network.http;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.ip.direct.DirectIpManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public final class DirectDnsResolver implements Dns {
    private static final Dns SYSTEM = Dns.SYSTEM;

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String httpDnsIp = DirectIpManager.getHttpDnsIp(hostname);
        // A null or empty result means no direct IP is known for the host, so the platform
        // resolver answers as usual.
        if (TextUtils.isEmpty(httpDnsIp)) {
            Logger2.d(NativeStringDecoder.decodeString(new byte[]{}, 145), DecryptStringKt.decodeString(new byte[]{}, 178) + Dns.SYSTEM.lookup(hostname));
            return SYSTEM.lookup(hostname);
        }

        // An UnknownHostException thrown here goes straight to OkHttp instead of falling back to
        // the system lookup.
        List<InetAddress> addressList = Arrays.asList(InetAddress.getAllByName(httpDnsIp));
        if (addressList == null || addressList.isEmpty()) {
            return SYSTEM.lookup(hostname);
        }

        Logger2.d(DecryptStringKt.decodeString(new byte[]{}, 214), DecryptStringKt.decodeString(new byte[]{}, 150) + addressList);
        return addressList;
    }
}
