/*
 * Looks up an object by reflection and caches it in a static field: it loads a class whose name is
 * decoded at runtime and calls a static method on it. setActivityThread can also store the value
 * directly. getActivityThread uses double-checked locking on the class object so that only one
 * thread does the lookup. If the lookup gives null and the caller is off the main looper, it posts
 * a similar call to the main thread and blocks on a lock object for up to five seconds until the
 * posted task notifies it.
 */
package com.bytedance.pangle.loader;

import android.os.Handler;
import android.os.Looper;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.MethodUtils;

import app.util.codec.DecryptStringKt;

public class ActivityThreadHelper {
    /**
     * Cached result; once non-null, getActivityThread returns it at once without locking or
     * reflection.
     */
    private static Object activityThread;
    /**
     * Loaded on the first lookup and reused by the main-thread retry, which reads it through
     * getActivityThreadClass.
     */
    private static Class activityThreadClass;

    public static Class getActivityThreadClass() {
        return activityThreadClass;
    }

    /**
     * Returns its argument unchanged; the posted main-thread task uses it to publish its result
     * into the shared field.
     */
    public static Object setActivityThread(Object thread) {
        activityThread = thread;
        return thread;
    }

    public static final Object getActivityThread() {
        if (activityThread == null) {
            try {
                synchronized (ActivityThreadHelper.class) {
                    // The second null check inside the lock stops threads that waited on the
                    // monitor from repeating the lookup.
                    if (activityThread == null) {
                        if (activityThreadClass == null) {
                            activityThreadClass = Class.forName(DecryptStringKt.decodeString(new byte[]{}, 185));
                        }
                        activityThread = MethodUtils.invokeStaticMethod(activityThreadClass, NativeStringDecoder.decodeString(new byte[]{}, 149));
                    }
                    // Retry on the main thread and wait up to five seconds for the result.
                    if (activityThread == null && Looper.myLooper() != Looper.getMainLooper()) {
                        // Carries the notify from the posted task back to this thread; the
                        // enclosing condition skips the retry on the main thread, where waiting
                        // would block the looper that must run the post.
                        final Object lock = new Object();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ActivityThreadHelper.setActivityThread(MethodUtils.invokeStaticMethod(ActivityThreadHelper.getActivityThreadClass(), DecryptStringKt.decodeString(new byte[]{}, 29)));
                                } catch (Exception e) {
                                    ZeusLogger.errReport(NativeStringDecoder.decodeString(new byte[]{}, 184), NativeStringDecoder.decodeString(new byte[]{}, 0), e);
                                } catch (Throwable th) {
                                    // Notifies before rethrowing so that an Error in the task does
                                    // not leave the caller waiting the full timeout; ordinary
                                    // exceptions are logged and reach the notify below.
                                    synchronized (lock) {
                                        lock.notify();
                                    }
                                    throw th;
                                }
                                synchronized (lock) {
                                    lock.notify();
                                }
                            }
                        });
                        // Skips waiting if the posted task has already stored a value.
                        if (activityThread == null) {
                            synchronized (lock) {
                                try {
                                    // After 5000 ms the wait ends and the method returns whatever
                                    // activityThread holds, which may still be null.
                                    lock.wait(5000L);
                                } catch (InterruptedException e) {
                                    ZeusLogger.errReport(DecryptStringKt.decodeString(new byte[]{}, 44), NativeStringDecoder.decodeString(new byte[]{}, 90), e);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure here, such as the class failing to load, is reported, and the
                // current field, possibly null, is returned.
                ZeusLogger.errReport(DecryptStringKt.decodeString(new byte[]{}, 77), DecryptStringKt.decodeString(new byte[]{}, 115), e);
            }
        }
        return activityThread;
    }
}
