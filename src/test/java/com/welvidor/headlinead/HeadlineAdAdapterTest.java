package com.welvidor.headlinead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dlsj.phonehelper.R;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import ads.channel.nativead.FullScreenVideoLoader;
import app.databinding.mapper.activity.ActivityTracker;
import app.protect.strings.codec.bytes.ByteStringDecoder;
import app.util.codec.DecryptStringKt;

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
        assertTrue(adapter.init(activity));

        // the launch orientation is a hidden text: the code compares with what its decoder returns
        adapter.openSplash("887000001", "5000001", "key", DecryptStringKt.decodeString(new byte[]{}, 140));
        assertNotNull(activity.findViewById(R.id.tlz));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.tlz));
        controller.destroy();
    }

    private static AdRequest biddingRequest(String id) {
        HashMap<String, String> json = new HashMap<>();
        json.put(AdRequest.KEY_ID, id);
        json.put(AdRequest.KEY_BIDDING, "1");
        return new AdRequest(json);
    }

    @Test
    public void aFullScreenVideoLoadWithTheRepeatSwitchOnButNoLoadSequenceIsStillRequested() {
        AdManager2.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        AdRequest request = biddingRequest("12");
        request.getExtraMap().put(ByteStringDecoder.decode(new byte[]{}, 227), "{\"" + ByteStringDecoder.decode(new byte[]{}, 36) + "\":1}");

        new FullScreenVideoLoader().loadAd(request);
        // the SDK stand-in answers "no ad": the request reached the network
        assertEquals(AdRequest.STATE_FAILED, request.getState());
    }
}
