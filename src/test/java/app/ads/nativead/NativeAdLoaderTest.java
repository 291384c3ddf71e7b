/*
 * Tests NativeAdLoader on canned JSON replies, with no server. parseAdData parses a reply, stores
 * it by placement code and reports its ads to an AdLoadListener; successes arrive through the main
 * looper. loadFromCache serves a stored reply to a new loader, or passes on the request's error
 * when nothing is stored. The tests also cover failures, createSign's signature and the click path
 * of a draw ad. PrefsStore is set up before each test because stored replies outlive the loader.
 */
package app.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import app.assets.crypt.PrefsStore;

import com.qapp.appunion.sdk.newapi.icon.IconDrawActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdLoaderTest {

    /**
     * One ad, id ad1, with renderType banner and an open action of type url; the other tests
     * derive their replies from it by string replacement.
     */
    private static final String REPLY = "{\"code\":200,\"message\":\"success\",\"data\":{\"nativeList\":[{"
            + "\"id\":\"ad1\",\"adShow\":\"http://localhost/show\",\"adClick\":\"http://localhost/click\","
            + "\"title\":\"Title\",\"desc\":\"Desc\",\"icon\":\"http://localhost/icon.png\",\"img\":\"http://localhost/img.png\","
            + "\"video\":\"\",\"logo\":\"\",\"package\":\"com.example.ad\",\"renderType\":\"banner\","
            + "\"open\":{\"type\":\"url\",\"url\":\"http://localhost/page\",\"param\":\"p\"}}]}}";

    private Application app;

    /** Records what a load reports. */
    private static class Recorder implements NativeAdLoader.AdLoadListener {
        final List<NativeAd> ads = new ArrayList<>();
        final List<String> failures = new ArrayList<>();
        int successes;

        @Override
        public void loadSuccess(List<NativeAd> adList) {
            successes++;
            // Cleared first, so ads holds only the latest report while successes counts all of
            // them.
            ads.clear();
            ads.addAll(adList);
        }

        @Override
        public void loadFailed(String errorMsg) {
            failures.add(errorMsg);
        }
    }

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        PrefsStore.init(app);
    }

    @Test
    public void serverReplyIsParsedCachedAndServedFromTheCache() {
        Recorder fromServer = new Recorder();
        new NativeAdLoader(app, "code1").parseAdData("code1", REPLY, fromServer, true);
        // Successes are delivered through the main looper, so it is idled before the asserts; the
        // failure reports later in this class are read without idling.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fromServer.ads.size());
        NativeAd ad = fromServer.ads.get(0);
        assertEquals("ad1", ad.getPosId());
        // The open type url maps to Ad_Click_Type_Web, and its url becomes getOpenUrl.
        assertEquals(NativeAdLoader.Ad_Click_Type_Web, ad.getType());
        assertEquals("http://localhost/page", ad.getOpenUrl());
        assertEquals("com.example.ad", ad.getPkgName());

        // a later load whose request failed falls back to the cached reply
        Recorder fromCache = new Recorder();
        // A new loader with the same code still finds the reply, so the cache is keyed by code
        // rather than held by the loader.
        new NativeAdLoader(app, "code1").loadFromCache("code1", fromCache, "offline");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fromCache.ads.size());
        assertEquals("ad1", fromCache.ads.get(0).getPosId());

        // nothing cached for another placement: the request's error is reported
        Recorder uncached = new Recorder();
        new NativeAdLoader(app, "code2").loadFromCache("code2", uncached, "offline");
        // The request's error is passed on unchanged, and it arrives with no looper run, so it is
        // reported synchronously.
        assertEquals(List.of("offline"), uncached.failures);
    }

    @Test
    public void eachReplyIsReportedOnceWithItsOwnAds() {
        // Trace: the closing ]}} of REPLY becomes a comma followed by a copy of the ad object with
        // ad1 renamed ad2, and that copy brings its own closing, giving a list of ad1 then ad2.
        String twoAds = REPLY.replace("}]}}", "}," + REPLY.substring(REPLY.indexOf("[{") + 1).replace("ad1", "ad2"));
        NativeAdLoader loader = new NativeAdLoader(app, "code5");
        Recorder recorder = new Recorder();
        loader.parseAdData("code5", twoAds, recorder, true);
        // The same two-ad reply is parsed twice, and each report must carry exactly its own two
        // ads, not an accumulated four.
        loader.parseAdData("code5", twoAds, recorder, true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, recorder.successes);
        assertEquals(2, recorder.ads.size());
        assertEquals("ad2", recorder.ads.get(1).getPosId());
    }

    @Test
    public void aVideoAdWhoseVideoIsCachedIsReported() {
        // Ties the video address to a file path in the cache directory under api_prefix, which is
        // how this test marks the video as already cached.
        PrefsStore.putString("api_prefix", "http://localhost:9/v.mp4", app.getCacheDir() + "/v.mp4");
        Recorder recorder = new Recorder();
        // Sets the video address and turns renderType banner into video; banner appears nowhere
        // else in REPLY.
        new NativeAdLoader(app, "code6").parseAdData("code6", REPLY.replace("\"video\":\"\"", "\"video\":\"http://localhost:9/v.mp4\"")
                .replace("banner", "video"), recorder, true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, recorder.successes);
        assertEquals("ad1", recorder.ads.get(0).getPosId());
    }

    @Test
    public void failedRepliesAndBadCountsReportFailure() {
        Recorder recorder = new Recorder();
        NativeAdLoader loader = new NativeAdLoader(app, "code3");
        // Four failures arrive without a looper run: code 500 reports a message ending in busy,
        // then come an empty nativeList, text that is not JSON, and loadAd with a count of 0.
        loader.parseAdData("code3", "{\"code\":500,\"message\":\"busy\"}", recorder, true);
        loader.parseAdData("code3", "{\"code\":200,\"message\":\"success\",\"data\":{\"nativeList\":[]}}", recorder, true);
        loader.parseAdData("code3", "not json", recorder, true);
        loader.loadAd(0, recorder);

        assertEquals(4, recorder.failures.size());
        assertTrue(recorder.failures.get(0).endsWith("busy"));
        assertTrue(recorder.ads.isEmpty());
    }

    @Test
    public void signatureIgnoresOrderEmptyValuesAndAnEarlierSign() {
        Map<String, String> params = new HashMap<>();
        params.put("num", "3");
        params.put("code", "a1");
        params.put("imei", "");
        String sign = NativeAdLoader.createSign(params, "secret");

        Map<String, String> signed = new HashMap<>(params);
        signed.put("sign", sign);
        // Dropping the empty imei and adding a sign leaves the signature unchanged, so empty
        // values and an existing sign are left out of what is signed.
        signed.remove("imei");
        assertEquals(sign, NativeAdLoader.createSign(signed, "secret"));
        // A different key gives a different signature.
        assertTrue(!sign.equals(NativeAdLoader.createSign(params, "other")));
    }

    @Test
    public void aDrawAdsClickOpensTheDeclaredIconScreen() {
        Recorder recorder = new Recorder();
        // Turns the open type url into draw; the last argument is false here, unlike in the other
        // tests.
        new NativeAdLoader(app, "code4").parseAdData("code4", REPLY.replace("\"url\",\"url\"", "\"draw\",\"url\""), recorder, false);
        shadowOf(Looper.getMainLooper()).idle();
        NativeAd ad = recorder.ads.get(0);
        // The ad is registered on a view, with an action listener that does nothing, before it is
        // clicked.
        ad.registerView(new FrameLayout(app), new NativeAdLoader.AdActionListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onError() {
            }
        });

        ad.customClickAd();

        // Robolectric records the intent the application started; if none was started this is null
        // and getComponent fails the test.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IconDrawActivity.class.getName(), started.getComponent().getClassName());
        // the system starts only a screen the manifest declares
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
    }
}
