/*
 * Serves a JSON object captured at registration to page script. Each call passes the stored object
 * and the request to ExpressJsonBuilder.filterJson and returns its output. register binds one
 * handler holding the given object under a fixed method name.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.nativeexpress.intercept.ExpressJsonBuilder;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public class NativeExpressHandler extends SyncHandler<JSONObject, JSONObject> {
    private JSONObject data;

    public NativeExpressHandler(JSONObject data) {
        this.data = data;
    }

    public static void register(Request2 bridge, JSONObject data) {
        bridge.addBinding(NativeStringDecoder.decodeString(new byte[]{}, 118), new NativeExpressHandler(data));
    }

    @Override
    public JSONObject invoke(JSONObject data, InvokeContext context) throws Exception {
        // this.data is the stored object; the parameter named data shadows that field and holds
        // the request payload.
        return ExpressJsonBuilder.filterJson(this.data, data);
    }
}
