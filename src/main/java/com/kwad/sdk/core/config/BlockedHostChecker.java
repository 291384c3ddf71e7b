/*
 * Decides whether a URL's host matches a blocked entry by checking a fixed in-class list, then a
 * list from SdkConfigFacade. Empty URLs, URLs without a host and URLs that fail to parse all count
 * as not blocked.
 */
package com.kwad.sdk.core.config;

import android.text.TextUtils;

import java.net.URI;

public final class BlockedHostChecker {

    private static final String[] blockedHosts = new String[]{};

    public static boolean isBlockedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            String host = new URI(url).getHost();
            return hostInBuiltinList(host) || hostInRemoteList(host);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hostInBuiltinList(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String blocked : blockedHosts) {
            // This is a substring test, not an exact match: host "x.a.b" matches entry "a.b", and
            // so would "a.bc".
            if (host.contains(blocked)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hostInRemoteList(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String entry : SdkConfigFacade.getRemoteHostList()) {
            if (host.contains(entry)) {
                return true;
            }
        }
        return false;
    }
}
