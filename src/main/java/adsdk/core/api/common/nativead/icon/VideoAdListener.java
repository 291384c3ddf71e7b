/*
 * Drives the mini-video path. When the video loads, it stacks a hidden white cover and the ad's
 * media view in the container, records the video size, reports loaded and binds clicks. Playback
 * start posts ShowCoverRunnable to reveal the cover. If the video fails to load, it falls back to
 * downloading the icon through IconLoadCallback, and other playback events do nothing.
 */
package adsdk.core.api.common.nativead.icon;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qapp.appunion.sdk.newapi.MediaView;

import adsdk.core.api.common.ImageLoader;
import app.ads.nativead.NativeAdLoader;
import app.ui.toast.DensityUtil;

public class VideoAdListener implements NativeAdLoader.VideoListener {
    public final NativeAdLoadListener parent;

    public VideoAdListener(NativeAdLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onVideoLoadFailed(String errorMsg) {
        // Falls back to the static icon only if there is an icon URL; otherwise the video's own
        // error message is passed on.
        if (IconAd.getNativeData(parent.ad).getIconUrl() != null) {
            new ImageLoader(IconAd.getContext(parent.ad)).load(IconAd.getNativeData(parent.ad).getIconUrl(), new IconLoadCallback(this));
        } else {
            parent.callback.onAdLoadFail(errorMsg);
        }
    }

    @Override
    public void onVideoLoaded() {
        // The cover is added first, so it sits beneath the media view, and the container's earlier
        // children are not cleared here.
        IconAd.setVideoCover(parent.ad, new View(IconAd.getContext(parent.ad)));
        IconAd.getVideoCover(parent.ad).setVisibility(View.GONE);
        IconAd.getVideoCover(parent.ad).setBackgroundColor(Color.parseColor("#ffffff"));
        IconAd.getAdContainer(parent.ad).addView(IconAd.getVideoCover(parent.ad));
        // -1 is MATCH_PARENT, and the 2dp margins are half of the image path's 4dp.
        FrameLayout.LayoutParams adcontaner = new FrameLayout.LayoutParams(-1, -1);
        adcontaner.topMargin = DensityUtil.dp2px(IconAd.getContext(parent.ad), 2);
        adcontaner.bottomMargin = DensityUtil.dp2px(IconAd.getContext(parent.ad), 2);
        adcontaner.leftMargin = DensityUtil.dp2px(IconAd.getContext(parent.ad), 2);
        adcontaner.rightMargin = DensityUtil.dp2px(IconAd.getContext(parent.ad), 2);

        // The media view is detached from any earlier parent, because addView throws if a view
        // already has one.
        if (IconAd.getNativeData(parent.ad).getMediaView().getParent() != null) {
            ((ViewGroup) IconAd.getNativeData(parent.ad).getMediaView().getParent()).removeView(IconAd.getNativeData(parent.ad).getMediaView());
        }
        MediaView mMediaView = IconAd.getNativeData(parent.ad).getMediaView();
        IconAd.setIconWidth(parent.ad, mMediaView.getMiniVideoWidth());
        IconAd.setIconHeight(parent.ad, mMediaView.getMiniVideoHeight());

        IconAd.getAdContainer(parent.ad).addView(mMediaView, adcontaner);
        // The tag lets holders of the container reach the media view.
        IconAd.getAdContainer(parent.ad).setTag(mMediaView);
        IconAd.getAdCallback(parent.ad).onAdLoaded(IconAd.getAdContainer(parent.ad));
        IconAd.bindInteraction(parent.ad, IconAd.getAdCallback(parent.ad));
    }

    @Override
    public void onVideoPlayStart() {
        IconAd.getAdContainer(parent.ad).post(new ShowCoverRunnable(this));
    }

    @Override
    public void onVideoPlayError(String errorMsg) {
    }

    @Override
    public void onVideoPlayFinish() {
    }

    @Override
    public void onVideoPause() {
    }
}
