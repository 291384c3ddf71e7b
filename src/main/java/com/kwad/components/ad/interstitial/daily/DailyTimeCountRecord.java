/*
 * Keeps a show counter in one JSON record stored through SpHelper, restarting it whenever the
 * current time formats differently from the stored lastShowTime under the shared dateFormat.
 * recordShow reads the record, updates it and writes it back. getShowCount reads it and returns 0
 * once the period has changed, so callers see the current period's count without any explicit
 * reset. The fields are read and written by the inherited parseJson and toJson.
 */
package com.kwad.components.ad.interstitial.daily;

import android.content.Context;
import android.text.TextUtils;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.model.BaseModel;
import com.kwad.sdk.utils.SpHelper;

import app.util.codec.DecryptStringKt;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

@KsJson
public class DailyTimeCountRecord extends BaseModel {
	/**
	 * A single instance is shared by every call, and its pattern string is decoded once when the
	 * class loads.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
		DecryptStringKt.decodeString
		(new byte[]{}, 239));
	public long lastShowTime = -1L;
	public int showCount = 0;

	/**
	 * A non-positive timestamp, such as the default lastShowTime of -1, never matches, so a record
	 * that was never stamped counts as a new period.
	 */
	private static boolean isSameDay(long last, long current) {
		if (last <= 0 || current <= 0) {
			return false;
		}

		try {
			return dateFormat.format(new Date(last)).equals(dateFormat.format(new Date(current)));
		} catch (Exception e) {
			Logger2.printStackTrace(e);
			return false;
		}
	}

	public static int getShowCount() {
		String lastRecords = SpHelper.getTimeCountRecord();

		if (TextUtils.isEmpty(lastRecords)) {
			return 0;
		}

		DailyTimeCountRecord record = new DailyTimeCountRecord();
		try {
			record.parseJson(new JSONObject(lastRecords));
			// A record from an earlier period reads as 0 without being rewritten; the stored
			// record changes only on the next recordShow.
			if (!isSameDay(record.lastShowTime, System.currentTimeMillis())) {
				return 0;
			}
			return record.showCount;
		} catch (Exception e) {
			Logger2.printStackTrace(e);
			return 0;
		}
	}

	public static void recordShow(Context context) {
		String lastRecords = SpHelper.getTimeCountRecord();
		DailyTimeCountRecord record = new DailyTimeCountRecord();

		if (TextUtils.isEmpty(lastRecords)) {
			record.showCount = 1;
			record.lastShowTime = System.currentTimeMillis();
			SpHelper.saveTimeCountRecord(context, record.toJson().toString());
		} else {
			try {
				record.parseJson(new JSONObject(lastRecords));
				// Example: a stored showCount of 2 with a lastShowTime that formats like now
				// becomes 3; otherwise the count restarts at 1. lastShowTime moves only on a
				// restart, so it keeps the time of the period's first show.
				if (isSameDay(record.lastShowTime, System.currentTimeMillis())) {
					++record.showCount;
				} else {
					record.showCount = 1;
					record.lastShowTime = System.currentTimeMillis();
				}

				SpHelper.saveTimeCountRecord(context, record.toJson().toString());
			} catch (Exception e) {
				// On a parse failure nothing is written, so the unreadable record stays in place
				// and getShowCount keeps returning 0.
				Logger2.printStackTrace(e);
			}
		}
	}

}
