/*
 * Process-wide singleton that computes CRC-32 checksums and cancels notifications by tag through
 * the system NotificationManager. getInstance creates it on the first call, and later calls ignore
 * their context argument.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.Context;

import java.util.zip.CRC32;

/** The download notifications: a task's id comes from the hash of its link, its notification is tagged by its key. */
public class NotificationHelper {
    private static NotificationHelper instance;
    private final Context context;

    private NotificationHelper(Context context) {
        // Keeps the application context, so holding the singleton does not keep the calling
        // Activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /** The CRC-32 of the bytes. */
    public long computeHash(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        // The result is an unsigned 32-bit value held in a long, so it ranges from 0 to
        // 4294967295.
        return crc.getValue();
    }

    /** Removes the notification shown under the tag. */
    public void cancelByTag(String tag) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Cancels only the notification posted with this tag and id 0; one posted under the
            // same tag with another id stays.
            manager.cancel(tag, 0);
        }
    }
}
