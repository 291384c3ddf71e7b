/*
 * Checks the dialog that shows one native ad with a grid of recommended ads, and the grid's
 * adapter. loadAds builds a reply from an ad template, feeds it straight to
 * NativeAdLoader.parseAdData and collects the parsed ads from the listener. The first test checks
 * texts, grid size, row labels and the button changing once the ad's app is reported installed.
 * The second clicks a row's download button and waits until the failed download frees the row.
 */
package app.sdk.core.common.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.ads.nativead.NativeAd;
import app.ads.nativead.NativeAdLoader;
import app.assets.crypt.PrefsStore;

import com.dlsj.phonehelper.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiniVideoDialogTest {

    /**
     * One ad as JSON; loadAds replaces ID and TITLE in each copy. Every link points at port 9 on
     * localhost, where no server answers, so downloads fail.
     */
    private static final String AD = "{\"id\":\"ID\",\"adShow\":\"http://localhost:9/show\",\"adClick\":\"http://localhost:9/click\","
            + "\"title\":\"TITLE\",\"desc\":\"Desc\",\"icon\":\"\",\"img\":\"\",\"video\":\"\",\"logo\":\"\","
            + "\"package\":\"com.example.ad\",\"renderType\":\"plaque\","
            + "\"open\":{\"type\":\"download\",\"url\":\"http://localhost:9/ID.apk\",\"param\":\"\"}}";

    private static List<NativeAd> loadAds(Application app) {
        PrefsStore.init(app);
        // Two copies of the template, ad1 titled First and ad2 titled Second, wrapped in a
        // code-200 reply with the list under data.nativeList.
        String reply = "{\"code\":200,\"message\":\"success\",\"data\":{\"nativeList\":["
                + AD.replace("ID", "ad1").replace("TITLE", "First") + ","
                + AD.replace("ID", "ad2").replace("TITLE", "Second") + "]}}";
        List<NativeAd> ads = new ArrayList<>();
        new NativeAdLoader(app, "code1").parseAdData("code1", reply, new NativeAdLoader.AdLoadListener() {
            @Override
            public void loadSuccess(List<NativeAd> adList) {
                ads.clear();
                ads.addAll(adList);
            }

            @Override
            public void loadFailed(String errorMsg) {
            }
        }, false);
        // Idles the main looper so a success callback posted there has run before the list is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ads;
    }

    @Test
    public void dialogShowsTheAdAndItsRecommendations() {
        Application app = ApplicationProvider.getApplicationContext();
        List<NativeAd> ads = loadAds(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        MiniVideoDialog dialog = new MiniVideoDialog(activity, R.style.mdm);
        dialog.show();
        // setData is called after show. The first ad is also in the recommendation list, so the
        // grid holds both ads.
        dialog.setData(ads.get(0), ads, false);

        assertTrue(dialog.isShowing());
        assertEquals("First", dialog.title.getText().toString());
        assertEquals("Desc", dialog.desc.getText().toString());
        assertEquals("0%", dialog.btnText.getText().toString());
        assertEquals(2, dialog.gridView.getAdapter().getCount());
        // Builds row 1 directly through the adapter with a fresh parent; it must show the second
        // ad's title and the download label.
        View row = dialog.adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("Second", ((TextView) row.findViewById(R.id.m0c)).getText().toString());
        assertEquals("下载", ((TextView) row.findViewById(R.id.n38)).getText().toString());

        // the ad's app is installed after its download: the button opens it
        ads.get(0).downLoadListener.onInstalled(app.getPackageName(), ads.get(0).getApkUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("打开", dialog.btnText.getText().toString());
    }

    @Test
    public void failedDownloadGivesTheRowItsDownloadButtonBack() {
        Application app = ApplicationProvider.getApplicationContext();
        List<NativeAd> ads = loadAds(app);
        MiniVideoAdapter adapter = new MiniVideoAdapter(app, ads);
        View row = adapter.getView(0, null, new FrameLayout(app));
        TextView button = row.findViewById(R.id.n38);

        button.performClick();
        assertTrue(adapter.downloadingUrls.containsKey("0"));
        // the server is not there: the download fails and the row can be tapped again
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds, idling the main looper every 20 ms so results posted to it
        // can run; an interrupt ends the wait early.
        while (adapter.downloadingUrls.containsKey("0") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue(adapter.downloadingUrls.isEmpty());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("下载", button.getText().toString());
    }
}
