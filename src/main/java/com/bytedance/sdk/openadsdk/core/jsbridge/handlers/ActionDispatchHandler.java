/*
 * Bridges a JavaScript call to one of five listener callbacks. The request's integer action code
 * picks which callback runs, and the caller gets back an empty JSON object whatever happened.
 * register binds one handler instance, holding the given listener, under a fixed method name.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.widget.action.ActionListener;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public class ActionDispatchHandler extends SyncHandler<JSONObject, JSONObject> {
    private ActionListener listener;

    public ActionDispatchHandler(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public JSONObject invoke(JSONObject data, InvokeContext context) throws Exception {
        // dispatch runs before the reply is built, so any listener callback finishes within the
        // bridge call.
        dispatch(data);
        return emptyResult();
    }

    public JSONObject emptyResult() {
        return new JSONObject();
    }

    private void dispatch(JSONObject data) {
        // A null payload or a null listener makes the call a no-op, and the reply is still an
        // empty object.
        if (data == null || listener == null) {
            return;
        }
        // optInt yields 0 when the key is absent or not numeric. 0, like any code outside 1 to 5,
        // matches no case, so nothing fires.
        int actionType = data.optInt(NativeStringDecoder.decodeString(new byte[]{}, 140));
        switch (actionType) {

            case 1:
                listener.onOpen(null);
                break;
            case 2:
                listener.onClose(null);
                break;
            case 3:
                listener.onDismiss();
                break;
            case 4:
                listener.onShow(null);
                break;
            case 5:
                listener.onHide(null);
                break;
        }
    }

    public static void register(Request2 bridge, ActionListener listener) {
        bridge.addBinding(NativeStringDecoder.decodeString(new byte[]{}, 162), new ActionDispatchHandler(listener));
    }
}
