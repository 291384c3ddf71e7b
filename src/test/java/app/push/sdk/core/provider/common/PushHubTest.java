/*
 * Checks PushHub's single instance. It is not initialised before init. After init it has one
 * provider status, carrying the provider's SDK name and enabled. Listeners get dispatched events
 * only while they are registered.
 */
package app.push.sdk.core.provider.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import app.push.sdk.core.provider.jpush.PushManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushHubTest {

    @Test
    public void initStartsTheProviderAndEventsReachTheListeners() {
        assertFalse(PushHub.INSTANCE.isInitialized());

        PushHub.INSTANCE.init(ApplicationProvider.getApplicationContext());

        assertTrue(PushHub.INSTANCE.isInitialized());
        List<?> statuses = (List<?>) PushHub.INSTANCE.getStatus();
        assertEquals(1, statuses.size());
        LogConfig status = (LogConfig) statuses.get(0);
        assertEquals(PushManager.getSdkName(), status.getKey());
        assertTrue(status.getEnabled());

        List<String> seen = new ArrayList<>();
        CallbackListener listener = (event, payload) -> seen.add(event + "=" + payload);
        // addListener returns false for a listener it already holds, so the same lambda is never
        // called twice for one event.
        assertTrue(PushHub.INSTANCE.addListener(listener));
        assertFalse(PushHub.INSTANCE.addListener(listener));
        PushHub.INSTANCE.dispatch("open", "1");
        PushHub.INSTANCE.removeListener(listener);
        // Sent after removal, so "open=2" must not reach the list.
        PushHub.INSTANCE.dispatch("open", "2");

        assertEquals(List.of("open=1"), seen);
    }
}
