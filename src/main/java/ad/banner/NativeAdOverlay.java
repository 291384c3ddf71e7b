/*
 * Shows one full-screen native ad over the current activity, with a circular countdown that can
 * also be tapped to close it. loadAd sets up the ad SDK with the app id, attaches the overlay,
 * starts the countdown and requests a single ad. When an ad arrives, its image is fetched through
 * BitmapLoader, and renderAd shows the image and binds the ad to its click views. Load failures, a
 * finished countdown and a close tap all end in finishAd, which reports to the AdRequest callback
 * when one is set and then removes the overlay. The static helpers at the end expose one
 * instance's private state and methods.
 */
package ad.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.belderex.core.CircleCountdownView;

import app.assets.crypt.LogUtil;
import ads.core.util.common.ui.ScreenUtils;
import app.assets.view.ViewHelper;
import app.bitmap.cache.BitmapLoader;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;

import java.util.ArrayList;
import java.util.List;

import static app.util.codec.DecryptStringKt.decodeString;

public class NativeAdOverlay {
    /**
     * Points to the most recently constructed overlay, because the constructor overwrites it;
     * getInstance only creates one when none exists yet.
     */
    private static NativeAdOverlay instance;
    /**
     * Read from the screen orientation each time the overlay is attached; it decides which of the
     * two image views gets the bitmap.
     */
    private boolean landscape;
    private CircleCountdownView countdownView;
    /**
     * While this is null, lifecycle events go to AdRequest.reportEvent with posId instead.
     */
    private AdRequest callback = null;
    /**
     * True from the start of loadAd until dismiss runs.
     */
    public boolean loading = false;
    private LinearLayout rootLayout;
    private RelativeLayout contentLayout;
    private ImageView portraitImage;
    private ImageView landscapeImage;
    private String posId;


    /**
     * Set on exposure and reset once a close has been reported, so a close tap before exposure is
     * reported as an error, not a close.
     */
    private boolean adShown = false;

    public NativeAdOverlay() {
        super();
        instance = this;
    }

    /**
     * 绑定关闭按钮点击监听
     */
    private void bindCloseClick() {
        // Passes adShown, so a tap after exposure reports onClose and a tap before exposure
        // reports onError.
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAd(adShown);
            }

        });
    }

    /**
     * Fills every view field used later, so it must run before renderAd or the countdown calls in
     * loadAd. The layout is inflated with no parent and added over the activity's content at full
     * width and height.
     */
    private void attachToActivity(Activity activity) {
        landscape = !ScreenUtils.isPortrait(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        rootLayout = (LinearLayout) inflater.inflate(R.layout.native_overlay, null);
        activity.addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout = (RelativeLayout) rootLayout.findViewById(R.id.overlay_content);
        countdownView = (CircleCountdownView) rootLayout.findViewById(R.id.ddc);
        portraitImage = (ImageView) rootLayout.findViewById(R.id.v5z);
        landscapeImage = (ImageView) rootLayout.findViewById(R.id.zuo);
        // Reaching the end of the countdown always counts as a normal close, whether or not the ad
        // was exposed.
        countdownView.setCountDownTimerListener(new CircleCountdownView.CountdownListener() {
            @Override
            public void onFinish() {
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 252), decodeString(new byte[]{}, 22));
                finishAd(true);
            }

            @Override
            public void onStart() {
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 122), decodeString(new byte[]{}, 22));
            }
        });
        bindCloseClick();
    }

    private void renderAd(NativeUnifiedADData data, Bitmap bitmap) {
        // rootLayout is null after dismiss, so an image that finishes loading after the overlay
        // closed is dropped here.
        if (rootLayout == null) {
            return;
        }
        // Restarts the countdown, so the visible time runs from when the ad is shown rather than
        // from when the request was made.
        countdownView.start();
        countdownView.bringToFront();
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 237), NativeStringDecoder.decodeString(new byte[]{}, 62) + landscape);
        // For example, when landscape is true the bitmap goes into landscapeImage and
        // portraitImage stays as it was.
        ImageView imageView = landscape ? landscapeImage : portraitImage;
        imageView.setImageBitmap(bitmap);
        // INVISIBLE hides this layout but keeps its space in the layout.
        contentLayout.setVisibility(View.INVISIBLE);
        // The container, both image views and one more layout are registered, so a tap on any of
        // them can count as an ad click.
        List<View> clickViews = new ArrayList<>();
        NativeAdContainer container = (NativeAdContainer) rootLayout.findViewById(R.id.xh3);
        clickViews.add(container);
        clickViews.add(landscapeImage);
        clickViews.add(portraitImage);
        clickViews.add((RelativeLayout) rootLayout.findViewById(R.id.dke));
        if (callback != null) {
            callback.onRenderStart();
        }
        // Binds against the activity held by AdManager2, the same one the overlay was attached to
        // in loadAd.
        data.bindAdToView(AdManager2.getInstance().getActivity(), container, null, clickViews);
        /**
         * 设置广告状态监听
         */
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Lets a later close tap count as a close rather than an error.
                adShown = true;
                if (callback != null) {
                    callback.onExpose();
                } else {
                    AdRequest.reportEvent(decodeString(new byte[]{}, 198), AdRequest.EventType.EXPOSURE, posId);
                }
            }

            @Override
            public void onADStatusChanged() {
            }

            @Override
            public void onADError(AdError error) {
                if (callback != null) {
                    callback.onError(String.valueOf(error.getErrorCode()), error.getErrorMsg());
                }
            }

            @Override
            public void onADClicked() {
                if (callback != null) {
                    callback.onClick();
                } else {
                    AdRequest.reportEvent(NativeStringDecoder.decodeString(new byte[]{}, 150), AdRequest.EventType.CLICK, posId);
                }
            }
        });

    }


    /**
     * With closeAd true it reports onClose and clears adShown. With false it reports onError with
     * an empty code and message. It then calls onFinish in both cases, and the overlay is removed
     * even when there is no callback.
     */
    private void finishAd(boolean closeAd) {
        if (callback != null) {
            if (closeAd) {
                callback.onClose();
                adShown = false;
            } else {
                callback.onError("", "");
            }
            callback.onFinish();
        }
        dismiss();
    }

    public static NativeAdOverlay getInstance() {
        if (instance == null) {
            instance = new NativeAdOverlay();
        }
        return instance;
    }

    /**
     * Steps run in order: SDK setup, overlay attach, request, then the countdown starts. The
     * countdown view exists only after attachToActivity.
     */
    public void loadAd(final String posId, String appId, String extInfo) {
        loading = true;
        LogUtil.logDebug(decodeString(new byte[]{}, 16), decodeString(new byte[]{}, 178));
        AdInitializer.initAds(appId);
        attachToActivity(AdManager2.getInstance().getActivity());
        this.posId = posId;
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(AdManager2.getInstance().getApplication(), posId, new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                LogUtil.logWithStackTrace(decodeString(new byte[]{}, 79), NativeStringDecoder.decodeString(new byte[]{}, 241));
                // Only the first ad in the list is used; a null or empty list, or a null first
                // entry, ends the overlay as an error.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    AdRequest.reportEvent(decodeString(new byte[]{}, 64), AdRequest.EventType.LOAD, posId);
                    final NativeUnifiedADData data = list.get(0);
                    // The main image URL is preferred. Otherwise the first entry of the image list
                    // is used, and if neither is present the overlay ends as an error.
                    if (data.getImgUrl() != null) {
                        String imgUrl = data.getImgUrl();
                        BitmapLoader loader = BitmapLoader.getShared();
                        loader.load(AdManager2.getInstance().getApplication(), imgUrl, new BitmapLoader.LoadCallback() {
                            @Override
                            public void onLoadSuccess(String url, Bitmap bitmap) {
                                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 154), NativeStringDecoder.decodeString(new byte[]{}, 170));
                                if (callback != null) {
                                    callback.onImageLoaded();
                                } else {
                                    AdRequest.reportEvent(decodeString(new byte[]{}, 148), AdRequest.EventType.IMAGE_LOADED, posId);
                                }
                                renderAd(data, bitmap);
                            }

                            @Override
                            public void onLoadFail(String url, String msg) {
                                LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 57), decodeString(new byte[]{}, 163));
                                // A failed image download ends the overlay through the error path,
                                // and nothing is rendered.
                                finishAd(false);
                            }
                        });
                    } else if (data.getImgList().size() > 0 && data.getImgList().get(0) != null) {
                        String imgUrl = data.getImgList().get(0);
                        BitmapLoader loader = BitmapLoader.getShared();
                        loader.load(AdManager2.getInstance().getApplication(), imgUrl, new BitmapLoader.LoadCallback() {
                            @Override
                            public void onLoadSuccess(String url, Bitmap bitmap) {
                                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 154), NativeStringDecoder.decodeString(new byte[]{}, 170));
                                if (callback != null) {
                                    callback.onImageLoaded();
                                } else {
                                    AdRequest.reportEvent(decodeString(new byte[]{}, 148), AdRequest.EventType.IMAGE_LOADED, posId);
                                }
                                renderAd(data, bitmap);
                            }

                            @Override
                            public void onLoadFail(String url, String msg) {
                                LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 57), decodeString(new byte[]{}, 163));
                                finishAd(false);
                            }
                        });
                    } else {
                        LogUtil.logDebug(decodeString(new byte[]{}, 207), decodeString(new byte[]{}, 158));
                        finishAd(false);
                    }
                } else {
                    finishAd(false);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // The message joins two decoded fragments with the SDK error code and message; it
                // is used only for the log line below.
                String msg = NativeStringDecoder.decodeString(new byte[]{}, 228) + adError.getErrorCode() + decodeString(new byte[]{}, 81) + adError.getErrorMsg();
                LogUtil.logDebugLine(decodeString(new byte[]{}, 131), msg + "");
                if (callback != null) {
                    callback.onNoAd(adError.getErrorCode() + "", adError.getErrorMsg());
                } else {
                    AdRequest.reportEvent(NativeStringDecoder.decodeString(new byte[]{}, 169), AdRequest.EventType.NO_AD, posId);
                }
                // With a callback set, that callback receives onNoAd and then, through finishAd,
                // onError and onFinish.
                finishAd(false);
            }
        });
        // Requests exactly one ad, which matches the use of only list element zero.
        nativeUnifiedAD.loadData(1);
        // The countdown runs during loading as well, so a slow or silent request still ends
        // through onFinish when the time runs out.
        countdownView.start();
        countdownView.bringToFront();
    }

    /**
     * Clearing rootLayout is what makes renderAd ignore late results; loading drops back to false.
     */
    public void dismiss() {
        loading = false;
        ViewHelper.removeView(rootLayout);
        rootLayout = null;

    }

    /**
     * The static helpers from here on take the instance explicitly and read or write its private
     * members directly.
     */
    public static AdRequest getCallback(NativeAdOverlay nativeAdOverlay) {
        return nativeAdOverlay.callback;
    }

    public static boolean isAdShown(NativeAdOverlay nativeAdOverlay) {
        return nativeAdOverlay.adShown;
    }

    /**
     * Returns the value it was given, not a previous one.
     */
    public static boolean setAdShown(NativeAdOverlay nativeAdOverlay, boolean adShown) {
        nativeAdOverlay.adShown = adShown;
        return adShown;
    }

    public static String getPosId(NativeAdOverlay nativeAdOverlay) {
        return nativeAdOverlay.posId;
    }

    public static void renderAd(NativeAdOverlay nativeAdOverlay, NativeUnifiedADData data, Bitmap bitmap) {
        nativeAdOverlay.renderAd(data, bitmap);
    }

    public static void finishAd(NativeAdOverlay nativeAdOverlay, boolean closeAd) {
        nativeAdOverlay.finishAd(closeAd);
    }
}
