/*
 * Handles the SDK dislike dialog. Choosing any reason destroys the ad through the listener's
 * manager, showing the dialog marks the request displayed, and cancelling does nothing.
 */
package ads.channel.nativead;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final NativeAdLoadListener listener;

    public DislikeCallback(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        listener.manager.destroyAd(listener.request);
    }

    @Override
    public void onShow() {
        listener.request.markDisplayed();
    }
}
