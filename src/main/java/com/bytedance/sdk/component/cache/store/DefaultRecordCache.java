/*
 * Supplies the settings a cache store needs for one kind of record: default mode 0, store type 1,
 * a table name taken from the configured table info, and a readiness check on each item. Two
 * static helpers put a fixed prefix and suffix around a given string.
 */
package com.bytedance.sdk.component.cache.store;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.ei.s.qv.limit.RetryLimit;
import com.bytedance.sdk.component.ei.report.EventReporter;
import com.bytedance.sdk.component.eventlog.model.CacheContext;
import com.bytedance.sdk.component.eventlog.model.CacheItem;
import com.bytedance.sdk.component.eventlog.model.TableInfo;

import app.util.codec.DecryptStringKt;

public class DefaultRecordCache extends CacheStore {

    public DefaultRecordCache(Context context, RetryLimit retryLimit, CacheContext cacheContext) {
        super(context, retryLimit, cacheContext);
    }

    @Override
    public byte getDefaultMode() {
        return 0;
    }

    @Override
    public byte getStoreType() {
        return 1;
    }

    @Override
    public boolean isCacheable(CacheItem event2) {
        // Whether an item may be cached depends only on EventReporter's readiness check.
        return EventReporter.isReadyState(event2);
    }

    @Override
    public String getTableName() {
        // config is not declared here, so it comes from CacheStore.
        TableInfo defaultTABLE = config.getTableInfo();
        if (defaultTABLE != null) {
            return defaultTABLE.getName();
        }
        // Without configured table info there is no table name, so callers get null.
        return null;
    }

    public static String wrapKey(String identifier) {
        // The identifier sits between two constant strings, so an input x becomes prefix + x +
        // suffix.
        return DecryptStringKt.decodeString(new byte[]{}, 66) + identifier + DecryptStringKt.decodeString(new byte[]{}, 48);
    }

    public static String wrapValue(String text) {
        return NativeStringDecoder.decodeString(new byte[]{}, 222) + text + DecryptStringKt.decodeString(new byte[]{}, 227);
    }
}
