/*
 * Tracks the app's launch times. init loads the first and previous launch times from MmkvPrefs,
 * saves the current time and keeps it as currentLaunchTime. Every other method compares these
 * fields with each other or with the current clock, so init must run first, or all three fields
 * stay 0.
 */
package app.assets.crypt;

import app.messaging.base.SingletonBase;

import static app.util.codec.DecryptStringKt.decodeString;

import java.util.Calendar;

public class SessionClock extends SingletonBase {
	private static final String PREF_KEY_PRIMARY = decodeString(new byte[] {}, 24);
	private static final String PREF_KEY_SECONDARY = decodeString(new byte[] {}, 10);
	private static final int MILLIS_PER_DAY = 86400000;
	private static final int MILLIS_PER_HOUR = 3600000;

	private long currentLaunchTime;
	private long firstLaunchTime;
	private long previousLaunchTime;

	public static SessionClock sharedInstance() {
		return (SessionClock) getInstance(SessionClock.class);
	}

	public boolean isOneDayPassed() {
		// Compares two launch times rather than the clock, so the result stays fixed for the
		// session.
		return currentLaunchTime - firstLaunchTime >= MILLIS_PER_DAY;
	}

	public boolean isSameDayAsFirstLaunch() {
		return isSameDay(firstLaunchTime, currentLaunchTime);
	}

	public int getSecondsSinceLastLaunch() {
		// Measures from currentLaunchTime, the moment init ran in this session, and returns 0
		// while the clock has not moved past it.
		long now = System.currentTimeMillis();
		if(now > currentLaunchTime) {
			return (int) ((now - currentLaunchTime) / 1000);
		}
		return 0;
	}

	public boolean isLaunchOnNewDay() {
		return !isSameDay(currentLaunchTime, previousLaunchTime);
	}

	public boolean isSameDay(long a, long b) {
		if (a == b)
			return true;

		// Compares year and day of year in the device's default time zone, so 23:59 and 00:01 the
		// next day count as different days.
		Calendar c0 = Calendar.getInstance();
		Calendar c1 = Calendar.getInstance();
		c0.setTimeInMillis(a);
		c1.setTimeInMillis(b);

		return c0.get(Calendar.YEAR) == c1.get(Calendar.YEAR)
				&& c0.get(Calendar.DAY_OF_YEAR) == c1.get(Calendar.DAY_OF_YEAR);
	}

	public int getSecondsSinceFirstLaunch() {
		long now = System.currentTimeMillis();
		if(now > firstLaunchTime) {
			return (int) ((now - firstLaunchTime) / 1000);
		}
		return 0;
	}

	public int getDaysSinceFirstLaunch() {
		long diff = System.currentTimeMillis() - firstLaunchTime;
		if (diff > 0) {
			return (int)(diff / MILLIS_PER_DAY);
		} else {
			return 0;
		}
	}

	public int getDaysSinceFirstLaunchWithOffset(int hoursOffset) {
		// Counts day boundaries crossed rather than full 24-hour spans: with offset 0, a first
		// launch at 23:00 UTC and a clock of 01:00 UTC the next day give 1.
		long offset = hoursOffset * MILLIS_PER_HOUR;
		long firstTime = firstLaunchTime + offset;
		long currentTime = System.currentTimeMillis() + offset;

		if(currentTime > firstTime) {
			long firstDays = firstTime / MILLIS_PER_DAY;
			long nowDays = currentTime / MILLIS_PER_DAY;
			return (int) (nowDays - firstDays);
		}
		return 0;
	}

	public int getLocalDaysSinceFirstLaunch() {
		return getDaysSinceFirstLaunchWithOffset(8);
	}

	public long getMillisSinceFirstLaunch() {
		long now = System.currentTimeMillis();

		if(now > firstLaunchTime) {
			return now - firstLaunchTime;
		} else {
			return 0;
		}
	}

	public void init() {
		long nowTime = System.currentTimeMillis();

		firstLaunchTime = MmkvPrefs.getLong3(decodeString(new byte[] {}, 36), 0);
		// A stored 0 means no first launch is on record, so this launch becomes the first and is
		// saved.
		if (0 == firstLaunchTime) {
			firstLaunchTime = nowTime;
			MmkvPrefs.putLong2(decodeString(new byte[] {}, 126), firstLaunchTime);
		}

		previousLaunchTime = MmkvPrefs.getLong3(decodeString(new byte[] {}, 158), 0);

		// Falls back to nowTime when nothing is stored, so on the first run isLaunchOnNewDay
		// returns false.
		if(0 == previousLaunchTime) {
			previousLaunchTime = nowTime;
		}

		MmkvPrefs.putLong2(decodeString(new byte[] {}, 134), nowTime);

		currentLaunchTime = nowTime;
	}
}
