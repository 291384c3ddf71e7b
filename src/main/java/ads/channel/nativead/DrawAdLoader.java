/*
 * Requests one draw-feed express ad sized to the screen and hands the result to a
 * NativeLoadListener, which drives the rest of the flow through the AdRequest. loadAd reads the
 * screen width and content height in dp, builds an AdSlot from them and starts the load; release
 * closes the request.
 */
package ads.channel.nativead;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.welvidor.headlinead.HeadlineAdAdapter;
import com.lorrinor.nativecodec.NativeStringDecoder;

import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.assets.crypt.LogUtil;

public class DrawAdLoader {

    public void loadAd(AdRequest adRequest) {
        final float widthDp = ScreenUtils2.getScreenWidthDp(AdManager2.getInstance().getApplication());
        // Height comes from the activity AdManager2 holds, while width comes from the application.
        final float heightDp = ScreenUtils2.getContentHeightDp(AdManager2.getInstance().getActivity());
        LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 115) + widthDp + NativeStringDecoder.decodeString(new byte[]{}, 32) + heightDp);

        AdSlot adSlot =
                new AdSlot.Builder()
                        .setCodeId(adRequest.getCodeId())
                        .setExpressViewAcceptedSize(widthDp, heightDp)
                        .setAdCount(1)
                        .setAdLoadType(TTAdLoadType.PRELOAD)
                        .build();
        // The listener keeps adRequest so every later load and render callback reports to the same
        // request.
        TTAdSdk.getAdManager().createAdNative(AdManager2.getInstance().getApplication()).loadExpressDrawFeedAd(adSlot, new NativeLoadListener(this, adRequest));
    }

    public void release(AdRequest adRequest) {
        adRequest.close();
    }
}
