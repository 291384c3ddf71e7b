/*
 * Background named task that computes an ad's age in seconds and passes the event to EventReporter
 * with a ReportTask$1 that builds the payload.
 */
package com.bytedance.sdk.openadsdk.core.report;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import app.util.codec.StringDecoder;

import java.util.Map;

public final class ReportTask extends NamedTask {
    public final AdInfo4 adInfo;
    public final String eventName;
    public final Map extraMap;

    public ReportTask(String name,AdInfo4 adInfo,String eventName,Map extraMap) {
        super(name);
        this.adInfo = adInfo;
        this.eventName = eventName;
        this.extraMap = extraMap;
    }

    @Override
    public void run() {
        // Without ad info nothing is reported.
        if (this.adInfo == null) {
            return;
        }
        // Whole epoch seconds (milliseconds truncated by integer division) minus the AdUtils
        // value. For example, 1000 minus 400 gives 600.0f.
        float adCachedTime = Double.valueOf((double) ((System.currentTimeMillis() / 1000) - AdUtils.getRating(adInfo))).floatValue();
        EventReporter.sendEvent(this.adInfo, this.eventName, StringDecoder.decodeString(new byte[] {}, 204), new ReportTask$1(this, adCachedTime));
    }
}
