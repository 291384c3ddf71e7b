/*
 * Times main-thread message dispatch and runs registered tasks at offsets from the start of each
 * dispatch. It replaces the main Looper's logging Printer with loggingPrinter. loggingPrinter
 * routes each line by one of two decoded prefixes to onDispatchStart or onDispatchEnd, then
 * forwards it to the previously installed printer. Those callbacks send messages 0 and 1 to a
 * Handler on the background worker thread. handleMessage then walks the tasks SparseArray, running
 * each group and scheduling message 2 for the next offset. postRepeated and handleMessage
 * synchronize on tasks when changing or walking it.
 */
package com.bytedance.cache.page;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Printer;
import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.device.info.ErrorLog;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class LooperMonitor implements Handler.Callback {

    private static LooperMonitor instance;

    /**
     * The printer found on the main Looper before installation. It is kept null when that printer
     * was already loggingPrinter, so lines are never forwarded back to themselves.
     */
    private static Printer originalPrinter = null;

    private static final Printer loggingPrinter = new Printer() {
        @Override
        public void println(String field) {
            if (field == null) {
                return;
            }
            if (field.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 208))) {
                LooperMonitor.getInstance().onDispatchStart(field);
            } else if (field.startsWith(DecryptStringKt.decodeString(new byte[]{}, 188))) {
                LooperMonitor.getInstance().onDispatchEnd(field);
            }
            // Forwarding skips a null original and skips loggingPrinter itself, so the chain
            // cannot loop back into this printer.
            if (!(LooperMonitor.getOriginalPrinter() == null || LooperMonitor.getOriginalPrinter() == LooperMonitor.getLoggingPrinter())) {
                LooperMonitor.getOriginalPrinter().println(field);
            }
        }
    };

    /**
     * Uptime in ms at the latest dispatch start; each task's key is added to it to get that task's
     * run time.
     */
    private long dispatchStartTime;

    private long dispatchEndTime;

    private boolean firstDispatchSeen;

    /**
     * Index into tasks of the next group to run during the current dispatch. Message 0 resets it
     * to 0.
     */
    private int taskIndex = 0;

    /**
     * Keys are delays in ms after dispatch start. SparseArray keeps keys sorted ascending, so
     * keyAt(0) is the smallest key and Integer.MAX_VALUE, when present, is always last.
     */
    private final SparseArray<List<Runnable>> tasks = new SparseArray<>();

    private final List<Printer> startPrinters = new LinkedList<>();

    private final List<Printer> endPrinters = new LinkedList<>();

    private boolean printerInstalled = false;

    private Handler handler;

    private LooperMonitor() {
        // The Handler uses the worker thread's Looper, so all tasks run there, not on the main
        // thread. Because the constructor installs the printer, the first getInstance call starts
        // the monitoring.
        this.handler = new Handler(BackgroundWorker.getWorkThread().getLooper(), this);
        installPrinter();
    }

    private Printer readSystemPrinter() {
        Printer printer;
        try {
            // Reads a private field by reflection. On any failure it logs and returns null, and
            // installPrinter then has no earlier printer to forward to.
            Field declaredField = Class.forName(NativeStringDecoder.decodeString(new byte[]{}, 8)).getDeclaredField(NativeStringDecoder.decodeString(new byte[]{}, 36));
            declaredField.setAccessible(true);
            printer = (Printer) declaredField.get(Looper.getMainLooper());
        } catch (Exception e) {
            ErrorLog.logException(e);
            printer = null;
        }
        return printer;
    }

    public static Printer getOriginalPrinter() {
        return originalPrinter;
    }

    public static Printer getLoggingPrinter() {
        return loggingPrinter;
    }

    public static LooperMonitor getInstance() {
        if (instance == null) {
            synchronized (LooperMonitor.class) {
                if (instance == null) {
                    instance = new LooperMonitor();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean handleMessage(Message message) {
        try {
            synchronized (this.tasks) {
                // A queued message 0 means a newer dispatch has already started. This message is
                // dropped, and the pending 0 restarts the sequence.
                if (this.handler.hasMessages(0)) {
                    return true;
                }
                int what = message.what;
                if (what != 0) {
                    if (what == 1) {
                        // A dispatch end cancels the pending timed group and runs only the
                        // Integer.MAX_VALUE group.
                        this.handler.removeMessages(2);
                        // tasks keyed Integer.MAX_VALUE run when a main-thread message ends
                        if (this.tasks.size() != 0 && this.tasks.keyAt(this.tasks.size() - 1) == Integer.MAX_VALUE) {
                            runAll(this.tasks.get(Integer.MAX_VALUE));
                        }
                        return true;
                    }
                    if (what == 2) {
                        // Message 2 runs the group at taskIndex and moves on to the next one.
                        runAll(this.tasks.valueAt(this.taskIndex));
                        this.taskIndex++;
                    }
                } else {
                    // Message 0 starts a new pass and runs the key-0 group at once when one
                    // exists.
                    this.taskIndex = 0;
                    if (this.tasks.size() != 0 && this.tasks.keyAt(0) == 0) {
                        runAll(this.tasks.valueAt(0));
                        this.taskIndex++;
                    }
                }
                // Reached after message 0 or 2. Once every group has run, nothing more is
                // scheduled for this dispatch.
                if (this.taskIndex >= this.tasks.size()) {
                    return true;
                }
                // schedule the next task group relative to the start of the current dispatch
                long keyAt = this.tasks.keyAt(this.taskIndex);
                // The Integer.MAX_VALUE group is never scheduled by time; it waits for message 1.
                // For example, with keys 0, 100 and 300 and a dispatch starting at uptime 5000,
                // the key-0 group runs at once, then message 2 fires at 5100 and again at 5300. If
                // the dispatch ends before then, message 1 removes the pending 2.
                if (keyAt != 2147483647L) {
                    this.handler.sendEmptyMessageAtTime(2, this.dispatchStartTime + keyAt);
                }
            }
        } catch (Throwable th) {
            // failures of scheduled tasks are ignored
        }
        return true;
    }

    public void installPrinter() {
        if (!printerInstalled) {
            // The flag is set before the system printer is read. This stops a second call from
            // reading loggingPrinter back as the original printer.
            printerInstalled = true;
            originalPrinter = readSystemPrinter();
            if (originalPrinter == loggingPrinter) {
                originalPrinter = null;
            }
            Looper.getMainLooper().setMessageLogging(loggingPrinter);
        }
    }

    public void onDispatchEnd(String str) {
        // dispatchEndTime is written here but never read in this class.
        this.dispatchEndTime = SystemClock.uptimeMillis();
        try {
            // Removing pending timed groups stops tasks belonging to the finished dispatch from
            // firing after it.
            this.handler.removeMessages(2);
            printAll(this.endPrinters, str);
            this.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            ErrorLog.logException(e);
        }
    }

    public void postDelayed(long j, Runnable runnable) {
        postRepeated(j, runnable, 1, 0L);
    }

    /**
     * Adds runnable i times, under int keys j, j+j2, j+2*j2 and so on. A negative j adds nothing.
     * For example, j=100, i=3 and j2=50 add it under keys 100, 150 and 200. With j2 of 0, it is
     * added i times to the same key and runs i times per dispatch.
     */
    public void postRepeated(long j, Runnable runnable, int i, long j2) {
        long j3 = j;
        if (j3 >= 0) {
            for (int i2 = 0; i2 < i; i2++) {
                List<Runnable> list = this.tasks.get((int) j3);
                if (list == null) {
                    synchronized (this.tasks) {
                        // The lookup is repeated under the lock, so two callers racing on the same
                        // key end up sharing one list.
                        list = this.tasks.get((int) j3);
                        if (list == null) {
                            list = new LinkedList<>();
                            this.tasks.put((int) j3, list);
                        }
                    }
                }
                synchronized (this.tasks) {
                    list.add(runnable);
                }
                j3 += j2;
            }
        }
    }

    public void onDispatchStart(String str) {
        // Only the first dispatch seen calls LaunchTracker.mark.
        if (!this.firstDispatchSeen) {
            LaunchTracker.mark(32L);
            this.firstDispatchSeen = true;
        }
        this.dispatchStartTime = SystemClock.uptimeMillis();
        try {
            printAll(this.startPrinters, str);
            this.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            ErrorLog.logError(e);
        }
    }

    private static void runAll(List<? extends Runnable> list) {
        // A runnable that throws stops the rest of its group. The exception is logged, and later
        // groups still run.
        if (list != null && !list.isEmpty()) {
            try {
                for (Runnable runnable : list) {
                    runnable.run();
                }
            } catch (Exception e) {
                ErrorLog.logError(e);
            }
        }
    }

    private synchronized void printAll(List<? extends Printer> list, String str) {
        if (list != null) {
            if (!list.isEmpty()) {
                // A printer that throws stops the remaining printers for this line; the exception
                // is logged.
                try {
                    for (Printer printer : list) {
                        printer.println(str);
                    }
                } catch (Exception e) {
                    ErrorLog.logError(e);
                }
            }
        }
    }
}
