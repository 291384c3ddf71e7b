/*
 * End-card reward strategy that shows through the shared dialog flow, renders with a fixed
 * one-entry parameter object and scales its layout by 0.85.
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

public class EndCardRewardStrategy extends RewardStrategy {

    public EndCardRewardStrategy(Activity activity, AdMeta adConfig, RewardStrategyItem rewardItem) {
        super(activity, adConfig, rewardItem);
    }

    @Override
    public ShowResult show(RewardCallback callback) {
        return showDialog(callback);
    }

    @Override
    public String getParamsJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The parameter object holds a single fixed decoded key and value. A JSON failure is
            // only logged and yields an empty object string.
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 35), NativeStringDecoder.decodeString(new byte[]{}, 57));
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        return jsonObject.toString();
    }

    @Override
    public boolean isAvailable() {
        // Availability is the inherited available flag, which ChainRewardStrategy copies in before
        // show. A false value makes the dialog flow return failure before any template is loaded.
        return available;
    }

    @Override
    public float getRatio() {
        return 0.85f;
    }

    @Override
    public int getType() {
        // Type 4 matches the chain's sort value for this class and becomes the success code in
        // ShowResult.
        return 4;
    }
}
