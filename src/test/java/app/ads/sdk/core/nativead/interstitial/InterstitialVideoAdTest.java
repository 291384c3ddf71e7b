/*
 * One Robolectric test turns a fixed server reply into NativeAd objects through
 * NativeAdLoader.parseAdData, then shows the first one as an interstitial. It checks that the
 * title, description and button texts appear in the content view ViewUtils keeps. It also checks
 * that the show starts VigameApiActivity and that the package manager can resolve that activity.
 * PrefsStore is initialised before parsing, and the main looper is drained afterwards so a result
 * posted to the main thread reaches the listener before the list is read.
 */
package app.ads.sdk.core.nativead.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.ads.ViewUtils;
import app.ads.nativead.NativeAd;
import app.ads.nativead.NativeAdLoader;
import app.assets.crypt.PrefsStore;

import com.dlsj.phonehelper.R;
import com.qapp.appunion.sdk.newapi.MediaView;
import com.qapp.appunion.sdk.newapi.VigameApiActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialVideoAdTest {

    /**
     * A reply with one ad of render type plaque and a download open action; its icon, image, video
     * and logo fields are empty.
     */
    private static final String REPLY = "{\"code\":200,\"message\":\"success\",\"data\":{\"nativeList\":[{"
            + "\"id\":\"ad1\",\"adShow\":\"http://localhost/show\",\"adClick\":\"http://localhost/click\","
            + "\"title\":\"Title\",\"desc\":\"Desc\",\"icon\":\"\",\"img\":\"\",\"video\":\"\",\"logo\":\"\","
            + "\"package\":\"com.example.ad\",\"renderType\":\"plaque\","
            + "\"open\":{\"type\":\"download\",\"url\":\"http://localhost/a.apk\",\"param\":\"\"}}]}}";

    @Test
    public void loadedAdIsShownOnTheAdScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        PrefsStore.init(app);
        List<NativeAd> ads = new ArrayList<>();
        // The listener keeps the newest list; on failure the list stays empty and ads.get(0) below
        // throws.
        new NativeAdLoader(app, "code1").parseAdData("code1", REPLY, new NativeAdLoader.AdLoadListener() {
            @Override
            public void loadSuccess(List<NativeAd> adList) {
                ads.clear();
                ads.addAll(adList);
            }

            @Override
            public void loadFailed(String errorMsg) {
            }
        }, false);
        shadowOf(Looper.getMainLooper()).idle();

        InterstitialVideoAd interstitial = new InterstitialVideoAd(app, "code1");
        // The ad is put on the field directly, bypassing the interstitial's own load, and given a
        // MediaView for the show to use.
        interstitial.nativeAd = ads.get(0);
        interstitial.nativeAd.mediaView = new MediaView(app);
        // Null is passed as the argument; the screen is found afterwards through
        // ViewUtils.contentView.
        interstitial.showInterstitial(null);

        assertNotNull(ViewUtils.contentView);
        assertEquals("Title", ((TextView) ViewUtils.contentView.findViewById(R.id.kz3)).getText().toString());
        assertEquals("Desc", ((TextView) ViewUtils.contentView.findViewById(R.id.d9a)).getText().toString());
        // the button keeps the last two characters of the download label
        assertEquals("下载", ((TextView) ViewUtils.contentView.findViewById(R.id.mml)).getText().toString());
        // getNextStartedActivity returns the intent the show fired on the application, consuming
        // it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VigameApiActivity.class.getName(), started.getComponent().getClassName());
        // the system starts only a screen the manifest declares
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
    }
}
