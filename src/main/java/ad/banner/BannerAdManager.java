/*
 * Loads banner ads with the SDK's UnifiedBannerView and shows them in a host activity, tracking
 * each view by its request id. loadBanner builds a view, registers a listener that reports
 * exposure, clicks, failures and bid prices back to the request, stores the view in bannerViews
 * and starts the load. showInContainer wraps the stored view in a white container, hands it to the
 * host, and moves it from bannerViews into layouts. destroy2 detaches that container and destroys
 * any view still waiting, and refresh starts a new load in banner mode.
 */
package ad.banner;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.assets.crypt.LogUtil;
import app.config2.SplashConfig;
import app.assets.view.ViewHelper;
import app.ui.toast.DensityUtil;
import app.util.codec.DecryptStringKt;

public class BannerAdManager extends AdBidNotifier {

    /**
     * Most recently created view; onADReceive reads this field rather than looking up the view for
     * its own request.
     */
    private UnifiedBannerView banner;

    /**
     * Containers already attached to a host, keyed by request id; filled by showInContainer and
     * cleared by destroy2.
     */
    private final SparseArray<FrameLayout> layouts = new SparseArray();

    /**
     * Views loaded but not yet attached, keyed by request id; added by loadBanner and removed once
     * showInContainer attaches them.
     */
    private final SparseArray<UnifiedBannerView> bannerViews = new SparseArray();

    // Banner size keeps a 6.4:1 ratio; half the screen width when the level is 0, full width otherwise.
    private FrameLayout.LayoutParams createLayoutParams(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        FrameLayout.LayoutParams layoutParams;
        if (SplashConfig.getInstance().getColorLevel() == 0) {
            // For a 1080 px wide screen this gives 540 x round(168.75 / 2) = 540 x 84, while the
            // else branch gives 1080 x 169.
            layoutParams = new FrameLayout.LayoutParams(point.x / 2, Math.round((((float) point.x) / 6.4f) / 2.0f));
        } else {
            layoutParams = new FrameLayout.LayoutParams(point.x, Math.round(((float) point.x) / 6.4f));
        }
        // 17 is Gravity.CENTER, so the banner sits centred inside its container.
        layoutParams.gravity = 17;
        return layoutParams;
    }

    private void loadBanner(final AdRequest request) {
        // The listener captures request, so every callback reports to the request that started
        // this load.
        this.banner = new UnifiedBannerView(AdManager2.getInstance().getActivity(), request.getPosId(), new UnifiedBannerADListener() {
            @Override
            public void onADExposure() {
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 254), DecryptStringKt.decodeString(new byte[]{}, 141) + request.getRequestId());
                request.markExposed();
                StatsReporter.flushRecords(request);
                request.recordExposure();
            }

            @Override
            public void onADClosed() {
                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 246), DecryptStringKt.decodeString(new byte[]{}, 182));
                // A close from the ad tears the container down exactly as an explicit destroy2
                // call would.
                BannerAdManager.this.destroy2(request);
            }

            @Override
            public void onADClicked() {
                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 89), NativeStringDecoder.decodeString(new byte[]{}, 78));
                request.notifyClicked();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onNoAD(AdError adError) {
                // Outside banner mode failures go to notifyFail; in banner mode they go to
                // notifyBannerFail and the log also carries the request tag.
                if (!request.isBannerMode()) {
                    LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 252), NativeStringDecoder.decodeString(new byte[]{}, 149) + adError.getErrorCode() + DecryptStringKt.decodeString(new byte[]{}, 192) + adError.getErrorMsg());
                    request.notifyFail(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                    return;
                }
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 86), NativeStringDecoder.decodeString(new byte[]{}, 159) + request.getRequestTag() + adError.getErrorCode() + DecryptStringKt.decodeString(new byte[]{}, 248) + adError.getErrorMsg());
                request.notifyBannerFail(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 45), DecryptStringKt.decodeString(new byte[]{}, 16));
                String apkInfoUrl = BannerAdManager.this.banner.getApkInfoUrl();
                // The extra value is copied only when the view, its extra map and the value all
                // exist and the value is non-empty. Statistics are sent here only outside banner
                // mode, because banner mode reports below with the view's own eCPM.
                if (!(BannerAdManager.this.banner == null || BannerAdManager.this.banner.getExtraInfo() == null || TextUtils.isEmpty((String) BannerAdManager.this.banner.getExtraInfo().get(DecryptStringKt.decodeString(new byte[]{}, 49))))) {
                    request.putExtra(NativeStringDecoder.decodeString(new byte[]{}, 158), (String) BannerAdManager.this.banner.getExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 185)));
                    LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 5), NativeStringDecoder.decodeString(new byte[]{}, 197) + apkInfoUrl);
                    if (!request.isBannerMode()) {
                        StatsReporter.reportAsync(request, apkInfoUrl, "" + request.getEcpm());
                    }
                }
                if (request.isBannerMode()) {
                    UnifiedBannerView unifiedBannerView = (UnifiedBannerView) BannerAdManager.this.bannerViews.get(request.getRequestId());
                    // No view is stored for this id, for example after showInContainer has already
                    // removed it, so the bid fails.
                    if (unifiedBannerView == null) {
                        request.notifyBannerFail("", DecryptStringKt.decodeString(new byte[]{}, 176));
                        return;
                    }
                    StatsReporter.reportAsync(request, apkInfoUrl, "" + unifiedBannerView.getECPM());
                    // The callback is installed before the price check, so a win or loss can still
                    // be reported even when the price is missing.
                    request.setCallback(new AdRequest.AdCallback() {
                        @Override
                        public void onFail() {
                            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 41), DecryptStringKt.decodeString(new byte[]{}, 230));
                            BannerAdManager.this.reportLoss(BannerAdManager.this.bannerViews, request);
                        }

                        @Override
                        public void onWin() {
                            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 151), DecryptStringKt.decodeString(new byte[]{}, 182));
                            request.reportWin();
                        }
                    });
                    // An eCPM of -1 means no price was returned; the bid fails and no eCPM is
                    // stored on the request.
                    if (unifiedBannerView.getECPM() == -1) {
                        request.notifyBannerFail("", NativeStringDecoder.decodeString(new byte[]{}, 108));
                        return;
                    }
                    request.setEcpm(unifiedBannerView.getECPM());
                }
            }
        });
        // The view is stored before loadAD runs, so the lookup by request id in onADReceive can
        // find it.
        this.bannerViews.put(request.getRequestId(), this.banner);
        this.banner.setRefresh(0);
        this.banner.loadAD();
    }

    @Override
    public void show(AdRequest adRequest) {
        // Nothing is displayed here; it only reports the request's bid as lost against the stored
        // views.
        reportLoss(this.bannerViews, adRequest);
    }

    @Override
    public void showInContainer(AdRequest adRequest, ActivityHost adController) {
        // Without a host activity there is nowhere to attach the banner, so the request fails and
        // no load starts.
        if (adController == null || adController.getActivity() == null) {
            adRequest.notifyFail("", DecryptStringKt.decodeString(new byte[]{}, 224));
            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 109), DecryptStringKt.decodeString(new byte[]{}, 182));
            return;
        }
        // Outside banner mode the load starts now and the view is attached while it loads. In
        // banner mode refresh preloaded the view, so only the win is reported.
        if (!adRequest.isBannerMode()) {
            loadBanner(adRequest);
        } else {
            reportWin(this.bannerViews, adRequest);
        }
        FrameLayout frameLayout = new FrameLayout(adController.getActivity());
        // -1 is opaque white as an ARGB int.
        frameLayout.setBackgroundColor(-1);
        frameLayout.setId(R.id.tmk);
        frameLayout.addView(this.bannerViews.get(adRequest.getRequestId()), createLayoutParams(adController.getActivity()));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, DensityUtil.dpToPx(AdManager2.getInstance().getApplication(), 50.0f));
        layoutParams.gravity = 81;
        adController.attachView(frameLayout, NativeStringDecoder.decodeString(new byte[]{}, 33));
        // The view now belongs to the attached container, so its entry moves from bannerViews to
        // layouts.
        this.bannerViews.remove(adRequest.getRequestId());
        this.layouts.put(adRequest.getRequestId(), frameLayout);
    }

    @Override
    public void destroy2(AdRequest adRequest) {
        ViewHelper.removeView(this.layouts.get(adRequest.getRequestId()));
        this.layouts.remove(adRequest.getRequestId());
        // Destroys a view that was loaded but never attached.
        if (this.bannerViews.get(adRequest.getRequestId()) != null) {
            this.bannerViews.get(adRequest.getRequestId()).destroy();
        }
        adRequest.markDestroyed();
    }

    @Override
    public void refresh(AdRequest adRequest) {
        // Banner mode preloads a fresh view for the next bid; otherwise the request is simply
        // reported as won.
        if (adRequest.isBannerMode()) {
            loadBanner(adRequest);
        } else {
            adRequest.reportWin();
        }
    }
}
