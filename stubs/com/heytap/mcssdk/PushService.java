// Stand-in for the HeyTap push SDK's service (not rebuilt): it asks the system for nothing.
package com.heytap.mcssdk;

public final class PushService {
    private static final PushService INSTANCE = new PushService();

    private PushService() {
    }

    public static PushService getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here, so no permission prompt appears, unlike the HeyTap SDK's request.
     */
    public void requestNotificationPermission() {
    }
}
