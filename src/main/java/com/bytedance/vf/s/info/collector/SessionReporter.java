/*
 * Builds a session report on top of the base collector's data, with two fixed markers, system info
 * and attached device info, but unlike DeviceReporter no device id.
 */
package com.bytedance.vf.s.info.collector;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.cache.CrashConstants;
import com.bytedance.cache.SdkState;
import com.bytedance.device.info.ReportUtils;
import com.bytedance.crash.report.DeviceInfo;
import com.bytedance.crash.report.ExceptionReport;

import app.util.codec.DecryptStringKt;

public class SessionReporter extends BaseCollector {
    public SessionReporter(Context context, ActivityTracker activityTracker, BatteryMonitor batteryMonitor) {
        super(CrashConstants.SESSION, context, activityTracker, batteryMonitor);
    }

    @Override // com.bytedance.vf.s.info.collector.BaseCollector
    public ExceptionReport collect(ExceptionReport exceptionReport) {
        ExceptionReport collect = super.collect(exceptionReport);
        // A fixed integer 1 and a fixed decoded string go in under two keys before the system info
        // is added.
        collect.put(NativeStringDecoder.decodeString(new byte[]{}, 186), 1);
        collect.put(DecryptStringKt.decodeString(new byte[]{}, 92), DecryptStringKt.decodeString(new byte[]{}, 171));
        addSystemInfo(collect);
        // Device info is collected fresh on each call and filled with common and custom parameters
        // and the attribute as in DeviceReporter; ReportUtils.fill runs last with this collector's
        // crash type.
        DeviceInfo collect2 = DeviceInfo.collect(this.context);
        collect2.addParams(SdkState.getCommonParams().getParams());
        collect2.addParams(SdkState.getCustomParams().getParams());
        collect2.setAttribute(this.config.getAttribute());
        collect.setDeviceInfo(collect2);
        ReportUtils.fill(collect, collect2, this.crashType);
        return collect;
    }
}
