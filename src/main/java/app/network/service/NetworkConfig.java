/*
 * Holds a process-wide enabled flag that is loaded once from session storage when the class
 * initialises, defaulting to false, and lets callers read or override it in memory; markShown
 * writes a true boolean to storage.
 */
package app.network.service;

import app.util.codec.DecryptStringKt;
import user.session.UserSessionManager;

public final class NetworkConfig {

    public static final NetworkConfig INSTANCE = new NetworkConfig();

    private static boolean enabled;
    private static final int BAD_REQUEST = 400;
    private static final int NOT_FOUND = 404;
    private static final int FORBIDDEN = 403;
    private static final int SERVER_ERROR = 500;

    private NetworkConfig() {}

    public final void markShown(int flag) {
        UserSessionManager.instance.getStorage().putBoolean(DecryptStringKt.decodeString(new byte[0], 147), true);
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        // Only the in-memory flag changes and storage is not written, so a new process reloads the
        // stored value.
        enabled = value;
    }

    static {
        enabled = UserSessionManager.instance.getStorage().getBoolean(DecryptStringKt.decodeString(new byte[0], 84), false);
    }
}
