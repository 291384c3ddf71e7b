/*
 * Keeps one shared cache instance per supported type (0, 3, 7 and 8) and converts ad responses to
 * and from stored entries. storeResponse Base64-encodes the response's raw data, computes a rank
 * from the current three-hour bucket plus a package rank, and passes the entry to the backend.
 * loadResponse reads an entry back, decodes and parses it, and marks the result as cached. The
 * remaining methods forward to the same backend, and the tag-based ones do nothing when the key or
 * tag is empty.
 */
package com.bytedance.sdk.openadsdk.core.cache2;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Base64Util;
import com.bytedance.sdk.openadsdk.adslot.model.request.AdCacheRequest;
import com.bytedance.sdk.openadsdk.core.AdInfoParser;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public class CacheManager {
	
	/**
	 * Each instance is created once during static initialization and owns its own backend, so
	 * every forType call with the same type shares one backend's state.
	 */
	private static final CacheManager typeSevenCache = new CacheManager(7);
	private static final CacheManager typeEightCache = new CacheManager(8);
	private static final CacheManager typeThreeCache = new CacheManager(3);
	private static final CacheManager typeZeroCache = new CacheManager(0);
	private final CacheBackend backend;
	
	private CacheManager(int type) {
		backend = new CacheBackend(type);
	}
	
	/**
	 * Any type other than 3, 7 or 8 falls back to the type-0 instance, so forType(5) returns the
	 * same object as forType(0).
	 */
	public static CacheManager forType(int type) {
		switch (type) {
			case 0:
				return typeZeroCache;
			case 3:
				return typeThreeCache;
			case 7:
				return typeSevenCache;
			case 8:
				return typeEightCache;
		}
		return typeZeroCache;
	}
	
	public void expire(String tag) {
		backend.expire(tag);
	}
	
	public void disableAll(String tag) {
		backend.disableAll(tag);
	}

	/**
	 * 存储响应缓存
	 */
	public void storeResponse(AdCacheRequest request, AdInfo4 response, boolean enabled) {
		// A null request or response stores nothing and reports nothing.
		if (request == null) return;
		if (response == null) return;

		// 标记值为1时不记录
		boolean invalid = response.getExtraJson() != null && response.getExtraJson().optInt(NativeStringDecoder.decodeString(new byte[]{}, 44)) == 1;
		if (invalid) return;

		String key = request.getCacheKey();
		String content = Base64Util.encode(response.getRawData().toString());
		// 当前时间换算为系数，再加上权重
		long packageRank = System.currentTimeMillis() / 1000L / 60L / 60L / 3L + AdUtils.getPackageRank(response); // 按3小时一个系数
		// The expire time is converted from seconds to milliseconds here, so 600 becomes 600000.
		CacheBackend.CacheEntry entry = new CacheBackend.CacheEntry(content, response.getCreateTime(), response.getExpireTimeSeconds() * 1000L, response.getCacheTag());
		backend.put(key, entry, enabled, packageRank);
	}

	/**
	 * 获取响应缓存
	 */
	public AdInfo4 loadResponse(String key, boolean check, long oldTime) {
		System.currentTimeMillis();
		// 从缓存后端读取
		CacheBackend.CacheEntry entry = backend.get(key, check, oldTime);
		
		if(entry==null){
			System.currentTimeMillis();
			return null;
		}
		System.currentTimeMillis();
		// 解析返回
		String data = Base64Util.decode(entry.content);
		// Bad Base64 content, bad JSON or any parser exception is swallowed and yields null, the
		// same result as a missing entry.
		try {
			JSONObject obj = new JSONObject(data);
			AdInfo4 response = AdInfoParser.parse(obj);
			response.setFromCache(true);
			response.setSourceType(101);
			// The create time and tag come from the stored entry, not from the parsed response
			// data.
			response.setCacheCreateTime(entry.createTime);
			response.setCacheTag(entry.tag);
			return response;
		} catch (Exception ignore) {}
		return null;
	}

	/**
	 * 移除响应缓存
	 */
	public void remove(String key) {
		backend.remove(key);
	}
	
	public void removeByTag(String key, String tag) {
		if (TextUtils.isEmpty(key)) return;
		if (TextUtils.isEmpty(tag)) return;
		backend.removeByTag(key, tag);
	}
	
	public void setEnabledByTag(String key, String tag, boolean enable) {
		if (TextUtils.isEmpty(key)) return;
		if (TextUtils.isEmpty(tag)) return;
		backend.setEnabledByTag(key, tag, enable);
	}
	
	public void clear() {
		backend.clear();
	}
	
	/**
	 * A missing extra JSON or a missing flag counts as allowed, because optInt returns 0 when the
	 * field is absent.
	 */
	public static boolean isAllowed(AdInfo4 response) {
		if (response == null) return false;
		// 标记值为1时不允许
		boolean invalid = response.getExtraJson() != null && response.getExtraJson().optInt(NativeStringDecoder.decodeString(new byte[]{}, 251)) == 1;
		if (invalid) return false;
		return true;
	}

}
