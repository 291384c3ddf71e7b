package app.core.dispatch;

import android.net.Uri;

/**
 * A request to open the target the router holds for a uri.
 */
public class ChooserRequest {
    private final Uri uri;

    private ChooserRequest(Uri uri) {
        this.uri = uri;
    }

    public static ChooserRequest fromUriString(String uri) {
        return new ChooserRequest(Uri.parse(uri == null ? "" : uri));
    }

    public Uri getUri() {
        return uri;
    }
}
