package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ad.view.AdCallback;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.ads.nativead.NativeAd;
import app.ads.nativead.NativeAdLoader;
import app.assets.crypt.PrefsStore;
import app.base.common.utils.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSlotManagerTest {

    /** The ad layer's application is process-wide: the layer is off again for the next test. */
    @After
    public void tearDown() {
        AdManager2.getInstance().applicationOnCreate(null);
    }

    private static final String REPLY = "{\"code\":200,\"message\":\"success\",\"data\":{\"nativeList\":[{"
            + "\"id\":\"ad1\",\"adShow\":\"http://localhost:9/show\",\"adClick\":\"http://localhost:9/click\","
            + "\"title\":\"Title\",\"desc\":\"Desc\",\"icon\":\"http://localhost:9/icon.png\",\"img\":\"http://localhost:9/img.png\","
            + "\"video\":\"\",\"logo\":\"\",\"package\":\"com.example.ad\",\"renderType\":\"icon\","
            + "\"open\":{\"type\":\"url\",\"url\":\"http://localhost:9/page\",\"param\":\"p\"}}]}}";

    @Test
    public void aFloatingIconLoadsItsAdAndFetchesItsIconOrFailsItsRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.init(app);
        AppContextHolder.INSTANCE.setContext(app);
        AdManager2.getInstance().applicationOnCreate(app);
        // the API server's last reply for the slot, as the loader caches it
        new NativeAdLoader(app, "icon1").parseAdData("icon1", REPLY, new NativeAdLoader.AdLoadListener() {
            @Override
            public void loadSuccess(List<NativeAd> adList) {
            }

            @Override
            public void loadFailed(String errorMsg) {
            }
        }, true);

        HashMap<String, String> json = new HashMap<>();
        json.put(AdRequest.KEY_ID, "8");
        json.put(AdRequest.KEY_CODE, "icon1");
        AdRequest request = new AdRequest(json);
        final List<String> errors = new ArrayList<>();
        request.setCallback(new AdRequest.LoadCallback() {
            @Override
            public void onLoaded(AdCallback ad) {
            }

            @Override
            public void onError(String code, String message) {
                errors.add(message);
            }
        });

        new AdSlotManager().loadIcon(request);
        // the request to the API server fails (no server host is set here), the cached ad is taken and its
        // icon fetched; nothing serves the icon's address, so the icon load fails the slot's request
        for (int i = 0; i < 200 && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("Icon download failed", errors.get(0));
        assertEquals(AdRequest.STATE_FAILED, request.getState());
    }
}
