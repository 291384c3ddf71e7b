/*
 * Checks how AdViewHelper turns ad data into views and size reports. setUp gives the ad layer the
 * test application and builds a NativeAdData over an empty request, and tearDown clears the layer
 * again. The SDK's ad data objects are dynamic proxies that answer only the methods a test needs.
 * Sizes are reported in dp, and the expected numbers follow the xhdpi setting of two pixels per
 * dp.
 */
package app.ads.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ad.reward.ExpressImageView;
import ad.view.NativeAdData;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.util.codec.DecryptStringKt;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
public class AdViewHelperTest {

    private NativeAdData ad;

    @Before
    public void setUp() {
        AdManager2.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        ad = new NativeAdData(RuntimeEnvironment.getApplication(), new AdRequest(new HashMap<String, String>()));
    }

    /** The ad layer's application is process-wide: the layer is off again for the next test. */
    @After
    public void tearDown() {
        AdManager2.getInstance().applicationOnCreate(null);
    }

    /** The SDK's ad data as the GDT SDK hands it in: only its picture size answers. */
    private static NativeUnifiedADData picture(int width, int height) {
        // The (Object) cast on height keeps the whole conditional typed Object. Without it the
        // inner branch would be Integer and the outer one int, so the null returned for every
        // other method would be unboxed and throw.
        return (NativeUnifiedADData) Proxy.newProxyInstance(NativeUnifiedADData.class.getClassLoader(),
                new Class<?>[]{NativeUnifiedADData.class}, (proxy, method, args) ->
                        method.getName().equals("getPictureWidth") ? width
                                : method.getName().equals("getPictureHeight") ? (Object) height : null);
    }

    @Test
    public void theMediaViewShowsTheAdsPictureUnderTheGivenImage() {
        ad.addImage("http://localhost:9/picture.png");

        // The third argument sets the badge's imageType, asserted as 1 below.
        View media = AdViewHelper.createAdView(ad, "http://localhost:9/badge.png", 1);

        ViewGroup frame = media.findViewById(R.id.adFrame);
        ExpressImageView picture = (ExpressImageView) frame.getChildAt(0);
        assertEquals("http://localhost:9/picture.png", picture.imageUrl);
        ExpressImageView badge = media.findViewById(R.id.adImage);
        assertEquals("http://localhost:9/badge.png", badge.imageUrl);
        assertEquals(1, badge.imageType);
    }

    @Test
    public void anAdThatHasItsOwnViewShowsItInsteadOfAPicture() {
        View own = new FrameLayout(RuntimeEnvironment.getApplication());
        ad.setMediaView(own);
        // The very same view instance comes back, not a copy or a wrapper.
        assertSame(own, AdViewHelper.getAdView(ad));
    }

    @Test
    public void theUnifiedPictureSizeIsReportedInDpAndAnEmptyOneNotAtAll() {
        // A zero width counts as no picture, so nothing is reported.
        AdViewHelper.renderUnifiedImage(ad, picture(0, 150));
        assertTrue(ad.getReportInfo().isEmpty());

        AdViewHelper.renderUnifiedImage(ad, picture(300, 150));
        List<String> sizes = new ArrayList<>(ad.getReportInfo().values());
        sizes.sort(null);
        // 300 × 150 px is 150 × 75 dp; sorted as strings, "150" comes before "75" because '1'
        // sorts before '7'.
        assertEquals(List.of("150", "75"), sizes);
    }

    /** The SDK's ad data as the GDT SDK hands it in: only its extra info answers. */
    private static NativeUnifiedADData extraInfo(Map<String, Object> info) {
        return (NativeUnifiedADData) Proxy.newProxyInstance(NativeUnifiedADData.class.getClassLoader(),
                new Class<?>[]{NativeUnifiedADData.class}, (proxy, method, args) ->
                        method.getName().equals("getExtraInfo") ? info : null);
    }

    @Test
    public void anExtraImageWithoutATypeOrWithItAsALongIsStillShown() {
        // The image entry has a URL but no type yet, which renders with imageType 0.
        Map<String, Object> image = new HashMap<>();
        image.put(DecryptStringKt.decrypt(new byte[]{}, 193), "http://localhost:9/badge.png");
        Map<String, Object> info = new HashMap<>();
        info.put(NativeStringDecoder.decode(new byte[]{}, 169), image);

        AdViewHelper.renderExtraInfo(ad, extraInfo(info));
        ExpressImageView badge = ad.getAdMediaView().findViewById(R.id.adImage);
        assertEquals("http://localhost:9/badge.png", badge.imageUrl);
        assertEquals(0, badge.imageType);

        // The type is added as a Long rather than an Integer and still takes effect.
        image.put(DecryptStringKt.decrypt(new byte[]{}, 139), 2L);
        // Cleared before re-rendering; the badge is then looked up again from the media view the
        // second render leaves.
        ad.setMediaView(null);
        AdViewHelper.renderExtraInfo(ad, extraInfo(info));
        badge = ad.getAdMediaView().findViewById(R.id.adImage);
        assertEquals(1, badge.imageType);
    }

    @Test
    public void theExpressSizeCountsTheMarginsOfItsRenderedView() {
        NativeExpressADView adView = new NativeExpressADView(RuntimeEnvironment.getApplication());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 100);
        params.setMargins(10, 20, 10, 20);
        // 200 × 100 px plus margins of 10 + 10 and 20 + 20 gives 220 × 140 px, which is 110 × 70
        // dp at xhdpi.
        adView.addView(new View(RuntimeEnvironment.getApplication()), params);

        AdViewHelper.recordExpressSize(ad, adView);

        List<String> sizes = new ArrayList<>(ad.getReportInfo().values());
        sizes.sort(null);
        assertEquals(List.of("110", "70"), sizes);
    }
}
