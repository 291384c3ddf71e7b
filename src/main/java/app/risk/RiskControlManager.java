/*
 * Gates requests against two remotely configured limits: a running total of elapsed seconds and a
 * stored count, both kept in MmkvPrefs under keys produced by the string decoders. recordRequest
 * increments a counter when the start-hour setting is positive, and isAllowed advances the elapsed
 * total from the last saved timestamp before comparing both values with their limits. isAllowed
 * returns false only when both limits are positive and at least one has been reached. Both methods
 * are reached through a lazily created singleton.
 */
package app.risk;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.milaria.RemoteConfig;
import app.assets.crypt.LogUtil;
import app.assets.crypt.MmkvPrefs;
import app.util.codec.core.impl.ByteStringDecoder;

/**
 * 风控
 */
public class RiskControlManager {

    private static RiskControlManager instance = null;

    private static String TAG = "RiskControlManager";

    private RiskControlManager() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static RiskControlManager getInstance() {
        if (instance == null) {
            synchronized (RiskControlManager.class) {
                if (instance == null) {
                    instance = new RiskControlManager();
                }
            }
        }
        return instance;
    }

    public boolean recordRequest() {
        try {
            // A non-positive start-hour setting turns counting off and returns false; every other
            // path, including a caught failure, returns true.
            if (RemoteConfig.getStartHourValue() <= 0)
                return false;

            final String readText = NativeStringDecoder.decode(new byte[]{}, 214);
            LogUtil.logWithStackTrace(TAG, readText);
            // 计数加一
            final String extCode = ByteStringDecoder.decode(new byte[]{}, 37);
            // Reads the stored int, which defaults to 0 when absent, then writes the incremented
            // value under the key decoded with code 208.
            int count = MmkvPrefs.getInt3(extCode, 0);
            count += 1;
            final String groupIdentifier = NativeStringDecoder.decode(new byte[]{}, 208);
            MmkvPrefs.putInt2(groupIdentifier, count);
        } catch (Throwable e) {
            e.printStackTrace();
            final String logOutput = ByteStringDecoder.decode(new byte[]{}, 67);
            LogUtil.logWithStackTrace(TAG, (logOutput + e));
        }
        return true;
    }


    public boolean isAllowed() {
        try {
            int offset = RemoteConfig.getOffset();
            int startHour = RemoteConfig.getStartHourValue();
            final String g = NativeStringDecoder.decode(new byte[]{}, 166);
            LogUtil.logWithStackTrace(TAG, (g + offset + NativeStringDecoder.decode(new byte[]{}, 66) + startHour));

            // The check runs only when both limits are positive; otherwise control falls through
            // to return true.
            if (offset > 0 && startHour > 0) {
                // Whole seconds since the epoch, with the remainder dropped, so 5500 ms becomes 5.
                long formattedString = System.currentTimeMillis() / 1000;
                final String displayLogTitleResource = ByteStringDecoder.decode(new byte[]{}, 91);
                long lagTime = MmkvPrefs.getLong3(displayLogTitleResource, 0);
                long time = MmkvPrefs.getLong3(ByteStringDecoder.decode(new byte[]{}, 180), 0);
                // A zero stored timestamp means no earlier call, so only the current time is saved
                // and the running total is left unchanged.
                if (lagTime == 0) {
                    final String trackerPacketName = NativeStringDecoder.decode(new byte[]{}, 204);
                    MmkvPrefs.putLong2(trackerPacketName, formattedString);
                } else {
                    // Adds the seconds since the stored timestamp to the total, then saves now as
                    // the new timestamp; with a stored timestamp of 1000, now at 1060 and a total
                    // of 30, the total becomes 90.
                    long differ = formattedString - lagTime;
                    time += differ;
                    final String tag = NativeStringDecoder.decode(new byte[]{}, 187);
                    MmkvPrefs.putLong2(tag, time);
                    final String parentPackageName = ByteStringDecoder.decode(new byte[]{}, 132);
                    MmkvPrefs.putLong2(parentPackageName, formattedString);
                    final String logOutput = ByteStringDecoder.decode(new byte[]{}, 235);
                    LogUtil.logWithStackTrace(TAG, (logOutput + differ));
                }
                final String b = ByteStringDecoder.decode(new byte[]{}, 247);
                LogUtil.logWithStackTrace(TAG, (b + formattedString + NativeStringDecoder.decode(new byte[]{}, 6) + lagTime
                        + ByteStringDecoder.decode(new byte[]{}, 83) + time));

                final String formattedDate = NativeStringDecoder.decode(new byte[]{}, 214);
                int count = MmkvPrefs.getInt3(formattedDate, 0);
                final String imageView = NativeStringDecoder.decode(new byte[]{}, 128);
                LogUtil.logWithStackTrace(TAG, (imageView + count));
                // Both limits are inclusive: with an offset of 90 and a total of 90, isOffset is
                // true.
                boolean isOffset = time >= offset;
                boolean isStart = count >= startHour;
                final String viewSource = NativeStringDecoder.decode(new byte[]{}, 33);
                LogUtil.logWithStackTrace(TAG, (viewSource + isOffset + NativeStringDecoder.decode(new byte[]{}, 42) + isStart));

                // The request is allowed only while both values are under their limits; with
                // offset 3600, startHour 5, time 1200 and count 4 the result is true, and with
                // count 5 it is false.
                return !isOffset && !isStart;
            }

        } catch (Throwable e) {
            // Any failure during the check allows the request rather than blocking it.
            e.printStackTrace();
            final String logOutput = ByteStringDecoder.decode(new byte[]{}, 38);
            LogUtil.logWithStackTrace(TAG, (logOutput + e));
            return true;
        }
        return true;
    }
}
