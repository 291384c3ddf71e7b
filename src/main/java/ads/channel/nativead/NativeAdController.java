/*
 * Shows a single full-screen native feed ad over the current activity, with a countdown overlay,
 * and reports the outcome to a pending AdRequest or, when there is none, to AdRequest.report. The
 * request path is requestAd, then setupAdView, loadFeedAd2, loadCoverImage and showAd;
 * onBitmapReady skips loading and goes straight from setup to showAd with a bitmap it is given.
 * rootLayout doubles as the "ad in progress" flag: setupAdView refuses to run while it is set, and
 * notifyResult ends every path through reset, which clears it. isPortrait is captured in
 * setupAdView and read later by loadFeedAd2 and showAd, so setup must come first.
 */
package ads.channel.nativead;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import ads.bridge.AdRequest.Event;
import app.bitmap.cache.BitmapLoader;
import app.config2.SplashConfig;
import app.assets.crypt.LogUtil;
import ads.core.util.common.ui.ScreenUtils;
import app.assets.view.ViewHelper;
import app.util.codec.StringDecoder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.dlsj.phonehelper.R;
import com.welvidor.headlinead.HeadlineAdAdapter;
import com.garmero.countdown.CircleProgressView;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.List;

public class NativeAdController {
    public ImageView logoImage;
    public ImageView backgroundImage;
    public ImageView coverImage;
    public ImageView adImage;
    public ImageView adLogo;
    public boolean isPortrait;
    public RelativeLayout adContainer;
    public TextView appNameText;
    public ImageView adBadge;
    public String codeId;
    public RelativeLayout rootLayout;
    /**
     * Started during setup and kept invisible until showAd reveals it; its finish reports success
     * and a click reports the current adLoaded value.
     */
    public CircleProgressView countDownView = null;
    /**
     * Set only by onBitmapReady; the interaction callbacks read this field when they fire, not
     * when they are registered.
     */
    public AdRequest pendingListener = null;


    public static NativeAdController instance;

    /**
     * The constructor stores itself in instance, so the new object created here is the one
     * returned; any later explicit construction replaces the shared instance.
     */
    public static NativeAdController getInstance() {
        if (instance == null) {
            new NativeAdController();
        }
        return instance;
    }

    public NativeAdController() {
        instance = this;
    }

    /**
     * Returns false without changes while a previous root view is still attached, so only one ad
     * view exists at a time until reset runs.
     */
    public final boolean setupAdView(final Activity activity, ActivityHost host) {
        if (rootLayout != null)
            return false;
        isPortrait = ScreenUtils.isPortrait(activity);

        // With a host the view is handed to it; otherwise it is added to the parent layout from
        // AdManager2 with -1 by -1, meaning MATCH_PARENT in both directions.
        rootLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.native_ad_root, null);
        if (host != null) {
            host.attachView(rootLayout, StringDecoder.decodeString(new byte[]{}, 166));
        } else {
            AdManager2.getInstance()
                    .getParentLayout(StringDecoder.decodeString(new byte[]{}, 116))
                    .addView(rootLayout, new ViewGroup.LayoutParams(-1, -1));
        }
        adContainer = rootLayout.findViewById(R.id.rl_ad_container);
        // The default splash view fills the ad container as a placeholder until showAd hides the
        // container.
        final View splashView = SplashConfig.getInstance().createDefaultSplashView(AdManager2.getInstance().getCurrentActivity(), false);
        LogUtil.logDebug(HeadlineAdAdapter.TAG, StringDecoder.decodeString(new byte[]{}, 229) + (rootLayout == null) + NativeStringDecoder.decodeString(new byte[]{}, 67) + (splashView == null));
        adContainer.addView(splashView);
        adLogo = rootLayout.findViewById(R.id.rc1);
        adBadge = rootLayout.findViewById(R.id.cky);
        countDownView = rootLayout.findViewById(R.id.v18);
        coverImage = rootLayout.findViewById(R.id.v5z);
        adImage = rootLayout.findViewById(R.id.zuo);
        logoImage = rootLayout.findViewById(R.id.rc4);
        backgroundImage = rootLayout.findViewById(R.id.ua);
        appNameText = rootLayout.findViewById(R.id.tv_app_name);

        countDownView.setCountDownTimerListener(new CircleProgressView.CountDownListener() {
            @Override
            public void onFinish() {
                LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, StringDecoder.decodeString(new byte[]{}, 106));
                // A countdown that runs out is reported as a successful result, which also tears
                // the view down through reset.
                notifyResult(true);
            }

            @Override
            public void onCancel() {
                LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 254));
            }
        });
        bindCountDownClick();
        countDownView.startCountdown();
        countDownView.bringToFront();
        // The countdown is already running, but it and the badge and logo views stay hidden until
        // showAd has an ad to display.
        countDownView.setVisibility(View.INVISIBLE);
        adBadge.setVisibility(View.INVISIBLE);
        adLogo.setVisibility(View.INVISIBLE);
        return true;
    }

    public final void bindCountDownClick() {
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adLoaded is read at click time, so a click reports success once setup or a
                // display callback has set it and failure after reset has cleared it.
                notifyResult(adLoaded);
            }
        });
    }

    /**
     * With a listener, success or failure goes to it and it is released; without one, a RESULT
     * event for codeId is reported instead. Either way the view is removed afterwards.
     */
    public final void notifyResult(boolean isLoaded) {
        if (pendingListener != null) {
            if (isLoaded)
                pendingListener.onSuccess();
            else pendingListener.onFail("", "");

            pendingListener.release();
        } else
            AdRequest.report(StringDecoder.decodeString(new byte[]{}, 147), Event.RESULT, codeId);

        reset();
    }

    /**
     * Clearing rootLayout is what lets the next setupAdView call succeed; the countdown is
     * cancelled so its finish callback cannot report a second result.
     */
    public void reset() {
        adLoaded = false;
        ViewHelper.removeView(rootLayout);
        if (countDownView != null) {
            countDownView.cancel();
        }
        rootLayout = null;
    }

    /**
     * Reads the label of the app's own package from the PackageManager.
     */
    public final String getAppName(Activity activity) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = activity.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String appName = packageManager.getApplicationLabel(applicationInfo).toString();
        return appName;
    }

    /**
     * Returns the app's own launcher icon as a Bitmap for the branded layout in showAd.
     */
    public final Bitmap getAppIcon(Activity activity) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = activity.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Drawable d = packageManager.getApplicationIcon(applicationInfo);
        Bitmap bitmap;
        // From API 26 an adaptive icon is not a BitmapDrawable, so it is drawn into a new
        // ARGB_8888 bitmap at its intrinsic size; any other icon is expected to be a
        // BitmapDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && d instanceof AdaptiveIconDrawable) {
            bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
        } else {
            bitmap = ((BitmapDrawable) d).getBitmap();
        }
        return bitmap;
    }

    public final void showAd(final Activity activity, TTNativeAd ttFeedAd, Bitmap bitmap) {
        // Guards against a cover image that finishes loading after reset has already removed the
        // view.
        if (rootLayout == null) {
            return;
        }

        countDownView.startCountdown();
        countDownView.bringToFront();

        // A landscape screen, or an image taller than it is wide, uses the plain cover image; only
        // a portrait screen with a wide or square image gets the centred layout.
        if (!isPortrait || bitmap.getHeight() > bitmap.getWidth()) {
            coverImage.setImageBitmap(bitmap);
        } else { // portrait screen with a wide image: centered image plus app icon and name
            rootLayout.setBackgroundResource(R.drawable.ugf);
            WindowManager wm = activity.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // The image is 90% of the screen width, and its height keeps the bitmap's aspect
            // ratio: a 1080 px wide screen gives 972, and a 1280x720 bitmap then gives
            // 972*720/1280 = 546 after integer division. Multiplying before dividing keeps that
            // precision.
            int width = dm.widthPixels * 9 / 10;
            int height = width * bitmap.getHeight() / bitmap.getWidth();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adImage.setLayoutParams(layoutParams);
            adImage.setImageBitmap(bitmap);
            logoImage.setVisibility(View.VISIBLE);
            Bitmap appIcon = getAppIcon(activity);
            backgroundImage.setImageBitmap(appIcon);
            appNameText.setText(getAppName(activity));
        }

        // Hides the splash placeholder and reveals the ad chrome and the countdown at the same
        // moment.
        adContainer.setVisibility(View.INVISIBLE);
        adBadge.setVisibility(View.VISIBLE);
        adLogo.setVisibility(View.VISIBLE);
        countDownView.setVisibility(View.VISIBLE);


        // The whole root layout is registered as both the container and the clickable view. Either
        // kind of click is forwarded as a close, and the SDK's show callback is forwarded as a
        // display.
        ttFeedAd.registerViewForInteraction(rootLayout, rootLayout, new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyAdClosed(pendingListener);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyAdClosed(pendingListener);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyAdDisplayed(pendingListener);
                LogUtil.logDebug(HeadlineAdAdapter.TAG, StringDecoder.decodeString(new byte[]{}, 129));
            }
        });
    }

    /**
     * The accepted image size follows the orientation found in setupAdView: 1080x1920 for portrait
     * and 1920x1080 for landscape. Exactly one ad is requested.
     */
    public final void loadFeedAd2(final Activity activity, final String slotId) {
        AdSlot.Builder builder;
        if (isPortrait) {
            builder = new AdSlot.Builder()
                    .setCodeId(slotId) //广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920);
        } else {
            builder = new AdSlot.Builder()
                    .setCodeId(slotId) //广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1920, 1080);
        }
        AdSlot adSlot = builder.setAdCount(1).build();

        // Stored so the report calls made without a listener can name the slot.
        codeId = slotId;
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtil.logDebugLine(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 184) + message);
                notifyResult(false);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // LOAD_SUCCESS is reported as soon as the SDK answers, before the list is checked,
                // so an empty or null list is reported both as a load and as a failed result.
                AdRequest.report(StringDecoder.decodeString(new byte[]{}, 223), Event.LOAD_SUCCESS, slotId);
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    LogUtil.logDebugLine(HeadlineAdAdapter.TAG, StringDecoder.decodeString(new byte[]{}, 178));
                    notifyResult(false);
                    return;
                }
                LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 40));
                TTNativeAd ad = ads.get(0);

                // Only an ad whose first image has a URL can be shown; an ad with no images or a
                // null URL ends as a failure.
                if (ad.getImageList() != null && ad.getImageList().size() > 0
                        && ad.getImageList().get(0).getImageUrl() != null) {
                    loadCoverImage(activity, ad);
                    // With no pending listener, a LOAD_FAIL event for the slot is reported right
                    // after the cover load has been started.
                    if (pendingListener == null)
                        AdRequest.report(StringDecoder.decodeString(new byte[]{}, 44), Event.LOAD_FAIL, slotId);
                } else {
                    notifyResult(false);
                }
            }
        });
    }


    /**
     * True from setup or a display callback until reset; the countdown click reports it as the
     * result.
     */
    public boolean adLoaded = false;

    /**
     * Entry point for a bitmap that is already decoded. If a view is already in progress, the
     * given listener fails at once and is released; otherwise it becomes the pending listener
     * before showAd runs.
     */
    public void onBitmapReady(ActivityHost host, TTNativeAd nativeAd, AdRequest listener, Bitmap bitmap) {
        if (!setupAdView(AdManager2.getInstance().getCurrentActivity(), host)) {
            listener.onFail("", NativeStringDecoder.decodeString(new byte[]{}, 241));
            listener.release();
            return;
        }
        adLoaded = true;

        pendingListener = listener;
        showAd(AdManager2.getInstance().getCurrentActivity(), nativeAd, bitmap);

    }

    /**
     * Uses no host, so the view goes into AdManager2's parent layout. key is the slot code sent to
     * the feed request and recorded as codeId, while slotId only initialises the SDK.
     */
    public void requestAd(String key, String slotId, String slotId2) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 184), NativeStringDecoder.decodeString(new byte[]{}, 89));
        if (!setupAdView(AdManager2.getInstance().getCurrentActivity(), null)) {
            return;
        }
        adLoaded = true;

        LogUtil.logDebug(HeadlineAdAdapter.TAG, StringDecoder.decodeString(new byte[]{}, 71) + slotId + StringDecoder.decodeString(new byte[]{}, 15) + key);
        // The view is set up before validation, so an invalid pair must tear it down; isValidSlot
        // does that through notifyResult.
        if (!isValidSlot(key, slotId)) {
            if (pendingListener != null) {
                pendingListener.onFail("", StringDecoder.decodeString(new byte[]{}, 61));
                pendingListener.release();
            }
            return;
        }

        AdSdkInitializer.getInstance().init(slotId);
        loadFeedAd2(AdManager2.getInstance().getCurrentActivity(), key);
    }

    /**
     * A null or empty key or slotId fails the pending result and removes the view before returning
     * false.
     */
    public final boolean isValidSlot(String key, String slotId) {
        if (key == null || key.length() == 0 || slotId == null || slotId.length() == 0) {
            notifyResult(false);
            return false;
        }
        return true;
    }

    public final void notifyAdDisplayed(AdRequest listener) {
        LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, StringDecoder.decodeString(new byte[]{}, 193));
        // Marks the ad as loaded so a later countdown click reports success.
        adLoaded = true;
        if (listener != null) {
            listener.onShown();
        } else {
            AdRequest.report(StringDecoder.decodeString(new byte[]{}, 212), Event.DISPLAY, codeId);
        }
    }


    public final void notifyAdClosed(AdRequest listener) {
        LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 162));
        if (listener != null) {
            listener.onClosed();
        } else {
            AdRequest.report(NativeStringDecoder.decodeString(new byte[]{}, 99), Event.CLOSE, codeId);
        }
    }

    /**
     * The caller has already checked that the first image and its URL exist. A decode failure ends
     * the request as a failed result; a success hands the bitmap to showAd, which does nothing if
     * the view was reset meanwhile.
     */
    public final void loadCoverImage(final Activity activity, final TTNativeAd ad) {
        LogUtil.logDebug(HeadlineAdAdapter.TAG, StringDecoder.decodeString(new byte[]{}, 51));
        BitmapLoader.getShared().load(activity, ad.getImageList().get(0).getImageUrl(), new BitmapLoader.LoadCallback() {
            @Override
            public void onLoadSuccess(String url, Bitmap bitmap) {

                showAd(activity, ad, bitmap);
                LogUtil.logDebug(HeadlineAdAdapter.TAG, StringDecoder.decodeString(new byte[]{}, 205));
            }

            @Override
            public void onLoadFail(String url, String errorMessage) {
                LogUtil.logDebugLine(HeadlineAdAdapter.TAG, StringDecoder.decodeString(new byte[]{}, 132));
                notifyResult(false);
            }
        });
    }
}
