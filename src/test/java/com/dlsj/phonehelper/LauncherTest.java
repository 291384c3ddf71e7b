/*
 * Uses StartScreen's helpers to make the manifest's Application and the launcher intent, then
 * creates MainPageActivity and checks that its content is a LoadingFragment.
 */
package com.dlsj.phonehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.databinding.layout.LoadingFragment;

import com.GarlaTix.startup.page.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The launcher of the manifest, opened after the manifest's Application as the start command does
 * it. The splash is hosted; its view is not made yet: the splash's base class looks up its
 * binding's inflate method under a hidden name, which a decoder stand-in cannot give.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LauncherTest {

    @Test
    public void launcherOfTheManifestHostsTheSplash() throws Exception {
        Application app = StartScreen.createManifestApplication();
        // The test goes on after this expected stop, because the activity below is built on
        // Robolectric's own Application and not on the attached one.
        assertThrows(NullPointerException.class, app::onCreate);

        // An empty name makes startIntent pick the manifest's MAIN/LAUNCHER entry, which must be
        // MainPageActivity.
        Intent intent = StartScreen.startIntent(RuntimeEnvironment.getApplication(), "");
        assertEquals(MainPageActivity.class.getName(), intent.getComponent().getClassName());

        MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class, intent).create().get();
        // Idling the main looper lets pending fragment transactions commit before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // The splash is looked up in android.R.id.content, the container the activity fills.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof LoadingFragment);
    }
}
