/*
 * Routes many named bridge calls into one controller method. register creates one handler per
 * binding name, each carrying its own event name, and all of them share the controller passed in.
 * Each invoke wraps the caller's JSON arguments in an AdController.AdRequest and passes it to
 * handleRequest. The controller's reply goes back to the bridge unchanged, and this class does no
 * argument validation of its own.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import app.util.codec.StringDecoder;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdController;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class EventReportHandler2 extends SyncHandler<JSONObject, JSONObject> {

    /**
     * Shared by every handler that one register call creates; invoke dereferences it without a
     * null check, so a null controller makes any bound call throw NullPointerException.
     */
    private AdController ad;
    /**
     * Fixed per instance at registration and copied into every request; apart from the arguments,
     * it is the only request field that differs between bindings, since the type is set by the
     * same call in every handler.
     */
    private String eventName;

    public EventReportHandler2(String eventName, AdController ad) {
        this.ad = ad;
        this.eventName = eventName;
    }

    @Override
    public JSONObject invoke(JSONObject args, InvokeContext invokeContext) throws Exception {

        // A fresh request is built on each call, so concurrent calls on one binding never share
        // request state.
        AdController.AdRequest request = new AdController.AdRequest();
        request.type = DecryptStringKt.decryptString(new byte[]{}, 227);
        request.eventName = eventName;
        // The arguments object is stored by reference as received, including null.
        request.params = args;
        // The fixed second argument 3 is passed for every event, and whatever JSONObject
        // handleRequest returns, null included, becomes the bridge reply.
        return ad.handleRequest(request, 3);
    }

    // Each binding forwards its calls to the controller under its own event name.
    public static void register(Request2 dispatcher, AdController ad) {
        // Twenty-seven bindings are added in order; each pairs a binding name with an event name
        // from a separate decoder call, and StringDecoder.decode and DecryptStringKt.decryptString
        // are mixed freely in both roles, so a binding's name and the event it reports are
        // computed independently.
        dispatcher.addBinding(DecryptStringKt.decryptString(new byte[]{}, 136), new EventReportHandler2(StringDecoder.decode(new byte[]{}, 70), ad));
        // Every line constructs a new handler instance, so no two bindings share a handler object
        // even though they all share the controller.
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 84), new EventReportHandler2(StringDecoder.decode(new byte[]{}, 77), ad));
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 222), new EventReportHandler2(DecryptStringKt.decryptString(new byte[]{}, 35), ad));
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 142), new EventReportHandler2(DecryptStringKt.decryptString(new byte[]{}, 159), ad));
        dispatcher.addBinding(DecryptStringKt.decryptString(new byte[]{}, 188), new EventReportHandler2(DecryptStringKt.decryptString(new byte[]{}, 153), ad));
        dispatcher.addBinding(DecryptStringKt.decryptString(new byte[]{}, 199), new EventReportHandler2(StringDecoder.decode(new byte[]{}, 116), ad));
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 38), new EventReportHandler2(DecryptStringKt.decryptString(new byte[]{}, 73), ad));
        // Here the binding name and the event name come from the identical decryptString call.
        dispatcher.addBinding(DecryptStringKt.decryptString(new byte[]{}, 205), new EventReportHandler2(DecryptStringKt.decryptString(new byte[]{}, 205), ad));
        dispatcher.addBinding(DecryptStringKt.decryptString(new byte[]{}, 237), new EventReportHandler2(StringDecoder.decode(new byte[]{}, 32), ad));
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 94), new EventReportHandler2(StringDecoder.decode(new byte[]{}, 40), ad));
        dispatcher.addBinding(DecryptStringKt.decryptString(new byte[]{}, 174), new EventReportHandler2(StringDecoder.decode(new byte[]{}, 83), ad));
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 125), new EventReportHandler2(StringDecoder.decode(new byte[]{}, 119), ad));
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 8), new EventReportHandler2(DecryptStringKt.decryptString(new byte[]{}, 20), ad));
        dispatcher.addBinding(DecryptStringKt.decryptString(new byte[]{}, 78), new EventReportHandler2(StringDecoder.decode(new byte[]{}, 222), ad));
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 77), new EventReportHandler2(DecryptStringKt.decryptString(new byte[]{}, 12), ad));
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 198), new EventReportHandler2(DecryptStringKt.decryptString(new byte[]{}, 209), ad));
        dispatcher.addBinding(DecryptStringKt.decryptString(new byte[]{}, 232), new EventReportHandler2(DecryptStringKt.decryptString(new byte[]{}, 82), ad));
        dispatcher.addBinding(DecryptStringKt.decryptString(new byte[]{}, 242), new EventReportHandler2(DecryptStringKt.decryptString(new byte[]{}, 224), ad));
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 194), new EventReportHandler2(StringDecoder.decode(new byte[]{}, 52), ad));
        dispatcher.addBinding(DecryptStringKt.decryptString(new byte[]{}, 29), new EventReportHandler2(DecryptStringKt.decryptString(new byte[]{}, 109), ad));
        dispatcher.addBinding(DecryptStringKt.decryptString(new byte[]{}, 137), new EventReportHandler2(StringDecoder.decode(new byte[]{}, 128), ad));
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 77), new EventReportHandler2(DecryptStringKt.decryptString(new byte[]{}, 98), ad));
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 21), new EventReportHandler2(StringDecoder.decode(new byte[]{}, 117), ad));
        // Both calls take 141 but go through different decoders, so the binding name and the event
        // name are still produced independently.
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 141), new EventReportHandler2(DecryptStringKt.decryptString(new byte[]{}, 141), ad));
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 202), new EventReportHandler2(StringDecoder.decode(new byte[]{}, 160), ad));
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 156), new EventReportHandler2(DecryptStringKt.decryptString(new byte[]{}, 83), ad));
        dispatcher.addBinding(StringDecoder.decode(new byte[]{}, 73), new EventReportHandler2(DecryptStringKt.decryptString(new byte[]{}, 129), ad));
    }
}
