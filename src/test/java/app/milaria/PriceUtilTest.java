/*
 * Checks that PriceUtil measures a view's width once it is laid out, converts it to dp, and keeps
 * the result both in a static field and where loadCachedWidth reads it back. The xhdpi qualifier
 * fixes the density at 2, which the expected numbers depend on.
 */
package app.milaria;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import app.assets.crypt.PrefsStore;
import app.binding.base.holder.AppHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
public class PriceUtilTest {

    @Test
    public void expressWidthIsMeasuredInDpOnceLaidOut() {
        Application app = ApplicationProvider.getApplicationContext();
        AppHolder.INSTANCE.setApplication(app);
        PrefsStore.init(app);
        View view = new View(app);
        // This only registers a listener; nothing is measured until a global layout is dispatched.
        PriceUtil.measureWidthOnLayout(view);

        view.layout(0, 0, 720, 100);
        // The listener is fired by hand after the 720 px bounds are set.
        view.getViewTreeObserver().dispatchOnGlobalLayout();

        // 720 px at density 2 is 360 dp
        assertEquals(360, PriceUtil.cachedWidth);
        // Reading it back through loadCachedWidth shows that the width was saved as well as kept
        // in the field, which is why PrefsStore.init ran first.
        assertEquals(360, PriceUtil.loadCachedWidth());
    }
}
