package app.ads.mediation.bridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheStoreTest {

    @Test
    public void aUnitTheConfigDoesNotNamePassesAtItsPlainRate() {
        CacheStore.setConfig("{}");
        CacheStore.incrementCount("group", "unit");

        assertTrue(CacheStore.rollSampleRate("group", "unit", 100d));
        assertFalse(CacheStore.rollSampleRate("group", "unit", 0d));
        assertTrue(CacheStore.rollSampleCount("group", "unit", 100));
        assertFalse(CacheStore.rollSampleCount("group", "unit", 0));
    }

    @Test
    public void ratesOutsideZeroToHundredNeverPass() {
        assertFalse(CacheStore.rollSampleRate("group", "unit", 100.5d));
        assertFalse(CacheStore.rollSampleRate("group", "unit", -1d));
    }
}
