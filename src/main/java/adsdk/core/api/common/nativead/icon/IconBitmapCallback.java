/*
 * Receives the downloaded icon on the image path and renders it through IconAd.showBitmap. A null
 * bitmap is treated like a download failure, and both report "Icon download failed".
 */
package adsdk.core.api.common.nativead.icon;

import android.graphics.Bitmap;

import adsdk.core.api.common.ImageLoader;

public class IconBitmapCallback implements ImageLoader.ImageLoadCallback {
    public final NativeAdLoadListener parent;

    public IconBitmapCallback(NativeAdLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFail() {
        parent.callback.onAdLoadFail("Icon download failed");
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            IconAd.showBitmap(parent.ad, bitmap,parent.callback);
        } else {
            parent.callback.onAdLoadFail("Icon download failed");
        }
    }
}
