/*
 * Singleton stopwatch that adds up time in elapsed across pause and resume pairs. It uses the boot
 * clock, so it keeps counting through deep sleep and ignores changes to the wall clock.
 */
package app.event;

import android.os.SystemClock;

/** The reporter's foreground stopwatch: runs from start/resume, stops at pause. */
public class PausableEventTimer {
    private static PausableEventTimer instance;

    /**
     * -1 means stopped, and resume and pause check it, so repeated calls do nothing. For example,
     * started at 1000 and paused at 4000 gives elapsed 3000.
     */
    private long startedAt = -1L;
    long elapsed = 0L;

    public static synchronized PausableEventTimer getInstance() {
        if (instance == null) {
            instance = new PausableEventTimer();
        }
        return instance;
    }

    public synchronized void start() {
        elapsed = 0L;
        startedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void resume() {
        if (startedAt < 0L) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void pause() {
        if (startedAt >= 0L) {
            elapsed += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1L;
        }
    }
}
