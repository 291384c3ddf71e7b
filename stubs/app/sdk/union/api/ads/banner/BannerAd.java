package app.sdk.union.api.ads.banner;

import android.content.Context;
import android.view.View;

/** Stand-in for the union ad SDK's BannerAd (the SDK is served by no registry; an ad service is not rebuilt): every banner load answers "no ad" through its listener. */
public class BannerAd {
    private String positionName;

    public BannerAd(Context context, String codeId) {
    }

    public void setPostionName(String positionName) {
        this.positionName = positionName;
    }

    public void loadAd(BannerListener listener) {
        listener.onBannerLoadFail("no ad service here");
    }

    public interface BannerListener {
        void onBannerLoaded(View bannerView);

        void onBannerShow();

        void onBannerClose();

        void onBannerClicked();

        void onBannerLoadFail(String message);
    }
}
