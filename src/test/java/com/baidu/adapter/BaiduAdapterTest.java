/*
 * Tests two ways an ad request ends in STATE_FAILED. The first initialises BaiduAdapter with an
 * activity and loads a splash-type request. The request stays STATE_IDLE right after loadAD and
 * has failed after 600 ms of looper time. The second swaps the SDK's native manager for a shadow
 * that answers with one express ad whose price level is empty, and loads a bidding request through
 * BaiduExpressLoader, which fails it synchronously.
 */
package com.baidu.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import ad.reward.BaiduExpressLoader;
import ads.bridge.AdRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaiduAdapterTest {

    @Test
    public void aSplashLoadWithNoAdFailsOnItsRequest() {
        BaiduAdapter adapter = new BaiduAdapter();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init has to succeed with a live activity before loadAD is called.
        assertTrue(adapter.init(activity));

        HashMap<String, String> json = new HashMap<>();
        // KEY_ID and KEY_TYPE are read from this map when the AdRequest is built.
        json.put(AdRequest.KEY_ID, "3");
        // the splash type is a hidden text: the code compares with what its decoder returns
        json.put(AdRequest.KEY_TYPE, NativeStringDecoder.decode(new byte[]{}, 65));
        AdRequest request = new AdRequest(json);

        adapter.loadAD(request);
        // The failure does not happen inside loadAD: the state is still idle until the main looper
        // has run delayed work.
        assertEquals(AdRequest.STATE_IDLE, request.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(AdRequest.STATE_FAILED, request.getState());
    }

    /** The SDK loads one express ad whose price level is empty and renders it (the stand-in loads none). */
    @Implements(BaiduNativeManager.class)
    public static class ShadowBaiduNativeManager {
        /**
         * Replaces the SDK's loadExpressAd: instead of a network request it calls onNativeLoad
         * synchronously with a one-element list.
         */
        @Implementation
        protected void loadExpressAd(RequestParameters parameters, BaiduNativeManager.ExpressAdListener listener) {
            // One view serves both getExpressAdView and the render callback, so the loader sees
            // the same view either way.
            final View view = new View(RuntimeEnvironment.getApplication());
            listener.onNativeLoad(Collections.<ExpressResponse>singletonList(new ExpressResponse() {
                // Set by the loader; render calls it, so render before setInteractionListener
                // would throw a NullPointerException.
                private ExpressInteractionListener interaction;

                public View getExpressAdView() {
                    return view;
                }

                public void setInteractionListener(ExpressInteractionListener listener) {
                    interaction = listener;
                }

                public void setAdDislikeListener(ExpressDislikeListener listener) {
                }

                public void render() {
                    // Reports success synchronously with a 640 by 360 size, so the whole load
                    // completes inside loadAd.
                    interaction.onAdRenderSuccess(view, 640f, 360f);
                }

                public String getECPMLevel() {
                    // An empty price level, the case the bidding request cannot go on with.
                    return "";
                }

                // Bid outcomes are accepted and ignored.
                public void biddingSuccess(LinkedHashMap<String, Object> info, Object listener) {
                }

                public void biddingFail(LinkedHashMap<String, Object> info, Object listener) {
                }
            }));
        }
    }

    @Test
    @Config(shadows = ShadowBaiduNativeManager.class, instrumentedPackages = "com.baidu.mobads.sdk.api")
    public void aBiddingExpressAdRenderedWithoutAPriceFailsOnItsRequest() {
        HashMap<String, String> json = new HashMap<>();
        json.put(AdRequest.KEY_ID, "5");
        // KEY_BIDDING set to 1 makes this a bidding request, which needs a price.
        json.put(AdRequest.KEY_BIDDING, "1");
        AdRequest request = new AdRequest(json);

        new BaiduExpressLoader().loadAd(request);
        // No looper idling is needed, because the shadow answers synchronously.
        assertEquals(AdRequest.STATE_FAILED, request.getState());
    }
}
