/*
 * Filter rule over cached items that matches only items EventReporter reports as running.
 */
package com.bytedance.sdk.component.ei.filter.rule;

import com.lorrinor.nativecodec.NativeStringDecoder;

import com.bytedance.sdk.component.ei.report.EventReporter;
import com.bytedance.sdk.component.ei.s.qv.limit.RetryLimit;
import com.bytedance.sdk.component.event.api.CacheContext;
import com.bytedance.sdk.component.event.api.CacheItem;

import java.util.Queue;

public class ReceiverFilter extends BaseFilter<CacheItem> {

    public ReceiverFilter(RetryLimit retryLimit, Queue<String> queue, CacheContext cacheContext) {
        // The name passed up comes from NativeStringDecoder; the retry limit, queue and context go
        // to BaseFilter as given.
        super(retryLimit, queue, NativeStringDecoder.decodeString(new byte[]{}, 100), cacheContext);
    }

    @Override
    public boolean matches(CacheItem param) {
        return EventReporter.isRunningState(param);
    }
}
