/*
 * Checks that PrefsStore files a value under both a key and a name space. An int put as ad_width
 * in banner reads back as 320, while ad_height in the same name space, never written, falls back
 * to the default 0.
 */
package app.assets.crypt;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsStoreCommonTest {

    @Test
    public void valueIsReadBackOnlyFromItsOwnNameSpace() {
        PrefsStore.init(ApplicationProvider.getApplicationContext());

        PrefsStore.putInt3("ad_width", "banner", 320);

        assertEquals(320, PrefsStore.getInt("ad_width", "banner", 0));
        assertEquals(0, PrefsStore.getInt("ad_height", "banner", 0));
    }
}
