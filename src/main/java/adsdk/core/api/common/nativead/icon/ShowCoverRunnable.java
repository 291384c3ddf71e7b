/*
 * Posted to the container's queue when video playback starts, this makes the white cover visible
 * if the video path created one.
 */
package adsdk.core.api.common.nativead.icon;

import android.view.View;

public class ShowCoverRunnable implements Runnable {
    public final VideoAdListener parent;

    public ShowCoverRunnable(VideoAdListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (IconAd.getVideoCover(parent.parent.ad) != null) {
            IconAd.getVideoCover(parent.parent.ad).setVisibility(View.VISIBLE);
        }
    }
}
