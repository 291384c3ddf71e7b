/*
 * Bridge call that opens the controller's current AdInfo4 through AdNavigator and then tells the
 * controller that the ad was opened. A registered factory creates one handler per invocation, each
 * holding the controller weakly. startRequest returns quietly, neither aborting nor answering,
 * when the reference, the controller or its ad info is missing.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import app.util.codec.DecryptStringKt;
import com.bytedance.sdk.component.bridge.AsyncHandler;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.device.AdNavigator;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class AdInfoOpenHandler extends AsyncHandler<JSONObject, JSONObject> {
    private WeakReference<AdController> coreRef;

    public AdInfoOpenHandler(AdController controller) {
        coreRef = new WeakReference<>(controller);
    }

    public static void register(Request2 request, final AdController controller) {
        request.addFactory(DecryptStringKt.decodeString(new byte[]{}, 15),
                new Factory() {
                    @Override
                    public AsyncHandler create() {
                        return new AdInfoOpenHandler(controller);
                    }
                });
    }

    @Override
    public void startRequest(JSONObject params, InvokeContext context) throws Exception {
        if (coreRef == null) {
            return;
        }
        AdController controller = coreRef.get();
        if (controller == null) {
            return;
        }
        AdInfo4 data = controller.getAdInfo();
        if (data == null) {
            return;
        }
        // Navigation uses the Context of the invoking InvokeContext. notifyAdOpened runs only
        // after open returns, so an exception from open skips the notification and propagates out
        // of startRequest.
        AdNavigator.open(context.getContext(), data);
        controller.notifyAdOpened();
    }

    @Override
    public void execute() {
    }
}
