/*
 * Keeps show and click counters together in one JSON record stored in SpHelper's dual-count entry,
 * with lastShowTime marking when the current period began. recordShow and recordClick each read,
 * update and save the whole record. When the current time no longer formats like lastShowTime,
 * each of them resets both counters, setting its own to 1 and the other to 0. The two getters
 * return the stored values as saved and compare no timestamps, so an old period's counts stay
 * visible until the next record call.
 */
package com.kwad.components.ad.interstitial.record;

import android.content.Context;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.model.BaseModel;
import com.kwad.sdk.utils.SpHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

@KsJson
public class DailyDualCountRecord extends BaseModel {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
		NativeStringDecoder.decodeString
		(new byte[]{}, 17));
	public long lastShowTime = -1L;
	public int showCount = 0;
	public int clickCount = 0;

	/**
	 * Equal formatted strings under dateFormat mean the same period; a non-positive timestamp,
	 * including the default -1, never matches.
	 */
	private static boolean isSameDay(long last, long current) {
		if (last <= 0 || current <= 0) {
			return false;
		}

		try {
			return dateFormat.format(new Date(last)).equals(dateFormat.format(new Date(current)));
		} catch (Exception e) {
			Logger2.printStackTraceOnly(e);
			return false;
		}
	}

	/**
	 * A parse error is logged and gives 0.
	 */
	public static int getShowCount() {
		String lastRecords = SpHelper.getDualCountRecord();

		if (TextUtils.isEmpty(lastRecords)) {
			return 0;
		}

		DailyDualCountRecord record = new DailyDualCountRecord();
		try {
			record.parseJson(new JSONObject(lastRecords));
			return record.showCount;
		} catch (Exception e) {
			Logger2.printStackTraceOnly(e);
			return 0;
		}
	}

	public static int getClickCount() {
		String lastRecords = SpHelper.getDualCountRecord();

		if (TextUtils.isEmpty(lastRecords)) {
			return 0;
		}

		DailyDualCountRecord record = new DailyDualCountRecord();
		try {
			record.parseJson(new JSONObject(lastRecords));
			return record.clickCount;
		} catch (Exception e) {
			Logger2.printStackTraceOnly(e);
			return 0;
		}
	}

	public static void recordShow(Context context) {
		String lastRecords = SpHelper.getDualCountRecord();
		DailyDualCountRecord record = new DailyDualCountRecord();

		// On the first record, showCount becomes 1 and clickCount stays at its default of 0.
		if (TextUtils.isEmpty(lastRecords)) {
			record.showCount = 1;
			record.lastShowTime = System.currentTimeMillis();
			SpHelper.saveDualCountRecord(context, record.toJson().toString());
		} else {
			try {
				record.parseJson(new JSONObject(lastRecords));
				if (isSameDay(record.lastShowTime, System.currentTimeMillis())) {
					++record.showCount;
				} else {
					// Example: a stored show count of 4 and click count of 2 from an earlier
					// period become show 1 and click 0, with lastShowTime set to now.
					record.clickCount = 0;
					record.showCount = 1;
					record.lastShowTime = System.currentTimeMillis();
				}

				SpHelper.saveDualCountRecord(context, record.toJson().toString());
			} catch (Exception e) {
				Logger2.printStackTraceOnly(e);
			}
		}
	}

	public static void recordClick(Context context) {
		String lastRecords = SpHelper.getDualCountRecord();
		DailyDualCountRecord record = new DailyDualCountRecord();

		// lastShowTime is set here too, so a later recordShow in the same period increments the
		// count instead of resetting it.
		if (TextUtils.isEmpty(lastRecords)) {
			record.clickCount = 1;
			record.lastShowTime = System.currentTimeMillis();
			SpHelper.saveDualCountRecord(context, record.toJson().toString());
		} else {
			try {
				record.parseJson(new JSONObject(lastRecords));
				if (isSameDay(record.lastShowTime, System.currentTimeMillis())) {
					// lastShowTime is left unchanged, so it keeps the start of the period that
					// both counters share.
					++record.clickCount;
				} else {
					record.clickCount = 1;
					record.showCount = 0;
					record.lastShowTime = System.currentTimeMillis();
				}

				SpHelper.saveDualCountRecord(context, record.toJson().toString());
			} catch (Exception e) {
				// A failed parse leaves the stored record untouched, and the click is not counted.
				Logger2.printStackTraceOnly(e);
			}
		}
	}

}
