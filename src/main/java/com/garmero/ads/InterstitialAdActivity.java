/*
 * Shows one ad full-screen. The launching intent carries a slot id, the bridge proxy turns that id
 * into an ad object, and an interstitial view built on the object is shown inside a full-size
 * frame. The activity finishes when the ad closes, or at once if no usable ad is found.
 */
package com.garmero.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;

import ad.view.NativeAdData;
import ads.banner.view.OnCloseListener;
import ads.bridge.ActivityHost;
import ads.bridge.NativeBridgeProxy;
import app.ad.banner.InterstitialAdView;

/**
 * The full-screen host of a loaded self-rendered ad (written from its caller, com.widget.tts.AdController, which starts
 * it with the ad's slot id under the name it hides): it shows the ad's interstitial view and finishes when the view closes.
 */
public class InterstitialAdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout root = new FrameLayout(this);
        setContentView(root);
        // A missing extra yields -1, which goes to the lookup like any other id.
        int slotId = getIntent().getIntExtra(NativeStringDecoder.decodeString(new byte[]{}, 227), -1);
        Object ad = NativeBridgeProxy.getInstance().getAdObject(slotId);
        // instanceof is also false for null, so an unknown slot or an object of another type ends
        // the screen before any view is built.
        if (!(ad instanceof NativeAdData)) {
            finish();
            return;
        }
        InterstitialAdView adView = new InterstitialAdView(this, (NativeAdData) ad);
        adView.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        adView.showAd(new ActivityHost() {
            @Override
            public void attachView(View view, String location) {
                // A view that already has a parent would throw if added again, so a repeated
                // attach of the same view is skipped.
                if (view.getParent() == null) {
                    // Both -1 values are MATCH_PARENT, so the ad fills the frame in both
                    // directions.
                    root.addView(view, new FrameLayout.LayoutParams(-1, -1));
                }
            }

            @Override
            public android.app.Activity getActivity() {
                return InterstitialAdActivity.this;
            }
        });
    }
}
