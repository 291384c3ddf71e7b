/*
 * Text reward strategy that reads amount, duration, title and subtitle from a nested object in the
 * reward item's JSON and turns them into display parameters. It offers itself only when both
 * numbers are non-zero. It shows through the shared dialog flow.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.strategy;

import android.app.Activity;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.ExceptionLogger;
import com.bytedance.sdk.openadsdk.core.settings.AdMeta;
import com.bytedance.sdk.openadsdk.core.settings.RewardStrategyItem;
import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class TextRewardStrategy extends RewardStrategy {

    /**
     * Amount and duration also decide isAvailable.
     */
    private int amount;
    private int duration;
    private String title;
    private String subtitle;

    public TextRewardStrategy(Activity activity, AdMeta adConfig, RewardStrategyItem rewardItem) {
        super(activity, adConfig, rewardItem);
        // The fields stay 0 or null when the item JSON or its nested object is missing. When the
        // object exists, optInt and optString give 0 and an empty string for absent keys.
        JSONObject json = rewardItem.getJson();
        if (json != null) {
            JSONObject jsonObject = json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 203));
            if (jsonObject != null) {
                amount = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 182));
                duration = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 52));
                title = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 189));
                subtitle = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 227));
            }
        }
    }

    @Override
    public ShowResult show(RewardCallback callback) {
        return showDialog(callback);
    }

    @Override
    public String getParamsJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 168), amount);
            // The duration is embedded between a decoded prefix and suffix; for example, duration
            // 30 yields prefix + "30" + suffix.
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 153), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 69))
                    .append(duration)
                    .append(DecryptStringKt.decodeString(new byte[]{}, 163))
                    .toString());
            String text;
            // The display text has four forms. Neither title nor subtitle gives a fixed text, only
            // one of them gives a prefix plus that value, and both give a prefix, the title, a
            // separator and the subtitle. Example: title "A" with an empty subtitle yields prefix
            // + "A".
            if (TextUtils.isEmpty(title)) {
                if (TextUtils.isEmpty(subtitle)) {
                    text = NativeStringDecoder.decodeString(new byte[]{}, 5);
                } else {
                    text = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 243)).append(subtitle).toString();
                }
            } else {
                if (TextUtils.isEmpty(subtitle)) {
                    text = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 200)).append(title).toString();
                } else {
                    text = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 187))
                            .append(title)
                            .append(DecryptStringKt.decodeString(new byte[]{}, 143))
                            .append(subtitle)
                            .toString();
                }
            }
            // The raw title is stored as well. When it is null because the nested object was
            // missing, put drops the key.
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 103), title);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 166), text);
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        return jsonObject.toString();
    }

    @Override
    public boolean isAvailable() {
        // Amount and duration must both be non-zero; negative values still pass.
        if (amount == 0) {
            return false;
        }
        return duration != 0;
    }

    @Override
    public float getRatio() {
        // 0.55 equals the base default, so this override leaves type-2 scaling as it would
        // otherwise be.
        return 0.55f;
    }

    @Override
    public int getType() {
        // Type 6 matches the chain's sort value 6 and is the success code.
        return 6;
    }
}
