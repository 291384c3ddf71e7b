/*
 * Tests two AdManager2 paths. A load JSON whose placement no adapter serves leaves the request,
 * stored under its id, in STATE_FAILED. NativeBridgeProxy shows a NativeAdData in an ActivityHost,
 * which receives exactly one view once the main looper runs.
 */
package ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ad.view.NativeAdData;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManager2Test {

    /** The ad layer's application is process-wide: the layer is off again for the next test. */
    @After
    public void tearDown() {
        AdManager2.getInstance().applicationOnCreate(null);
    }

    @Test
    public void aLoadIsRoutedByPlacementAndFailsWhereNoAdapterServesIt() {
        AdManager2 manager = AdManager2.getInstance();
        // The id 3 in the JSON is the key that getAd later finds the request by; the placement
        // nowhere matches no adapter.
        manager.loadAd("{\"id\":\"3\",\"type\":\"banner\",\"placement\":\"nowhere\"}");
        // Idling runs the work posted to the main thread before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdRequest.STATE_FAILED, manager.getAd(3).getState());
    }

    @Test
    public void aLoadedNativeAdIsShownInTheHostThroughItsSelfRenderView() {
        HashMap<String, String> json = new HashMap<>();
        json.put(AdRequest.KEY_ID, "4");
        AdRequest request = new AdRequest(json);
        NativeAdData data = new NativeAdData(RuntimeEnvironment.getApplication(), request);
        data.setTitle("title");
        data.setMediaView(new FrameLayout(RuntimeEnvironment.getApplication()));
        final List<View> attached = new ArrayList<>();
        ActivityHost host = new ActivityHost() {
            @Override
            public void attachView(View view, String location) {
                attached.add(view);
            }

            @Override
            public Activity getActivity() {
                // No activity is given; this host only collects what attachView receives.
                return null;
            }
        };

        AdManager2.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        // showAd accepts the data at once, but the view reaches the host only after the looper is
        // idled.
        assertTrue(NativeBridgeProxy.getInstance().showAd(data, host));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, attached.size());
    }
}
