/*
 * Checks that LifecycleServiceImpl, used through the ActivityLifecycleHandler interface, passes
 * the application and the current activity on to the shared ExtensionManager. Each activity hook
 * is called once, and the manager's activity is read after each: set, then cleared, then set
 * again.
 */
package app.sdk.lifecycle;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.plugin.ext.ExtensionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.callback.ActivityLifecycleHandler;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LifecycleServiceImplTest {

    @Test
    public void hookHandsTheApplicationAndTheActivityInFrontToTheExtensionManager() {
        ActivityLifecycleHandler hook = new LifecycleServiceImpl();
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ExtensionManager manager = ExtensionManager.getInstance();

        // onAttach is called before init; after both, the manager must hold the application.
        hook.onAttach(app, app);
        hook.init(app);
        assertSame(app, manager.getApplication());

        hook.onActivityStopped(activity); // the handler's create hook
        assertSame(activity, manager.getActivity());
        hook.onActivityResumed(activity); // the hook that hands on the pause
        assertNull(manager.getActivity());
        hook.onActivityDestroyed(activity); // the hook that hands on the resume
        assertSame(activity, manager.getActivity());
    }
}
