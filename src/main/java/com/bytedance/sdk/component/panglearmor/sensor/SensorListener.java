/*
 * Collects one accelerometer reading and one magnetic-field reading, turns them into an
 * orientation, and hands a JSON summary to a registered callback. start registers this singleton
 * for both sensors, and onSensorChanged keeps only the first reading of each type. Any later event
 * calls maybeCompute, which unregisters the sensors and, once both readings exist, runs SensorMath
 * in a TaskExecutor task. That task stores the orientation in HourlyStatsStore and builds
 * histograms and counts from stored records and NetworkMonitor2. It then passes the result, or
 * null on failure, to the callback and clears the samples and the running flag, so start can be
 * called again.
 */
package com.bytedance.sdk.component.panglearmor.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.panglearmor.AppContextProvider;
import com.bytedance.sdk.component.utils.DeviceUtils;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorListener implements SensorEventListener {
    private static volatile SensorListener instance = null;
    /**
     * Volatile because the background task reads it on the executor thread.
     */
    private volatile ResultCallback callback;
    /**
     * Set when the background computation is scheduled, so that events delivered before
     * unregistration takes effect don't schedule a second one; start clears it only after a
     * successful registration.
     */
    private volatile boolean calculating = false;
    /**
     * Parallel sample lists, in which index i of the X, Y and Z lists forms one reading. Each list
     * gets at most one entry before it is cleared, because onSensorChanged only adds to an empty
     * list.
     */
    private final List<Float> accelX = new ArrayList(1);
    private final List<Float> accelY = new ArrayList(1);
    private final List<Float> accelZ = new ArrayList(1);
    private final List<Float> magX = new ArrayList(1);
    private final List<Float> magY = new ArrayList(1);
    private final List<Float> magZ = new ArrayList(1);

    // Bits combined into errorFlags when starting the sensors fails.
    private final int flagNone = 0;
    /**
     * Set in start when no SensorManager is available.
     */
    private final int flagOne = 1;
    private final int flagAccelMissing = 2;
    private final int flagMagneticMissing = 16;
    private final int flagRegisterFailed = 32;

    private Sensor accelSensor = null;
    private Sensor magSensor = null;
    /**
     * Wall-clock time of the last stored orientation record; it stays 0 until the first
     * computation reaches reportOrientation.
     */
    private long lastUpdateTime = 0L;

    public boolean isRunning() {
        return this.running;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    /**
     * True only from a successful registration in start until the task finishes or maybeCompute
     * gives up.
     */
    private volatile boolean running = false;

    /**
     * Counts every sensor callback since the last unregisterSensors, which replaces the counter
     * with a new one; maybeCompute uses it to give up after more than 3 events.
     */
    private volatile AtomicInteger eventCount = new AtomicInteger(0);
    /**
     * Reset at each start and built up with OR; for example, with both sensors missing the value
     * is 2 | 16 = 18.
     */
    private volatile int errorFlags = 0;

    private SensorListener() {
        // Sensor types 1 and 2 are the accelerometer and the magnetic field. Either stays null if
        // the device lacks it, if the service is unavailable or if the lookup throws, and start
        // then reports it as missing.
        SensorManager sm = (SensorManager)AppContextProvider.getContext().getApplicationContext().getSystemService(DecryptStringKt.decodeString(new byte[]{}, 51));
        if (sm != null) {
            try {
                this.accelSensor = sm.getDefaultSensor(1);
                this.magSensor = sm.getDefaultSensor(2);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns false without touching the sensors if already running. Both sensors are registered
     * at delay 1, SENSOR_DELAY_GAME, and running becomes true only when both registrations
     * succeed. If either fails, both are unregistered and the samples cleared, so a listener
     * registered for one sensor does not keep delivering events.
     */
    public synchronized boolean start() {
        this.errorFlags = 0;

        if (this.running) {
            return false;
        } else if (this.accelSensor != null && this.magSensor != null) {
            this.running = false;
            SensorManager sm = (SensorManager)AppContextProvider.getContext().getApplicationContext().getSystemService(DecryptStringKt.decodeString(new byte[]{}, 89));
            if (sm != null) {
                try {
                    boolean success1 = sm.registerListener(this, this.accelSensor, 1);
                    boolean success2 = sm.registerListener(this, this.magSensor, 1);
                    if (success1 && success2) {
                        this.running = true;
                        this.calculating = false;
                    } else {
                        this.errorFlags |= this.flagRegisterFailed;
                        this.unregisterSensors();
                        this.clearSamples();
                    }
                } catch (Exception ex) {
                    // A thrown exception leaves running false and is reported only through the
                    // flag.
                    this.errorFlags |= this.flagRegisterFailed;
                }
            } else {
                this.errorFlags |= this.flagOne;
            }

            return this.running;
        } else {
            // Reached when at least one sensor is missing; running is false on this path, so start
            // returns false.
            this.errorFlags |= this.accelSensor != null ? this.flagNone : this.flagAccelMissing;
            this.errorFlags |= this.magSensor != null ? this.flagNone : this.flagMagneticMissing;
            return this.running;
        }
    }

    public static SensorListener getInstance() {
        if (instance == null) {
            synchronized(SensorListener.class) {
                if (instance == null) {
                    instance = new SensorListener();
                }
            }
        }

        return instance;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a record with the current time and, on API 19 and up, where JSONArray accepts a
     * primitive array, the three orientation values, then appends it to HourlyStatsStore. A
     * JSONException is rethrown unchecked, and the caller's catch turns it into a null result.
     */
    private void reportOrientation(float[] orientation) {
        this.lastUpdateTime = System.currentTimeMillis();

        try {
            JSONObject record = new JSONObject();
            record.put(NativeStringDecoder.decodeString(new byte[]{}, 192), this.getLastUpdateTime());
            if (Build.VERSION.SDK_INT >= 19) {
                record.put(NativeStringDecoder.decodeString(new byte[]{}, 39), new JSONArray(orientation));
            }

            HourlyStatsStore.getInstance().addRecord(record, DecryptStringKt.decodeString(new byte[]{}, 34));
            HourlyStatsStore.getInstance().getRecords(DeviceUtils.getDeviceInfo(AppContextProvider.getContext()));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Every event counts toward the cutoff, including one that only stores a first reading.
        // The first event of a type stores its three axis values, and any later event of that type
        // calls maybeCompute. For example, the sequence accelerometer, magnetic, accelerometer
        // triggers a computation on the third event.
        this.eventCount.incrementAndGet();
        switch(event.sensor.getType()) {
            case 1:
                if (this.accelX.size() <= 0) {
                    this.accelX.add(event.values[0]);
                    this.accelY.add(event.values[1]);
                    this.accelZ.add(event.values[2]);
                } else {
                    this.maybeCompute();
                }
                break;
            case 2:
                if (this.magX.size() > 0) {
                    this.maybeCompute();
                } else {
                    this.magX.add(event.values[0]);
                    this.magY.add(event.values[1]);
                    this.magZ.add(event.values[2]);
                }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void unregisterSensors() {
        this.eventCount = new AtomicInteger(0);
        SensorManager sensorManager = (SensorManager)AppContextProvider.getContext().getApplicationContext().getSystemService(DecryptStringKt.decodeString(new byte[]{}, 143));
        if (sensorManager != null) {
            if (this.accelSensor != null) {
                sensorManager.unregisterListener(this, this.accelSensor);
            }

            if (this.magSensor != null) {
                sensorManager.unregisterListener(this, this.magSensor);
            }
        }

    }

    private void clearSamples() {
        this.accelX.clear();
        this.accelY.clear();
        this.accelZ.clear();
        this.magX.clear();
        this.magY.clear();
        this.magZ.clear();
    }

    /**
     * Synchronized so that racing events cannot both schedule a computation. If a computation is
     * already scheduled, or one sensor has no reading yet, it only checks the cutoff. A fourth
     * accelerometer event with no magnetic reading pushes the count to 4, which is more than 3, so
     * the listener stops without ever calling the callback.
     */
    private synchronized void maybeCompute() {
        if (this.calculating || this.accelX.size() <= 0 || this.magX.size() <= 0) {
            if (this.eventCount.get() > 3) {
                this.unregisterSensors();
                this.clearSamples();
                this.running = false;
            }

        } else {
            // The flag is set and the sensors unregistered before the task is queued, so events
            // delivered meanwhile take the first branch. Unregistering also resets eventCount.
            this.calculating = true;
            this.unregisterSensors();
            TaskExecutor.execute(new NamedTask(NativeStringDecoder.decodeString(new byte[]{}, 83)) {
                @Override
                public void run() {
                    JSONObject result = null;

                    try {
                        JSONObject json = new JSONObject();

                        float[] orientation = SensorMath.computeAverageOrientation(SensorListener.this.accelX, SensorListener.this.accelY, SensorListener.this.accelZ, SensorListener.this.magX, SensorListener.this.magY, SensorListener.this.magZ);
                        reportOrientation(orientation);
                        long time = System.currentTimeMillis();
                        long nanoRate = SensorConfig.getInstance().getBatchSize();
                        long otherRate = SensorConfig.getInstance().getThreshold();

                        // Converts retention from milliseconds to whole hours, truncating, so the
                        // default 43200000 gives 12. Anything under one hour becomes 1, so the
                        // hourly arrays have at least one slot.
                        int hours = (int)(SensorConfig.getInstance().getRetentionMillis() / 1000L / 60L / 60L);
                        if (hours <= 0) {
                            hours = 1;
                        }

                        json.put(DecryptStringKt.decodeString(new byte[]{}, 44), nanoRate);
                        json.put(NativeStringDecoder.decodeString(new byte[]{}, 4), otherRate);
                        LinkedList<JSONObject> records = HourlyStatsStore.getInstance().getRecordsWithin(0L);
                        json.put(NativeStringDecoder.decodeString(new byte[]{}, 198), Arrays.toString(SensorMath.hourlyCounts(records, hours)));
                        NetworkMonitor2.getInstance().setMaxHours(hours);
                        json.put(NativeStringDecoder.decodeString(new byte[]{}, 193), Arrays.toString(NetworkMonitor2.getInstance().getHourlyCounts()));
                        json.put(DecryptStringKt.decodeString(new byte[]{}, 199), Arrays.toString(NetworkMonitor2.getInstance().getCountsByLastRecord()));
                        json.put(NativeStringDecoder.decodeString(new byte[]{}, 68), NetworkMonitor2.getInstance().updateNetworkType());
                        json.put(DecryptStringKt.decodeString(new byte[]{}, 171), NetworkMonitor2.getInstance().getSimState());
                        // Index 0 bins the first orientation axis by nanoRate, and indices 1 and 2
                        // bin the other two axes by otherRate; with the defaults 30 and 15 the
                        // arrays hold 12, 24 and 24 bins.
                        int[][] allHistograms = SensorMath.buildHistograms(records, nanoRate, otherRate);
                        json.put(NativeStringDecoder.decodeString(new byte[]{}, 63), Arrays.toString(allHistograms[0]));
                        json.put(NativeStringDecoder.decodeString(new byte[]{}, 219), Arrays.toString(allHistograms[1]));
                        json.put(DecryptStringKt.decodeString(new byte[]{}, 90), Arrays.toString(allHistograms[2]));
                        // 10800000 ms is three hours and 21600000 ms is six hours, matching the
                        // variable names.
                        int[][] threeHoursHistograms = SensorMath.buildHistograms(HourlyStatsStore.getInstance().getRecordsWithin(10800000L), nanoRate, otherRate);
                        json.put(DecryptStringKt.decodeString(new byte[]{}, 35), Arrays.toString(threeHoursHistograms[0]));
                        json.put(DecryptStringKt.decodeString(new byte[]{}, 150), Arrays.toString(threeHoursHistograms[1]));
                        json.put(DecryptStringKt.decodeString(new byte[]{}, 167), Arrays.toString(threeHoursHistograms[2]));
                        int[][] sixHoursHistograms = SensorMath.buildHistograms(HourlyStatsStore.getInstance().getRecordsWithin(21600000L), nanoRate, otherRate);
                        json.put(DecryptStringKt.decodeString(new byte[]{}, 27), Arrays.toString(sixHoursHistograms[0]));
                        json.put(DecryptStringKt.decodeString(new byte[]{}, 68), Arrays.toString(sixHoursHistograms[1]));
                        json.put(NativeStringDecoder.decodeString(new byte[]{}, 220), Arrays.toString(sixHoursHistograms[2]));
                        json.put(DecryptStringKt.decodeString(new byte[]{}, 20), Arrays.toString(orientation));
                        json.put(NativeStringDecoder.decodeString(new byte[]{}, 188), time);
                        // Assigned only after every put succeeds, so any exception, including one
                        // rethrown from reportOrientation, leaves the callback receiving null.
                        result = json;
                    } catch (Exception e) {
                    }

                    // The callback runs on the executor thread before the reset below, so running
                    // is still true during the callback, and a call to start from inside it
                    // returns false.
                    if (SensorListener.this.callback != null) {
                        SensorListener.this.callback.onResult(result);
                    }

                    SensorListener.this.clearSamples();
                    SensorListener.this.running = false;
                }
            });
        }
    }

    public interface ResultCallback {
        void onResult(JSONObject result);
    }
}
