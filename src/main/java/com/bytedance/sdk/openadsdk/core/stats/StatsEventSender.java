/*
 * Turns ad log results into queued report records. sendStats moves the work onto a named
 * background task and applies the config sampling check. reportEvent then extends the request JSON
 * with shared counters and SDK flags and hands a ResponseModel to AdEventReporter.
 * AdEventReporter's request counter and session id are the state shared across events. The
 * constructor is private, so INSTANCE is the only instance.
 */
package com.bytedance.sdk.openadsdk.core.stats;

import android.text.TextUtils;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.ei.s.qv.model.ResponseModel;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.pitaya.ConfigManager;
import com.bytedance.sdk.openadsdk.core.stats.listener.EventListener2;
import com.bytedance.sdk.openadsdk.log.model.AdResult;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 统计事件发送：按云控采样后在后台线程组装事件并入队。
 */
public class StatsEventSender implements EventListener2 {

    public static final StatsEventSender INSTANCE = new StatsEventSender();

    private StatsEventSender() {
    }

    /**
     * Static bridge that lets the anonymous task reach the private reportEvent; the sampling flag
     * arrives there as isBrowserType.
     */
    public static void dispatch(StatsEventSender instance, AdResult adResult, boolean isBrowserType) {
        instance.reportEvent(adResult, isBrowserType);
    }

    @Override
    public void sendStats(final AdResult adResult, final String tag, final boolean sampling) {
        com.bytedance.sdk.openadsdk.playback.TaskExecutor.execute(new com.bytedance.sdk.component.thread.NamedTask(DecryptStringKt.decodeString(new byte[]{}, 16)) {
            @Override
            public void run() {
                // Skips the event only when sampling is requested and the check for tag fails;
                // with sampling false the event is dispatched. The default rate of 1.0 means a tag
                // with no config entry reports.
                if (!AdConfigSwitch.isConfigEnabled(tag, 1.0d) && sampling) {
                    return;
                }
                StatsEventSender.dispatch(StatsEventSender.this, adResult, sampling);
            }
        });
    }

    /**
     * 向事件 json 补充公共字段后入队，异常时静默忽略。
     */
    private void reportEvent(AdResult adResult, boolean isBrowserType) {
        try {
            // Nothing is queued when the request carries no JSON.
            JSONObject jsonObject = adResult.getRequest().getJson();
            if (jsonObject != null) {
                // An existing nested JSON string is parsed and extended, while an empty one starts
                // a fresh object. A malformed string throws into the outer catch and drops the
                // event.
                String tea = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 145));
                JSONObject json;
                if (TextUtils.isEmpty(tea)) {
                    json = new JSONObject();
                } else {
                    json = new JSONObject(tea);
                }
                // The incremented count is written into the JSON and also passed to enqueue with
                // the record.
                int count = AdEventReporter.requestCount.incrementAndGet();
                json.put(DecryptStringKt.decodeString(new byte[]{}, 31), count);
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 199), AdEventReporter.sessionId);
                // Debug mode is stored as 1 or 0.
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 209), AdSdkManager.getInstance().isDebugMode() ? 1 : 0);
                if (!TextUtils.isEmpty(AdUtils.parsedPath)) {
                    json.put(DecryptStringKt.decodeString(new byte[]{}, 195), AdUtils.parsedPath);
                }
                if (!TextUtils.isEmpty(AdUtils.parsedValue)) {
                    json.put(DecryptStringKt.decodeString(new byte[]{}, 209), AdUtils.parsedValue);
                }
                try {
                    // A missing or non-numeric config value makes parseDouble throw; the catch
                    // drops only this field.
                    double hw = Double.parseDouble(ConfigManager.getInstance().getValue(NativeStringDecoder.decodeString(new byte[]{}, 198), DecryptStringKt.decodeString(new byte[]{}, 87)));
                    json.put(DecryptStringKt.decodeString(new byte[]{}, 10), hw);
                } catch (Exception e) {
                }
                try {
                    // This field has its own try, so a failure while reading app info drops only
                    // this field and not the whole event.
                    json.put(NativeStringDecoder.decodeString(new byte[]{}, 43), AdSdkManager.getInstance().getAppInfo());
                } catch (Exception e) {
                }
                if (AdSdkManager.getInstance().isTestMode()) {
                    json.putOpt(DecryptStringKt.decodeString(new byte[]{}, 44), 1);
                }
                // The extended object is stored back as a string inside the original request JSON,
                // and that JSON is what gets queued.
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 238), json.toString());
                // Each record gets a random UUID as its id, and its status, type and flag bytes
                // are fixed at 0, 3 and 1.
                ResponseModel model = new ResponseModel(UUID.randomUUID().toString(), jsonObject);
                model.setStatus((byte) 0);
                model.setType((byte) 3);
                model.setFlag((byte) 1);
                AdEventReporter.enqueue(model, jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 112)), count);
            }
        } catch (Throwable th) {
        }
    }
}
