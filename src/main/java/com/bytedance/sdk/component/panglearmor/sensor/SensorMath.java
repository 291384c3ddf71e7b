/*
 * Stateless helpers that turn raw readings and stored JSON records into numbers. They average the
 * orientation over paired accelerometer and magnetic samples, bin orientation angles into
 * fixed-width histograms over 0 to 360 degrees, and count records per hour back from the newest
 * record. SensorListener calls them from its background computation.
 */
package com.bytedance.sdk.component.panglearmor.sensor;

import android.hardware.SensorManager;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorMath {
    /**
     * Pairs entries by index over the shorter of the accelerometer and magnetic lists, and a null
     * entry stops the loop.
     */
    public static float[] computeAverageOrientation(List<Float> accelX, List<Float> accelY, List<Float> accelZ,
                                                    List<Float> magX, List<Float> magY, List<Float> magZ) {
        float sumAzimuth = 0.0F;
        float sumPitch = 0.0F;
        float sumRoll = 0.0F;
        int sampleCount = Math.min(accelX.size(), magX.size());

        for(int i = 0; i < sampleCount; ++i) {
            Float ax = accelX.get(i);
            Float ay = accelY.get(i);
            Float az = accelZ.get(i);
            Float mx = magX.get(i);
            Float my = magY.get(i);
            Float mz = magZ.get(i);

            if (ax == null || ay == null || az == null || mx == null || my == null || mz == null) {
                break;
            }

            float[] gravity = new float[]{ax, ay, az};
            float[] geomagnetic = new float[]{mx, my, mz};
            float[] rotationMatrix = new float[9];
            float[] orientation = new float[3];

            SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
            SensorManager.getOrientation(rotationMatrix, orientation);

            float azimuth = (float) Math.toDegrees(orientation[0]);
            float pitch = (float) Math.toDegrees(orientation[1]);
            float roll = (float) Math.toDegrees(orientation[2]);

            // Shifts each angle, which getOrientation gives as roughly -180 to 180 degrees, into 0
            // to 360; for example, a roll of -30 becomes 330, which suits the histogram range.
            sumAzimuth += (azimuth + 360.0F) % 360.0F;
            sumPitch += (pitch + 360.0F) % 360.0F;
            sumRoll += (roll + 360.0F) % 360.0F;
        }

        // Empty input yields three zeros instead of dividing by zero.
        if (sampleCount == 0) {
            return new float[]{0.0F, 0.0F, 0.0F};
        } else {
            return new float[]{sumAzimuth / (float) sampleCount, sumPitch / (float) sampleCount, sumRoll / (float) sampleCount};
        }
    }

    @NonNull
    public static int[][] buildHistograms(List<JSONObject> records, long nanoRate, long otherRate) throws JSONException {
        int size = records.size();
        double[] x=new double[size], y=new double[size], z=new double[size];
        for(int i=0;i<size;++i) {
            JSONArray arr = records.get(i).optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 8));
            if(arr!=null && arr.length()==3) { x[i]=arr.getDouble(0); y[i]=arr.getDouble(1); z[i]=arr.getDouble(2); }
        }
        return new int[][]{histogram(x,nanoRate), histogram(y,otherRate), histogram(z,otherRate)};
    }

    @NonNull
    public static int[] histogram(double[] values, long intervalMs) {
        if(intervalMs<=0L || intervalMs>360L) return new int[0];
        int maxBins = (int)(360L / intervalMs);
        int[] hist=new int[maxBins];
        for(double v: values) hist[(int)(v/intervalMs)]++;
        return hist;
    }

    @NonNull
    public static int[] hourlyCounts(LinkedList<JSONObject> records, int numHours) {
        int[] counts=new int[numHours];
        if(records.size()<=0) return counts;
        long lastTime = records.getLast().optLong(NativeStringDecoder.decodeString(new byte[]{}, 227), 0L);
        int refHour = (int)(lastTime/1000L/60L/60L);
        for(JSONObject r: records) {
            long ts = r.optLong(NativeStringDecoder.decodeString(new byte[]{}, 108), 0L);
            int diff = refHour - (int)(ts/1000L/60L/60L);
            if(diff>=0 && diff<numHours) counts[diff]++;
        }
        return counts;
    }
}
