/*
 * Fills the report payload when EventReporter calls back for a ReportTask. It gathers device info,
 * ad properties, the caller's extra entries and session and SDK state into an inner JSON object.
 * Helper methods can add further fields, and the inner object is then stored as a string in the
 * outgoing object along with the cache age that ReportTask computed.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.check.AdCheckUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdSessionState;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache5.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.vendor.ManufacturerFilter;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressHelper;
import com.bytedance.sdk.openadsdk.report2.JsonCallback;
import app.util.codec.StringDecoder;

import protection.strings.runtime.cipher.decode.StringCipher;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTask$1 implements JsonCallback {

    public final ReportTask task;
    /**
     * Age in seconds computed in ReportTask.run. It may be negative.
     */
    public final float adCachedTime;

    public ReportTask$1(ReportTask outer,float adCachedTime) {
        this.task = outer;
        this.adCachedTime = adCachedTime;
    }
    @Override
    public void onResult(JSONObject jSONObject) throws JSONException {
        JSONObject jSONObject2 = new JSONObject();
        // The kind of device info collected depends on a type derived from the task's event name.
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(SdkContext.getContext(),NativeExpressHelper.getType(task.eventName));
        jSONObject2.put(StringCipher.decodeString(new byte[] {}, 18), deviceInfo.toString());
        jSONObject2.put(StringCipher.decodeString(new byte[] {}, 182), task.adInfo.isVideo() ? 1 : 0);
        jSONObject2.put(StringDecoder.decodeString(new byte[] {}, 123), task.adInfo.getAdType());
        jSONObject2.put(StringCipher.decodeString(new byte[] {}, 190), task.adInfo.getPosition());
        jSONObject2.put(StringCipher.decodeString(new byte[] {}, 35), task.adInfo.getSlotId());
        // Extras are written after the fixed ad fields, so a clashing key overwrites them, and the
        // later session fields overwrite extras in turn. A non-String key throws
        // ClassCastException.
        Map map = task.extraMap;
        if (map != null) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                jSONObject2.put((String) entry.getKey(), entry.getValue());
            }
        }
        // Milliseconds since the session start, measured on the monotonic clock, so wall-clock
        // changes do not affect it.
        jSONObject2.put(StringCipher.decodeString(new byte[] {}, 217), SystemClock.elapsedRealtime() - AdSessionState.startElapsedRealtime);
        // The value is 1 when the session has not started and 0 when it has.
        jSONObject2.put(StringDecoder.decodeString(new byte[] {}, 71), !AdSessionState.started.get() ? 1 : 0);
        jSONObject2.put(StringCipher.decodeString(new byte[] {}, 245), EventReporter.sendCount);
        jSONObject2.put(StringCipher.decodeString(new byte[] {}, 177), AdSdkManager.getInstance().getNetworkState());
        jSONObject2.put(StringDecoder.decodeString(new byte[] {}, 226), AdSdkManager.getInstance().getSessionState());
        jSONObject2.put(StringCipher.decodeString(new byte[] {}, 79), ManufacturerFilter.getInstance().getState());
        EventReporter.putAdExtraJson(task.adInfo, task.eventName, jSONObject2);
        AdCheckUtils.addCheckInfo(jSONObject2, task.adInfo);
        // Stored as a serialised string, so anything added to the inner object after this line is
        // not sent.
        jSONObject.put(StringDecoder.decodeString(new byte[] {}, 175), jSONObject2.toString());
        // Negative or NaN values are reported as 0
        jSONObject.putOpt(StringCipher.decodeString(new byte[] {}, 3), (Object) Float.valueOf(this.adCachedTime > 0.0f ? adCachedTime : 0.0f));
    }
}
