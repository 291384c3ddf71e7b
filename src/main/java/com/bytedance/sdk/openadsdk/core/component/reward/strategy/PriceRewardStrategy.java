/*
 * Price-based reward strategy that captures the ad's price value at construction and exposes it,
 * with a derived non-zero flag, as template parameters. It offers itself only when the price text
 * is present and not one specific excluded value. It shows through the shared dialog flow.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.strategy;

import android.app.Activity;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.ExceptionLogger;
import com.bytedance.sdk.openadsdk.core.settings.AdMeta;
import com.bytedance.sdk.openadsdk.core.settings.PriceInfo;
import com.bytedance.sdk.openadsdk.core.settings.RewardStrategyItem;
import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceRewardStrategy extends RewardStrategy {
    /**
     * Null when the ad config has no price info; it is never refreshed after construction.
     */
    private String priceValue;

    public PriceRewardStrategy(Activity activity, AdMeta adConfig, RewardStrategyItem rewardItem) {
        super(activity, adConfig, rewardItem);
        PriceInfo priceInfo = adConfig.getPriceInfo();
        if (priceInfo != null) {
            priceValue = priceInfo.getPriceValue();
        }
    }

    @Override
    public ShowResult show(RewardCallback callback) {
        return showDialog(callback);
    }

    @Override
    public String getParamsJson() {
        JSONObject price = new JSONObject();
        try {
            price.put(NativeStringDecoder.decodeString(new byte[]{}, 240), priceValue);
            boolean isAvailable = false;
            try {
                // Derived flag: "2.5" gives true, "0" or "0.00" give false, and text that is not a
                // number gives false via the catch below.
                isAvailable = Double.parseDouble(priceValue) != 0;
            } catch (NumberFormatException e) {
                // 非数字价格按 false 处理
            }
            price.put(DecryptStringKt.decodeString(new byte[]{}, 251), isAvailable);
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        return price.toString();
    }

    @Override
    public boolean isAvailable() {
        if (priceValue == null) {
            return false;
        }
        // One specific decoded price text also counts as unavailable, alongside null and empty
        // text.
        if (priceValue.equals(DecryptStringKt.decodeString(new byte[]{}, 165))) {
            return false;
        }
        return !TextUtils.isEmpty(priceValue);
    }

    @Override
    public float getRatio() {
        // Scales the rendered layout to 60% when the layout type is 2.
        return 0.6f;
    }

    @Override
    public int getType() {
        // Type 5 matches the chain's sort value 5 and is the success code.
        return 5;
    }
}
