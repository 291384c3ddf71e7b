/*
 * Checks AgentManager and the static SocialSdkBridge. With no agent loaded there is no default
 * agent, and the bridge reports not logged in, not initialised and no login result. A fresh
 * manager hands the wx app id to callbacks registered before and after it is set, and passes
 * launch results to its registered callbacks.
 */
package app.sdk.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.velmetro.SocialSdkBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgentManagerTest {

    @Test
    public void withNoAgentLoadedTheBridgeFindsNone() {
        assertNull(AgentManager.getInstance().getDefaultAgent());
        assertFalse(SocialSdkBridge.isLoggedIn(1));
        assertFalse(SocialSdkBridge.isInited2(1));
        assertNull(SocialSdkBridge.getLoginResult2(1));
    }

    @Test
    public void wxAppidReachesCallbacksRegisteredBeforeAndAfterIt() {
        // A new manager rather than the shared instance, so callbacks from other tests cannot
        // interfere.
        AgentManager manager = new AgentManager();
        List<String> seen = new ArrayList<>();
        manager.registerWxConfigCallback(id -> seen.add("early:" + id));

        manager.setWxAppid("wx1");
        // Registered after an id is set, this callback is called at once with wx1.
        manager.registerWxConfigCallback(id -> seen.add("late:" + id));
        // The second id reaches neither callback, as the expected list shows: only the first id
        // set is passed on.
        manager.setWxAppid("wx2");

        assertEquals(List.of("early:wx1", "late:wx1"), seen);
    }

    @Test
    public void launchResultsReachEveryRegisteredCallback() {
        AgentManager manager = new AgentManager();
        List<String> seen = new ArrayList<>();
        manager.registerMiniProgramCallbacks(new LoadResult() {
            @Override
            public void onLaunchAppResult(String id, int code, String state, String extra) {
                seen.add("app:" + id + ":" + code);
            }

            @Override
            public void onLaunchMiniProgramResult(int code, String id, String state) {
                seen.add("mini:" + id + ":" + code);
            }
        });

        manager.dispatchLaunchAppResult("a", 0, "s", "e");
        manager.dispatchLaunchMiniProgramResult(-1, "m", "s");

        assertEquals(List.of("app:a:0", "mini:m:-1"), seen);
    }
}
