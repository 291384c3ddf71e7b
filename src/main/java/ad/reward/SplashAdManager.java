/*
 * Shows a Baidu splash ad over the app's layout and removes that overlay when the ad ends.
 * showSplash sets up the SDK with the given app id, inflates a full-screen root view into a parent
 * layout from AdManager2 if none is attached, and puts a default splash view in its container. It
 * then loads the ad into that container. The listener logs each SDK callback and reports it
 * through AdRequest, tagged with the placement id. Dismissal, failure and landing-page close call
 * removeSplashView, which clears rootView so the next showSplash inflates a fresh overlay.
 */
package ad.reward;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.baidu.adapter.BaiduAdapter;
import com.dlsj.phonehelper.R;

import app.assets.crypt.HandlerUtil;
import app.assets.crypt.LogUtil;
import app.assets.view.ViewHelper;
import app.config2.SplashConfig;
import app.util.codec.DecryptStringKt;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import ads.bridge.AdRequest.AdEvent;

public class SplashAdManager {
    /**
     * Most recently constructed manager; getInstance creates one only while this is still null.
     */
    public static SplashAdManager instance;
    /**
     * Full-screen overlay from showSplash; null before the first call and again after
     * removeSplashView's posted task runs.
     */
    public RelativeLayout rootView;
    /**
     * Child of rootView that holds the default splash view and the ad; looked up again on every
     * showSplash.
     */
    public RelativeLayout adContainer;

    // Every new manager becomes the shared instance.
    public SplashAdManager() {
        instance = this;
    }

    /**
     * The constructor stores itself in instance, so the new object need not be assigned here. Not
     * synchronized, so concurrent first calls may each construct a manager, and whichever is
     * constructed last is kept.
     */
    public static SplashAdManager getInstance() {
        if (instance == null) {
            new SplashAdManager();
        }
        return instance;
    }

    /**
     * placementId is captured by the listener below, so every reported event carries the placement
     * that was requested.
     */
    public void showSplash(final String placementId, String appSid, String extra) {
        BDAdConfig.Builder builder = new BDAdConfig.Builder();
        builder.putExtraParam(NativeStringDecoder.decodeString(new byte[0], 151), DecryptStringKt.decodeString(new byte[0], 61));
        builder.putExtraParam(DecryptStringKt.decodeString(new byte[0], 156), DecryptStringKt.decodeString(new byte[0], 30));
        // The SDK config is built and initialized on every call, before the SplashAd below is
        // created.
        builder.setAppsid(appSid).build(AdManager2.getInstance().getApplication()).init();
        // An attached overlay is reused; a new one is inflated only on the first call or after
        // removeSplashView has cleared rootView.
        if (this.rootView == null) {
            this.rootView = (RelativeLayout) View.inflate(AdManager2.getInstance().getContext(), R.layout.ggz, null);
            // -1 is MATCH_PARENT, so the overlay fills the parent layout in both dimensions.
            AdManager2.getInstance().getParentLayout(NativeStringDecoder.decodeString(new byte[0], 59)).addView(this.rootView, new ViewGroup.LayoutParams(-1, -1));
        }
        this.adContainer = (RelativeLayout) this.rootView.findViewById(R.id.gf8);
        // The default view fills the container until the ad loads. On a reused rootView, children
        // from earlier calls are not removed first.
        this.adContainer.addView(SplashConfig.getInstance().createDefaultSplashView(AdManager2.getInstance().getContext(), false));
        this.adContainer.setVisibility(View.VISIBLE);
        this.rootView.setVisibility(View.VISIBLE);
        // Asks for a 720 by 1280 portrait ad, with four extra key-value pairs added on the next
        // line.
        RequestParameters.Builder requestBuilder = new RequestParameters.Builder().setHeight(1280);
        requestBuilder.setWidth(720).addExtra(DecryptStringKt.decodeString(new byte[0], 39), NativeStringDecoder.decodeString(new byte[0], 217)).addExtra(NativeStringDecoder.decodeString(new byte[0], 217), DecryptStringKt.decodeString(new byte[0], 140)).addExtra(NativeStringDecoder.decodeString(new byte[0], 82), DecryptStringKt.decodeString(new byte[0], 84)).addExtra(NativeStringDecoder.decodeString(new byte[0], 91), DecryptStringKt.decodeString(new byte[0], 50));
        RequestParameters requestParameters = requestBuilder.build();
        new SplashAd(AdManager2.getInstance().getContext(), placementId, requestParameters, new SplashInteractionListener() {
            @Override
            public void onAdCacheFailed() {
            }

            @Override
            public void onAdCacheSuccess() {
            }

            @Override
            public void onADLoaded() {
                LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[0], 138));
                AdRequest.reportEvent(DecryptStringKt.decodeString(new byte[0], 148), AdEvent.LOADED, placementId);
            }

            @Override
            public void onAdPresent() {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[0], 211));
                AdRequest.reportEvent(NativeStringDecoder.decodeString(new byte[0], 90), AdEvent.EXPOSED, placementId);
                // Shows the container again once the ad is on screen.
                SplashAdManager.this.adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClick() {
                LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[0], 60));
                AdRequest.reportEvent(NativeStringDecoder.decodeString(new byte[0], 15), AdEvent.CLICKED, placementId);
            }

            @Override
            public void onAdDismissed() {
                LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[0], 251));
                AdRequest.reportEvent(NativeStringDecoder.decodeString(new byte[0], 77), AdEvent.CLOSED, placementId);
                // Dismissal, failure and landing-page close all remove the overlay.
                SplashAdManager.this.removeSplashView();
            }

            @Override
            public void onAdFailed(String errorMessage) {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[0], 173) + errorMessage);
                AdRequest.reportEvent(DecryptStringKt.decodeString(new byte[0], 75), AdEvent.FAILED, placementId);
                SplashAdManager.this.removeSplashView();
            }

            @Override
            public void onLpClosed() {
                LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[0], 71));
                AdRequest.reportEvent(NativeStringDecoder.decodeString(new byte[0], 112), AdEvent.CLOSED, placementId);
                SplashAdManager.this.removeSplashView();
            }

            @Override
            public void onAdSkip() {
                LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decodeString(new byte[0], 85));
                // Skip reports CLOSED but leaves the overlay in place.
                AdRequest.reportEvent(NativeStringDecoder.decodeString(new byte[0], 212), AdEvent.CLOSED, placementId);
            }

            @Override
            public void onAdExposed() {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decodeString(new byte[0], 184));
                AdRequest.reportEvent(DecryptStringKt.decodeString(new byte[0], 43), AdEvent.EXPOSED, placementId);
            }
        }).loadAndShow(this.adContainer);
    }

    /**
     * Removal is posted through HandlerUtil.post2 rather than done inline. The null check means a
     * second removal, such as dismissal followed by landing-page close, does nothing.
     */
    public void removeSplashView() {
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                if (SplashAdManager.this.rootView != null) {
                    ViewHelper.removeView(SplashAdManager.this.rootView);
                    // Clearing the reference makes the next showSplash inflate and attach a new
                    // overlay.
                    SplashAdManager.this.rootView = null;
                }
            }
        });
    }
}
