/*
 * Fills a report with the base collector's data, then adds a freshly collected device description
 * and the device id.
 */
package com.bytedance.vf.s.info.collector;

import android.content.Context;

import com.bytedance.cache.CrashConstants;
import com.bytedance.cache.SdkState;
import com.bytedance.device.info.DeviceIdProvider;
import com.bytedance.device.info.ReportUtils;
import com.bytedance.crash.report.DeviceInfo;
import com.bytedance.crash.report.ExceptionReport;

import app.util.codec.DecryptStringKt;

public class DeviceReporter extends BaseCollector {
    public DeviceReporter(Context context, ActivityTracker activityTracker, BatteryMonitor batteryMonitor) {
        super(CrashConstants.DEVICE, context, activityTracker, batteryMonitor);
    }

    @Override // com.bytedance.vf.s.info.collector.BaseCollector
    public ExceptionReport collect(ExceptionReport exceptionReport) {
        // Base data goes in first; the device info then receives the common and then the custom
        // SDK parameters, plus the configured attribute, before it is attached.
        ExceptionReport collect = super.collect(exceptionReport);
        DeviceInfo collect2 = DeviceInfo.collect(this.context);
        collect2.addParams(SdkState.getCommonParams().getParams());
        collect2.addParams(SdkState.getCustomParams().getParams());
        collect2.setAttribute(this.config.getAttribute());
        collect.setDeviceInfo(collect2);
        // The device id is also written directly into the report. ReportUtils.fill runs last so it
        // sees the attached device info together with this collector's crash type.
        collect.put(DecryptStringKt.decodeString(new byte[]{}, 141), DeviceIdProvider.getDeviceId(this.context));
        ReportUtils.fill(collect, collect2, this.crashType);
        return collect;
    }
}
