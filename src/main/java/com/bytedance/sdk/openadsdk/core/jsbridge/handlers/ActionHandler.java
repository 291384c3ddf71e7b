/*
 * Exposes three named bridge calls that each drive one action on a shared AdController: a primary
 * action, a secondary action, and a click-count update that answers with a status and the clamped
 * count. register binds one instance per call name, each fixed to its own action string, and
 * invoke maps that string to a branch. The controller is held weakly, so a call arriving after it
 * is collected returns an empty object and does nothing.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdSettings;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.Logger2;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionHandler extends SyncHandler<JSONObject, JSONObject> {
    /**
     * Weak so a binding that outlives the ad does not keep the controller alive; every invoke must
     * check it for null.
     */
    private final WeakReference<AdController> adRef;
    private final String action;

    public ActionHandler(AdController controller, String mAction) {
        adRef = new WeakReference<>(controller);
        action = mAction;
    }

    @Override
    public JSONObject invoke(JSONObject jsonObject, InvokeContext type) throws Exception {
        JSONObject response = new JSONObject();
        if (adRef.get() == null) {
            return response;
        }
        AdController controller = adRef.get();
        AdInfo4 adInfo = controller.getAdInfo();
        // Stays -1 when the action matches none of the three cases, so the second switch does
        // nothing and the empty response is returned.
        int index = -1;
        // The hash only narrows to a candidate; equals confirms it, since distinct strings can
        // share a hashCode.
        switch (action.hashCode()) {
            case -1055587680:
                if (action.equals(NativeStringDecoder.decodeString(new byte[]{}, 171))) {
                    index = 0;
                }
                break;
            case 803356313:
                if (action.equals(DecryptStringKt.decodeString(new byte[]{}, 122))) {
                    index = 2;
                }
                break;
            case 1254561301:
                if (action.equals(DecryptStringKt.decodeString(new byte[]{}, 194))) {
                    index = 1;
                }
                break;
        }
        switch (index) {
            case 0:
                controller.triggerPrimaryAction();
                break;
            case 1:
                try {
                    // An absent flag defaults to 1, so a request without it counts as clickable;
                    // an absent count defaults to -1, which clampCount turns into the ad's
                    // maximum.
                    boolean clickable = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 232), 1) == 1;
                    int count = clampCount(adInfo, jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 102), -1));
                    // Reported as -1 when the flag is off; the controller is then not updated, but
                    // the clamped count is still returned.
                    int result = -1;
                    if (clickable) {
                        result = 0;
                        controller.updateClickCount(count);
                    }
                    response.put(NativeStringDecoder.decodeString(new byte[]{}, 170), result);
                    response.put(DecryptStringKt.decodeString(new byte[]{}, 36), count);
                } catch (JSONException e) {
                    Logger2.logThrowable(e);
                }
                break;
            case 2:
                controller.triggerSecondaryAction();
                break;
        }

        return response;
    }

    // Limits the requested count to the ad's maximum; a negative request takes the maximum (or 0).
    // Returns 0 when AdSettings.isClickable is true for the ad.
    public static int clampCount(AdInfo4 adInfo, int initialCount) {
        int maxClickCount = adInfo != null ? adInfo.getMaxClickCount() : 0;
        int count;
        // A negative side means no cap. A request of 5 with maximum -1 gives 5, a request of -1
        // with maximum 4 gives 4, and a request of -1 with maximum -1 gives 0. When both are
        // non-negative the smaller wins, so 5 with maximum 3 gives 3. A null adInfo makes the
        // maximum 0.
        if (initialCount < 0 || maxClickCount < 0) {
            count = initialCount;
            if (count < 0) {
                if (maxClickCount >= 0) {
                    count = maxClickCount;
                } else {
                    count = 0;
                }
            }
        } else {
            count = Math.min(initialCount, maxClickCount);
        }
        return !AdSettings.isClickable(adInfo) ? count : 0;
    }

    public static void register(Request2 bridge, AdController controller) {
        bridge.addBinding(DecryptStringKt.decodeString(new byte[]{}, 9), new ActionHandler(controller, NativeStringDecoder.decodeString(new byte[]{}, 31)));
        bridge.addBinding(DecryptStringKt.decodeString(new byte[]{}, 225), new ActionHandler(controller, DecryptStringKt.decodeString(new byte[]{}, 228)));
        bridge.addBinding(DecryptStringKt.decodeString(new byte[]{}, 216), new ActionHandler(controller, DecryptStringKt.decodeString(new byte[]{}, 83)));
    }
}
