/*
 * reportShow only writes a debug log line with the token; it stores and counts nothing.
 */
package app.settings.remote;

import app.assets.crypt.LogUtil;

/** The shows of reward videos, by the token of the page that asked for them (written from its caller, the CSJ reward loader). */
public final class RemoteSettings {
    private RemoteSettings() {
    }

    public static void reportShow(String pageToken) {
        LogUtil.logDebug("RemoteSettings", "reward video shown for " + pageToken);
    }
}
