/*
 * Loads one native ad through the unified ad SDK, downloads its image and shows it in an overlay
 * added on top of the current activity, with a countdown view that closes it. load attaches the
 * overlay and starts the countdown before the request, so the countdown runs while the ad and
 * image load. Callbacks go from onADLoaded to the image loader to showAd, which binds the ad to
 * the overlay views. Outcomes end in handleResult: no ad, no usable image, image failure,
 * countdown finish or a tap on the countdown. handleResult then calls release, which removes the
 * overlay.
 */
package app.nativead.overlay;

import app.codec.text.bytes.ByteStringDecoder;
import app.res.ids.ResIds;
import app.ui.callback.AdItem;
import app.ui.callback.AppContext;
import app.ui.util.common.image.ImageLoader;
import sdk.ntp.Logger;
import app.ui.util.common.view.SplashAdCleaner;
import com.bkdo.widget.CountDownView;
import com.dlsj.phonehelper.R;
import com.mt.t.StringDecoder;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeAdOverlay {
    /**
     * Each constructor call overwrites this field, so the most recently built overlay is the one
     * getInstance returns.
     */
    private static NativeAdOverlay instance;
    public NativeAdOverlay() {
        instance = this;
    }
    /**
     * The first call creates an instance only through the constructor's side effect of storing
     * itself.
     */
    public static NativeAdOverlay getInstance() {
        if (null == instance) {
            new NativeAdOverlay();
        }
        return instance;
    }
    private AdItem adItem = null;
    private String adId;
    private LinearLayout rootView;
    private CountDownView countDownView;
    private RelativeLayout overlayContainer;
    private ImageView imageView;
    private ImageView altImageView;
    /**
     * Set true when load starts and false again in release.
     */
    public boolean isLoading = false;
    /**
     * Read once per attach and used by showAd to choose which of the two image views gets the
     * bitmap.
     */
    private boolean splashShowing;
    /**
     * Set by the SDK exposure callback and read when the countdown is tapped, so a tap counts as
     * success only after the ad was exposed.
     */
    private boolean exposed = false;

    /**
     * attach must run before the request and before startCountDown, because it assigns
     * countDownView and rootView. Each call adds a new overlay to the activity.
     */
    public void load(String adId, String reportKey, String type) {
        isLoading = true;
        Logger.d(ByteStringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 130));
        NativeAdReport.setReportKey(reportKey);
        attach(AppContext.getInstance().getActivity());
        this.adId = adId;

        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(AppContext.getInstance().getApplication(), adId, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                String msg = StringDecoder.decode(new byte[]{}, 190) + adError.getErrorCode() + ByteStringDecoder.decode(new byte[]{}, 73) + adError.getErrorMsg();
                Logger.e(StringDecoder.decode(new byte[]{}, 132), msg);
                if (null != adItem) {
                    adItem.onNoAd(adError.getErrorCode() + "", adError.getErrorMsg());
                } else {
                    AdItem.report(ByteStringDecoder.decode(new byte[]{}, 11), AdItem.AdPositionIds.NO_AD, adId);
                }
                handleResult(false);
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                Logger.i(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 206));
                // A null or empty list, or a null first entry, ends the overlay as a failure.
                if (null == list || list.size() <= 0 || list.get(0) == null) {
                    handleResult(false);
                    return;
                }
                AdItem.report(StringDecoder.decode(new byte[]{}, 133), AdItem.AdPositionIds.LOADED, adId);
                final NativeUnifiedADData data = list.get(0);

                // Prefers the single image URL. Otherwise it takes the first entry of the image
                // list, and fails if that list is empty or starts with null.
                String url = "";
                if (null != data.getImgUrl()) {
                    url = data.getImgUrl();
                } else if (data.getImgList().size() <= 0 || null == data.getImgList().get(0)) {
                    Logger.d(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 168));
                    handleResult(false);
                    return;
                } else {
                    url = data.getImgList().get(0);
                }
                // Shows the ad only once its bitmap has loaded. A load failure ends the overlay as
                // a failure.
                new ImageLoader().loadImage(AppContext.getInstance().getApplication(), url, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoadFail(String url, String message) {
                        Logger.e(StringDecoder.decode(new byte[]{}, 251), ByteStringDecoder.decode(new byte[]{}, 8));
                        handleResult(false);
                    }

                    @Override
                    public void onLoadSuccess(String arg0, Bitmap bitmap) {
                        Logger.d(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 239));
                        if (null != adItem) {
                            adItem.onImageLoaded();
                        } else {
                            AdItem.report(StringDecoder.decode(new byte[]{}, 175), AdItem.AdPositionIds.IMAGE_LOADED, adId);
                        }
                        showAd(data, bitmap);
                    }
                });
            }
        });
        // Requests exactly one ad.
        nativeUnifiedAD.loadData(1);
        countDownView.startCountDown();
        countDownView.bringToFront();
    }

    private void showAd(NativeUnifiedADData data, Bitmap bitmap) {
        // rootView is null once release has run, for example when the countdown finished before
        // the image arrived. The late ad is then dropped.
        if (null == rootView) {
            return;
        }
        // startCountDown is called again now that the ad is ready, and the countdown is raised
        // above the new image.
        countDownView.startCountDown();
        countDownView.bringToFront();
        String msg = ByteStringDecoder.decode(new byte[]{}, 247) + splashShowing;
        Logger.d(ByteStringDecoder.decode(new byte[]{}, 198), msg);
        // When a splash is showing, the alternate image view is used instead of the main one.
        ImageView adImg = splashShowing ? altImageView : imageView;
        adImg.setImageBitmap(bitmap);
        overlayContainer.setVisibility(View.INVISIBLE);
        // The container, both image views and one more layout are passed to the SDK as clickable
        // views for this ad.
        List<View> clickAbleViews = new ArrayList<>();
        NativeAdContainer nativeAdContainer = (NativeAdContainer) rootView.findViewById(R.id.bkf);
        clickAbleViews.add(nativeAdContainer);
        clickAbleViews.add(altImageView);
        clickAbleViews.add(imageView);
        clickAbleViews.add((RelativeLayout) rootView.findViewById(R.id.bk6));
        if (null != adItem) {
            adItem.release();
        }
        // The ad is bound to the NativeAdContainer with null layout parameters.
        data.bindAdToView(AppContext.getInstance().getActivity(), nativeAdContainer, null, clickAbleViews);
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Marks exposure so that a later tap on the countdown reports success.
                exposed = true;
                if (null != adItem) {
                    adItem.onExposed();
                } else {
                    AdItem.report(StringDecoder.decode(new byte[]{}, 215), AdItem.AdPositionIds.EXPOSE, adId);
                }
            }

            @Override
            public void onADClicked() {
                if (null != adItem) {
                    adItem.onClick();
                } else {
                    AdItem.report(StringDecoder.decode(new byte[]{}, 233), AdItem.AdPositionIds.CLICK, adId);
                }
            }

            @Override
            public void onADError(AdError adError) {
                if (null != adItem) {
                    adItem.onError(adError.getErrorCode() + "", adError.getErrorMsg());
                }
            }

            @Override
            public void onADStatusChanged() {

            }
        });

    }

    /**
     * Inflates the overlay layout and adds it as full-screen content: -1 in both dimensions is
     * MATCH_PARENT. It then looks up the container, countdown and image views that the other
     * methods use.
     */
    private void attach(Activity activity) {
        splashShowing = SplashAdCleaner.isShowing(activity);
        activity.addContentView(rootView = (LinearLayout) activity.getLayoutInflater().inflate(ResIds.layout.native_ad_overlay, null), new ViewGroup.LayoutParams(-1, -1));
        overlayContainer = (RelativeLayout) rootView.findViewById(ResIds.id.overlay_container);
        countDownView = (CountDownView) rootView.findViewById(R.id.xob);
        imageView = (ImageView) rootView.findViewById(R.id.yp_);
        altImageView = (ImageView) rootView.findViewById(R.id.g2g);
        countDownView.setCountDownTimerListener(new CountDownView.CountDownTimerListener() {
            @Override
            public void onFinish() {
                Logger.i(ByteStringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 108));
                // A finished countdown is treated as success, whether or not an ad was shown.
                handleResult(true);
            }

            @Override
            public void onTick() {
                Logger.i(ByteStringDecoder.decode(new byte[]{}, 3), ByteStringDecoder.decode(new byte[]{}, 19));
            }
        });
        bindClickListener();
    }

    /**
     * Clears the overlay views and drops rootView, which makes any later showAd call return early.
     */
    public void release() {
        isLoading = false;
        SplashAdCleaner.clear(rootView);
        rootView = null;
    }

    private void bindClickListener() {
        // Tapping the countdown closes the overlay, as success only if exposed is true.
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResult(exposed);
            }
        });
    }

    /**
     * With an adItem, success calls onSuccess and resets exposed, while failure calls onError with
     * empty code and message. finish follows either way. release runs in every case, with or
     * without an adItem.
     */
    private void handleResult(boolean success) {
        if (adItem != null) {
            if (success) {
                adItem.onSuccess();
                exposed = false;
            } else {
                adItem.onError("", "");
            }
            adItem.finish();
        }
        release();
    }
}
