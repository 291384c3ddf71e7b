/*
 * Manages splash-screen ads from the SplashAD SDK over two paths. The direct path, loadAd then
 * loadSplashAd, fetches and shows an ad in one step inside a container added to the AdManager2
 * parent layout. The bidding path, loadSplash, only fetches: it caches each SplashAD in splashAds
 * under its request id and reports load, price and bid results to the AdRequest. Later, showCached
 * hands the cached ad to showSplash, which renders it inside a host-attached layout. Both paths
 * share the container views, the callback request and the adLoaded/adPending flags, and both end
 * in dismiss, which releases the callback and calls clear to tear the views down.
 */
package ad.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.assets.crypt.LogUtil;
import app.config2.SplashConfig;
import app.assets.view.ViewHelper;
import app.util.codec.DecryptStringKt;
import com.dlsj.phonehelper.R;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashAdHelper extends AdBidNotifier {

    /**
     * Root of the inflated splash layout; clear removes it from its parent and sets it to null.
     */
    private RelativeLayout adContainer;
    /**
     * Child of adContainer that the SDK renders the ad into; loadAd first fills it with the
     * default splash view.
     */
    private ViewGroup container;
    /**
     * Countdown label, kept invisible when inflated; only the direct path's onADTick writes to it.
     */
    private TextView countdownView;

    private String posId = "";

    /**
     * Set true by loadAd and showSplash and reset by clear; autoDismiss and dismiss read it to
     * tell whether a splash is still on screen.
     */
    public boolean adLoaded = false;
    /**
     * Set when the direct-path ad presents; together with adLoaded it decides whether dismiss
     * reports a CLOSE event. clear does not reset it.
     */
    private boolean adPending = false;
    private static SplashAdHelper instance;
    /**
     * Ads fetched by loadSplash but not yet shown, keyed by AdRequest id; showCached removes an
     * entry after showing it.
     */
    private final SparseArray<SplashAD> splashAds = new SparseArray<>();

    /**
     * Lazily creates the shared helper on first use; the constructor below also replaces it.
     */
    public static SplashAdHelper getInstance() {
        if (instance == null) {
            instance = new SplashAdHelper();
        }
        return instance;
    }

    public SplashAdHelper() {
        // Each construction overwrites the static instance, so the most recently built helper
        // becomes the one getInstance returns.
        instance = this;
    }

    /**
     * Request bound by showSplash; when it is set, direct-path listener events go to it instead of
     * AdRequest.reportEvent.
     */
    private AdRequest callback = null;

    //SplashADListener
    private void loadSplashAd(Activity activityTmp, ViewGroup splashContainer, String posId) {
        // Each event is routed to the bound callback when one exists, and otherwise reported
        // globally as an AdType event tagged with this helper's posId.
        SplashAD splashAD = new SplashAD(activityTmp, posId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 4), NativeStringDecoder.decodeString(new byte[]{}, 179));//广告被关闭
                // The SDK closed the ad, so release the callback and tear down the views.
                dismiss();
            }

            @Override
            public void onNoAD(AdError error) {
                String errorMsg = NativeStringDecoder.decodeString(new byte[]{}, 165) + error.getErrorCode()
                        + NativeStringDecoder.decodeString(new byte[]{}, 220) + error.getErrorMsg();
                //广告拉取失败的回调
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 196), errorMsg);
                // The views are cleared before failure is reported, so the splash disappears even
                // if the callback throws.
                dismiss();

                if (getCallback() != null) {
                    getCallback().onFail(String.valueOf(error.getErrorCode()), error.getErrorMsg());
                } else {
                    AdRequest.reportEvent(DecryptStringKt.decodeString(new byte[]{}, 245), AdRequest.AdType.FAIL, SplashAdHelper.this.posId);
                }
            }

            @Override
            public void onADPresent() {
                //广告A展示
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 228), NativeStringDecoder.decodeString(new byte[]{}, 202));
                if (callback != null) {
                    callback.onPresent();
                } else {
                    AdRequest.reportEvent(NativeStringDecoder.decodeString(new byte[]{}, 31), AdRequest.AdType.PRESENT, SplashAdHelper.this.posId);
                }
                //广告展示时需要上报
                adPending = true;
            }

            @Override
            public void onADClicked() {
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 235), DecryptStringKt.decodeString(new byte[]{}, 254));
                if (getCallback() != null) {
                    getCallback().onClicked();
                } else {
                    AdRequest.reportEvent(NativeStringDecoder.decodeString(new byte[]{}, 154), AdRequest.AdType.CLICK, SplashAdHelper.this.posId);
                }
            }

            @Override
            public void onADTick(long l) {
                //l：剩余毫秒数   广告倒计时
                String tick = DecryptStringKt.decodeString(new byte[]{}, 19) + l + NativeStringDecoder.decodeString(new byte[]{}, 196);
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 101), tick);

                // Rounds the remaining milliseconds to whole seconds before formatting, e.g. l =
                // 2600 gives Math.round(2.6) = 3.
                countdownView.setText(String.format(NativeStringDecoder.decodeString(new byte[]{}, 4), Math.round((float) l / 1000)));

                // Dismisses once the formatted text contains the digit 0 and the tick falls in the
                // lower half of a second; for example, l = 400 rounds to 0 and 400 % 1000 = 400 <
                // 500.
                if (countdownView.getText().toString().contains(String.valueOf(0))) {
                    if (l % 1000 < 500) {
                        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 68),
                                DecryptStringKt.decodeString(new byte[]{}, 167));
                        // 广告倒计时结束
                        dismiss();
                    }
                }
            }

            @Override
            public void onADExposure() {
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 172), DecryptStringKt.decodeString(new byte[]{}, 161));
            }

            @Override
            public void onADLoaded(long l) {
                String info = NativeStringDecoder.decodeString(new byte[]{}, 12) + l;
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 252), info);

                if (getCallback() != null) {
                    getCallback().onLoaded();
                } else {
                    AdRequest.reportEvent(DecryptStringKt.decodeString(new byte[]{}, 131), AdRequest.AdType.LOAD, SplashAdHelper.this.posId);
                    // fetchAndShowIn shows the ad as soon as it loads, so without a callback both
                    // LOAD and SHOW are reported here.
                    AdRequest.reportEvent(DecryptStringKt.decodeString(new byte[]{}, 194), AdRequest.AdType.SHOW, SplashAdHelper.this.posId);
                }

            }
        }, 0);
        // Fetches and displays in one call; the ad is not stored in splashAds, so it cannot be
        // shown again through showCached.
        splashAD.fetchAndShowIn(splashContainer);//加载广告，加载完成后展示
    }

    public void onBidLost(AdRequest request) {
        // Reports loss for this request against the cached ads through the inherited AdBidNotifier
        // logic.
        reportLoss(splashAds, request);
    }

    public void showCached(AdRequest request, ActivityHost host) {
        // Without a live activity nothing can be attached, so the request gets an error and the
        // cache is left alone.
        if (host == null || host.getActivity() == null) {
            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 249),
                    DecryptStringKt.decodeString(new byte[]{}, 255));
            request.onError("", DecryptStringKt.decodeString(new byte[]{}, 69));
            return;
        }
        // Uses the ad cached by loadSplash under the same request id.
        SplashAD splashAD = splashAds.get(request.getId());
        if (splashAD != null) {
            showSplash(host, splashAD, request);
            reportWin(splashAds, request);
            // Removing the entry after showing keeps a second showCached call for this id from
            // reusing the same SplashAD; that call gets an error instead.
            splashAds.remove(request.getId());
        } else {
            request.onError("", NativeStringDecoder.decodeString(new byte[]{}, 94));
        }
    }

    /**
     * Replaces any splash currently on screen with the given preloaded ad and binds adRequest as
     * the callback that direct-path events are sent to.
     */
    public void showSplash(ActivityHost host, SplashAD splashAD, AdRequest adRequest) {
        adLoaded = true;
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 68), NativeStringDecoder.decodeString(new byte[]{}, 219));

        //释放旧的广告容器
        if (adContainer != null) {
            // Detaches the previous layout and releases its request before both fields are
            // overwritten, so the old views and request are not left behind.
            ViewGroup oldParent = (ViewGroup) adContainer.getParent();
            if (oldParent != null) {
                oldParent.removeView(adContainer);
            }
            //释放旧的callback
            if (callback != null) {
                callback.release();
            }
        }
        callback = adRequest;

        // Inflated with a null parent; host.attachView is what places it in the window.
        adContainer = (RelativeLayout) host.getActivity().getLayoutInflater().inflate(R.layout.splash_layout, null);
        host.attachView(adContainer, NativeStringDecoder.decodeString(new byte[]{}, 98));
        container = adContainer.findViewById(R.id.gf8);
        countdownView = adContainer.findViewById(R.id.v18);
        // Cached ads do not use the countdown label, so it stays hidden.
        countdownView.setVisibility(View.INVISIBLE);
        container.setVisibility(View.VISIBLE);

        // Waits for the first layout pass so the container has a real size before the SDK draws
        // into it.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 104), DecryptStringKt.decodeString(new byte[]{}, 221) + container.getHeight());

                splashAD.showAd(container);
                // Starts the 6000 ms fallback timer once the ad is shown, in case the SDK never
                // reports a dismissal.
                handler.postDelayed(autoDismiss, 6000);

                // 移除监听器，避免内存泄漏
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
    }

    @SuppressLint("AllowAllHostnameVerifier")
    public void loadAd(String posId, String appId,String type) {
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 83),
                NativeStringDecoder.decodeString(new byte[]{}, 89));
        // The SDK is initialised with appId before the ids are validated.
        AdInitializer.initAds(appId);
        // Set before validation so that the dismiss and clear in the failure branch below reset
        // it.
        adLoaded = true;
        // Empty or null app or position ids fail at once: the bound callback, if any, gets an
        // error and is released, and the splash is closed.
        if (appId == null || appId.length() == 0 || posId == null || posId.length() == 0) {
            if (callback != null) {
                callback.onError("", NativeStringDecoder.decodeString(new byte[]{}, 39));
                callback.release();
            }
            // 启动失败，直接关闭
            dismiss();
            return;
        }

        this.posId = posId;
        adContainer = (RelativeLayout) AdManager2.getInstance().getActivity().getLayoutInflater().inflate(R.layout.splash_layout, null);
        // Fills the parent layout, since -1 is MATCH_PARENT for both width and height.
        AdManager2.getInstance().getParentLayout(DecryptStringKt.decodeString(new byte[]{}, 221)).addView(adContainer, new ViewGroup.LayoutParams(-1, -1));

        container = adContainer.findViewById(R.id.gf8);
        View splashView = SplashConfig.getInstance().createDefaultSplashView(AdManager2.getInstance().getActivity(), false);
        // The default splash view may be null; the container then stays empty until the ad
        // renders.
        if (splashView != null) {
            container.addView(splashView);
        }
        countdownView = adContainer.findViewById(R.id.v18);
        countdownView.setVisibility(View.INVISIBLE);
        //加载App开屏广告
        loadSplashAd(AdManager2.getInstance().getActivity(), container, posId);
    }

    /**
     * Common teardown for every path: releases the bound callback, reports CLOSE only for an ad
     * that presented and is still loaded, then clears the views and timer.
     */
    public void dismiss() {
        if (callback != null) {
            callback.release();
        }
        if (adPending && adLoaded) {//展示后关闭才上报
            AdRequest.reportEvent(NativeStringDecoder.decodeString(new byte[]{}, 37), AdRequest.AdType.CLOSE, posId);
        }
        clear();
    }

    /**
     * Releases the winning request and clears the shared helper's views, even when called on a
     * different instance.
     */
    public void onBidWon(AdRequest request) {
        request.release();
        getInstance().clear();
    }

    private AdRequest getCallback() {
        return callback;
    }

    /**
     * Set by the bidding-path onADPresent and consumed in onADDismissed, where presentation is
     * reported to the bound callback.
     */
    private boolean presented = false;

    /**
     * Fallback close scheduled by showSplash; it does nothing if clear has already reset adLoaded.
     */
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            //判断广告是否仍在展示
            if (adLoaded) {
                dismiss();
            }
        }
    };

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the helper.
     */
    private final Handler handler = new Handler();//展示6000毫秒后自动关闭

    /**
     * Removes the container, cancels any pending auto-dismiss and marks nothing loaded; it is safe
     * to call repeatedly because each step tolerates the already-cleared state.
     */
    public void clear() {
        // ViewHelper.removeView receives adContainer as is, which may already be null after an
        // earlier clear.
        ViewHelper.removeView(adContainer);
        adContainer = null;
        // Cancelling here stops a stale timer from dismissing a splash shown later.
        handler.removeCallbacks(autoDismiss);
        adLoaded = false;
    }

    /**
     * Bidding path: fetches without showing, using the application context, and reports the result
     * through the request so a later showCached can display the winner.
     */
    public void loadSplash(AdRequest request) {
        SplashAD splashAD = new SplashAD(AdManager2.getInstance().getApplication(), request.getPosId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 94), NativeStringDecoder.decodeString(new byte[]{}, 62));
                // Presentation is reported only when the ad is dismissed, and the flag is reset so
                // the next ad starts clean.
                if (presented) {
                    getCallback().onPresent();
                    presented = false;
                }
                SplashAdHelper.getInstance().dismiss();
            }

            @Override
            public void onADPresent() {
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 242), DecryptStringKt.decodeString(new byte[]{}, 134));
                presented = true;
            }

            @Override
            public void onADClicked() {
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 139), DecryptStringKt.decodeString(new byte[]{}, 208));
                request.onClicked();
            }

            @Override
            public void onADTick(long time) {
                String info = NativeStringDecoder.decodeString(new byte[]{}, 39) + time + DecryptStringKt.decodeString(new byte[]{}, 124);
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 205), info);
            }

            @Override
            public void onNoAD(AdError adError) {
                String info = DecryptStringKt.decodeString(new byte[]{}, 10) + adError.getErrorCode() + DecryptStringKt.decodeString(new byte[]{}, 203) + adError.getErrorMsg();
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 41), info);

                // These four SDK error codes close the splash and end the request with onError;
                // any other code is reported as onFail without closing.
                if (adError.getErrorCode() == 5012
                        || adError.getErrorCode() == 4004
                        || adError.getErrorCode() == 4005
                        || adError.getErrorCode() == 4015) {
                    // 不能展示广告
                    SplashAdHelper.getInstance().dismiss();
                    request.onError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                } else {
                    request.onFail(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                }

            }

            @Override
            public void onADExposure() {
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 91), NativeStringDecoder.decodeString(new byte[]{}, 175));
                request.onExposure();
                // Flushes the stats records for this request right after the exposure callback.
                StatsReporter.flushRecords(request);
            }

            @Override
            public void onADLoaded(long info) {
                String infoStr = NativeStringDecoder.decodeString(new byte[]{}, 80) + info;
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 44), infoStr);

                // The ad is put into splashAds before fetchAdOnly starts, so this lookup finds the
                // instance that just loaded.
                SplashAD loadedAd = splashAds.get(request.getId());
                if (loadedAd != null) {
                    String bidInfo = loadedAd.getApkInfoUrl();
                    LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 48), DecryptStringKt.decodeString(new byte[]{}, 21) + bidInfo);

                    // The price extra is copied into the request only when the extra-info map
                    // exists and holds a non-empty value for the looked-up key.
                    if (loadedAd != null && loadedAd.getExtraInfo() != null
                            && !TextUtils.isEmpty((String) loadedAd.getExtraInfo().get(DecryptStringKt.decodeString(new byte[]{}, 206)))) {
                        String _price = (String) loadedAd.getExtraInfo().get(DecryptStringKt.decodeString(new byte[]{}, 122));
                        request.putExtra(NativeStringDecoder.decodeString(new byte[]{}, 79), _price);
                    }
                    // The reported price is the SDK's ECPM for bidding requests and the request's
                    // own configured ECPM otherwise.
                    StatsReporter.reportAsync(request, bidInfo, request.isBidding() ? loadedAd.getECPM() + "" : request.getEcpm() + "");
                }
                request.onLoaded();
                // A bidding request waits for the auction: a win displays it and a loss reports
                // the loss, while a request without bidding is displayed at once.
                if (request.isBidding()) {
                    if (loadedAd == null) {
                        request.onFail("", DecryptStringKt.decodeString(new byte[]{}, 224));
                    } else {
                        request.setAdCallback(new AdRequest.AdCallback() {
                            @Override
                            public void onFail() {
                                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 103), NativeStringDecoder.decodeString(new byte[]{}, 56));
                                reportLoss(splashAds, request);
                            }

                            @Override
                            public void onWin() {
                                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 230), NativeStringDecoder.decodeString(new byte[]{}, 53));
                                request.display();
                            }
                        });
                        // An ECPM of -1 means no usable bid price, so the request fails instead of
                        // taking part in the bid.
                        if (loadedAd.getECPM() != -1) {
                            request.setEcpm(loadedAd.getECPM());
                        } else {
                            request.onFail("", NativeStringDecoder.decodeString(new byte[]{}, 192));
                        }
                    }
                } else {
                    request.display();
                }
            }
        });
        // Cached before the fetch so onADLoaded and showCached can find it by request id.
        splashAds.put(request.getId(), splashAD);
        splashAD.fetchAdOnly();
    }
}
