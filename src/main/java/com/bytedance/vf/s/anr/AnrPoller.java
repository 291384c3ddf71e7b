/*
 * Polls on LooperMonitor's repeating schedule and asks AnrMonitor.report for an ANR until a report
 * succeeds. If a fixed file is readable it passes code 200 and a trace path, otherwise code 100
 * and a null path, always with 25 as the delay argument.
 */
package com.bytedance.vf.s.anr;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.cache.page.LooperMonitor;
import com.bytedance.monitor.crash.runtime.PageTimer;

import java.io.File;

public class AnrPoller implements Runnable {
    private final AnrMonitor monitor;
    private long lastModified;
    /**
     * Once true, every later run returns at once until resetTask clears the flag.
     */
    private volatile boolean reported = false;

    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            reported = false;
        }
    };

    public AnrPoller(AnrMonitor monitor) {
        this.monitor = monitor;
        this.lastModified = readLastModified();
        PageTimer.setInterval(2L);
        // resetTask is scheduled only once here; nothing else clears reported.
        LooperMonitor.getInstance().postDelayed(4500L, resetTask);
        LooperMonitor.getInstance().postRepeated(5000L, this, 40, 5000L);
    }

    private boolean isFileReadable() {
        File file = new File(NativeStringDecoder.decodeString(new byte[]{}, 201));
        return file.exists() && file.canRead();
    }

    @Override
    public void run() {
        if (reported) return;

        int code = 100;
        String path = null;

        if (isFileReadable()) {
            code = 200;
            path = NativeStringDecoder.decodeString(new byte[]{}, 205);
        }

        // A false result leaves reported unset, so the next scheduled run tries again.
        if (monitor.report(code, path, 25)) {
            reported = true;
        }
    }

    private long readLastModified() {
        File file = new File(DecryptStringKt.decodeString(new byte[]{}, 193));
        if (file.exists()) {
            return file.lastModified();
        }
        return 0;
    }
}
