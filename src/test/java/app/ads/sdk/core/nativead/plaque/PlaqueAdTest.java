/*
 * Robolectric tests of PlaqueAd loading an ad whose reply was parsed beforehand under the same
 * placement id. The load helper parses the reply, calls loadAd and then polls until an event
 * arrives or 15 seconds of real time pass. Each polling round advances the main looper by 500 ms
 * and sleeps 20 ms. One test checks the filled page and the failed picture; the other checks that
 * a reply whose render type is not plaque is refused.
 */
package app.ads.sdk.core.nativead.plaque;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.ads.nativead.NativeAd;
import app.ads.nativead.NativeAdLoader;
import app.assets.crypt.PrefsStore;
import app.base.common.utils.AppContextHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaqueAdTest {

    /**
     * Builds a one-ad reply in which only renderType changes; desc is empty, and the icon and
     * image point at localhost port 9.
     */
    private static String reply(String renderType) {
        return "{\"code\":200,\"message\":\"success\",\"data\":{\"nativeList\":[{"
                + "\"id\":\"ad1\",\"adShow\":\"http://localhost:9/show\",\"adClick\":\"http://localhost:9/click\","
                + "\"title\":\"Title\",\"desc\":\"\",\"icon\":\"http://localhost:9/i.png\",\"img\":\"http://localhost:9/m.png\","
                + "\"video\":\"\",\"logo\":\"\",\"package\":\"com.example.ad\",\"renderType\":\"" + renderType + "\","
                + "\"open\":{\"type\":\"download\",\"url\":\"http://localhost:9/a.apk\",\"param\":\"\"}}]}}";
    }

    /** Caches a server reply for the placement, loads the plaque ad and waits for its answer. */
    private static List<String> load(Application app, PlaqueAd plaque, String placement, String renderType) {
        // Sets up the preference store and the shared context before anything parses or loads.
        PrefsStore.init(app);
        AppContextHolder.setContext(app);
        // The listener does nothing; the parse matters only for what it leaves behind for loadAd
        // under this placement.
        new NativeAdLoader(app, placement).parseAdData(placement, reply(renderType), new NativeAdLoader.AdLoadListener() {
            @Override
            public void loadSuccess(List<NativeAd> adList) {
            }

            @Override
            public void loadFailed(String errorMsg) {
            }
        }, true);
        // The first event recorded, a failure message or "loaded", is what the tests read.
        List<String> results = new ArrayList<>();
        plaque.loadAd(new PlaqueAd.AdEvent() {
            @Override
            public void onAdLoadFail(String errormsg) {
                results.add(errormsg);
            }

            @Override
            public void onAdLoaded() {
                results.add("loaded");
            }
        });
        // After 15 s of real time the loop gives up, the list stays empty, and results.get(0) in
        // the tests throws.
        long end = System.currentTimeMillis() + 15000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            // Virtual time moves 500 ms per round so delayed main-thread work runs; the short real
            // sleep gives background threads time to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early with whatever has arrived so far.
                break;
            }
        }
        return results;
    }

    @Test
    public void cachedPlaqueAdFillsItsPageAndWaitsForItsPicture() {
        Application app = ApplicationProvider.getApplicationContext();
        // Each test uses its own placement id, so the reply one test parses is never the one the
        // other loads.
        PlaqueAd plaque = new PlaqueAd(app, "plaque1");

        List<String> results = load(app, plaque, "plaque1", "plaque");

        // the server is not reachable: the ad comes from the placement's cache, the picture does not
        assertEquals("Title", plaque.titleView.getText().toString());
        // The reply's desc is empty, so the description view is hidden.
        assertEquals(android.view.View.GONE, plaque.descView.getVisibility());
        assertEquals("Get picture failed", results.get(0));
    }

    @Test
    public void adOfAnotherRenderTypeIsRefused() {
        Application app = ApplicationProvider.getApplicationContext();
        PlaqueAd plaque = new PlaqueAd(app, "plaque2");

        // A reply of render type banner, loaded by a plaque ad, gives this failure message as the
        // first event.
        assertEquals("PlacementId is not plaque type", load(app, plaque, "plaque2", "banner").get(0));
    }
}
