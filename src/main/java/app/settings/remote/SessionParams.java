/*
 * initialize replaces the whole map: the old entries are cleared first, so a null argument leaves
 * it empty. The entries are copied in, not aliased.
 */
package app.settings.remote;

import java.util.HashMap;
import java.util.Map;

/** The parameters of the host's current ad session (written from its caller, ads.bridge.AdManager2): taken from the last request opened. */
public final class SessionParams {
    private static final Map<String, String> params = new HashMap<>();

    private SessionParams() {
    }

    public static void initialize(Map<String, String> values) {
        params.clear();
        if (values != null) {
            params.putAll(values);
        }
    }
}
