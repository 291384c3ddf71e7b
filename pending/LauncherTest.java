// Waits in pending/ (not compiled): the start stops before the splash shows (see the launch part's
// report: MainApplication's start, then the splash's binding looked up by a hidden method name).
package com.dlsj.phonehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.databinding.layout.LoadingFragment;

import com.GarlaTix.startup.page.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOfTheManifestPutsTheSplashOnScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = StartScreen.startIntent(app, "");
        assertEquals(MainPageActivity.class.getName(), intent.getComponent().getClassName());

        MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class, intent).setup().get();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof LoadingFragment);
        assertNotNull(shown.getView());
        assertTrue(shown.getView().isShown());
        assertNotNull(shown.getView().findViewById(R.id.progress_bar));
    }
}
