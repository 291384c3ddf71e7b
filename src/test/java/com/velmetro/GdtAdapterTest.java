/*
 * Tests GdtAdapter's openSplash when no ad comes back, and NativeAdBinder.updateNativeAppStatus
 * for an app still downloading. The first test turns the ad layer on with the application and
 * registers the activity tracker so the layer can find the current activity. It then checks that
 * the overlay view xh3 is gone, NativeAdOverlay is not loading, and back is not held. The second
 * feeds proxy ad data reporting status 4 at 40 per cent and checks that only a progress event
 * reaches the download callback.
 */
package com.velmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dlsj.phonehelper.R;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ad.banner.NativeAdBinder;
import ad.banner.NativeAdOverlay;
import ad.view.AdCallback;
import ad.view.NativeAdData;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.databinding.mapper.activity.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GdtAdapterTest {

    /** The ad layer's application is process-wide: the layer is off again for the next test. */
    @After
    public void tearDown() {
        AdManager2.getInstance().applicationOnCreate(null);
    }

    @Test
    public void aLaunchOverlayWithNoAdIsTakenOffAndLetsBackGo() {
        AdManager2.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        // the activity stack the ad layer reads its current activity from
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker.ActivityCallbacks());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        GdtAdapter adapter = new GdtAdapter();
        // init returns true for a live activity, and openSplash is called only after it.
        assertTrue(adapter.init(activity));

        // any orientation but the splash one (a hidden text) opens the native overlay
        adapter.openSplash("4000001", "1100001", "", "landscape");
        // With no ad the overlay is already gone when openSplash returns, without any looper
        // idling.
        assertNull(activity.findViewById(R.id.xh3));
        assertFalse(NativeAdOverlay.getInstance().loading);
        // false means the back press is passed on rather than held by an overlay.
        assertFalse(adapter.onBackPressed());
        controller.destroy();
    }

    @Test
    public void anAppStillDownloadingReportsItsProgressButNoCompletion() {
        final List<String> events = new ArrayList<>();
        // A plain AdRequest is enough here; only the download callback is checked.
        NativeAdData nativeAd = new NativeAdData(RuntimeEnvironment.getApplication(), new AdRequest());
        // Each callback appends a tag, so the list records both the order and the count of events.
        nativeAd.setDownloadCallback(new AdCallback.DownloadCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onProgress(int percent) {
                events.add("progress " + percent);
            }

            @Override
            public void onError(int code, String message) {
                events.add("error");
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        });
        // the SDK's ad data of an app being downloaded (status 4), 40 per cent done
        NativeUnifiedADData adData = (NativeUnifiedADData) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NativeUnifiedADData.class}, (proxy, method, args) ->
                        method.getName().equals("getAppStatus") ? 4 : method.getName().equals("getProgress") ? 40 : null);
        // The proxy returns null for every other method, so only getAppStatus and getProgress give
        // values, and the binder must report 40 without calling onStart or onComplete.
        NativeAdBinder.updateNativeAppStatus(new NativeAdBinder(), adData, nativeAd);
        // The list's toString shows exactly one event, with nothing before or after it.
        assertEquals("[progress 40]", events.toString());
    }
}
