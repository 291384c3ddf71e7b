/*
 * Static helpers that link RewardStatus to a KsRewardVideoAd reward listener. They deliver the
 * extra-reward callback, create a fresh status, and check by reflection whether the listener has a
 * public method of a given name.
 */
package com.kwad.components.ad.reward.interaction;

import app.util.codec.DecryptString;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.lang.reflect.Method;

public final class RewardCallbacks {
    public static void notifyExtraReward(RewardStatus rewardStatus, KsRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
        // Does nothing when either argument is null. Any exception thrown by the listener is
        // swallowed, so it never reaches the caller.
        if (!(rewardAdInteractionListener == null || rewardStatus == null)) {
            try {
                rewardAdInteractionListener.onExtraRewardVerify(rewardStatus.getType());
            } catch (Throwable th) {
            }
        }
    }

    public static RewardStatus createState() {
        return new RewardStatus(1);
    }

    public static boolean hasCallbackMethod(KsRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
        if (rewardAdInteractionListener == null) {
            return false;
        }
        // getMethods also lists inherited public methods. Any reflection failure counts as not
        // found.
        try {
            for (Method method : rewardAdInteractionListener.getClass().getMethods()) {
                if (DecryptString.decodeString(new byte[]{}, 105).equals(method.getName())) {
                    return true;
                }
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }
}
