/*
 * Runs an external command and collects its output lines. The command is built from decoded
 * strings, a count and a buffer name. runLogcat starts the process and gives stdout and stderr to
 * two StreamReader threads, which append into one shared list. It also starts a TimeoutKiller that
 * destroys the process after 3000 ms. The caller's thread then waits for the process, destroys it
 * and returns the list. The reader threads may still be adding to that list when it is returned.
 */
package com.bytedance.cache.page;

import android.os.Build;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.device.info.IoUtils;
import com.bytedance.sdk.component.thread.async.ProxyThread;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class LogcatRunner {
    public static List<String> runLogcat(int i, int i2) {
        // A CopyOnWriteArrayList lets both reader threads add lines concurrently, and lets the
        // caller iterate the list while they are still writing.
        CopyOnWriteArrayList<String> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        Process process = null;
        // The third argument is i as a decimal string; the fourth comes from getBufferName(i2).
        String[] strArr = {NativeStringDecoder.decodeString(new byte[]{}, 174), DecryptStringKt.decodeString(new byte[]{}, 73), String.valueOf(i), getBufferName(i2)};
        try {
            process = Runtime.getRuntime().exec(strArr);
            new StreamReader(process.getInputStream(), copyOnWriteArrayList).start();
            new StreamReader(process.getErrorStream(), copyOnWriteArrayList).start();
            new TimeoutKiller(process, 3000).start();
            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26 and above the wait is capped at 3000 ms.
                process.waitFor(3000, TimeUnit.MILLISECONDS);
            } else {
                // Below API 26 waitFor has no timeout. The wait ends when the process exits, which
                // TimeoutKiller forces after 3000 ms.
                process.waitFor();
            }
        } catch (Throwable th) {
            // Any failure to start or wait is logged, and the lines gathered so far are still
            // returned.
            Logger2.logError(th);
        } finally {
            if (process != null) {
                // Destroying the process here ends it even when the timed wait returned first.
                process.destroy();
            }
        }
        return copyOnWriteArrayList;
    }

    private static String getBufferName(int i) {
        String[] strArr = {DecryptStringKt.decodeString(new byte[]{}, 225), NativeStringDecoder.decodeString(new byte[]{}, 172), NativeStringDecoder.decodeString(new byte[]{}, 28), DecryptStringKt.decodeString(new byte[]{}, 253), NativeStringDecoder.decodeString(new byte[]{}, 242), NativeStringDecoder.decodeString(new byte[]{}, 40)};
        // Indices 0 to 5 pick one of the six entries. Any other value, such as -1 or 6, falls back
        // to a separate default string.
        if (i < 0 || i >= 6) {
            return NativeStringDecoder.decodeString(new byte[]{}, 82);
        }
        return strArr[i];
    }

    /**
     * Sleeps for timeoutMillis and then destroys the process. If the sleep is interrupted, it logs
     * and destroys the process at once.
     */
    public static class TimeoutKiller extends ProxyThread {
        private Process process;
        private long timeoutMillis;

        public TimeoutKiller(Process process2, long j) {
            super(DecryptStringKt.decodeString(new byte[]{}, 204));
            this.process = process2;
            this.timeoutMillis = j;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(this.timeoutMillis);
            } catch (InterruptedException e) {
                Logger2.logError(e);
            }
            Process process2 = this.process;
            if (process2 != null) {
                process2.destroy();
            }
        }
    }

    public static class StreamReader extends ProxyThread {
        private InputStream stream;
        private List<String> lines;

        public StreamReader(InputStream inputStream, List<String> list) {
            super(DecryptStringKt.decodeString(new byte[]{}, 187));
            this.stream = inputStream;
            this.lines = list;
        }

        @Override
        public void run() {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.stream));
            // captured output is capped at 32 KB
            int remaining = 32768;
            try {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Lines that start with a fixed decoded prefix are skipped and do not count
                    // against the byte budget.
                    if (!readLine.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 120))) {
                        // Bytes are counted in the decoded charset. The line that drives the
                        // budget below zero is not added, and reading stops. For example, with 100
                        // bytes left, a 150-byte line leaves -50 and is dropped.
                        remaining -= readLine.getBytes(DecryptStringKt.decodeString(new byte[]{}, 38)).length;
                        if (remaining < 0) {
                            break;
                        }
                        this.lines.add(readLine);
                    }
                }
            } catch (IOException e) {
                // a read error ends the capture
            } finally {
                IoUtils.closeQuietly(bufferedReader);
            }
        }
    }
}
