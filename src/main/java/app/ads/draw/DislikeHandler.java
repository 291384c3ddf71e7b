/*
 * Handles the dislike dialog for a native ad: showing it reports the item as shown, cancelling
 * does nothing, and selecting any option removes the ad view through the listener's AdCodeConfig,
 * which also clears its active flag.
 */
package app.ads.draw;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class DislikeHandler implements TTAdDislike.DislikeInteractionCallback {
    // 构造函数传参赋值
    public final NativeLoadListener listener;

    public DislikeHandler(NativeLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {

        listener.item.onShown();
    }

    @Override
    public void onCancel() {

    }


    @Override
    public void onSelected(int i, String s, boolean b) {



        listener.adCodeConfig.removeAdView(listener.item);
    }



}
