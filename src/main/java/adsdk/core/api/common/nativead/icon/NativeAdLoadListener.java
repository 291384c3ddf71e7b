/*
 * Handles the loader's result. On success it stores the whole list and its first ad in the IconAd.
 * A "miniVideo" render type then takes the video path, and any other type downloads the icon.
 * Empty results, a missing icon URL and loader errors all go to onAdLoadFail.
 */
package adsdk.core.api.common.nativead.icon;

import app.assets.crypt.LogUtil;

import adsdk.core.api.common.ImageLoader;
import app.ads.nativead.NativeAd;
import app.ads.nativead.NativeAdLoader;

import java.util.List;

public class NativeAdLoadListener implements NativeAdLoader.AdLoadListener {
    public final IconAd ad;
    public final IconAd.ActivityLauncher callback;

    public NativeAdLoadListener(IconAd ad, IconAd.ActivityLauncher callback) {
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public void loadSuccess(List<NativeAd> adList) {
        // A list whose first entry is null counts as empty even if later entries exist.
        if (adList != null && adList.size() > 0 && adList.get(0) != null) {
            IconAd.setNativeDataList(ad, adList);
            IconAd.setNativeData(ad, adList.get(0));
            LogUtil.logDebugLine("IconAd", "nativeDataList->" + IconAd.getNativeList(ad).size());
            if (IconAd.getNativeData(ad).getRenderType().equals("miniVideo")) {
                // On this path nothing is shown until the ad calls VideoAdListener back.
                IconAd.getNativeData(ad).setVideoListener(new VideoAdListener(this));
            } else {
                if (IconAd.getNativeData(ad).getIconUrl() != null) {
                    new ImageLoader(IconAd.getContext(ad)).load(IconAd.getNativeData(ad).getIconUrl(), new IconBitmapCallback(this));
                } else {
                    callback.onAdLoadFail("Icon url is null");
                }
            }
        } else {
            callback.onAdLoadFail("Interstitial return empty");
        }
    }

    @Override
    public void loadFailed(String errorMsg) {
        callback.onAdLoadFail(errorMsg);
    }
}
