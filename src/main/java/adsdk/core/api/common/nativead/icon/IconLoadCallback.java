/*
 * Handles the icon downloaded as a fallback after a mini video fails to load. It reaches the ad
 * and callback through the NativeAdLoadListener behind its VideoAdListener and reports failure the
 * same way for a null bitmap.
 */
package adsdk.core.api.common.nativead.icon;

import android.graphics.Bitmap;

import adsdk.core.api.common.ImageLoader;

public class IconLoadCallback implements ImageLoader.ImageLoadCallback {
    public final VideoAdListener parent;

    public IconLoadCallback(VideoAdListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFail() {
        parent.parent.callback.onAdLoadFail("Icon download failed");
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            IconAd.showBitmap(parent.parent.ad, bitmap, parent.parent.callback);
        } else {
            parent.parent.callback.onAdLoadFail("Icon download failed");
        }
    }
}
