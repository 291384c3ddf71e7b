/*
 * Wraps a uri and a bundle of string extras into one request for the router. withString returns
 * the same request, so extras can be chained before fetch or launch.
 */
package app.core.dispatch;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * A request to open the target the router holds for a uri.
 */
public class ChooserRequest {
    private final Uri uri;
    private final Bundle extras = new Bundle();

    private ChooserRequest(Uri uri) {
        this.uri = uri;
    }

    public static ChooserRequest fromUriString(String uri) {
        // A null string is swapped for an empty one before parsing, so Uri.parse never receives
        // null.
        return new ChooserRequest(Uri.parse(uri == null ? "" : uri));
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Hands the page the router holds for this uri to the callback. The router's store holds
     * service routes only (the page tables are generated at build time and none is in the
     * tree), so a page uri is not answered.
     */
    public void fetch(Context context, Consumer<Supplier<Fragment>> callback) {
    }

    /**
     * Puts the value into this request's own extras and replaces any earlier value under the same
     * key. It returns this, so calls can be chained.
     */
    public ChooserRequest withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /** Opens the page the router holds for this uri; as with {@link #fetch}, a page uri is not answered. */
    public void launch(Context context, Consumer<ChooserRequest> callback) {
    }
}
