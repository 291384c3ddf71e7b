/*
 * Wraps a Runnable so it can be ordered in a priority queue, run at a requested thread priority
 * and timed. s() stamps the queuing time and vf(int) sets the priority. run() then measures queue
 * wait and run time, restores the thread priority and notifies the listener. When monitoring in
 * fc.s is on, it reports tasks whose wait or run time exceeds the configured limits to a monitor
 * service found through AutoService.
 */
package com.bytedance.sdk.component.b.vf;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.thread.fc;
import com.bytedance.sdk.component.thread.v;
import com.bytedance.sdk.component.qv.vf_2;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.ats.AutoService;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class m implements Comparable, Runnable {
    /**
     * Counter shared by all wrappers; run() decrements it for tasks that have auto-release off and
     * priority 2.
     */
    public static final AtomicInteger vf = new AtomicInteger(0);
    public static boolean s = false;
    public final Runnable m;
    private boolean cy = true;
    private boolean x = true;
    /**
     * Creation time in ms; ei is stored relative to it.
     */
    private final long uv_3 = System.currentTimeMillis();
    private int v = 0;
    /**
     * Priority held before the latest vf(int) call; it selects which wait limit applies.
     */
    private int b = 0;
    private long ei;
    private x qv;

    public m(Runnable runnable) {
        this.m = runnable;
    }

    public m(Runnable runnable, x listener) {
        this.m = runnable;
        this.qv = listener;
    }

    private void m(boolean finished) {
        x listener = this.qv;
        if (listener != null) {
            listener.vf(this, finished);
        }
    }

    @Override
    public int compareTo(Object obj) {
        return vf((m) obj);
    }

    public int qv() {
        return this.v;
    }

    @Override
    public void run() {
        Thread currentThread = Thread.currentThread();
        int originalPriority = currentThread.getPriority();
        v namedTask;
        int newPriority;
        if (this.m instanceof v) {
            namedTask = (v) this.m;
            // The wrapped task's own priority is capped at 10, Thread.MAX_PRIORITY, which is the
            // highest value setPriority accepts. If setting it fails, the original priority is
            // kept so the report shows the priority actually used.
            newPriority = Math.min(namedTask.getPriority(), 10);
            try {
                currentThread.setPriority(newPriority);
            } catch (Throwable th) {
                n.s(NativeStringDecoder.decodeString(new byte[]{}, 91), th);
                newPriority = originalPriority;
            }
        } else {
            namedTask = null;
            newPriority = originalPriority;
        }
        fc config = fc.s;
        boolean monitorEnabled = config.tt();
        long waitTime = 0L;
        long startTime;
        int primaryActiveCount;
        int secondaryActiveCount;
        if (monitorEnabled) {
            primaryActiveCount = config.v().getActiveCount();
            secondaryActiveCount = config.b().getActiveCount();
            startTime = System.currentTimeMillis();
            // ei is the queuing time minus uv_3, so this is the time since s() was called. For
            // example, uv_3 = 1000 and s() at 1200 give ei = 200, and a start at 1500 gives 1500 -
            // 200 - 1000 = 300 ms. If s() was never called, ei is 0 and the wait counts from
            // creation.
            waitTime = startTime - this.ei - this.uv_3;
        } else {
            startTime = 0L;
            primaryActiveCount = 0;
            secondaryActiveCount = 0;
        }
        this.m.run();
        // With monitoring off startTime is 0 and this holds the wall-clock time, but the method
        // returns before it is read.
        long runTime = System.currentTimeMillis() - startTime;
        if (!this.cy && this.v == 2) {
            vf.decrementAndGet();
        }
        try {
            // The priority set above is undone so later work on this thread does not inherit it.
            currentThread.setPriority(originalPriority);
        } catch (Throwable th) {
            n.s(NativeStringDecoder.decodeString(new byte[]{}, 65), th);
        }
        m(false);
        if (!monitorEnabled) {
            return;
        }
        // The wait limit depends on the earlier priority b, while the run limit u() is the same
        // for every task.
        if (vf(waitTime) || runTime > fc.s.u()) {
            vf_2 monitor = AutoService.vf(vf_2.class);
            if (monitor == null) {
                n.s(DecryptStringKt.decodeString(new byte[]{}, 154), DecryptStringKt.decodeString(new byte[]{}, 247));
                return;
            }
            vf(waitTime, runTime, namedTask != null ? namedTask.getName() : this.m.getClass().getName(), newPriority, primaryActiveCount, secondaryActiveCount, monitor);
        }
    }

    public void s() {
        // Stamps the moment the task is queued, relative to creation time.
        this.ei = System.currentTimeMillis() - this.uv_3;
    }

    public void vf(x listener) {
        this.qv = listener;
    }

    public void s(boolean enabled) {
        this.x = enabled;
    }

    public Runnable vf() {
        return this.m;
    }

    private boolean vf(long waitTime) {
        // Tasks whose priority was 1 before the latest change use the kk() limit; all others use
        // xg().
        if (this.b == 1) {
            return waitTime > fc.s.kk();
        }
        return waitTime > fc.s.xg();
    }

    public boolean m() {
        return this.x;
    }

    // Sends the timing and pool state of a slow task to the monitor service.
    private void vf(long waitTime, long runTime, String taskName, int threadPriority, int primaryActiveCount, int secondaryActiveCount, vf_2 monitor) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 199), this.uv_3);
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 42), this.m instanceof m);
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 255), s);
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 16), waitTime);
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 188), threadPriority);
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 244), this.ei);
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 19), this.v);
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 191), this.b);
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 74), runTime);
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 92), taskName);
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 219), Thread.currentThread().getName());
            fc config = fc.s;
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 229), primaryActiveCount);
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 108), secondaryActiveCount);
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 111), config.g());
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 189), com.bytedance.sdk.component.b.uv.cy());
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 168), vf.get());
            jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 241), config.ei());
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 75), config.fc());
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 96), config.q());
        } catch (Exception ignored) {
        }
        // Any failed put is ignored, so the monitor receives the object with whatever fields were
        // set before the failure.
        monitor.vf(DecryptStringKt.decodeString(new byte[]{}, 50), jSONObject);
    }

    public int vf(m other) {
        Class<?> cls = this.m.getClass();
        Class<?> cls2 = other.m.getClass();
        // Only wrapped tasks of related classes that are both Comparable are ordered by their own
        // compareTo. Any other pair compares as equal, 0, which leaves the order to the queue.
        return (cls.isAssignableFrom(cls2) || cls2.isAssignableFrom(cls)) && (this.m instanceof Comparable) && (other.m instanceof Comparable) ? ((Comparable) this.m).compareTo(other.m) : 0;
    }

    public void vf(boolean autoRelease) {
        this.cy = autoRelease;
    }

    public void vf(int priority) {
        // The first call records the new priority as both current and earlier, and later calls
        // shift the old value into b. For example, vf(1) then vf(2) leaves b = 1 and v = 2.
        if (this.v == 0) {
            this.b = priority;
        } else {
            this.b = this.v;
        }
        this.v = priority;
    }
}
