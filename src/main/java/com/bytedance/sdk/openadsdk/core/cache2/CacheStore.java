/*
 * Persists cache entries in a key-value store, where each cache key maps to a string set whose
 * members are JSON-serialized Entry objects. Every operation copies the stored set, then parses,
 * filters or edits its members, and writes the whole set back under the same prefixed key. put
 * enforces a per-key size limit taken from the query. Lookups choose one available entry by newest
 * create time or by highest weight, honouring a skip list and a minimum create time.
 */
package com.bytedance.sdk.openadsdk.core.cache2;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.kv.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.device.CacheFactory;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheStore implements AdCache{
	
	/**
	 * One store is shared by every instance of this class, and its name comes from a decoded
	 * string.
	 */
	private static final KeyValueStore storage=CacheFactory.getStore(DecryptStringKt.decodeString(new byte[]{},247));
	
	/**
	 * A null or empty tag is replaced by a decoded default, so all such calls read and write the
	 * same set.
	 */
	private String buildKey(String tag) {
		if(TextUtils.isEmpty(tag))tag=NativeStringDecoder.decodeString(new byte[]{},125);
		return DecryptStringKt.decodeString(new byte[]{},66).concat(String.valueOf(tag));
	}
	
	/**
	 * Code defaults to 7010, which is the only code isExpired accepts when the query asks for
	 * successful entries only.
	 */
	public static class Entry {
		public long createTime;
		public long expireTime;
		public boolean valid;
		public String tag;
		public String content;
		public long weight;
		public int code;
		
		public Entry(String content, long createTime, long expireTime, boolean valid, String tag, long weight) {
			this(content, createTime, expireTime, valid, tag, weight, 7010);
		}
		
		public Entry(String content, long createTime, long expireTime, boolean valid, String tag, long weight, int code) {
			this.createTime = createTime;
			this.expireTime = expireTime;
			this.valid = valid;
			this.content = content;
			this.tag = tag;
			this.weight = weight;
			this.code = code;
		}
		
		/**
		 * Absent fields fall back to 0, an empty string or valid false. Malformed JSON yields an
		 * entry with all defaults, including valid true and empty content, which isExpired then
		 * treats as expired.
		 */
		public static Entry parse(String value) {
			long createTime = 0L;
			long expireTime = 0L;
			boolean valid = true;
			String tag = "";
			String content = "";
			int code = 0;
			long weight = 0L;
			try {
				JSONObject obj = new JSONObject(value);
				createTime = obj.optLong(NativeStringDecoder.decodeString(new byte[]{}, 45), 0L);
				expireTime = obj.optLong(DecryptStringKt.decodeString(new byte[]{}, 202), 0L);
				valid = obj.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 137), false);
				content = obj.optString(NativeStringDecoder.decodeString(new byte[]{}, 230), "");
				code = obj.optInt(DecryptStringKt.decodeString(new byte[]{}, 69), 0);
				tag = obj.optString(NativeStringDecoder.decodeString(new byte[]{}, 149), "");
				weight = obj.optLong(DecryptStringKt.decodeString(new byte[]{}, 210), 0L);
			} catch (JSONException ignore) {}
			return new Entry(content, createTime, expireTime, valid, tag, weight, code);
		}
		
		/**
		 * Current milliseconds are compared directly with expireTime, so an entry whose expireTime
		 * is 0 is always expired.
		 */
		public boolean isExpired(CacheBackend.CacheQuery query) {
			// 过期
			if (System.currentTimeMillis() > expireTime) return true;
			// 无效
			if (TextUtils.isEmpty(content)) return true;
			// 查询要求默认状态码时，其他状态码的条目视为过期
			if (query.onlySuccessful() && 7010 != code) return true;
			return false;
		}
		
		/**
		 * Only the setEnabledByTag and disableAll methods change the valid flag after an entry is
		 * stored.
		 */
		public boolean isAvailable(CacheBackend.CacheQuery query) {
			if (isExpired(query)) return false;
			return !valid;
		}
		
		@Override
		public String toString() {
			JSONObject obj = new JSONObject();
			try {
				obj.put(DecryptStringKt.decodeString(new byte[]{}, 58), createTime);
				obj.put(DecryptStringKt.decodeString(new byte[]{}, 0), expireTime);
				obj.put(NativeStringDecoder.decodeString(new byte[]{}, 220), valid);
				obj.put(NativeStringDecoder.decodeString(new byte[]{}, 60), content);
				obj.put(NativeStringDecoder.decodeString(new byte[]{}, 205), code);
				obj.put(DecryptStringKt.decodeString(new byte[]{}, 221), tag);
				obj.put(DecryptStringKt.decodeString(new byte[]{}, 166), weight);
			} catch (JSONException ignore) {}
			return obj.toString();
		}
	}
	
	@Override
	public void disableAll(String tag) {
		// Each entry is re-serialized with valid set to false. Members that fail to parse are
		// written back in their default form.
		CopyOnWriteArraySet<String> entrySet1 = new CopyOnWriteArraySet<>();
		CopyOnWriteArraySet<String> entrySet = new CopyOnWriteArraySet<>();
		// The empty default makes a missing key yield an empty set, and iteration then works on a
		// local copy.
		entrySet1.addAll(storage.getStringSet(buildKey(tag), entrySet1));
		for (String val : entrySet1) {
			Entry entry = Entry.parse(val);
			entry.valid = false;
			entrySet.add(entry.toString());
		}
		storage.putStringSet(buildKey(tag), entrySet);
	}

	@Override
	public void put(String tag, CacheBackend.CacheEntry entry, boolean enabled, long weight, CacheBackend.CacheQuery query) {
		CopyOnWriteArraySet<String> entrySet = new CopyOnWriteArraySet<>();
		entrySet.addAll(storage.getStringSet(buildKey(tag), entrySet));
		// 缓存上限小于等于0，不进行后续存储的操作
		int cacheLimit = query.getCacheLimit();
		// With a limit of 0 or less nothing is written, so that key's set stays as it was.
		if (cacheLimit <= 0) return;
		// 如果缓存上限大于0，则做存储数量上的限制
		if (cacheLimit > 0) {
			// 如果缓存已达到最大数量，则清理创建时间最晚的一份
			if (entrySet.size() >= cacheLimit) {
				// 先清理一条, 再添加最新
				long old = 0;
				String recordOld = null;
				for (String val : entrySet) {
					Entry entry1 = Entry.parse(val);
					if (recordOld == null || old < entry1.createTime) {
						old = entry1.createTime;
						recordOld = val;
					}
				}
				entrySet.remove(recordOld);
			}
		}
		// 追加新的条目
		entrySet.add(new Entry(entry.content, entry.createTime, entry.expireTime, enabled, entry.tag, weight).toString());
		// 写回存储
		storage.putStringSet(buildKey(tag), entrySet);
	}
	
	@Override
	public CacheBackend.CacheEntry get(String tag, CacheBackend.CacheQuery query, long oldTime){
		CopyOnWriteArraySet<String> entrySet = new CopyOnWriteArraySet<>();
		entrySet.addAll(storage.getStringSet(buildKey(tag), entrySet));
		return findBestEntry(entrySet, query, oldTime, null);
	}
	
	@Override
	public CacheBackend.CacheEntry get(String tag, CacheBackend.CacheQuery query, long oldTime, List<String> skip) {
		CopyOnWriteArraySet<String> entrySet = new CopyOnWriteArraySet<>();
		entrySet.addAll(storage.getStringSet(buildKey(tag), entrySet));
		return findBestEntry(entrySet, query, oldTime, skip);
	}
	
	/**
	 * NEWEST and WEIGHT replace the pick only on a strictly larger value, so ties keep the first
	 * entry met in set iteration order; weights 3, 5, 5 pick the first 5. Any other sort mode
	 * returns the first entry that passes the filters.
	 */
	private CacheBackend.CacheEntry findBestEntry(CopyOnWriteArraySet<String> entrySet, CacheBackend.CacheQuery query, long oldTime, List<String> skip) {
		Entry findEntry = null;
		for (String val : entrySet) {
			Entry entry = Entry.parse(val);
			if (!entry.isAvailable(query)) continue;
			String packageName = entry.tag;
			// 如果在跳过列表里，则跳过
			if (skip != null && packageName != null && skip.contains(packageName)) continue;
			// 创建时间早于对比时间的条目跳过
			if (oldTime > 0 && entry.createTime < oldTime) continue;
			switch (query.getSortMode()) {
				case NEWEST: {
					if (findEntry != null && findEntry.createTime >= entry.createTime) continue;
					findEntry = entry;
					break;
				}
				case WEIGHT: {
					if (findEntry != null && findEntry.weight >= entry.weight) continue;
					findEntry = entry;
					break;
				}
				default:
					return new CacheBackend.CacheEntry(entry.content, entry.createTime, entry.expireTime, entry.tag);
			}
		}
		if (findEntry != null) {
			return new CacheBackend.CacheEntry(findEntry.content, findEntry.createTime, findEntry.expireTime, findEntry.tag);
		}
		return null;
	}
	
	@Override
	public void remove(String key) {
		// The whole set for the key is dropped, not a single entry.
		storage.remove(buildKey(key));
	}
	
	@Override
	public void clear(CacheBackend.CacheQuery query) {
		//都清理掉
		storage.clear();
	}
	
	@Override
	public void removeMatching(String key, CacheBackend.CacheQuery query) {
		// 清理已过期的条目
		CopyOnWriteArraySet<String> entrySet1 = new CopyOnWriteArraySet<>();
		CopyOnWriteArraySet<String> entrySet = new CopyOnWriteArraySet<>();
		entrySet1.addAll(storage.getStringSet(buildKey(key), entrySet1));
		for (String value : entrySet1) {
			Entry entity = Entry.parse(value);
			if(!entity.isExpired(query)) {
				entrySet.add(entity.toString());
			}
		}
		storage.putStringSet(buildKey(key), entrySet);
	}
	
	@Override
	public void removeByTag(String key, String tag) {
		CopyOnWriteArraySet<String> entrySet1 = new CopyOnWriteArraySet<>();
		CopyOnWriteArraySet<String> entrySet = new CopyOnWriteArraySet<>();
		entrySet1.addAll(storage.getStringSet(buildKey(key), entrySet1));
		for (String value : entrySet1) {
			if(!TextUtils.equals(Entry.parse(value).tag, tag)){
				entrySet.add(value);
			}
		}
		storage.putStringSet(buildKey(key), entrySet);
	}
	
	@Override
	public void setEnabledByTag(String key, String tag, boolean valid) {
		CopyOnWriteArraySet<String> entrySet1 = new CopyOnWriteArraySet<>();
		CopyOnWriteArraySet<String> entrySet = new CopyOnWriteArraySet<>();
		entrySet1.addAll(storage.getStringSet(buildKey(key), entrySet1));
		for (String value : entrySet1) {
			Entry entry = Entry.parse(value);
			if(TextUtils.equals(entry.tag, tag)){
				entry.valid = valid;
				entrySet.add(entry.toString());
			}else{
				entrySet.add(value);
			}
		}
		storage.putStringSet(buildKey(key), entrySet);
	}
	
}
