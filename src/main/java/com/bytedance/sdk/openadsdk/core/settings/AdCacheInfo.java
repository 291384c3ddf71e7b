/*
 * Holds one cache entry's settings read from a JSON object, with each JSON key produced at runtime
 * by a decodeString call. fromJson fills every field, toFullJson writes every field back out, and
 * toJson writes only a subset. isAvailable decides whether the entry is usable from cacheValid,
 * cacheSize and level. Only type, level and extraInfo have getters, so the other fields can be
 * reached only through the JSON methods.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class AdCacheInfo {

	private long validTime;
	private String sourceUrl;
	private String videoUrl;
	private String mediaUrl;
	private long duration;
	/**
	 * Taken as is from the JSON; isAvailable combines it with a positive cacheSize before trusting
	 * it.
	 */
	private boolean cacheValid;
	/**
	 * Only the values 0 and 5 can make isAvailable return true.
	 */
	private int level;
	private int type;
	private long endTime;
	private long bufferTime;
	private long cacheSize;
	private int slotCount;
	private long preloadTime;
	private String groupName;
	private String dspName;
	private String qualityTag;
	private String extraInfo;
	private String keyword;

	public AdCacheInfo() {
	}

	/**
	 * A null object gives null rather than an empty entry. The opt* getters never throw, so a
	 * missing or unconvertible key leaves its default: 0 for numbers, false for cacheValid and an
	 * empty string for text.
	 */
	public static AdCacheInfo fromJson(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		AdCacheInfo res = new AdCacheInfo();
		res.validTime = obj.optLong(NativeStringDecoder.decodeString(new byte[]{}, 172));
		res.sourceUrl = obj.optString(DecryptStringKt.decodeString(new byte[]{}, 54));
		res.mediaUrl = obj.optString(DecryptStringKt.decodeString(new byte[]{}, 11));
		res.duration = obj.optLong(NativeStringDecoder.decodeString(new byte[]{}, 52));
		res.cacheValid = obj.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 154));
		res.level = obj.optInt(NativeStringDecoder.decodeString(new byte[]{}, 147));
		res.type = obj.optInt(DecryptStringKt.decodeString(new byte[]{}, 166));
		res.endTime = obj.optLong(DecryptStringKt.decodeString(new byte[]{}, 67));
		res.videoUrl = obj.optString(DecryptStringKt.decodeString(new byte[]{}, 21));
		res.bufferTime = obj.optLong(DecryptStringKt.decodeString(new byte[]{}, 77));
		res.cacheSize = obj.optLong(NativeStringDecoder.decodeString(new byte[]{}, 92));
		res.slotCount = obj.optInt(DecryptStringKt.decodeString(new byte[]{}, 97));
		res.preloadTime = obj.optLong(NativeStringDecoder.decodeString(new byte[]{}, 54));
		res.groupName = obj.optString(NativeStringDecoder.decodeString(new byte[]{}, 94));
		res.dspName = obj.optString(DecryptStringKt.decodeString(new byte[]{}, 65));
		res.qualityTag = obj.optString(NativeStringDecoder.decodeString(new byte[]{}, 219));
		res.keyword = obj.optString(NativeStringDecoder.decodeString(new byte[]{}, 197));
		res.extraInfo = obj.optString(DecryptStringKt.decodeString(new byte[]{}, 149));
		return res;
	}

	public int getType() {
		return type;
	}

	public int getLevel() {
		return level;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	/**
	 * cacheValid, level, slotCount, preloadTime, groupName, dspName, qualityTag and extraInfo are
	 * not written here. An entry rebuilt from this output by fromJson therefore has cacheSize but
	 * a false cacheValid and level 0, so isAvailable returns false for it.
	 */
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put(NativeStringDecoder.decodeString(new byte[]{}, 223), validTime);
			obj.put(NativeStringDecoder.decodeString(new byte[]{}, 106), sourceUrl);
			obj.put(NativeStringDecoder.decodeString(new byte[]{}, 110), mediaUrl);
			obj.put(DecryptStringKt.decodeString(new byte[]{}, 14), duration);
			obj.put(DecryptStringKt.decodeString(new byte[]{}, 108), type);
			obj.put(DecryptStringKt.decodeString(new byte[]{}, 90), videoUrl);
			obj.put(NativeStringDecoder.decodeString(new byte[]{}, 253), bufferTime);
			obj.put(DecryptStringKt.decodeString(new byte[]{}, 247), cacheSize);
			obj.put(NativeStringDecoder.decodeString(new byte[]{}, 106), endTime);
			obj.put(NativeStringDecoder.decodeString(new byte[]{}, 102), keyword);
		} catch (JSONException e) {
			Logger2.logException(e);
		}
		return obj;
	}

	/**
	 * Writes all eighteen fields, so this output can be fed back into fromJson without losing
	 * data. The decoded keys are separate calls from those in fromJson.
	 */
	public JSONObject toFullJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put(DecryptStringKt.decodeString(new byte[]{}, 145), validTime);
			obj.put(DecryptStringKt.decodeString(new byte[]{}, 9), sourceUrl);
			obj.put(DecryptStringKt.decodeString(new byte[]{}, 64), mediaUrl);
			obj.put(NativeStringDecoder.decodeString(new byte[]{}, 74), duration);
			obj.put(DecryptStringKt.decodeString(new byte[]{}, 170), cacheValid);
			obj.put(NativeStringDecoder.decodeString(new byte[]{}, 71), level);
			obj.put(NativeStringDecoder.decodeString(new byte[]{}, 221), type);
			obj.put(NativeStringDecoder.decodeString(new byte[]{}, 235), endTime);
			obj.put(NativeStringDecoder.decodeString(new byte[]{}, 228), videoUrl);
			obj.put(NativeStringDecoder.decodeString(new byte[]{}, 61), bufferTime);
			obj.put(NativeStringDecoder.decodeString(new byte[]{}, 151), cacheSize);
			obj.put(DecryptStringKt.decodeString(new byte[]{}, 89), slotCount);
			obj.put(NativeStringDecoder.decodeString(new byte[]{}, 116), preloadTime);
			obj.put(DecryptStringKt.decodeString(new byte[]{}, 42), groupName);
			obj.put(DecryptStringKt.decodeString(new byte[]{}, 254), dspName);
			obj.put(NativeStringDecoder.decodeString(new byte[]{}, 236), qualityTag);
			obj.put(DecryptStringKt.decodeString(new byte[]{}, 104), keyword);
			obj.put(DecryptStringKt.decodeString(new byte[]{}, 234), extraInfo);
		} catch (JSONException e) {
			Logger2.logException(e);
		}
		return obj;
	}

	/**
	 * Example: level 0 with a valid cache of size 10 returns true when forSelect is true and false
	 * otherwise. Level 5 returns true in both cases. A cacheSize of 0 returns false whatever the
	 * level.
	 */
	public boolean isAvailable(boolean forSelect) {
		// The local variable shadows the field, so the branches below test both the flag and a
		// positive size.
		boolean cacheValid = this.cacheValid && cacheSize > 0;
		if (forSelect) {
			return cacheValid && (level == 0 || level == 5);
		} else {
			return cacheValid && level == 5;
		}
	}
}
