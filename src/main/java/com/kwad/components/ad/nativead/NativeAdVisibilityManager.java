/*
 * Keeps one shared registry of listeners fed by two sensor objects. Angle readings go to at most
 * one registered view, the visible one nearest the screen's vertical center, and rotation events
 * go to the first registered rotate listener. Each sensor is created lazily by the first add call.
 * For the angle sensor, the threshold and screen height from that first call stay in force, while
 * later rotate registrations push their RotateInfo to the existing rotate sensor. Listeners sit in
 * CopyOnWriteArrayLists, so removals made while a callback iterates do not throw. Pause and resume
 * act only on the rotate sensor.
 */
package com.kwad.components.ad.nativead;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.bg;
import com.kwad.sdk.utils.bw;
import com.kwad.sdk.utils.bz;

import com.text.codec.holder.StringHolderUtil;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NativeAdVisibilityManager {
    /**
     * Milliseconds; isTime uses it as the minimum gap between accepted calls.
     */
    private static final int ANGLE_THRESHOLD = 500;

    /**
     * Views are held weakly, so a view that has been collected is skipped instead of kept alive.
     */
    private CopyOnWriteArrayList<ViewRecord> viewRecords;

    private CopyOnWriteArrayList<RotateRecord> rotateRecords;

    private com.kwad.sdk.core.f.d angleSensor;

    private com.kwad.sdk.core.f.c rotateSensor;

    /**
     * Taken once, from the first view's context, when the angle sensor is created; it is the
     * reference for the screen center.
     */
    private int screenHeight;

    public NativeAdVisibilityManager() {
        this.viewRecords = new CopyOnWriteArrayList<>();
        this.rotateRecords = new CopyOnWriteArrayList<>();
    }

    /**
     * All callers share one instance, created when SingletonHolder is first loaded, which the JVM
     * does lazily and under its class-initialization lock.
     */
    public static NativeAdVisibilityManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The first call creates and starts the rotate sensor from this RotateInfo; later calls only
     * hand the new RotateInfo to the existing sensor. The callback is added even if it is already
     * registered, so duplicates can exist.
     */
    public final void addRotateListener(AdMatrixInfo.RotateInfo rotateInfo, Context context, RotateListener callback) {
        if (this.rotateSensor == null) {
            initRotateSensor(rotateInfo, context);
        } else {
            this.rotateSensor.a(rotateInfo);
        }
        RotateRecord rotateRecord =
                new RotateRecord(callback, context);
        this.rotateRecords.add(rotateRecord);
    }

    /**
     * Null views and views without a context are ignored. Only the first accepted call sets the
     * screen height and threshold; later thresholds have no effect because the angle sensor
     * already exists.
     */
    public final void addViewListener(float threshold, View view, AngleListener listener) {
        if (view == null || view.getContext() == null) {
            return;
        }
        if (this.angleSensor == null) {
            this.screenHeight = com.kwad.sdk.c.a.a.aC(view.getContext());
            initAngleSensor(threshold, view.getContext());
        }
        ViewRecord record = new ViewRecord(listener, view);
        this.viewRecords.add(record);
    }

    /**
     * Failures are reported through ServiceProvider instead of being thrown to the caller.
     */
    public final void pauseSensor(Context context) {
        try {
            if (this.rotateSensor != null) {
                this.rotateSensor.bd(context);
            }
        } catch (Throwable throwable) {
            ServiceProvider.reportSdkCaughtException(throwable);
        }
    }

    /**
     * Matching is by identity, so every record holding this exact callback is removed, duplicates
     * included; iterating the copy-on-write snapshot allows removal inside the loop.
     */
    public final void removeRotateListener(RotateListener callback) {
        for (RotateRecord record : this.rotateRecords) {
            if (record != null && record.callback == callback) {
                this.rotateRecords.remove(record);
            }
        }
        com.kwad.sdk.core.d.c.d(
                StringHolderUtil.decodeString(new byte[]{}, 116),
                StringHolderUtil.decodeString(new byte[]{}, 52) + this.rotateRecords.size());
    }

    /**
     * Same identity-based removal as for rotate listeners; records are never null here because
     * addViewListener only adds records it creates itself.
     */
    public final void removeViewListener(AngleListener listener) {
        for (ViewRecord record : this.viewRecords) {
            if (record.listener == listener) {
                this.viewRecords.remove(record);
            }
        }
        com.kwad.sdk.core.d.c.d(
                StringHolderUtil.decodeString(new byte[]{}, 66),
                DecryptStringKt.decodeString(new byte[]{}, 232) + this.viewRecords.size());
    }

    public final void resumeSensor(Context context) {
        try {
            if (this.rotateSensor != null) {
                this.rotateSensor.bc(context);
            }
        } catch (Throwable throwable) {
            ServiceProvider.reportSdkCaughtException(throwable);
        }
    }

    public interface RotateListener {
        void onRotate(String json);
    }

    public interface AngleListener {
        void onAngleChanged(double angle);
    }

    /**
     * Holds a strong reference to the context passed at registration until the record is removed.
     */
    public static final class RotateRecord {
        private RotateListener callback;

        private Context mContext;

        public RotateRecord(
                RotateListener callback, Context context) {
            this.callback = callback;
            this.mContext = context;
        }
    }

    /**
     * Pairs a listener with the view whose on-screen position decides whether
     * dispatchToCenteredView picks it.
     */
    public static final class ViewRecord {
        private final WeakReference<View> viewRef;

        private final AngleListener listener;

        public ViewRecord(AngleListener listener, View view) {
            this.viewRef = new WeakReference<>(view);
            this.listener = listener;
        }
    }

    public static final class SingletonHolder {
        private static final NativeAdVisibilityManager INSTANCE = new NativeAdVisibilityManager();

        public static NativeAdVisibilityManager getInstance() {
            return INSTANCE;
        }
    }

    private static long sLastTime = 0;

    /**
     * Static throttle shared by all callers: it returns true and stores the time only when more
     * than ANGLE_THRESHOLD ms have passed. For example, with the last accepted call at 1200, a
     * call at 1600 (gap 400) returns false and a call at 1701 (gap 501) returns true. The
     * synchronized modifier keeps two threads from both passing in the same window.
     */
    public synchronized static boolean isTime() {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - sLastTime > ANGLE_THRESHOLD) {
            sLastTime = currentTime;
            return true;
        }
        return false;
    }

    private void initAngleSensor(float threshold, Context context) {
        angleSensor = new com.kwad.sdk.core.f.d(threshold);
        // Replaces the list, so it must run before the first record is added; addViewListener
        // calls this before adding, so the triggering view lands in the new list.
        this.viewRecords = new CopyOnWriteArrayList<>();
        angleSensor.a(
                new com.kwad.sdk.core.f.b() {
                    @Override
                    public final void bt() {
                    }

                    // Each reading is dispatched synchronously, and then a task calling
                    // angleSensor.Ik() is scheduled through bw.a with a 500 ms argument.
                    @Override
                    public final void a(double angle) {
                        if (viewRecords != null) {
                            dispatchToCenteredView(angle);
                            bw.a(
                                    new bg() {
                                        @Override
                                        public final void doTask() {
                                            com.kwad.sdk.core.d.c.d(
                                                    StringHolderUtil.decodeString(new byte[]{}, 232),
                                                    DecryptStringKt.decodeString(new byte[]{}, 94));
                                            angleSensor.Ik();
                                        }
                                    },
                                    null,
                                    500L);
                        }
                    }
                });
        // The threshold is given both to the constructor and to g before bc starts the sensor.
        angleSensor.g(threshold);
        angleSensor.bc(context);
    }

    // Notifies the visible view whose top or bottom edge lies closest to the screen's vertical center.
    private void dispatchToCenteredView(double angle) {
        CopyOnWriteArrayList<ViewRecord> list = this.viewRecords;
        // Converts the config fraction to a percentage for bz.o; for example 0.3 becomes 30, and
        // the int cast truncates any remainder.
        int visiblePercent = (int) (com.kwad.sdk.core.config.e.EN() * 100.0F);
        if (list.isEmpty()) {
            return;
        }
        ViewRecord closestRecord = null;
        ViewRecord secondClosestRecord = null;
        int minDistance = Integer.MAX_VALUE;
        for (ViewRecord record : list) {
            WeakReference<View> viewRef =
                    record.viewRef;
            if (viewRef == null || viewRef.get() == null) {
                continue;
            }
            Rect rect = new Rect();
            if (viewRef.get().getGlobalVisibleRect(rect)
                    && bz.o(viewRef.get(), visiblePercent)) {
                int screenCenter = this.screenHeight / 2;
                int top = rect.top;
                int bottom = rect.bottom;
                // Distance uses whichever edge is nearer the center: with screenHeight 2000
                // (center 1000) and a view spanning 900 to 1300, da is 100 and db is 300, so 100
                // is used.
                int da = Math.abs(top - screenCenter);
                int db = Math.abs(bottom - screenCenter);
                int distance = Math.min(da, db);
                if (distance < minDistance) {
                    minDistance = distance;
                    closestRecord = record;
                } else if (distance == minDistance) {
                    secondClosestRecord = record;
                }
            }
        }

        if (closestRecord != null) {
            // Between the two kept records, the one whose visible top sits lower on screen is
            // notified.
            if (secondClosestRecord != null) {
                Rect currentRect = new Rect();
                closestRecord.viewRef.get().getGlobalVisibleRect(currentRect);
                Rect candidateRect = new Rect();
                secondClosestRecord.viewRef.get().getGlobalVisibleRect(candidateRect);
                if (currentRect.top < candidateRect.top) {
                    closestRecord = secondClosestRecord;
                }
            }
            closestRecord.listener.onAngleChanged(angle);
        }
    }

    /**
     * The sensor is started with bc right after its callback is attached; an event that arrives
     * before any record is added finds an empty list and is dropped.
     */
    private void initRotateSensor(AdMatrixInfo.RotateInfo rotateInfo, Context context) {
        this.rotateSensor = new com.kwad.sdk.core.f.c(rotateInfo);
        this.rotateSensor.a(
                new com.kwad.sdk.core.f.a() {
                    @Override
                    public final void bu() {
                    }

                    // Only the first registered listener receives the rotation event.
                    @Override
                    public final void g(String json) {
                        if (rotateRecords != null) {
                            for (RotateRecord record : rotateRecords) {
                                if (record != null && record.callback != null) {
                                    record.callback.onRotate(json);
                                    return;
                                }
                            }
                        }
                    }
                });
        this.rotateSensor.bc(context);
    }
}
