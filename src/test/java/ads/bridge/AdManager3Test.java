/*
 * Tests the AdManager3 facade. A slot load passes through to AdManager2, which stores the request
 * by its id and fails it for an unserved placement, while the facade's callback only sees loaded.
 * An empty key fails at once, with onLoadError followed by onDone.
 */
package ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManager3Test {

    /** The ad layer's application is process-wide: the layer is off again for the next test. */
    @After
    public void tearDown() {
        AdManager2.getInstance().applicationOnCreate(null);
    }

    /**
     * Records the callbacks by name in call order, so a test can compare the whole sequence as one
     * string such as [error, done].
     */
    private static AdManager3.AdLoadCallback recorder(final List<String> calls) {
        return new AdManager3.AdLoadCallback() {
            public void onLoaded() { calls.add("loaded"); }
            public void onFailed(AdRequest key, AdError error) { calls.add("failed"); }
            public void onClick(AdRequest key) { calls.add("click"); }
            public void onDone() { calls.add("done"); }
            // An error must carry a code, or the assertion fails inside the callback.
            public void onLoadError(AdError error) { calls.add("error"); assertNotNull(error.getCode()); }
        };
    }

    @Test
    public void aSlotLoadGoesThroughTheFacadeToTheMediationCore() {
        AdManager2.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        AdManager3.getManager().loadAd("{\"id\":\"7\",\"type\":\"banner\",\"placement\":\"nowhere\"}", recorder(calls), 320, 50);
        shadowOf(Looper.getMainLooper()).idle();
        // The core's later failure shows only in the request's state, not in the facade's
        // callbacks.
        assertEquals("[loaded]", calls.toString());
        assertEquals(AdRequest.STATE_FAILED, AdManager2.getInstance().getAd(7).getState());
    }

    @Test
    public void anEmptySlotKeyFailsAtOnce() {
        List<String> calls = new ArrayList<>();
        // Checked without idling the looper, so the rejection happens synchronously.
        AdManager3.getManager().preloadAd("", recorder(calls));
        assertEquals("[error, done]", calls.toString());
    }
}
