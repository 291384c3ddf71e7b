/*
 * Adapts the reward-ad play-again callback to a generic function. Each condition result is packed
 * into a three-entry SparseArray and passed to the handler.
 */
package com.bytedance.sdk.openadsdk.xg.plugin.callback;

import android.os.Bundle;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.bridge.plugin.values.builder.core.MemoryCache;

import java.util.function.Function;

public class RewardPlayAgainListener implements TTRewardVideoAd.RewardAdPlayAgainController.Callback {
    private final Function<SparseArray<Object>, Object> handler;

    public RewardPlayAgainListener(Function<SparseArray<Object>, Object> dispatcher) {
        // A null dispatcher is replaced with MemoryCache.KEY_ROM_FIVE, so onConditionReturn always
        // has a handler to call.
        if (dispatcher == null) {
            dispatcher = MemoryCache.KEY_ROM_FIVE;
        }
        this.handler = dispatcher;
    }

    @Override  // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdPlayAgainController.Callback
    public void onConditionReturn(Bundle resultBundle) {
        SparseArray<Object> callbackParams = new SparseArray<>(3);
        // Key -99999987 carries event code 123101. PluginValueFunction.dispatch matches this code
        // and sends the Bundle at key 0 to onBundle.
        callbackParams.put(-99999987, 123101);
        callbackParams.put(-99999985, Void.class);
        callbackParams.put(0, resultBundle);
        this.handler.apply(callbackParams);
    }
}
