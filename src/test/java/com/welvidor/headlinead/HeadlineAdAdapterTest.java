/*
 * Tests the headline ad layer: the launch splash and the express, banner, full-screen video,
 * splash and reward video loaders, mostly on their failure and bidding paths. ShadowAdNative
 * replaces the SDK's TTAdNative, so a load answers synchronously with whatever ExpressAd or
 * RewardAd a test put in its static fields. These doubles render at once and return the media
 * extra info a test fills in, or null. Each test turns the ad layer on through AdManager2, and
 * tearDown turns it off again. Tests needing a current activity register the ActivityTracker
 * callbacks before building one.
 */
package com.welvidor.headlinead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dlsj.phonehelper.R;
import com.legacy.text.codec.LegacyStringDecoder;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RobolectricTestRunner;

import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import ads.channel.nativead.ExpressAdLoader;
import ads.channel.nativead.FullScreenVideoLoader;
import ads.channel.nativead.RewardVideoLoader;
import ads.channel.nativead.SplashManager;
import app.adapters.toutiao.ExpressBannerManager;
import app.databinding.mapper.activity.ActivityTracker;
import app.protect.strings.codec.bytes.ByteStringDecoder;
import app.util.codec.DecryptStringKt;
import app.util.codec.StringDecoder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeadlineAdAdapterTest {

    /** The ad layer's application is process-wide: the layer is off again for the next test. */
    @After
    public void tearDown() {
        AdManager2.getInstance().applicationOnCreate(null);
    }

    @Test
    public void aLaunchSplashWithNoAdIsTakenOffTheScreen() {
        AdManager2.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        // the activity stack the ad layer reads its current activity from
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker.ActivityCallbacks());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // a launch screen that holds the splash root the splash manager looks for
        activity.setContentView(R.layout.rbx);
        HeadlineAdAdapter adapter = new HeadlineAdAdapter();
        // init returns true for a live activity, which openSplash needs before it is called.
        assertTrue(adapter.init(activity));

        // the launch orientation is a hidden text: the code compares with what its decoder returns
        adapter.openSplash("887000001", "5000001", "key", DecryptStringKt.decodeString(new byte[]{}, 140));
        // openSplash attaches the splash view tlz synchronously, inside the launch layout set
        // above.
        assertNotNull(activity.findViewById(R.id.tlz));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the queued work has run, the no-ad answer has taken the splash view off again.
        assertNull(activity.findViewById(R.id.tlz));
        controller.destroy();
    }

    /** The SDK's request object, answering with the ad a test gives it. */
    @Implements(TTAdNative.class)
    public static class ShadowAdNative {
        /**
         * Static, so a test sets the ad before the loader runs; every express and banner load
         * hands back this same instance in a one-element list.
         */
        static TTNativeExpressAd expressAd;
        /**
         * Not reset between tests; each test that loads a reward video sets it first.
         */
        static TTRewardVideoAd rewardAd;

        @Implementation
        protected void loadNativeExpressAd(AdSlot slot, TTAdNative.NativeExpressAdListener listener) {
            listener.onNativeExpressAdLoad(Collections.singletonList(expressAd));
        }

        @Implementation
        protected void loadBannerExpressAd(AdSlot slot, TTAdNative.NativeExpressAdListener listener) {
            listener.onNativeExpressAdLoad(Collections.singletonList(expressAd));
        }

        @Implementation
        protected void loadRewardVideoAd(AdSlot slot, TTAdNative.RewardVideoAdListener listener) {
            // Both callbacks fire in this order, load then cached, synchronously inside the
            // loader's call.
            listener.onRewardVideoAdLoad(rewardAd);
            listener.onRewardVideoCached(rewardAd);
        }
    }

    /** An express ad as the SDK hands it over: it renders at once and carries its bid price. */
    static class ExpressAd implements TTNativeExpressAd {
        /**
         * Filled by a test under decoder-yielded keys and returned as the same map object, so the
         * test's puts are what the loader reads.
         */
        final Map<String, Object> extras = new HashMap<>();
        /**
         * Set by the loader; render calls it, so render before setExpressInteractionListener would
         * throw a NullPointerException.
         */
        ExpressAdInteractionListener listener;
        /**
         * Kept so a test can see whether setDislikeCallback was ever reached.
         */
        TTAdDislike.DislikeInteractionCallback dislike;

        /**
         * Returns no view; the rendered view reaches the loader through onRenderSuccess instead.
         */
        @Override public View getExpressAdView() { return null; }
        @Override public void setExpressInteractionListener(ExpressAdInteractionListener l) { listener = l; }
        @Override public void setVideoAdListener(ExpressVideoAdListener l) { }
        @Override public void setCanInterruptVideoPlay(boolean value) { }
        @Override public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback c) { dislike = c; }
        /**
         * Reports success synchronously with a 300 by 200 size, so loading finishes inside the
         * loader's call.
         */
        @Override public void render() { listener.onRenderSuccess(new View(RuntimeEnvironment.getApplication()), 300f, 200f); }
        @Override public void destroy() { }
        @Override public Map<String, Object> getMediaExtraInfo() { return extras; }
        @Override public void win(Double price) { }
        @Override public void loss(Double price, String reason, String winner) { }
        @Override public int getInteractionType() { return 0; }
    }

    /** A reward video the SDK hands over without its media extra info. */
    static class RewardAd implements TTRewardVideoAd {
        @Override public void setRewardAdInteractionListener(RewardAdInteractionListener l) { }
        @Override public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener l) { }
        @Override public void setDownloadListener(TTAppDownloadListener l) { }
        @Override public void showRewardVideoAd(Activity activity) { }
        /**
         * No media extra info, the case the reward video test expects to fail on.
         */
        @Override public Map<String, Object> getMediaExtraInfo() { return null; }
        @Override public void win(Double price) { }
        @Override public void loss(Double price, String reason, String winner) { }
        @Override public int getInteractionType() { return 0; }
    }

    /**
     * Every request here is a bidding one, with KEY_BIDDING set to 1 and the given id.
     */
    private static AdRequest biddingRequest(String id) {
        HashMap<String, String> json = new HashMap<>();
        json.put(AdRequest.KEY_ID, id);
        json.put(AdRequest.KEY_BIDDING, "1");
        return new AdRequest(json);
    }

    @Test
    @Config(shadows = ShadowAdNative.class, instrumentedPackages = {"com.bytedance.sdk.openadsdk"})
    public void anExpressAdWhoseBidWonIsRegisteredAfterTheHostClosedIt() {
        AdManager2.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        ExpressAd ad = new ExpressAd();
        // Three extra-info entries of 100 under decoder-yielded keys give the loaded ad its bid
        // data.
        ad.extras.put(StringDecoder.decode(new byte[]{}, 93), 100);
        ad.extras.put(LegacyStringDecoder.decode(new byte[]{}, 202), 100);
        ad.extras.put(LegacyStringDecoder.decode(new byte[]{}, 219), 100);
        ShadowAdNative.expressAd = ad;
        AdRequest request = biddingRequest("11");
        // The request's own extra map also gets the value 300 under another decoder key.
        request.getExtraMap().put(StringDecoder.decode(new byte[]{}, 254), "300");

        // Order matters: the bid is won and the host closes the native ad before bindView. The
        // test expects bindView still to reach the SDK ad and register its dislike callback.
        new ExpressAdLoader().loadAd(request);
        request.notifyBidResult(true);
        request.nativeClose();
        ((NativeAdData) request.getAdObject()).bindView(
                new AdViewBinder.Builder(new FrameLayout(RuntimeEnvironment.getApplication())).build(), new ArrayList<View>(), null);
        assertNotNull(ad.dislike);
    }

    @Test
    @Config(shadows = ShadowAdNative.class, instrumentedPackages = {"com.bytedance.sdk.openadsdk"})
    public void aBiddingBannerLoadedAheadIsShownFromItsLoadedAd() {
        AdManager2.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker.ActivityCallbacks());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ExpressAd ad = new ExpressAd();
        // The same three-entry setup as above, here under keys from two other decoders.
        ad.extras.put(NativeStringDecoder.decodeString(new byte[]{}, 47), 100);
        ad.extras.put(NativeStringDecoder.decodeString(new byte[]{}, 88), 100);
        ad.extras.put(DecryptStringKt.decodeString(new byte[]{}, 105), 100);
        ShadowAdNative.expressAd = ad;
        AdRequest request = biddingRequest("16");
        // The type goes into the request's extra map, not the map the request was built from.
        request.getExtraMap().put(AdRequest.KEY_TYPE, "banner");
        List<View> shown = new ArrayList<>();
        ActivityHost host = new ActivityHost() {
            // Collects each view the banner shows, so the list's size counts the shows.
            @Override public void attachView(View view, String location) { shown.add(view); }
            // Returns the live activity from the controller each time it is asked.
            @Override public Activity getActivity() { return controller.get(); }
        };

        ExpressBannerManager banner = new ExpressBannerManager();
        // requestAd loads ahead; showAd then shows that stored ad, hands its view to the host once
        // and sets STATE_SHOWN.
        banner.requestAd(request);
        banner.showAd(request, host);
        assertEquals(1, shown.size());
        assertEquals(AdRequest.STATE_SHOWN, request.getState());
        controller.destroy();
    }

    @Test
    @Config(shadows = ShadowAdNative.class, instrumentedPackages = {"com.bytedance.sdk.openadsdk"})
    public void aBiddingBannerWithoutMediaExtraInfoFailsItsRequest() {
        AdManager2.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker.ActivityCallbacks());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // An anonymous subclass keeps all of ExpressAd but returns no media extra info.
        ShadowAdNative.expressAd = new ExpressAd() {
            @Override public Map<String, Object> getMediaExtraInfo() { return null; }
        };
        AdRequest request = biddingRequest("17");

        new ExpressBannerManager().requestAd(request);
        // requestAd fails the request synchronously; no looper idling is needed.
        assertEquals(AdRequest.STATE_FAILED, request.getState());
        controller.destroy();
    }

    @Test
    public void aFullScreenVideoLoadWithTheRepeatSwitchOnButNoLoadSequenceIsStillRequested() {
        AdManager2.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        AdRequest request = biddingRequest("12");
        // The extra value is the JSON object {"<key>":1} built from two decoder strings, which
        // turns the repeat switch on without giving any load sequence.
        request.getExtraMap().put(ByteStringDecoder.decode(new byte[]{}, 227), "{\"" + ByteStringDecoder.decode(new byte[]{}, 36) + "\":1}");

        new FullScreenVideoLoader().loadAd(request);
        // the SDK stand-in answers "no ad": the request reached the network
        assertEquals(AdRequest.STATE_FAILED, request.getState());
    }

    @Test
    public void aSplashWithTheRepeatSwitchOnButNoLoadSequenceIsStillRequested() {
        AdManager2.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker.ActivityCallbacks());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        AdRequest request = biddingRequest("14");
        // The same repeat-switch JSON as for the full-screen video, under DecryptStringKt's keys,
        // for the splash manager.
        request.getExtraMap().put(DecryptStringKt.decodeString(new byte[]{}, 28), "{\"" + DecryptStringKt.decodeString(new byte[]{}, 113) + "\":1}");

        new SplashManager().requestSplash(request);
        // The request fails right inside requestSplash, which shows it was sent rather than
        // skipped.
        assertEquals(AdRequest.STATE_FAILED, request.getState());
        controller.destroy();
    }

    @Test
    @Config(shadows = ShadowAdNative.class, instrumentedPackages = {"com.bytedance.sdk.openadsdk"})
    public void aBiddingRewardVideoWithoutMediaExtraInfoFailsItsRequest() {
        AdManager2.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        // A reward ad whose getMediaExtraInfo returns null.
        ShadowAdNative.rewardAd = new RewardAd();
        AdRequest request = biddingRequest("13");

        new RewardVideoLoader().loadAd(request);
        // The failure arrives only through delayed main-looper work, so two seconds are idled
        // before the state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AdRequest.STATE_FAILED, request.getState());
    }
}
