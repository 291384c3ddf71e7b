/*
 * Scale-style reward strategy that shows through the shared dialog flow, scales its layout to 75%,
 * and passes templateData plus two fixed decoded entries as template parameters.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.strategy;

import android.app.Activity;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.ExceptionLogger;
import com.bytedance.sdk.openadsdk.core.settings.AdMeta;
import com.bytedance.sdk.openadsdk.core.settings.RewardStrategyItem;
import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class ScaleRewardStrategy extends RewardStrategy {

    public ScaleRewardStrategy(Activity activity, AdMeta adConfig, RewardStrategyItem rewardItem) {
        super(activity, adConfig, rewardItem);
    }

    @Override
    public ShowResult show(RewardCallback callback) {
        return showDialog(callback);
    }

    @Override
    public float getRatio() {
        // The 0.75 ratio only takes effect when the ad config's layout type is 2.
        return 0.75f;
    }

    @Override
    public int getType() {
        // Type 1 matches the chain's sort value 1 and is the success code.
        return 1;
    }

    @Override
    public String getParamsJson() {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put(NativeStringDecoder.decodeString(new byte[]{}, 36), NativeStringDecoder.decodeString(new byte[]{}, 196));
            // templateData comes from the superclass and is set by ChainRewardStrategy before
            // show. On Android, putting a null value removes the key instead of storing null.
            paramsJson.put(DecryptStringKt.decodeString(new byte[]{}, 180), templateData);
            paramsJson.put(NativeStringDecoder.decodeString(new byte[]{}, 181), DecryptStringKt.decodeString(new byte[]{}, 78));
        } catch (JSONException e) {
            // A JSON failure is only logged; the entries put before it remain in the returned
            // string.
            ExceptionLogger.log(e);
        }
        return paramsJson.toString();
    }
}
