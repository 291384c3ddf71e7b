/*
 * Tries each configured reward strategy in turn and keeps the first one that manages to show. show
 * reads the strategy items for the ad config and builds a concrete strategy from each item's sort
 * value. It copies the chain's own settings into that strategy and calls its show. Afterwards
 * currentStrategy holds the last strategy tried, and getParamsJson and setTemplateJson delegate to
 * it.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.strategy;

import android.app.Activity;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.settings.AdMeta;
import com.bytedance.sdk.openadsdk.core.settings.AdSettings;
import com.bytedance.sdk.openadsdk.core.settings.RewardStrategyItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChainRewardStrategy extends RewardStrategy {

    /**
     * Last strategy built by show. It stays null until show builds one, and while it is null
     * getParamsJson returns null and setTemplateJson only stores the value locally.
     */
    public RewardStrategy currentStrategy;

    public ChainRewardStrategy(Activity activity, AdMeta adConfig) {
        super(activity, adConfig);
    }

    @Override
    public ShowResult show(RewardCallback callback) {
        ArrayList<RewardStrategyItem> items = AdSettings.getItems(adConfig);
        // With no items configured nothing is attempted, and a failure result with code 0 and an
        // empty message is returned.
        if (items == null) {
            return new ShowResult(false, 0, "");
        }
        // 依次尝试各策略，返回第一个展示成功的结果
        for (RewardStrategyItem item : items) {
            // For the strategies shown, the sort value equals the strategy's getType: 1 scale, 4
            // end card, 5 price, 6 text. For example, sort 5 builds a PriceRewardStrategy.
            switch (item.getSort()) {
                case 1:
                    currentStrategy = new ScaleRewardStrategy(activity, adConfig, item);
                    break;
                case 2:
                    currentStrategy = new JsonRewardView(activity, adConfig, item);
                    break;
                case 3:
                    currentStrategy = new PlayTimeCondition(activity, adConfig, item);
                    break;
                case 4:
                    currentStrategy = new EndCardRewardStrategy(activity, adConfig, item);
                    break;
                case 5:
                    currentStrategy = new PriceRewardStrategy(activity, adConfig, item);
                    break;
                case 6:
                    currentStrategy = new TextRewardStrategy(activity, adConfig, item);
                    break;
                default:
                    break;
            }
            if (currentStrategy != null) {
                currentStrategy.setAdMaterial(adMaterial);
                currentStrategy.setTemplateData(templateData);
                currentStrategy.setNodeFilter(nodeFilter);
                currentStrategy.setEventHandler(eventHandler);
                currentStrategy.setRewardName(rewardName);
                currentStrategy.setRewardId(rewardId);
                currentStrategy.setAvailable(available);
                currentStrategy.setRewardTag(rewardTag);
                currentStrategy.addExtras(extras);
                // The child is fully configured before its show, since show uses these values.
                // currentStrategy is already the new child here, so if resolveParams falls back to
                // getParamsJson, it reports this child's parameters.
                currentStrategy.setTemplateJson(resolveParams());
                ShowResult result = currentStrategy.show(callback);
                // A failed child does not stop the loop; the next item is tried. If no item
                // succeeds, the failure result below is returned.
                if (result.isSuccess()) {
                    return result;
                }
            }
        }
        return new ShowResult(false, 0, "");
    }

    @Override
    public String getParamsJson() {
        if (currentStrategy == null) {
            return null;
        }
        String json = currentStrategy.getParamsJson();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Adds the chain's rewardTag to the child's parameter object under a decoded key,
            // overwriting any value the child put there.
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 112), rewardTag);
            return jsonObject.toString();
        } catch (JSONException e) {
            // 解析失败时返回原始 JSON
        }
        return json;
    }

    @Override
    public void setTemplateJson(String templateJson) {
        super.setTemplateJson(templateJson);
        if (currentStrategy == null) {
            return;
        }
        // Forwarding keeps the child's template string in step with the chain's, since the child
        // renders from its own copy.
        currentStrategy.setTemplateJson(templateJson);
    }
}
