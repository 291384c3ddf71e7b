/*
 * Checks RemoteConfigLoader's two static helpers: random jitter of a bid price into fixed bands,
 * and parsing a flat JSON object into a map of strings.
 */
package app.milaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigLoaderTest {

    @Test
    public void bidPricesAreJitteredWithinTheirBands() {
        // The jitter is random, so every one of 200 draws must stay within its band.
        for (int i = 0; i < 200; i++) {
            int up = RemoteConfigLoader.jitterUp(1000);
            int down = RemoteConfigLoader.jitterDown(1000);
            // For 1000, up lands at 1200 or more and below 1500, and down lands at 850 or more and
            // below 990.
            assertTrue(up >= 1200 && up < 1500);
            assertTrue(down >= 850 && down < 990);
        }
        // a price too small to make a band gives 0
        assertEquals(0, RemoteConfigLoader.jitterDown(1));
    }

    @Test
    public void remoteJsonBecomesAStringMap() {
        Map<String, String> expected = new HashMap<>();
        expected.put("banner", "3");
        expected.put("reward", "on");
        // Numbers become their decimal text, so banner 3 maps to the string 3.
        assertEquals(expected, RemoteConfigLoader.parseJsonMap("{\"banner\":3,\"reward\":\"on\"}"));

        assertTrue(RemoteConfigLoader.parseJsonMap("{}").isEmpty());
        // Empty or non-JSON input gives an empty map rather than an exception.
        assertTrue(RemoteConfigLoader.parseJsonMap("").isEmpty());
        assertTrue(RemoteConfigLoader.parseJsonMap("not json").isEmpty());
    }
}
