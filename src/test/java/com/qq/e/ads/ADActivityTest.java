/*
 * Builds ADActivity with only a "delegate" extra and runs just its create step. It then checks
 * that the activity finishes and that activityDelegate was never set. Before building, it checks
 * that the manifest declares the screen.
 */
package com.qq.e.ads;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADActivityTest {

    @Test
    public void withNoPluginTheAdScreenFinishesWithoutADelegate() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, ADActivity.class).putExtra("delegate", "any");
        // the system starts only a screen the manifest declares
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));

        // create() alone runs onCreate; start and resume are skipped, so the asserts see what
        // onCreate leaves.
        ADActivity activity = Robolectric.buildActivity(ADActivity.class, intent).create().get();

        assertNull(activity.activityDelegate);
        assertTrue(activity.isFinishing());
    }
}
