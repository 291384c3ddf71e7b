/*
 * Decides at random whether to sample an event, with a chance of sampleRate percent that a factor
 * from a config item can scale. setConfig parses that config, and incrementCount counts events per
 * group and name; both results live in static fields that every roll reads. When the item for a
 * group and name has both title and link set and a count exists, lookupRate picks the factor for
 * that count; otherwise the plain rate applies. rollSampleCount needs setConfig to have run first,
 * while rollSampleRate falls back to the plain rate when there is no config.
 */
package app.ads.mediation.bridge;

import android.text.TextUtils;

import ads.bridge.AdConfig;
import app.assets.crypt.LogUtil;
import app.util.codec.StringDecoder;
import com.sdk.text.codec.TextDecoder;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class ClickRateSampler {
    private static String TAG = "OptClickFound";
    /**
     * Replaced whole by each setConfig call; it is null until the first call.
     */
    private static AdConfig config;
    /**
     * Event counts by group-and-name key, filled only by incrementCount and read by both rolls.
     */
    private static ConcurrentHashMap<String, Integer> clickCounts = new ConcurrentHashMap();

    /**
     * Rolls an int from 0 to 99 against an int percentage. sampleRate 30 passes for 30 of the 100
     * values, 100 or more always passes, and 0 or less never does.
     */
    public static boolean rollSampleCount(String group, String name, int sampleRate) {
        // Counts affect this roll only when this key equals the one incrementCount builds for the
        // same group and name.
        String key = group + StringDecoder.decode(new byte[]{}, 6) + name;
        AdConfig.AdItem item = config.findItem(group, name);
        int random = new Random().nextInt(100);
        LogUtil.logWithStackTrace(TAG, StringDecoder.decode(new byte[]{}, 224) + random + TextDecoder.decode(new byte[]{}, 33) + sampleRate);
        // With no matching item, or an item that lacks either its range list or its rate list, the
        // roll uses sampleRate unscaled.
        if (item == null) {
            LogUtil.logWithStackTrace(TAG, TextDecoder.decode(new byte[]{}, 254));
            return random < sampleRate;
        } else if (TextUtils.isEmpty(item.title) || TextUtils.isEmpty(item.link)) {
            LogUtil.logWithStackTrace(TAG, StringDecoder.decode(new byte[]{}, 24));
            return random < sampleRate;
        } else if (clickCounts.containsKey(key)) {
            int clickCount = clickCounts.get(key).intValue();
            LogUtil.logWithStackTrace(TAG, TextDecoder.decode(new byte[]{}, 3) + clickCount);
            // Worked: ranges 0 to 2 and 3 to 5, paired with rates 1 and 0.5, turn count 4 into
            // 0.5. sampleRate 40 then becomes 20, and a roll of 15 passes. A count that falls in
            // no range gives 0, which no roll can beat.
            float trackRate = lookupRate(item, clickCount);
            String b2 = StringDecoder.decode(new byte[]{}, 53);
            String b3 = StringDecoder.decode(new byte[]{}, 23);
            LogUtil.logWithStackTrace(TAG, b2 + trackRate + b3 + (((float) sampleRate) * trackRate));
            return ((float) random) < ((float) sampleRate) * trackRate;
        } else {
            return random < sampleRate;
        }
    }

    /**
     * Makes the same decision with a double roll in [0, 100), so fractional rates such as 0.5
     * count. Unlike rollSampleCount, it returns false for a rate outside 0 to 100 and for any
     * exception, including a malformed range list in lookupRate.
     */
    public static boolean rollSampleRate(String group, String name, double sampleRate) {
        boolean sampled = false;
        String key;
        try {
            if (sampleRate < 0.0d || sampleRate > 100.0d) {
                LogUtil.logWithStackTrace(TAG, TextDecoder.decode(new byte[]{}, 88) + sampleRate);
                return false;
            }
            key = group + TextDecoder.decode(new byte[]{}, 90) + name;
            // Without setConfig, the roll runs against the plain rate.
            if (config == null) {
                LogUtil.logWithStackTrace(TAG, TextDecoder.decode(new byte[]{}, 249));
                return new Random().nextDouble() * 100.0d < sampleRate;
            }
            AdConfig.AdItem item = config.findItem(group, name);
            double random = new Random().nextDouble() * 100.0d;
            LogUtil.logWithStackTrace(TAG, StringDecoder.decode(new byte[]{}, 197) + random + StringDecoder.decode(new byte[]{}, 236) + sampleRate);
            if (item == null) {
                LogUtil.logWithStackTrace(TAG, StringDecoder.decode(new byte[]{}, 92));
                return random < sampleRate;
            } else if (TextUtils.isEmpty(item.title) || TextUtils.isEmpty(item.link)) {
                LogUtil.logWithStackTrace(TAG, TextDecoder.decode(new byte[]{}, 26));
                return random < sampleRate;
            } else if (clickCounts.containsKey(key)) {
                int clickCount = clickCounts.get(key).intValue();
                LogUtil.logWithStackTrace(TAG, TextDecoder.decode(new byte[]{}, 157) + clickCount);
                float trackRate = lookupRate(item, clickCount);
                // A NaN or infinite factor falls back to the unscaled rate, so it never decides
                // the comparison.
                if (Float.isNaN(trackRate) || Float.isInfinite(trackRate)) {
                    LogUtil.logWithStackTrace(TAG, StringDecoder.decode(new byte[]{}, 60) + trackRate);
                    return random < sampleRate;
                }
                // The scaled rate can pass 100: factor 2 with sampleRate 60 gives 120, which every
                // roll passes.
                double effectiveRate = sampleRate * ((double) trackRate);
                String b2 = StringDecoder.decode(new byte[]{}, 248);
                String b3 = StringDecoder.decode(new byte[]{}, 54);
                LogUtil.logWithStackTrace(TAG, b2 + trackRate + b3 + effectiveRate);
                if (random < effectiveRate) {
                    sampled = true;
                }
                return sampled;
            } else {
                return random < sampleRate;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logWithStackTrace(TAG, TextDecoder.decode(new byte[]{}, 114) + e);
            return false;
        }
    }

    // Returns the rate whose click-count range (min and max, inclusive) contains clickCount, or 0.
    private static float lookupRate(AdConfig.AdItem item, int clickCount) {
        // title holds the count ranges and link holds the rates. Both are split into lists whose
        // entries pair up by index, and each range is then split into its two ends.
        String[] counts = item.title.split(StringDecoder.decode(new byte[]{}, 65));
        String[] rates = item.link.split(StringDecoder.decode(new byte[]{}, 127));
        for (int i = 0; i < counts.length; i++) {
            String[] range = counts[i].split(StringDecoder.decode(new byte[]{}, 102));
            int min = Integer.valueOf(range[0]).intValue();
            int max = Integer.valueOf(range[1]).intValue();
            // The first range that holds the count wins, so overlapping ranges resolve to the
            // earlier rate.
            if (min <= clickCount && clickCount <= max) {
                return Float.valueOf(rates[i]).floatValue();
            }
        }
        return 0.0f;
    }

    /**
     * Replaces any earlier config; the counts in clickCounts carry over unchanged.
     */
    public static void setConfig(String config) {
        LogUtil.logWithStackTrace(TAG, StringDecoder.decode(new byte[]{}, 16) + config);
        ClickRateSampler.config = new AdConfig(config);
    }

    public static void incrementCount(String groupName, String unitName) {
        String key = groupName + StringDecoder.decode(new byte[]{}, 189) + unitName;
        LogUtil.logWithStackTrace(TAG, StringDecoder.decode(new byte[]{}, 75) + groupName + StringDecoder.decode(new byte[]{}, 190) + unitName);
        if (clickCounts.containsKey(key)) {
            LogUtil.logWithStackTrace(TAG, TextDecoder.decode(new byte[]{}, 184) + groupName + StringDecoder.decode(new byte[]{}, 1) + unitName + StringDecoder.decode(new byte[]{}, 151) + String.valueOf(clickCounts.get(key)));
        }
        // Starts a key at 1 and adds 1 on each later call, so the second call for a pair stores 2.
        clickCounts.put(key, Integer.valueOf(clickCounts.containsKey(key) ? clickCounts.get(key).intValue() + 1 : 1));
    }
}
