/*
 * Moves the seven numeric fields of RewardCheckMonitorInfo, four ints and three longs, between the
 * object and a JSONObject. The JsonConverter methods cast the generic model and call private
 * static helpers; reading takes each key with optInt or optLong, and writing emits a field only
 * when it is nonzero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.check.RewardCheckMonitorInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class RewardCheckMonitorInfoParser implements JsonConverter {
    /**
     * A model of any other type makes the casts in both methods throw ClassCastException.
     */
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((RewardCheckMonitorInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((RewardCheckMonitorInfo) jsonModel, jSONObject);
    }

    private static void fromJson(RewardCheckMonitorInfo rewardCheckMonitorInfo, JSONObject json) {
        // With a null object nothing is reset, so fields keep values from earlier use.
        if (json == null) {
            return;
        }
        // Missing or non-numeric keys yield 0 through optInt and optLong, the same value toJson
        // treats as unset.
        rewardCheckMonitorInfo.checkType = json.optInt(DecryptStringKt.decrypt(new byte[]{}, 212));
        rewardCheckMonitorInfo.requestStatus = json.optInt(DecryptStringKt.decrypt(new byte[]{}, 42));
        rewardCheckMonitorInfo.code = json.optInt(NativeStringDecoder.decode(new byte[]{}, 111));
        // creativeId, dataLoadInterval and posId are read as long, so values beyond the int range
        // are kept here, while the int fields go through optInt.
        rewardCheckMonitorInfo.creativeId = json.optLong(DecryptStringKt.decrypt(new byte[]{}, 6));
        rewardCheckMonitorInfo.dataLoadInterval = json.optLong(DecryptStringKt.decrypt(new byte[]{}, 163));
        rewardCheckMonitorInfo.posId = json.optLong(NativeStringDecoder.decode(new byte[]{}, 79));
        rewardCheckMonitorInfo.enviType = json.optInt(NativeStringDecoder.decode(new byte[]{}, 193));
    }

    private static JSONObject toJson(RewardCheckMonitorInfo rewardCheckMonitorInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Because zero is omitted, a zero field serialised and parsed again returns as 0; for
        // example code 0 gives no key and optInt then supplies 0.
        if (rewardCheckMonitorInfo.checkType != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decode(new byte[]{}, 181), rewardCheckMonitorInfo.checkType);
        }
        if (rewardCheckMonitorInfo.requestStatus != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decrypt(new byte[]{}, 139), rewardCheckMonitorInfo.requestStatus);
        }
        if (rewardCheckMonitorInfo.code != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decrypt(new byte[]{}, 105), rewardCheckMonitorInfo.code);
        }
        if (rewardCheckMonitorInfo.creativeId != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decode(new byte[]{}, 47), rewardCheckMonitorInfo.creativeId);
        }
        if (rewardCheckMonitorInfo.dataLoadInterval != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decrypt(new byte[]{}, 53), rewardCheckMonitorInfo.dataLoadInterval);
        }
        if (rewardCheckMonitorInfo.posId != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decode(new byte[]{}, 174), rewardCheckMonitorInfo.posId);
        }
        if (rewardCheckMonitorInfo.enviType != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decode(new byte[]{}, 87), rewardCheckMonitorInfo.enviType);
        }
        return json;
    }
}
