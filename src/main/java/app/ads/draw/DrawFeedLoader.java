/*
 * Requests one express draw-feed ad sized to the full screen in dp, and passes the result to a
 * NativeLoadListener bound to the given AdItem. Dismissal is left to the item itself.
 */
package app.ads.draw;

import app.core.service.stats.report.ReportManager;
import app.ui.callback.AdItem;
import app.ui.callback.AppContext;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mt.t.StringDecoder;
import com.shell.LogTags;
import app.common.text.codec.TextResources;
import sdk.ntp.Logger;

public class DrawFeedLoader {

    public void loadAd(AdItem ti) {
        float wd = ScreenUtils.widthDp(AppContext.getInstance().getApplication());
        float ht = ScreenUtils.heightDp(ReportManager.getInstance().getContext());
        Logger.info(LogTags.TAG, TextResources.decode(new byte[]{}, 78) + wd + StringDecoder.decode(new byte[]{}, 88) + ht);
        // The slot asks for exactly one preloaded ad whose express view is sized to the screen
        // width and height measured in dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ti.getCodeId())
                .setExpressViewAcceptedSize(wd, ht)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        TTAdNative tAdNative = TTAdSdk.getAdManager().createAdNative(AppContext.getInstance().getApplication());
        // Loading is asynchronous. Results and errors arrive later on the listener, which keeps
        // the AdItem.
        tAdNative.loadExpressDrawFeedAd(adSlot, new NativeLoadListener(this, ti));
    }

    public void dismissAd(AdItem ti) {
        ti.close();
    }
}
