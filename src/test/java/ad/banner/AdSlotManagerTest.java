/*
 * Checks how AdSlotManager fails or drops slot requests under Robolectric. The first two tests
 * prime the native ad loader with REPLY through cachedSlot and ask for an icon or a reward video.
 * They then wait with awaitAnError until the request's error callback fires, and check the message
 * and the FAILED state. The banner test shadows the banner SDK so that a load succeeds at once. It
 * checks that a request already closed neither attaches the view nor ends in any state but FAILED.
 */
package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import ad.view.AdCallback;
import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.ads.nativead.NativeAd;
import app.ads.nativead.NativeAdLoader;
import app.assets.crypt.PrefsStore;
import app.base.common.utils.AppContextHolder;
import app.sdk.union.api.ads.banner.BannerAd;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSlotManagerTest {

    /** The ad layer's application is process-wide: the layer is off again for the next test. */
    @After
    public void tearDown() {
        AdManager2.getInstance().applicationOnCreate(null);
    }

    /**
     * One native ad with renderType icon; every URL points at localhost, and the video and logo
     * fields are empty.
     */
    private static final String REPLY = "{\"code\":200,\"message\":\"success\",\"data\":{\"nativeList\":[{"
            + "\"id\":\"ad1\",\"adShow\":\"http://localhost:9/show\",\"adClick\":\"http://localhost:9/click\","
            + "\"title\":\"Title\",\"desc\":\"Desc\",\"icon\":\"http://localhost:9/icon.png\",\"img\":\"http://localhost:9/img.png\","
            + "\"video\":\"\",\"logo\":\"\",\"package\":\"com.example.ad\",\"renderType\":\"icon\","
            + "\"open\":{\"type\":\"url\",\"url\":\"http://localhost:9/page\",\"param\":\"p\"}}]}}";

    /**
     * JUnit builds a new test instance for each test, so this list starts empty every time; it
     * collects the messages passed to onError.
     */
    private final List<String> errors = new ArrayList<>();

    /** A slot's request for the API ad that the server's last reply, cached by the loader, holds. */
    private AdRequest cachedSlot(String id) {
        Application app = RuntimeEnvironment.getApplication();
        // Process-wide setup that the loader and the ad layer read: prefs, the app context and the
        // ad layer's application, which tearDown clears.
        PrefsStore.init(app);
        AppContextHolder.INSTANCE.setContext(app);
        AdManager2.getInstance().applicationOnCreate(app);
        // The listener ignores the outcome, because the tests reach the ad only through the
        // request built below.
        new NativeAdLoader(app, "icon1").parseAdData("icon1", REPLY, new NativeAdLoader.AdLoadListener() {
            @Override
            public void loadSuccess(List<NativeAd> adList) {
            }

            @Override
            public void loadFailed(String errorMsg) {
            }
        }, true);

        HashMap<String, String> json = new HashMap<>();
        json.put(AdRequest.KEY_ID, id);
        // Matches the code the reply was parsed under.
        json.put(AdRequest.KEY_CODE, "icon1");
        AdRequest request = new AdRequest(json);
        request.setCallback(new AdRequest.LoadCallback() {
            @Override
            public void onLoaded(AdCallback ad) {
            }

            @Override
            public void onError(String code, String message) {
                errors.add(message);
            }
        });
        return request;
    }

    /** The request to the API server fails (no server host is set here) and the cached ad is taken. */
    private void awaitAnError() throws InterruptedException {
        // Stops at the first error or after 200 rounds. Each round advances the main looper 100 ms
        // and sleeps 20 ms so work on other threads can progress, which caps the wait at about 4 s
        // of real time and 20 s of looper time. The helper never fails by itself: if no error
        // came, errors.get(0) in the test throws.
        for (int i = 0; i < 200 && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void aFloatingIconLoadsItsAdAndFetchesItsIconOrFailsItsRequest() throws Exception {
        AdRequest request = cachedSlot("8");
        new AdSlotManager().loadIcon(request);
        awaitAnError();
        // the icon is fetched: nothing serves its address, so the icon load fails the slot's request
        assertEquals("Icon download failed", errors.get(0));
        assertEquals(AdRequest.STATE_FAILED, request.getState());
    }

    @Test
    public void theRewardVideoScreenTakesOnlyAVideoAd() throws Exception {
        AdRequest request = cachedSlot("9");
        new AdSlotManager().loadVideo(request);
        awaitAnError();
        // The cached ad is an icon ad, and the video load reports it with this message.
        assertEquals("PlacementId is not reward video type", errors.get(0));
        assertEquals(AdRequest.STATE_FAILED, request.getState());
    }

    /** The union SDK answers a banner load with its view (the stand-in answers "no ad"). */
    @Implements(BannerAd.class)
    public static class ShadowBannerAd {
        @Implementation
        protected void loadAd(BannerAd.BannerListener listener) {
            listener.onBannerLoaded(new View(RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    @Config(shadows = ShadowBannerAd.class, instrumentedPackages = "app.sdk.union.api.ads.banner")
    public void aBannerLoadedAfterItsRequestClosedIsNotShown() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<View> attached = new ArrayList<>();
        HashMap<String, String> json = new HashMap<>();
        json.put(AdRequest.KEY_ID, "10");
        AdRequest request = new AdRequest(json);
        // The request is closed before the banner is opened, so the load result arrives for a
        // request that is already closed.
        request.onClose();
        new AdSlotManager().openBanner(request, new ActivityHost() {
            @Override
            public void attachView(View view, String location) {
                attached.add(view);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        });
        assertEquals(0, attached.size());
        assertEquals(AdRequest.STATE_FAILED, request.getState());
    }
}
