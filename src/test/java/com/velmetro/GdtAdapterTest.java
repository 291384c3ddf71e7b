/*
 * Turns the ad layer on, registers the activity tracker and starts a plain activity. It then asks
 * the adapter to open a splash with an orientation other than the splash one. With no ad to show,
 * no splash view R.id.xh3 may be left on the activity. The NativeAdOverlay singleton must not be
 * loading, and the adapter must not consume a back press.
 */
package com.velmetro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dlsj.phonehelper.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ad.banner.NativeAdOverlay;
import ads.bridge.AdManager2;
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
        // The activity is built after the callbacks are registered, so the tracker sees it created
        // and can hand it to the ad layer.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        GdtAdapter adapter = new GdtAdapter();
        assertTrue(adapter.init(activity));

        // any orientation but the splash one (a hidden text) opens the native overlay
        adapter.openSplash("4000001", "1100001", "", "landscape");
        assertNull(activity.findViewById(R.id.xh3));
        // loading is read on the shared overlay instance, so these asserts cover the overlay as a
        // whole and not only this adapter's copy.
        assertFalse(NativeAdOverlay.getInstance().loading);
        // false means the back press is not taken by the adapter and goes on to the activity.
        assertFalse(adapter.onBackPressed());
        // Destroying the activity runs its teardown callbacks, including the tracker's, before
        // tearDown turns the ad layer off.
        controller.destroy();
    }
}
