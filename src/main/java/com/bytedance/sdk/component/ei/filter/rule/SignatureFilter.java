/*
 * Filter rule over cached items that accepts an item only when EventReporter reports it as
 * aborted.
 */
package com.bytedance.sdk.component.ei.filter.rule;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.ei.report.EventReporter;
import com.bytedance.sdk.component.ei.s.qv.limit.RetryLimit;
import com.bytedance.sdk.component.event.api.CacheContext;
import com.bytedance.sdk.component.event.api.CacheItem;

import java.util.Queue;

public class SignatureFilter extends BaseFilter<CacheItem> {
    public SignatureFilter(RetryLimit retryLimit, Queue<String> queue,
                           CacheContext cacheContext) {
        // The constructor forwards the retry limit, queue and context to BaseFilter with a name
        // produced by decodeString.
        super(retryLimit, queue, DecryptStringKt.decodeString(new byte[]{}, 223), cacheContext);
    }


    @Override
    public boolean matches(CacheItem param) {
        return EventReporter.isAbortedState(param);
    }
}
