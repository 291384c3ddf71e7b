/*
 * Checks ClickRateSampler's static rolls. With an empty config, a unit passes at a rate or count
 * of 100 and fails at 0, and rates outside 0 to 100 always fail. The second test sets no config
 * and runs on the class's shared static state.
 */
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
public class ClickRateSamplerTest {

    @Test
    public void aUnitTheConfigDoesNotNamePassesAtItsPlainRate() {
        ClickRateSampler.setConfig("{}");
        // One count is recorded for the unit before its count rolls.
        ClickRateSampler.incrementCount("group", "unit");

        assertTrue(ClickRateSampler.rollSampleRate("group", "unit", 100d));
        assertFalse(ClickRateSampler.rollSampleRate("group", "unit", 0d));
        assertTrue(ClickRateSampler.rollSampleCount("group", "unit", 100));
        assertFalse(ClickRateSampler.rollSampleCount("group", "unit", 0));
    }

    @Test
    public void ratesOutsideZeroToHundredNeverPass() {
        assertFalse(ClickRateSampler.rollSampleRate("group", "unit", 100.5d));
        assertFalse(ClickRateSampler.rollSampleRate("group", "unit", -1d));
    }
}
