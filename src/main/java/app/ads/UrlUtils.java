/*
 * Returns the host that Uri.parse finds in the URL, or an empty string when there is none, as with
 * a relative path such as "ads/a.mp4".
 */
package app.ads;

import android.net.Uri;

/** The source an API ad's material comes from, as its reports name it: the host of its URL. */
public final class UrlUtils {
    private UrlUtils() {
    }

    public static String getSource(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
