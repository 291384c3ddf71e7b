/*
 * Follows HTTP redirects for a download connection until the response status is not a redirect.
 * For each redirect status, followRedirects releases the current connection and uses
 * createRedirectRequest to build a new connection to the location with the same request headers.
 * It then executes that connection. The visited locations are copied to the caller's list only
 * when the chain ends without throwing, and the final connection is returned unreleased.
 */
package com.kwad.framework.filedownloader.redirect;

import com.kwad.framework.filedownloader.download.DownloadConnectionProvider;
import com.kwad.framework.filedownloader.util.DownloadLog;
import com.kwad.framework.filedownloader.util.DownloadUtils;

import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RedirectFollower {
    public static DownloadConnection followRedirects(Map<String, List<String>> headers, DownloadConnection connection, List<String> outRedirectList) throws IOException, IllegalAccessException {
        // The connection must already be executed, because its response code and location header
        // are read before the loop starts.
        int code = connection.getResponseCode();
        String location = connection.getResponseHeaderField(DecryptStringKt.decodeString(
                new byte[]{}, 135));
        List<String> redirectList = new ArrayList<>();
        int redirectTimes = 0;
        while (isRedirectCode(code)) {
            // A redirect status without a location header cannot be followed, so the method fails
            // with the status code and request headers in the message.
            if (location == null) {
                throw new IllegalAccessException(DownloadUtils.format(
                        DecryptStringKt.decodeString(new byte[]{}, 48),
                        code, connection.getRequestHeaderFields()));
            }

            if (DownloadLog.enabled) {
                DownloadLog.debug(RedirectFollower.class, DecryptStringKt.decodeString(
                        new byte[]{}, 93), location, code, redirectList);
            }
            // Each replaced connection is released before the next one is created, which leaves
            // only the returned connection for the caller to release.
            connection.release();

            connection = createRedirectRequest(headers, location);
            redirectList.add(location);
            connection.execute();

            code = connection.getResponseCode();
            location = connection.getResponseHeaderField(DecryptStringKt.decodeString(
                    new byte[]{}, 4));

            // 最多跟随 10 次重定向
            if (++redirectTimes >= 10) {
                // redirectTimes counts followed requests and is checked after each response is
                // read. The tenth follow therefore throws even if its status is not a redirect, so
                // a successful chain has at most nine follows.
                throw new IllegalAccessException(DownloadUtils.format(
                        DecryptStringKt.decodeString(new byte[]{}, 58),
                        redirectList));
            }
        }

        // outRedirectList may be null; it is filled only on success and never receives a partial
        // chain.
        if (outRedirectList != null) {
            outRedirectList.addAll(redirectList);
        }
        return connection;
    }

    private static DownloadConnection createRedirectRequest(
            Map<String, List<String>> headers, String url)
            throws IOException {
        final DownloadConnection connection =
                DownloadConnectionProvider.getInstance().createConnection(url);

        // Every value of every caller header is added again, so multi-valued headers are repeated;
        // entries whose value list is null are skipped.
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            final String key = entry.getKey();
            final List<String> values = entry.getValue();
            if (values != null) {
                for (String value : values) {
                    connection.addHeader(key, value);
                }
            }
        }

        return connection;
    }

    private static boolean isRedirectCode(int code) {
        // 304 and 305 are not in this set, so those responses end the loop and are returned as
        // they are.
        return code == 301 || code == 302 || code == 303
                || code == 300 || code == 307 || code == 308;
    }
}
