/*
 * Bridge call that opens only the material of the controller's current ad, rather than the whole
 * AdInfo4 as AdInfoOpenHandler does. Like AdCloseHandler, it first reports the invocation to
 * AdSdkManager. It then reads the controller from a weak reference that the registered factory
 * creates for each invocation. A missing controller or missing ad info ends the call with no
 * navigation.
 */
package com.bytedance.sdk.openadsdk.jsbridge;

import app.util.codec.DecryptStringKt;
import com.bytedance.sdk.component.bridge.AsyncHandler;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.device.AdNavigator;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class AdMaterialShowHandler extends AsyncHandler<JSONObject, JSONObject> {
    private WeakReference<AdController> coreRef;

    public AdMaterialShowHandler(AdController coreRef) {
        this.coreRef = new WeakReference<>(coreRef);
    }

    public static void register(Request2 request, final AdController controller) {
        request.addFactory(DecryptStringKt.decodeString(new byte[]{}, 95), new Factory() {
            @Override
            public AsyncHandler create() {
                return new AdMaterialShowHandler(controller);
            }
        });
    }

    @Override
    public void startRequest(JSONObject params, InvokeContext context) throws Exception {
        // Reported before the null checks, so the invocation is counted even when nothing ends up
        // being shown.
        AdSdkManager.getInstance().onBridgeInvoked();
        AdController controller = coreRef.get();
        if (controller == null) {
            return;
        }
        AdInfo4 data = controller.getAdInfo();
        if (data == null) {
            return;
        }

        AdNavigator.open(context.getContext(), data.getMaterial());
    }

    @Override
    public void execute() {
    }
}
