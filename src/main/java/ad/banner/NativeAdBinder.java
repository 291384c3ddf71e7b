/*
 * Binds a loaded native unified ad from the com.qq.e ad SDK into a view group supplied by the app,
 * starts ad loads, and forwards video and download states to the listeners held by a NativeAdData.
 * bindAdToContainer moves every existing child of the container into a new NativeAdContainer and
 * puts that wrapper back as the container's child. It may then register one-shot layout listeners
 * that reposition ImageView children, binds the ad data, and for video ads also binds a media view
 * with a callback listener. Ads are cached per request id in adCache. releaseAd can send a loss
 * notification for a cached entry before dropping it. Static methods that take a binder expose its
 * private fields and methods.
 */
package ad.banner;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.text.crypto.codec.StringCodec;
import com.dlsj.phonehelper.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.plugin.ext.OverlayView;

import app.core.runtime.services.analytics.AdManager;
import app.assets.crypt.LogUtil;
import app.milaria.RemoteConfigLoader;
import app.util.codec.text.crypt.StringDecryptor;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import ad.view.NativeAdData;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class NativeAdBinder {
    /**
     * Only written by setScale and read by getScale; it starts at 1.0 and nothing else in the
     * class uses it.
     */
    private float scale = 1.0f;
    /**
     * Keys are request ids from AdRequest.getRequestId(). This class only removes entries, in
     * bindAdToContainer and releaseAd; the live array is reachable through getAdCache.
     */
    private final SparseArray<NativeUnifiedADData> adCache = new SparseArray<>();

    private String placementId = StringDecryptor.decrypt(new byte[]{}, 184);

    /**
     * Searches breadth-first, with the list used as a FIFO queue, so the MediaView nearest the
     * root in level order wins, including the starting view itself. Returns null when the subtree
     * has none.
     */
    private MediaView findMediaView(View view) {
        List<View> viewQueue = new ArrayList<>();
        viewQueue.add(view);

        while (!viewQueue.isEmpty()) {
            View current = viewQueue.remove(0);
            if (current instanceof MediaView) {
                return (MediaView) current;
            }

            if (current instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) current;
                int childCount = group.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    viewQueue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }

    private void bindAdToContainer(final ViewGroup container, List<View> clickableViews,
            final NativeUnifiedADData adData, final AdRequest request,
            final NativeAdData nativeAd) {
        // The container must already carry layout params, since their width and height are copied
        // so the wrapper takes the same size as the container.
        ViewGroup.LayoutParams originalParams = container.getLayoutParams();
        final NativeAdContainer adContainer = new NativeAdContainer(
                AdManager2.getInstance().getApplication());
        adContainer
                .setLayoutParams(new FrameLayout.LayoutParams(originalParams.width, originalParams.height));

        // Dropping the cache entry once the ad is bound means a later releaseAd for the same
        // request finds nothing and sends no loss notification.
        adCache.remove(request.getRequestId());
        // The caller's list is emptied and then refilled only from the children moved below, so
        // whatever it held before is discarded.
        clickableViews.clear();

        // each removal shifts the remaining children down, so always take the first one
        for (int i = 0; container.getChildCount() > 0; i++) {
            View child = container.getChildAt(0);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            container.removeView(child);
            // The counter i is the insertion index, so moved children keep their original order
            // and their own layout params inside the wrapper.
            adContainer.addView(child, i, params);
            // Only children that are neither OverlayView nor GifImageView and are not already
            // clickable go into the list passed to bindAdToView. For example, a non-clickable
            // TextView, a clickable Button and a GifImageView yield a list holding only the
            // TextView.
            if (!(child instanceof OverlayView) && !(child instanceof GifImageView)
                    && !child.isClickable()) {
                clickableViews.add(child);
            }
        }
        // After the loop the container holds the wrapper as its only child, with all original
        // content nested inside it.
        container.addView(adContainer);

        // Any non-empty value for this parameter turns off all four layout adjustments below,
        // because each condition also requires TextUtils.isEmpty(wmDisable).
        String wmDisable = request.getParam(StringCodec.decode(new byte[]{}, 126));
        String logSuffix = StringDecryptor.decrypt(new byte[]{}, 194) + request
                .getParam(StringCodec
                        .decode(new byte[]{}, 43));
        LogUtil.logDebug(StringCodec.decode(new byte[]{}, 246), logSuffix);

        // When both parameters match, a listener moves every direct ImageView child of the wrapper
        // to the bottom-left corner, with a bottom margin of three sixteenths of a side length.
        if (request.getParam(StringDecryptor.decrypt(new byte[]{}, 171)).
                equals(StringCodec.decode(new byte[]{}, 7)) && request.getParam(StringCodec.decode(new byte[]{}, 97)).
                equals(StringDecryptor.decrypt(new byte[]{}, 204)) && TextUtils.isEmpty(wmDisable)) {
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener unregisters itself first, so it acts only on the first global
                    // layout after registration and not on every later relayout.
                    adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    for (int i = 0; i < adContainer.getChildCount(); i++) {
                        View childView = adContainer.getChildAt(i);
                        if (childView instanceof ImageView) {
                            DisplayMetrics metrics = AdManager2.getInstance().getApplication().getResources().getDisplayMetrics();
                            int sideLength;
                            // The side length is the request's integer parameter when it is
                            // positive, otherwise the shorter screen dimension in pixels. On a
                            // 1080×2340 screen without the parameter it is 1080, and integer
                            // division gives a bottom margin of 3240 / 16 = 202.
                            if (request.getIntParam(StringDecryptor.decrypt(new byte[]{}, 165)) > 0) {
                                sideLength = request.getIntParam(StringDecryptor.decrypt(new byte[]{}, 54));
                            } else {
                                int minDimen = Math.min(metrics.widthPixels, metrics.heightPixels);

                                sideLength = minDimen;
                            }
                            // New WRAP_CONTENT params replace whatever params the child had, so
                            // any earlier size or margins on that ImageView are lost.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                            layoutParams.setMargins(0, 0, 0, sideLength * 3 / 16);
                            childView.setLayoutParams(layoutParams);
                        }
                    }
                }
            });
        }

        // The second matching pair of parameters sends ImageView children to the bottom-right
        // corner instead. For a side of 1080, the right margin is 1080 / 40 = 27 and the bottom
        // margin is 9720 / 40 = 243.
        if (request.getParam(StringDecryptor.decrypt(new byte[]{}, 222)).
                equals(StringDecryptor.decrypt(new byte[]{}, 63)) && request.getParam(StringDecryptor.decrypt(new byte[]{}, 159)).
                equals(StringDecryptor.decrypt(new byte[]{}, 95)) && TextUtils.isEmpty(wmDisable)) {
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LogUtil.logDebug(StringCodec
                            .decode(new byte[]{}, 24),
                            StringDecryptor.decrypt(new byte[]{}, 182));
                    adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    for (int i = 0; i < adContainer.getChildCount(); i++) {
                        View childView = adContainer.getChildAt(i);
                        if (childView instanceof ImageView) {
                            LogUtil.logDebug(StringDecryptor
                                    .decrypt(new byte[]{}, 112), StringCodec
                                    .decode(new byte[]{}, 49));
                            DisplayMetrics metrics = AdManager2.getInstance().getApplication().getResources().getDisplayMetrics();
                            int sideLength;
                            if (request.getIntParam(StringDecryptor.decrypt(new byte[]{}, 44)) > 0) {
                                sideLength = request.getIntParam(StringCodec.decode(new byte[]{}, 139));
                            } else {
                                int minDimen = Math.min(metrics.widthPixels, metrics.heightPixels);
                                sideLength = minDimen;

                            }
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                            layoutParams.setMargins(0, 0, sideLength / 40, sideLength * 9 / 40);
                            childView.setLayoutParams(layoutParams);
                        }
                    }
                }
            });
        }

        // This variant sizes the bottom margin from the wrapper's own height at layout time rather
        // than from the screen. A wrapper 640 pixels tall gives 640 * 5 / 64 = 50.
        if (request.getParam(StringCodec.decode(new byte[]{}, 84)).
                equals(StringCodec.decode(new byte[]{}, 134)) && request.getParam(StringCodec.decode(new byte[]{}, 99)).
                equals(StringCodec.decode(new byte[]{}, 166)) && TextUtils.isEmpty(wmDisable)) {
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    for (int i = 0; i < adContainer.getChildCount(); i++) {
                        View childView = adContainer.getChildAt(i);
                        if (childView instanceof ImageView) {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                            layoutParams.setMargins(0, 0, 0, adContainer.getHeight() * 5 / 64);
                            childView.setLayoutParams(layoutParams);
                        }
                    }
                }
            });
        }

        // This branch depends on a single parameter. It hides the view with id jpr and moves
        // ImageView children into the view group with id clb, both looked up inside the wrapper.
        if (request.getParam(StringCodec.decode(new byte[]{}, 58)).
                equals(StringDecryptor.decrypt(new byte[]{}, 211)) && TextUtils.isEmpty(wmDisable)) {
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View btnView = adContainer.findViewById(R.id.jpr);
                    ViewGroup btnContainer = (ViewGroup) adContainer.findViewById(R.id.clb);
                    if (btnView != null) {
                        // The value 4 is View.INVISIBLE, so the view still takes its layout space
                        // while it is hidden.
                        btnView.setVisibility(4);
                    }
                    adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    for (int i = 0; i < adContainer.getChildCount(); i++) {
                        View childView = adContainer.getChildAt(i);
                        if (childView instanceof ImageView) {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                            // A view can have only one parent, so it is detached from the wrapper
                            // first; adding it straight to btnContainer would throw
                            // IllegalStateException.
                            ViewParent parent = childView.getParent();
                            if (parent != null) {
                                ((ViewGroup) parent).removeView(childView);
                            }
                            childView.setLayoutParams(layoutParams);
                            btnContainer.addView(childView, layoutParams);
                        }
                    }
                }
            });
        }
        // The listeners above run on a later layout pass, so they see whatever children the
        // wrapper holds after this bind call, not just the children moved in earlier.
        adData.bindAdToView(container.getContext(), adContainer, null, clickableViews);

        // Pattern type 2 is treated as video. The MediaView is searched from the original
        // container, which now reaches it through the wrapper.
        if (adData.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            // Autoplay is muted unless the request type equals one given string. The detail page
            // is always muted and disabled, and a cover image and progress bar are requested.
            builder.setAutoPlayMuted(!request.getType().equals(StringDecryptor.decrypt(new byte[]{}, 239)));
            builder.setDetailPageMuted(true);
            builder.setAutoPlayPolicy(1);
            builder.setEnableDetailPage(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            adData.bindMediaView(findMediaView(container), builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoClicked() {
                    String info = StringDecryptor.decrypt(new byte[]{}, 16) + request
                            .getRequestId();
                    LogUtil.logWithStackTrace(StringDecryptor.decrypt(new byte[]{}, 207), info);
                    // A click on the video both logs and marks the request as clicked. The other
                    // callbacks only log or forward.
                    request.markClicked();
                }

                @Override
                public void onVideoCompleted() {
                    String info = StringDecryptor.decrypt(new byte[]{}, 12) + request
                            .getRequestId();
                    LogUtil.logWithStackTrace(StringCodec.decode(new byte[]{}, 186), info);
                    // Completion, pause, ready and start are forwarded to the NativeAdData's media
                    // listener, with ready forwarded as onVideoLoad. Each forward checks for a
                    // null listener because a NativeAdData may have none. Init, loading, loaded,
                    // resume, stop and error are only logged.
                    if (nativeAd.getMediaListener() != null) {
                        nativeAd.getMediaListener().onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    String errLog = StringDecryptor.decrypt(new byte[]{}, 35) + request
                            .getRequestId() + StringCodec.decode(new byte[]{}, 127) + adError
                            .getErrorCode() + StringDecryptor.decrypt(new byte[]{}, 67) + adError
                            .getErrorMsg();
                    LogUtil.logWithStackTrace(StringDecryptor.decrypt(new byte[]{}, 10), errLog);
                }

                @Override
                public void onVideoInit() {
                    String info = StringDecryptor.decrypt(new byte[]{}, 230) + request
                            .getRequestId();
                    LogUtil.logWithStackTrace(StringCodec.decode(new byte[]{}, 59), info);
                }

                @Override
                public void onVideoLoaded(int duration) {
                    String durationLog = StringDecryptor.decrypt(new byte[]{}, 34) + duration;
                    LogUtil.logWithStackTrace(StringCodec.decode(new byte[]{}, 155), durationLog);
                }

                @Override
                public void onVideoLoading() {
                    String info = StringCodec.decode(new byte[]{}, 139) + request
                            .getRequestId();
                    LogUtil.logWithStackTrace(StringCodec.decode(new byte[]{}, 40), info);
                }

                @Override
                public void onVideoPause() {
                    String info = StringCodec.decode(new byte[]{}, 198) + request
                            .getRequestId();
                    LogUtil.logWithStackTrace(StringCodec.decode(new byte[]{}, 139), info);
                    if (nativeAd.getMediaListener() != null) {
                        nativeAd.getMediaListener().onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoReady() {
                    String info = StringDecryptor.decrypt(new byte[]{}, 80) + request
                            .getRequestId();
                    LogUtil.logWithStackTrace(StringCodec.decode(new byte[]{}, 193), info);
                    if (nativeAd.getMediaListener() != null) {
                        nativeAd.getMediaListener().onVideoLoad();
                    }
                }

                @Override
                public void onVideoResume() {
                    String info = StringCodec.decode(new byte[]{}, 92) + request
                            .getRequestId();
                    LogUtil.logWithStackTrace(StringCodec.decode(new byte[]{}, 161), info);
                }

                @Override
                public void onVideoStart() {
                    String info = StringCodec.decode(new byte[]{}, 42) + request
                            .getRequestId();
                    LogUtil.logWithStackTrace(StringDecryptor.decrypt(new byte[]{}, 94), info);
                    if (nativeAd.getMediaListener() != null) {
                        nativeAd.getMediaListener().onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoStop() {
                    String info = StringCodec.decode(new byte[]{}, 148) + request
                            .getRequestId();
                    LogUtil.logWithStackTrace(StringCodec.decode(new byte[]{}, 202), info);
                }
            });

            // Playback is started right after the media view is bound, without waiting for any of
            // the callbacks above.
            adData.startVideo();
        }
    }

    /**
     * Maps the SDK app status codes 1, 4 and 8 to the download listener's start, progress and
     * complete calls. Any other code, a null adData or NativeAdData, or a missing download
     * listener produces no call.
     */
    private void updateAppStatus(NativeUnifiedADData adData, NativeAdData nativeAd) {
        if (adData == null) {
            return;
        }
        switch (adData.getAppStatus()) {
            case 1:
                if (nativeAd != null && nativeAd.getDownloadListener() != null) {
                    nativeAd.getDownloadListener().onDownloadStart();
                    return;
                }
                return;
            case 4:
                if (nativeAd != null && nativeAd.getDownloadListener() != null) {
                    // The progress value is passed through from adData.getProgress() without
                    // conversion.
                    nativeAd.getDownloadListener().onProgress(adData.getProgress());
                }
                return;
            case 8:
                if (nativeAd != null && nativeAd.getDownloadListener() != null) {
                    nativeAd.getDownloadListener().onComplete();
                    return;
                }
                return;
        }
    }

    /**
     * A null request is ignored. Otherwise a loss notification goes out only when the request asks
     * for one and an ad is cached for its id. It reports the cached ad's eCPM passed through
     * RemoteConfigLoader.jitterUp, with reason code 1. The cache entry is removed in either case.
     */
    public void releaseAd(AdRequest request) {
        if (request != null) {
            if (request.shouldReportLoss() && adCache.get(request.getRequestId()) != null) {
                adCache.get(request.getRequestId()).sendLossNotification(
                        RemoteConfigLoader.jitterUp(adCache.get(request.getRequestId()).getECPM()), 1,
                        StringDecryptor.decrypt(new byte[]{}, 139));
            }
            adCache.remove(request.getRequestId());
        }
    }

    /**
     * Returns true only when slotId is non-empty, AdManager.requestHandler is set,
     * StatsReporter.seenUrls holds an entry for the slot, that URL is non-empty, and the handler
     * reports it available. Every other path returns false after logging.
     */
    public boolean isSlotEnabled(String slotId) {
        if (TextUtils.isEmpty(slotId)) {
            return false;
        }
        if (AdManager.requestHandler != null && StatsReporter.seenUrls.containsKey(slotId)) {
            String adUrl = StatsReporter.seenUrls.get(slotId);
            LogUtil.logWithStackTrace(StringCodec.decode(new byte[]{}, 122),
                    StringCodec.decode(new byte[]{}, 216) + adUrl);
            return !TextUtils.isEmpty(adUrl) && AdManager.requestHandler != null && AdManager.requestHandler.isAvailable(adUrl);
        } else {
            LogUtil.logWithStackTrace(StringCodec.decode(new byte[]{}, 117),
                    StringCodec.decode(new byte[]{}, 128));
            return false;
        }
    }

    /**
     * Only marks the request as exposed; the request must not be null.
     */
    public void reportExposure(AdRequest request) {
        request.markExposed();
    }

    /**
     * Each call builds a new NativeUnifiedAD, with a UnifiedAdListener tied to this binder and
     * request. It limits video ads to 5–60 seconds and asks for one ad. Results arrive later
     * through that listener, not through a return value.
     */
    public void loadAd(final AdRequest request) {
        String posIdLog = StringDecryptor.decrypt(new byte[]{}, 97) + request
                .getPosId();
        LogUtil.logDebug(StringCodec.decode(new byte[]{}, 76), posIdLog);
        NativeUnifiedAD unifiedAd = new NativeUnifiedAD(AdManager2.getInstance().getApplication(),
                request.getPosId(), new UnifiedAdListener(this, request));
        unifiedAd.setMinVideoDuration(5);
        unifiedAd.setMaxVideoDuration(60);
        unifiedAd.loadData(1);
    }

    /**
     * Returns the value it just stored, so a caller can assign and read in one expression.
     */
    public static float setScale(NativeAdBinder binder, float scale) {
        binder.scale = scale;
        return scale;
    }

    // Replaces the alpha of every pixel with the given percentage (0-100).
    public static Bitmap withAlpha(Bitmap bitmap, int alpha) {
        int pixelCount = bitmap.getWidth() * bitmap.getHeight();
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Converts the percentage to 0–255 with integer division: 50 gives 127 and 100 gives 255.
        // Inputs are not clamped, and only the low 8 bits survive the shift by 24, so 101 gives
        // 257 and ends up as alpha 1.
        int maskAlpha = (alpha * 255) / 100;
        for (int i = 0; i < pixelCount; i++) {
            // The original alpha is dropped entirely, so fully transparent pixels become visible
            // at the new alpha with their stored RGB. The input bitmap is left unchanged and a new
            // ARGB_8888 bitmap is returned.
            int color = pixels[i] & 0xFFFFFF;
            pixels[i] = (maskAlpha << 24) | color;
        }
        return Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
    }

    /**
     * Returns the binder's live cache as a raw SparseArray, not a copy, so changes through it
     * affect releaseAd and bindAdToContainer.
     */
    public static SparseArray getAdCache(NativeAdBinder binder) {
        return binder.adCache;
    }

    public static String getPlacementId(NativeAdBinder binder) {
        return binder.placementId;
    }

    public static float getScale(NativeAdBinder binder) {
        return binder.scale;
    }

    /**
     * The raw List parameter is passed straight to bindAdToContainer, which clears it and fills it
     * with the moved child views.
     */
    public static void bindNativeAd(NativeAdBinder binder, ViewGroup container,
            List clickableViews, NativeUnifiedADData adData, AdRequest request,
            NativeAdData nativeAd) {
        binder.bindAdToContainer(container, clickableViews, adData, request, nativeAd);
    }

    /**
     * Delegates to the private updateAppStatus, with the same null handling for both arguments.
     */
    public static void updateNativeAppStatus(NativeAdBinder binder,
            NativeUnifiedADData adData, NativeAdData nativeAd) {
        binder.updateAppStatus(adData, nativeAd);
    }
}
