/*
 * Checks that SplashManager reports a user-closed splash ad to its current request exactly once.
 * The test fills the manager's views and task directly and binds a proxied splash ad. It then
 * drives the captured listener through show and close.
 */
package ads.channel.nativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.bridge.AdRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashManagerTest {

    @Test
    public void aShownSplashThatTheUserClosesIsReportedClosedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        SplashManager manager = new SplashManager();
        manager.rootView = new RelativeLayout(app);
        manager.splashContainer = new FrameLayout(app);
        HashMap<String, String> json = new HashMap<>();
        json.put(AdRequest.KEY_ID, "11");
        final int[] closes = {0};
        // Counts each onClose and still runs the base behaviour through super.
        manager.currentTask = new AdRequest(json) {
            @Override
            public void onClose() {
                closes[0]++;
                super.onClose();
            }
        };
        final CSJSplashAd.SplashAdListener[] listener = new CSJSplashAd.SplashAdListener[1];
        // getSplashView returns a plain view, setSplashAdListener captures the listener that
        // bindSplashAd registers, and every other method gives 0 or null.
        CSJSplashAd ad = (CSJSplashAd) Proxy.newProxyInstance(CSJSplashAd.class.getClassLoader(), new Class<?>[]{CSJSplashAd.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getSplashView")) return new View(app);
                    if (method.getName().equals("setSplashAdListener")) listener[0] = (CSJSplashAd.SplashAdListener) args[0];
                    return method.getReturnType() == int.class ? 0 : null;
                });

        manager.bindSplashAd(ad);
        // listener[0] is set only if bindSplashAd registered a listener on the ad; otherwise this
        // line throws NullPointerException.
        listener[0].onSplashAdShow(ad);
        listener[0].onSplashAdClose(ad, 1);
        // Runs any close work posted to the main looper before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, closes[0]);
    }
}
