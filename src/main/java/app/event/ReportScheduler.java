/*
 * Main-thread Handler loop that calls the cache database's batch upload every 60 s. start arms the
 * first tick, and each tick reposts itself after uploading.
 */
package app.event;

import android.os.Handler;
import android.os.Looper;

import app.database.CacheDatabaseManager;

/** Hands the stored records on for upload every minute, and at once on flush. */
public class ReportScheduler {
    private static final long PERIOD_MS = 60_000L;
    private static ReportScheduler instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            flush();
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public static synchronized ReportScheduler getInstance() {
        if (instance == null) {
            instance = new ReportScheduler();
        }
        return instance;
    }

    public void start() {
        // Removing first keeps repeated start calls from stacking parallel loops. The first upload
        // comes a full minute after start.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, PERIOD_MS);
    }

    public void flush() {
        CacheDatabaseManager.getInstance().uploadBatch();
    }
}
