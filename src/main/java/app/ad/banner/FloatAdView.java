/*
 * Uses the view itself as its only registered view, and adds the picture or media view straight
 * into it as a square of SIZE_DP.
 */
package app.ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import ads.banner.view.AdBannerView;

/** A floating icon ad (written from its caller, com.widget.tts.AdController): the ad's picture as a small square. */
public class FloatAdView extends AdBannerView {
    private static final int SIZE_DP = 60;

    public FloatAdView(Context context, NativeAdData adData) {
        super(context, adData);
    }

    private int size() {
        // 60 dp in pixels, truncated: density 2.625 gives 157 (157.5 cut down), and density 3
        // gives 180.
        return (int) (SIZE_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    public void initViews() {
        views.add(this);
        registeredView = new AdViewBinder.Builder(this);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        addView(createImageView(getContext(), bitmap), new LayoutParams(size(), size()));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        addView(mediaView, new LayoutParams(size(), size()));
    }
}
