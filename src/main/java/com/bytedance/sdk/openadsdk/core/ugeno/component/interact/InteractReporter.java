/*
 * Queues analytics events for one ad's interactive widget. Each of the three report methods wraps
 * a lazily built event in an AdResult, whose buildEvent packs the argument into a small JSON
 * object. It then sets the ad URL as session id, a fixed decoded event type and that JSON text as
 * slot id on AdEventParams. The result is enqueued on the shared EventReporter under a decoded
 * label. reportInteraction instead works out an origin code and hands off to InteractHelper.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import com.bytedance.sdk.openadsdk.core.settings.AdConfig2;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.stats.EventReporter;
import com.bytedance.sdk.openadsdk.core.tt.report.AdEventParams;
import com.bytedance.sdk.openadsdk.core.tt.report.JsonConvertible;
import com.bytedance.sdk.openadsdk.task.base.AdResult;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Map;

import org.json.JSONObject;

public class InteractReporter {
    public AdInfo4 adInfo;

    public InteractReporter(AdInfo4 adInfo) {
        this.adInfo = adInfo;
    }

    public void reportAction(final int interactType) {
        EventReporter.getInstance().enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible buildEvent() throws Exception {
                JSONObject extra = new JSONObject();
                extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 160), interactType);
                // The ad URL is read when buildEvent runs rather than when the report is queued,
                // and the extra JSON goes into the slot id field as a string.
                return AdEventParams.create()
                        .setSessionId(adInfo.getAdUrl())
                        .setType(DecryptStringKt.decodeString(new byte[]{}, 188))
                        .setSlotId(extra.toString());
            }
        }, NativeStringDecoder.decodeString(new byte[]{}, 130));
    }

    public void reportState(final int type, final boolean show) {
        EventReporter.getInstance().enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible buildEvent() throws Exception {
                JSONObject extra = new JSONObject();
                extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 97), type);
                // show is stored as a JSON boolean next to the handler type, so one event records
                // both which widget was chosen and whether it targets the video container.
                extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 163), show);
                return AdEventParams.create()
                        .setSessionId(adInfo.getAdUrl())
                        .setType(DecryptStringKt.decodeString(new byte[]{}, 107))
                        .setSlotId(extra.toString());
            }
        }, DecryptStringKt.decodeString(new byte[]{}, 89));
    }

    public void reportProgress(final int progress) {
        EventReporter.getInstance().enqueueRequest(new AdResult() {
            @Override
            public JsonConvertible buildEvent() throws Exception {
                JSONObject extra = new JSONObject();
                extra.putOpt(DecryptStringKt.decodeString(new byte[]{}, 142), progress);
                return AdEventParams.create()
                        .setSessionId(adInfo.getAdUrl())
                        .setType(DecryptStringKt.decodeString(new byte[]{}, 115))
                        .setSlotId(extra.toString());
            }
        }, NativeStringDecoder.decodeString(new byte[]{}, 122));
    }

    public void reportInteraction(boolean show, Map<String, Object> extraMap) {
        String template = AdConfig2.getTemplateUrl(adInfo);
        // 1 -> 1, 0 -> 2, anything else (or missing) -> -1
        int origin = -1;
        if (extraMap != null) {
            byte[] bKey = new byte[]{};
            Object originObj = extraMap.get(DecryptStringKt.decodeString(bKey, 37));
            // Only an Integer value is mapped; a Long, a String or null under that key leaves
            // origin at -1.
            if (originObj instanceof Integer) {
                int originVal = (int) originObj;
                if (originVal == 1) {
                    origin = 1;
                } else if (originVal == 0) {
                    origin = 2;
                }
            }
        }

        // The original map, which may be null, is forwarded along with the derived origin.
        InteractHelper.sendInteractEvent(adInfo, show, template, origin, extraMap);
    }
}
