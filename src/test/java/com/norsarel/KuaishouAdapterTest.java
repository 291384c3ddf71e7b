/*
 * Drives the adapter's reward-video path under Robolectric with the ad layer switched on. It
 * checks that a request no ad can fill ends in the failed state. The calls keep a fixed order:
 * init on a live activity, then loadAdSource with the source map, then loadAD with the request
 * whose state is read afterwards.
 */
package com.norsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.bridge.AdManager2;
import ads.bridge.AdParams;
import ads.bridge.AdRequest;
import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KuaishouAdapterTest {

    /** The ad layer's application is process-wide: the layer is off again for the next test. */
    @After
    public void tearDown() {
        AdManager2.getInstance().applicationOnCreate(null);
    }

    @Test
    public void aRewardVideoLoadWithNoAdFailsOnItsRequest() {
        // The ad layer is turned on in each test itself, because tearDown passes null to turn it
        // off again after every test.
        AdManager2.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        KuaishouAdapter adapter = new KuaishouAdapter();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init must succeed on a fully set-up activity before a source or a request is handed
        // over.
        assertTrue(adapter.init(activity));
        // the source's app id is read under a hidden key: the code asks for what its decoder returns
        HashMap<String, String> source = new HashMap<>();
        source.put(NativeStringDecoder.decodeString(new byte[]{}, 43), "90001");
        adapter.loadAdSource(new AdParams(source));

        HashMap<String, String> json = new HashMap<>();
        json.put(AdRequest.KEY_ID, "6");
        json.put(AdRequest.KEY_CODE, "90001001");
        // the reward type is a hidden text: the code compares with what its decoder returns
        json.put(AdRequest.KEY_TYPE, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 146));
        AdRequest request = new AdRequest(json);

        // The state is read right after loadAD, with no looper idled, so the failure has to be
        // recorded within this call.
        adapter.loadAD(request);
        assertEquals(AdRequest.STATE_FAILED, request.getState());
    }
}
