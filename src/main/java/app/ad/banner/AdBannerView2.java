/*
 * Builds a vertical column of BannerAdView children in the constructor from the requests listed in
 * the JSON. showAd then registers each child's view and attaches the whole banner to the host.
 */
package app.ad.banner;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

import ad.view.NativeAdData;
import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import ads.bridge.NativeBridgeProxy;
import app.ad.core.model.base.BannerAdBase;

/**
 * Two local ads in one banner (written from its caller, com.widget.tts.AdController, which hands it the requests' JSON):
 * a banner for each request whose ad is loaded, one under the other.
 */
public class AdBannerView2 extends BannerAdBase {
    private final LinearLayout column;

    public AdBannerView2(Context context, String localAds) {
        super(context, null, 0);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A null list from AdManager2 leaves the column empty.
        List<AdRequest> requests = AdManager2.getInstance().getAdList(localAds);
        if (requests != null) {
            for (AdRequest request : requests) {
                // A null request, a missing ad object, or one that is not NativeAdData is skipped.
                // So for two requests with only the second loaded there is a single banner, and
                // with none loaded the column stays empty.
                Object ad = request == null ? null : NativeBridgeProxy.getInstance().getAdObject(request.getId());
                if (ad instanceof NativeAdData) {
                    column.addView(new BannerAdView(context, (NativeAdData) ad));
                }
            }
        }
    }

    @Override
    public void showAd(ActivityHost host) {
        for (int i = 0; i < column.getChildCount(); i++) {
            // The cast holds because the constructor adds only BannerAdView children to the
            // column.
            BannerAdView banner = (BannerAdView) column.getChildAt(i);
            if (banner.registeredView != null) {
                banner.registerView(banner.registeredView.build());
            }
        }
        // Without a host the banners are still registered, but nothing is attached.
        if (host != null) {
            host.attachView(this, "");
        }
    }
}
