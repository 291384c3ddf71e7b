/*
 * Each instance carries a fixed action key and, when invoked, either returns the estimated area
 * info from the component obtained through s.m(), or reads an incoming rect, compares it with that
 * estimate and passes the component either a new rect and rate or null and -1.0. The static vf
 * builds two instances that share one yr and one k_2, and gives each to request.vf under its own
 * decoded key. The action string chosen at construction decides which branch vf(JSONObject, x)
 * runs. Outcomes are passed on by calling s.vf with a decoded key and null.
 */
package com.bytedance.sdk.openadsdk.core.kk.vf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.component.bridge.cy;
import com.bytedance.sdk.component.bridge.kk;
import com.bytedance.sdk.component.bridge.x;
import com.bytedance.sdk.openadsdk.core.settings.q;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.k_2;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.v;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class ei extends cy<JSONObject, JSONObject> {

    private k_2 s;
    private yr vf;
    /**
     * Action key fixed at construction and compared in vf(JSONObject, x) to choose the branch.
     */
    private String m;


    public ei(yr adInfo, k_2 controller, String action) {
        this.vf = adInfo;
        this.s = controller;
        this.m = action;
    }


    public static void vf(kk request, yr adInfo, k_2 adController) {
        request.vf(DecryptStringKt.decryptString(new byte[]{}, 119), new ei(adInfo, adController, DecryptStringKt.decryptString(new byte[]{}, 64)));
        request.vf(NativeStringDecoder.decode(new byte[]{}, 163), new ei(adInfo, adController, NativeStringDecoder.decode(new byte[]{}, 192)));
    }

    @Nullable
    @Override
    public JSONObject vf(@NonNull JSONObject jsonObject, @NonNull x invokeContext) throws Exception {
        // Fetched once and used by both branches; when it is null, the first branch falls through
        // to return null.
        v interactionComponent = s.m();
        if (m.equals(NativeStringDecoder.decode(new byte[]{}, 77))) {
            if (interactionComponent != null) {
                JSONObject result = interactionComponent.getEstimatedInteractionAreaInfo();
                return result;
            }
        } else if (m.equals(DecryptStringKt.decryptString(new byte[]{}, 85))) {
            // Only the first element of this array is read; a missing or empty array leaves both
            // rect values null.
            JSONArray jsonArray = jsonObject.optJSONArray(DecryptStringKt.decryptString(new byte[]{}, 201));
            q easyPlayInteractionAreaInfo = null;
            q estimatedInteractionAreaInfo = null;
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject interactionRectJson = jsonArray.getJSONObject(0);
                if (interactionRectJson != null) {
                    easyPlayInteractionAreaInfo = q.vf(interactionRectJson);//广告传入的互动区域

                    if (interactionComponent != null) {
                        interactionComponent.setEasyPlayInteractionAreaInfo(easyPlayInteractionAreaInfo);
                        estimatedInteractionAreaInfo = q.vf(interactionComponent.getEstimatedInteractionAreaInfo());
                    }
                }
            }
            // With no estimate, a non-null component gets a rect built from the incoming value
            // alone and a rate of 1.0; when the array was absent, easyPlayInteractionAreaInfo is
            // null here as well.
            if (estimatedInteractionAreaInfo == null) {
                if (interactionComponent != null) {
                    //如果估算的互动区域为空，那么以easyPlayInteractionAreaInfo作为最终的互动区域
                    q newRect = q.s(null, easyPlayInteractionAreaInfo);
                    interactionComponent.vf(newRect, 1.0);
                    s.vf(DecryptStringKt.decryptString(new byte[]{}, 87), null);
                }
            } else if (easyPlayInteractionAreaInfo == null) {//如果为空就是没有互动区域
                interactionComponent.vf(null, -1.0);
                interactionComponent.m();
                s.vf(DecryptStringKt.decryptString(new byte[]{}, 153), null);
            } else {
                // The ratio is computed before the zero-area checks, and the product of m and qv
                // is taken as each rect's area.
                double interactionAreaRatio = q.vf(estimatedInteractionAreaInfo, easyPlayInteractionAreaInfo);
                double easyPlayArea = easyPlayInteractionAreaInfo.m * easyPlayInteractionAreaInfo.qv;
                double estimatedArea = estimatedInteractionAreaInfo.m * estimatedInteractionAreaInfo.qv;
                // A zero estimated area would make the modifyRate division below divide by zero,
                // so this case takes the combined rect with rate 1.0 instead.
                if (estimatedArea == 0) {
                    q newRect = q.s(estimatedInteractionAreaInfo, easyPlayInteractionAreaInfo);
                    interactionComponent.vf(newRect, 1.0);
                    s.vf(NativeStringDecoder.decode(new byte[]{}, 97), null);
                } else if (easyPlayArea == 0) {
                    //互动区域为0就应该阻断互动功能
                    interactionComponent.vf(null, -1.0);
                    interactionComponent.m();
                    s.vf(NativeStringDecoder.decode(new byte[]{}, 127), null);
                } else {
                    // With an interactionAreaRatio of 40 and an easyPlayArea of 50, flushRate is
                    // 0.8, which meets the threshold; a ratio of 39 gives 0.78 and takes the
                    // reject path.
                    double flushRate = interactionAreaRatio / easyPlayArea;
                    boolean isFlush = flushRate >= 0.8;

                    // n.vf receives a decoded key and a message joining both areas, the ratio and
                    // flushRate.
                    n.vf(NativeStringDecoder.decode(new byte[]{}, 140), DecryptStringKt.decryptString(new byte[]{}, 31) + estimatedArea + DecryptStringKt.decryptString(new byte[]{}, 61) + easyPlayArea + NativeStringDecoder.decode(new byte[]{}, 239) + interactionAreaRatio + NativeStringDecoder.decode(new byte[]{}, 197) + flushRate);

                    if (!isFlush) {
                        interactionComponent.vf(null, -1.0);
                        interactionComponent.m();
                        s.vf(NativeStringDecoder.decode(new byte[]{}, 164), null);
                    } else {
                        //重置互动类型
                        double modifyRate = (interactionAreaRatio - estimatedArea) / estimatedArea;
                        // modifyRate is the relative difference of the ratio from estimatedArea;
                        // for example, 60 against 50 gives (60 - 50) / 50 = 0.2, which is passed
                        // with the combined rect.
                        q newRect = q.s(estimatedInteractionAreaInfo, easyPlayInteractionAreaInfo);
                        interactionComponent.vf(newRect, modifyRate);
                        s.vf(NativeStringDecoder.decode(new byte[]{}, 198), null);//设置成功
                    }
                }
            }
        }
        // Only the estimate branch with a non-null component returns a value; every other path
        // returns null.
        return null;
    }
}
