/*
 * Checks that clients HttpServiceFactory hands out for different flag pairs all hold the very same
 * response cache object. init must run with the application before getClient is called, as the
 * test does.
 */
package app.platform.core.module.features.network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpServiceFactoryTest {

    @Test
    public void clientsOfDifferentFlagsShareOneResponseCache() {
        HttpServiceFactory.init(RuntimeEnvironment.getApplication());
        OkHttpClient redirecting = HttpServiceFactory.getClient(true, true);
        OkHttpClient plain = HttpServiceFactory.getClient(false, false);

        // two caches on one directory would write the same journal
        assertNotNull(redirecting.cache());
        // assertSame compares references, so two equal but separate Cache instances on one
        // directory would fail here.
        assertSame(redirecting.cache(), plain.cache());
    }
}
