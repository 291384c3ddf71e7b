/*
 * Gives a current Date corrected by an SNTP server offset once a background sync succeeds, and
 * uses the device clock until then. syncTime fills the two base fields, and getCurrentDate reads
 * them.
 */
package app.assets.crypt;

import android.os.SystemClock;

import app.task.TaskExecutor;
import sdk.ntp.SntpClient;
import app.util.codec.DecryptStringKt;

import java.util.Date;

public class ServerTimeClock {
    public static String tag = "DNTimeUtils";
    private long serverBase;
    /**
     * Zero means no sync has succeeded, and getCurrentDate checks for that.
     */
    private long elapsedBase;
    private String[] servers = new String[]{};
    public boolean synced = false;
    private static ServerTimeClock instance;

    public static ServerTimeClock getInstance() {
        if (instance == null) {
            instance = new ServerTimeClock();
        }
        return instance;
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    // Before a successful sync the local clock is used; afterwards the synced base plus elapsed time.
    public Date getCurrentDate() {
        long realtime = SystemClock.elapsedRealtime();
        // Unsynced, the local time simply passes through. Synced, with serverBase 1,002,000 set at
        // elapsed 500, a later elapsed of 1,500 gives 1,500 - 500 + 1,002,000 = 1,003,000.
        return elapsedBase == 0L
                ? new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + realtime)
                : new Date(realtime - elapsedBase + serverBase);
    }

    public void syncTime() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SntpClient timeClient = new SntpClient();
                for (String server : servers) {
                    // Servers are tried in array order with a 30,000 ms timeout each, and the loop
                    // stops at the first success.
                    if (timeClient.requestTime(server, 30000)) {
                        // result is in seconds and is used only for the log line.
                        long result = (timeClient.getNtpTime() + SystemClock.elapsedRealtime() - timeClient.getElapsedRealtime()) / 1000L;
                        LogUtil.logDebug(tag, DecryptStringKt.decodeString(new byte[]{}, 158) + result);
                        elapsedBase = SystemClock.elapsedRealtime();
                        // Both bases are taken at nearly the same moment, so elapsed time since
                        // then carries the offset-corrected clock forward.
                        serverBase = System.currentTimeMillis() + timeClient.getClockOffset();
                        synced = true;
                        break;
                    }
                }
            }
        });
    }
}
