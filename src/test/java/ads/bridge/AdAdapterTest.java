/*
 * Checks AdAdapter's load gating and bid reporting through a minimal subclass. The first two tests
 * send a request of a type no agent takes, so it ends FAILED once loading may go on and stays IDLE
 * while it is held. They differ in what holds it: an init loader not yet loaded, or a set delay.
 * The third checks the win and loss callbacks against an ECPM floor.
 */
package ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.flow.dispatch.AdLoader;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdAdapterTest {

    /** A network plug-in as AdManager2 loads them: only its name and check are its own. */
    static class NetworkAdapter extends AdAdapter {
        @Override
        public String getName() {
            return "net";
        }

        @Override
        public void checkAD(AdRequest mode) {
        }
    }

    private static AdRequest request(String type) {
        HashMap<String, String> json = new HashMap<>();
        json.put(AdRequest.KEY_ID, "7");
        json.put(AdRequest.KEY_TYPE, type);
        return new AdRequest(json);
    }

    @Test
    public void loadWaitsForTheNetworkInitThenReportsATypeNoAgentTakes() {
        NetworkAdapter adapter = new NetworkAdapter();
        AdLoader init = new AdLoader() {
            @Override
            public void load(AdParams params, Callback2 cb) {
            }
        };
        // Assigned directly before loadAD, so the adapter starts with an init loader whose loaded
        // flag is still false.
        adapter.baseInitAgent = init;
        AdRequest request = request("unknown");

        adapter.loadAD(request);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AdRequest.STATE_IDLE, request.getState());

        // The flag is flipped while the load is pending, and the request fails only once the
        // looper runs again, so the flag is read by work posted to the main looper.
        init.loaded = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AdRequest.STATE_FAILED, request.getState());
    }

    @Test
    public void aSetLoadDelayIsWaitedOnceThenTheLoadGoesOn() {
        NetworkAdapter adapter = new NetworkAdapter();
        // Here 1 behaves as about a second: the request is still IDLE after 500 ms and FAILED once
        // 1.5 s have passed.
        adapter.setDelayLoadAdTime(1);
        AdRequest request = request("unknown");

        adapter.loadAD(request);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(AdRequest.STATE_IDLE, request.getState());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(AdRequest.STATE_FAILED, request.getState());
    }

    @Test
    public void aBiddingPriceWinsOnlyFromTheFloorUp() {
        HashMap<String, String> json = new HashMap<>();
        json.put(AdRequest.KEY_ID, "8");
        json.put(AdRequest.KEY_ECPM, "100");
        AdRequest request = new AdRequest(json);
        final StringBuilder outcome = new StringBuilder();
        request.setBidCallback(new AdRequest.BidCallback() {
            @Override
            public void onWin() {
                outcome.append("win ");
            }

            @Override
            public void onFail() {
                outcome.append("loss ");
            }
        });
        // 99 is below the floor of 100 and reports a loss; 100 itself wins, so the floor is
        // inclusive.
        request.reportEcpm(99);
        request.reportEcpm(100);
        assertEquals("loss win ", outcome.toString());
    }
}
