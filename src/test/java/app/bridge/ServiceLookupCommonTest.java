/*
 * Checks that ServiceLocator hands out a CountServiceImpl for the LifecycleListener type and
 * returns the very same object on a repeated lookup, so one instance is shared rather than built
 * for each call.
 */
package app.bridge;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import app.binding.layouts.lifecycle.LifecycleListener;
import app.hub.AppRouter;
import app.service.count.CountServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceLookupCommonTest {

    @Test
    public void serviceDeclaredWithServiceAnnotationIsHandedOutOnce() {
        // AppRouter receives the Robolectric application context before any lookup is made.
        AppRouter.init(ApplicationProvider.getApplicationContext());

        LifecycleListener first = ServiceLocator.getService(LifecycleListener.class);
        assertTrue(first instanceof CountServiceImpl);
        // cache = 2: one instance for every caller
        assertSame(first, ServiceLocator.getService(LifecycleListener.class));
    }
}
