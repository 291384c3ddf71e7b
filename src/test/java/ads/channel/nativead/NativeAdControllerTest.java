/*
 * Checks that NativeAdController, given a feed ad with no image, fails its pending request and
 * releases its overlay layout. The shadowed SDK answers loadFeedAd synchronously, so the test
 * asserts right after loadFeedAd2 without running the looper.
 */
package ads.channel.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import ads.bridge.AdRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = NativeAdControllerTest.ShadowTTAdNative.class,
        instrumentedPackages = {"com.bytedance.sdk.openadsdk"})
public class NativeAdControllerTest {

    /** The network answers a feed request with one ad that carries no image. */
    @Implements(TTAdNative.class)
    public static class ShadowTTAdNative {
        @Implementation
        protected void loadFeedAd(AdSlot slot, TTAdNative.FeedAdListener listener) {
            // A dynamic proxy implements TTFeedAd: methods returning int give 0 and all others
            // give null, so the ad carries no image data.
            TTFeedAd ad = (TTFeedAd) Proxy.newProxyInstance(TTFeedAd.class.getClassLoader(), new Class<?>[]{TTFeedAd.class},
                    (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
            listener.onFeedAdLoad(Collections.singletonList(ad));
        }
    }

    @Test
    public void aFeedAdWithoutImageFailsTheRequestAndTakesTheOverlayDown() {
        // The activity is built but not taken through its lifecycle; it is used only to make the
        // layout and as the argument to loadFeedAd2.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        NativeAdController controller = new NativeAdController();
        controller.rootLayout = new RelativeLayout(activity);
        HashMap<String, String> json = new HashMap<>();
        json.put(AdRequest.KEY_ID, "9");
        final StringBuilder outcome = new StringBuilder();
        // An anonymous AdRequest subclass records onFail, so the outcome is visible without a real
        // callback.
        controller.pendingListener = new AdRequest(json) {
            @Override
            public void onFail(String code, String message) {
                outcome.append("failed");
            }
        };

        controller.loadFeedAd2(activity, "slot");

        assertEquals("failed", outcome.toString());
        // Once the request fails, the controller drops its reference to the overlay.
        assertNull(controller.rootLayout);
    }
}
