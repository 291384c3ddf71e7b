/*
 * Tracks when the app was installed and last opened, and answers elapsed-time questions from those
 * timestamps. init must run before the getters: it loads the install time from PrefsStore and
 * stores the current time when none is saved, loads the first-open time, and records the current
 * launch as the last open. Each getter compares the clock or these fields and returns 0 when the
 * clock is not past its reference time. Instances come from the BaseSingleton registry through
 * getInstance.
 */
package app.core.common.lib.util;

import app.core.common.lib.base.BaseSingleton;
import app.util.text.codec.internal.StringDecoder;

import com.is.py.Ecst;

import java.util.Calendar;

public class UsageTimer extends BaseSingleton {
    private static final String unusedKeyA = Ecst.decode(new byte[]{},63);
    private static final String unusedKeyB = StringDecoder.decode(new byte[]{},135);

    private static final int ONE_DAY_MILLIS = 86400000;
    private static final int ONE_HOUR_MILLIS = 3600000;

    public static UsageTimer getInstance() {
        return (UsageTimer) BaseSingleton.getInstance(UsageTimer.class);
    }

    private long installTime;
    private long firstOpenTime;
    private long lastOpenTime;

    public int getDaysSinceInstall() {
        // An 8-hour shift moves the epoch-day boundary from 00:00 UTC to 16:00 UTC, which is
        // midnight in UTC+8.
        return getDayDiffWithOffset(8);
    }

    public void init() {
        long now = System.currentTimeMillis();

        installTime = PrefsStore.getLong(StringDecoder.decode(new byte[]{},241), 0);
        // A stored value of zero means no install time was saved, so this launch is taken as the
        // install and is persisted.
        if (0 == installTime) {
            PrefsStore.putLong(StringDecoder.decode(new byte[]{},210), now);
            installTime = now;
        }

        firstOpenTime = PrefsStore.getLong(StringDecoder.decode(new byte[]{},191), 0);
        // A stored value of zero falls back to the current time for this session.
        if (0 == firstOpenTime) {
            firstOpenTime = now;
        }

        // Records this launch as the last open, both in storage and in the field, which
        // isActiveAfterDay and the same-day checks read.
        PrefsStore.putLong(Ecst.decode(new byte[]{},47), now);
        lastOpenTime = now;
    }

    // Day boundaries are shifted by hourNum hours before counting the days crossed since install.
    public int getDayDiffWithOffset(int hourNum) {
        long now = System.currentTimeMillis();
        if (now > installTime) {
            // hourNum times 3600000 is int arithmetic, so it is exact only up to 596 hours.
            int offset = ONE_HOUR_MILLIS * hourNum;
            // Example with hourNum 8: an install at 15:00 UTC and now at 17:00 UTC on the same day
            // give (17+8)/24 = 1 minus (15+8)/24 = 0. The result is 1 day, although only two hours
            // have passed.
            return (int) (((now + offset) / ONE_DAY_MILLIS) - ((installTime + offset) / ONE_DAY_MILLIS));
        }
        return 0;
    }

    public long getMillisSinceInstall() {
        long now = System.currentTimeMillis();
        if (now > installTime) {
            return now - installTime;
        }
        return 0;
    }

    public int getDaysSinceLastOpen() {
        long now = System.currentTimeMillis() - installTime;
        if (now > 0) {
            return (int) (now / ONE_DAY_MILLIS);
        }
        return 0;
    }

    public boolean isActiveAfterDay() {
        // True once this launch is at least 24 hours after install. For example, an install at
        // 10:00 and a relaunch at 10:00 the next day give true.
        return ((lastOpenTime - installTime) >= ONE_DAY_MILLIS);
    }

    public boolean isSameDay(long first, long second) {
        if (first == second) {
            return true;
        }
        // Equal timestamps have already returned true. Other timestamps are compared by year and
        // day of year in the default time zone, so 23:59 and 00:01 on the next day count as
        // different days.
        Calendar firstDay = Calendar.getInstance();
        Calendar secondDay = Calendar.getInstance();
        firstDay.setTimeInMillis(first);
        secondDay.setTimeInMillis(second);
        return firstDay.get(Calendar.YEAR) == secondDay.get(Calendar.YEAR)
                && firstDay.get(Calendar.DAY_OF_YEAR) == secondDay.get(Calendar.DAY_OF_YEAR);
    }

    public boolean isSameDayAsInstall() {
        return isSameDay(installTime, lastOpenTime);
    }

    public boolean isNotSameDayAsFirstOpen() {
        return !isSameDay(lastOpenTime, firstOpenTime);
    }

    public int getSecondsSinceLastOpen() {
        long now = System.currentTimeMillis();
        if (now > lastOpenTime) {
            // The division drops any fraction of a second, so 1999 ms gives 1.
            return (int) ((now - lastOpenTime) / 1000);
        }
        return 0;
    }

    public int getSecondsSinceInstall() {
        long now = System.currentTimeMillis();
        if (now > installTime) {
            return (int) ((now - installTime) / 1000);
        }
        return 0;
    }
}
