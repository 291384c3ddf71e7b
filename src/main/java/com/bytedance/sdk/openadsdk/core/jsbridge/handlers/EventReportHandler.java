/*
 * Forwards event reports from page script to an EventReceiver service, looked up by the ad's
 * unique key. The event code must be 200 or higher. The optional nested data object is flattened
 * into a map of its top-level keys and values and passed on with the code. Every path returns the
 * same empty JSON object, so the page cannot tell whether the event was delivered.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdProvider;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.plugin.compat.event.EventReceiver;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class EventReportHandler extends SyncHandler<JSONObject, JSONObject> {
    private AdInfo4 adInfo;

    public EventReportHandler(AdInfo4 adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    @Nullable
    public JSONObject invoke(JSONObject data, InvokeContext context) throws Exception {
        final JSONObject result = new JSONObject();
        // Without ad info, or without a receiver registered for its key, the event is dropped.
        if (adInfo == null) {
            return result;
        }
        EventReceiver pluginInvoker = AdProvider.getService(adInfo.getUniqueKey(), EventReceiver.class);
        if (pluginInvoker == null) {
            return result;
        }
        HashMap extraParams = new HashMap<>();
        // A missing code defaults to -1, which fails the check below. Codes below 200 are ignored:
        // for example, 150 is dropped while 200 is forwarded.
        int eventType = data.optInt(NativeStringDecoder.decodeString(new byte[]{}, 153), -1);
        if (eventType < 200) {
            return result;
        }
        final JSONObject dataJson = data.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 78));
        if (dataJson != null) {
            // Values are copied as opt returns them, so nested objects and arrays stay JSON types
            // in the map. Without a data object the map stays empty.
            Iterator<String> keys = dataJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extraParams.put(key, dataJson.opt(key));
            }
        }
        pluginInvoker.onEvent(eventType, extraParams);
        return result;
    }

    public static void register(Request2 bridge, final AdInfo4 adInfo) {
        bridge.addBinding(NativeStringDecoder.decodeString(new byte[]{}, 159), new EventReportHandler(adInfo));
    }
}
