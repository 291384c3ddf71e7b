/*
 * Stacks two layers. initViews creates a full-width media frame and a title strip with bottom
 * gravity, and the picture or media view given later goes into that frame at full width with its
 * own height.
 */
package app.ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import ads.banner.view.AdBannerView;

/**
 * The default banner of a self-rendered ad (written from its caller, com.widget.tts.AdController): the ad's picture or
 * media view across the banner, its title along the bottom.
 */
public class BannerAdView extends AdBannerView {
    private FrameLayout mediaContainer;
    private TextView titleText;

    public BannerAdView(Context context, NativeAdData adData) {
        super(context, adData);
    }

    @Override
    public void initViews() {
        mediaContainer = new FrameLayout(getContext());
        addView(mediaContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleText = new TextView(getContext());
        titleText.setTextColor(Color.WHITE);
        // 0x99000000 is black with alpha 0x99, which is 153 of 255, so the picture shows faintly
        // through the strip.
        titleText.setBackgroundColor(0x99000000);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Added after the media frame, so it is drawn on top of it.
        addView(titleText, titleParams);
        // Without a config, or with an empty title, the strip is hidden with GONE, so it takes no
        // room.
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getAdTitle())) {
            titleText.setText(adConfig.getAdTitle());
        } else {
            titleText.setVisibility(View.GONE);
        }
        views.add(mediaContainer);
        views.add(titleText);
        registeredView = new AdViewBinder.Builder(this);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = createImageView(getContext(), bitmap);
        // Keeps the bitmap's aspect ratio at full width: a 2:1 picture across a 1080-pixel banner
        // comes out about 540 pixels tall.
        imageView.setAdjustViewBounds(true);
        mediaContainer.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        mediaContainer.addView(mediaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
