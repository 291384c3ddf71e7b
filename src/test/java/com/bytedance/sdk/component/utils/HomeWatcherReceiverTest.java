/*
 * Checks that HomeWatcherReceiver logs a debug line ending with the action it receives, and logs
 * no such line when it is handed a null intent.
 */
package com.bytedance.sdk.component.utils;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeWatcherReceiverTest {

    @Test
    public void logsTheActionItReceivesAndIgnoresNoIntent() {
        Application app = ApplicationProvider.getApplicationContext();
        HomeWatcherReceiver receiver = new HomeWatcherReceiver();
        // A null intent must not throw; the check after it proves that nothing ending with the
        // action was logged yet.
        receiver.onReceive(app, null);
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.type == Log.DEBUG && log.msg.endsWith("home.pressed")));

        receiver.onReceive(app, new Intent("home.pressed"));

        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.DEBUG && log.msg.endsWith("home.pressed")));
    }
}
