/*
 * Shows splash ads from the SplashAD SDK in two ways. load() inflates the splash layout into an
 * app container, and fetchSplash fetches and shows the ad in one step; its callbacks go to
 * currentItem or, when none is set, to position reports keyed by posId. loadAd() only fetches,
 * caching each ad in adCache under its item's key. show(AdItem, AdHost) later takes the ad out,
 * and renderAd attaches a fresh layout and shows it once that layout has been laid out. Both ways
 * end in finish() or cleanup(), which remove the view, cancel the timeout posted on handler and
 * clear adActive.
 */
package app.nativead.overlay;

import app.resources.LayoutIds;
import app.settings.AdViewFactory;
import app.strings.StringCipher;
import app.ui.callback.AdHost;
import app.ui.callback.AdItem;
import app.ui.callback.AppContextHolder2;
import sdk.ntp.Logger;
import sdk.views.SplashAdCleaner;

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

import com.dlsj.phonehelper.R;
import com.mt.t.StringDecoder;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Gets showFromCache and onCachedAdUsed from AdManagerBase. The static accessors below read or set
 * private fields of a given instance for the anonymous listeners; the setters return the value
 * they store.
 */
public class SplashAdManager extends AdManagerBase {

    public static boolean isShown(SplashAdManager lincdmain) {
        return lincdmain.shown;
    }

    public static boolean setShown(SplashAdManager lincdmain, boolean z) {
        lincdmain.shown = z;
        return z;
    }

    public static AdItem getCurrentItem(SplashAdManager lincdmain) {
        return lincdmain.currentItem;
    }

    public static boolean setPresented(SplashAdManager lincdmain, boolean z) {
        lincdmain.presented = z;
        return z;
    }

    public static SparseArray getAdCache(SplashAdManager lincdmain) {
        return lincdmain.adCache;
    }

    public static ViewGroup getAdContainer(SplashAdManager lincdmain) {
        return lincdmain.adContainer;
    }

    public static Runnable getTimeoutTask(SplashAdManager lincdmain) {
        return lincdmain.timeoutTask;
    }

    public static Handler getHandler(SplashAdManager lincdmain) {
        return lincdmain.handler;
    }

    public static String getPosId(SplashAdManager lincdmain) {
        return lincdmain.posId;
    }

    public static TextView getCountdownText(SplashAdManager lincdmain) {
        return lincdmain.countdownText;
    }

    /**
     * Every constructor call overwrites this, so getInstance returns the most recently constructed
     * manager.
     */
    private static SplashAdManager instance;
    private String posId = "";
    private RelativeLayout splashView;
    private ViewGroup adContainer;
    private TextView countdownText;
    /**
     * Set when a cached ad from loadAd reports onADPresent; read and cleared again when that ad is
     * dismissed.
     */
    private boolean shown = false;
    /**
     * Set only by fetchSplash's onADPresent; finish reports FINISH only when this and adActive are
     * both true.
     */
    private boolean presented = false;
    /**
     * True while a splash is in progress: renderAd and load set it, and cleanup clears it. The
     * timeout ends the splash only while it is still true.
     */
    public boolean adActive = false;
    /**
     * Item whose ad is on screen. renderAd releases and replaces it, and finish releases and
     * clears it.
     */
    private AdItem currentItem = null;
    /**
     * Ads fetched by loadAd, keyed by AdItem.getKey(); show removes an entry once its ad is
     * rendered, so it cannot be shown twice.
     */
    private final SparseArray<SplashAD> adCache = new SparseArray<>();

    public SplashAdManager() {
        instance = this;
    }

    public static SplashAdManager getInstance() {
        // the constructor registers the instance
        if (instance == null) new SplashAdManager();
        return instance;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the manager, so
     * the timeout runs there.
     */
    private final Handler handler = new Handler();

    /**
     * Fallback end of a rendered splash, posted 6000 ms after showAd. cleanup removes it, so a
     * stale timeout cannot end a later splash.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (adActive) finish();
        }
    };

    /**
     * Shows a cached ad inside the host's activity and makes lincditem the current item.
     */
    public void renderAd(final AdHost activity, final SplashAD ad, final AdItem lincditem) {
        adActive = true;
        Logger.log(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 67));
        // A splash already on screen is detached and its item released before the new layout
        // replaces the fields.
        if (splashView != null) {
            ViewGroup parent = (ViewGroup) splashView.getParent();
            if (parent != null) parent.removeView(splashView);
            if (currentItem != null) currentItem.release();
        }
        currentItem = lincditem;
        // Inflated with a null root; attachView on the host places it.
        splashView = (RelativeLayout) activity.getActivity().getLayoutInflater().inflate(LayoutIds.SPLASH, null);
        activity.attachView(splashView, StringCipher.decode(new byte[]{}, 45));
        adContainer = splashView.findViewById(R.id.ulq);
        countdownText = splashView.findViewById(R.id.c27);

        countdownText.setVisibility(View.INVISIBLE);
        adContainer.setVisibility(View.VISIBLE);
        // showAd waits until adContainer has been laid out, so the SDK gets a container with a
        // real height. The listener removes itself, so showAd and the timeout happen once per
        // render.
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Logger.log(StringCipher.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 223) + adContainer.getHeight());
                ad.showAd(adContainer);
                handler.postDelayed(timeoutTask, 6000L);
                adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


    }

    /**
     * Delegates to the base class with this manager's cache.
     */
    public void show(AdItem adItem) {
        showFromCache(adCache, adItem);
    }

    /**
     * Needs a host with a live activity; without one, the item gets an error report and nothing is
     * rendered.
     */
    public void show(AdItem adItem, AdHost activity) {
        if (activity == null || activity.getActivity() == null) {
            Logger.log(StringCipher.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 119));
            adItem.reportError("", StringDecoder.decode(new byte[]{}, 144));
            return;
        }
        // A cache miss means loadAd never fetched for this key or the ad was already used, and it
        // is reported as an error.
        SplashAD ad = adCache.get(adItem.getKey());
        if (ad != null) {
            renderAd(activity, ad, adItem);
            onCachedAdUsed(adCache, adItem);
            // Removed after rendering, so a second show call for the same key reports an error
            // instead of showing the same ad again.
            adCache.remove(adItem.getKey());
        } else adItem.reportError("", StringCipher.decode(new byte[]{}, 145));
    }

    /**
     * Fetches and shows in one call inside container, for the load() route; events go to
     * currentItem when it is set.
     */
    private void fetchSplash(Activity activity, ViewGroup container, String posId) {
        new SplashAD(activity, posId, new SplashADListener() {

                    @Override
                    public void onADClicked() {

                        Logger.log(StringDecoder.decode(new byte[]{}, 69), StringCipher.decode(new byte[]{}, 146));
                        // Without a current item, the click is reported by position against posId.
                        if (getCurrentItem(SplashAdManager.this) != null) getCurrentItem(SplashAdManager.this).onClick();
                        else
                            AdItem.reportPosition(StringCipher.decode(new byte[]{}, 186), AdItem.AdPositionIds.CLICK, getPosId(SplashAdManager.this));

                    }

                    @Override
                    public void onADDismissed() {
                        Logger.log(StringCipher.decode(new byte[]{}, 245), StringCipher.decode(new byte[]{}, 76));
                        finish();
                    }

                    @Override
                    public void onADExposure() {
                        Logger.log(StringCipher.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 103));
                    }

                    @Override
                    public void onADLoaded(long expireTime) {
                        Logger.log(StringDecoder.decode(new byte[]{}, 41), StringCipher.decode(new byte[]{}, 197) + expireTime);

                        // Without a current item, a load counts as both LOADED and BID_WIN for
                        // posId.
                        if (getCurrentItem(SplashAdManager.this) != null)
                            getCurrentItem(SplashAdManager.this).onLoaded();
                        else {
                            AdItem.reportPosition(StringDecoder.decode(new byte[]{}, 86), AdItem.AdPositionIds.LOADED, getPosId(SplashAdManager.this));
                            AdItem.reportPosition(StringDecoder.decode(new byte[]{}, 152), AdItem.AdPositionIds.BID_WIN, getPosId(SplashAdManager.this));
                        }
                    }

                    @Override
                    public void onADPresent() {
                        Logger.log(StringCipher.decode(new byte[]{}, 130), StringCipher.decode(new byte[]{}, 102));
                        if (getCurrentItem(SplashAdManager.this) != null) getCurrentItem(SplashAdManager.this).onPresent();
                        else
                            AdItem.reportPosition(StringCipher.decode(new byte[]{}, 119), AdItem.AdPositionIds.PRESENTED, getPosId(SplashAdManager.this));
                        // Marks the splash as presented, so finish will later report FINISH.
                        setPresented(SplashAdManager.this, true);

                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {

                        Logger.log(StringDecoder.decode(new byte[]{}, 85), StringCipher.decode(new byte[]{}, 245) + millisUntilFinished + StringDecoder.decode(new byte[]{}, 104));

                        // Shows the remaining time in whole seconds, rounded. For 2400 ms,
                        // Math.round(2.4f) gives 2.
                        getCountdownText(SplashAdManager.this).setText(String.format(StringDecoder.decode(new byte[]{}, 85), Math.round(((float) millisUntilFinished) / 1000)));
                        // Ends the splash early once the shown text contains the digit 0 and the
                        // tick falls in the first half of a second. For 400 ms, Math.round(0.4f)
                        // is 0 and 400 % 1000 = 400 is under 500.
                        if (getCountdownText(SplashAdManager.this).getText().toString().contains(String.valueOf(0)) && millisUntilFinished % 1000 < 500) {

                            Logger.logEvent(StringDecoder.decode(new byte[]{}, 64), StringCipher.decode(new byte[]{}, 23));
                            finish();
                        }
                    }

                    @Override
                    public void onNoAD(AdError error) {

                        Logger.log(StringCipher.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 201) +
                                error.getErrorCode()
                                + StringDecoder.decode(new byte[]{}, 98)
                                + error.getErrorMsg()
                        );
                        // Failing to get an ad tears the splash down before the failure is
                        // reported.
                        finish();
                        if (getCurrentItem(SplashAdManager.this) != null)
                            getCurrentItem(SplashAdManager.this).reportFailure(String.valueOf(error.getErrorCode()), error.getErrorMsg());
                        else
                            AdItem.reportPosition(StringCipher.decode(new byte[]{}, 154), AdItem.AdPositionIds.FAILED, getPosId(SplashAdManager.this));


                    }


                }
                , 0).fetchAndShowIn(container);

    }

    /**
     * Entry point for the fetch-and-show route, using the app context's activity and container.
     */
    @SuppressLint("AllowAllHostnameVerifier")
    public void load(String posId, String appId, String jsonString) {
        Logger.log(StringCipher.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 89));
        // SDK initialisation runs before the arguments are checked, and adActive is set even if
        // the call then ends at once.
        SdkInitializer.init(appId);
        adActive = true;
        // An empty or null appId or posId aborts: any current item gets an error report and is
        // released, and finish clears the state.
        if (appId == null || appId.length() == 0 || posId == null || posId.length() == 0) {
            if (currentItem != null) {
                currentItem.reportError("", StringDecoder.decode(new byte[]{}, 84));
                currentItem.release();
            }
            finish();
            return;
        }
        this.posId = posId;
        // The layout fills the named container with MATCH_PARENT in both directions.
        splashView = (RelativeLayout) AppContextHolder2.getAppContext().getActivity().getLayoutInflater().inflate(LayoutIds.SPLASH, null);
        AppContextHolder2.getAppContext().getContainer(StringCipher.decode(new byte[]{}, 60)).addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adContainer = splashView.findViewById(R.id.ulq);

        // createView may return null; then adContainer receives only the SDK's ad.
        View adView = AdViewFactory.getInstance().createView(AppContextHolder2.getAppContext().getActivity(), false);
        if (adView != null) adContainer.addView(adView);

        countdownText = splashView.findViewById(R.id.c27);
        countdownText.setVisibility(View.INVISIBLE);
        // The countdown view stays invisible here as well, although onADTick still writes to it.
        fetchSplash(AppContextHolder2.getAppContext().getActivity(), adContainer, posId);

    }

    /**
     * FINISH is checked before cleanup, because cleanup sets adActive to false.
     */
    public void finish() {
        if (currentItem != null) currentItem.release();
        currentItem = null;
        if (presented && adActive)
            AdItem.reportPosition(StringCipher.decode(new byte[]{}, 49), AdItem.AdPositionIds.FINISH, posId);
        cleanup();
    }

    /**
     * Releases the given item and cleans up the shared instance, not this one. No FINISH report is
     * made and currentItem is left as is.
     */
    public void finish(AdItem adItem) {
        adItem.release();
        getInstance().cleanup();
    }

    /**
     * Destroys the view, drops the reference, cancels the pending timeout and marks the splash
     * inactive. Calling it twice is harmless, because the timeout removal and flag are idempotent.
     */
    public void cleanup() {
        SplashAdCleaner.destroy(splashView);
        splashView = null;
        handler.removeCallbacks(timeoutTask);
        adActive = false;
    }

    /**
     * Fetch-only route: the SDK gets the Application context, and the ad waits in adCache until
     * show renders it.
     */
    public void loadAd(final AdItem adItem) {
        SplashAD ad = new SplashAD(AppContextHolder2.getAppContext().getApplication(), adItem.getPosId(), new SplashADListener() {
            @Override
            public void onADClicked() {
                Logger.log(StringCipher.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 59));
                adItem.onClick();
            }

            @Override
            public void onADDismissed() {
                Logger.log(StringCipher.decode(new byte[]{}, 40), StringCipher.decode(new byte[]{}, 128));
                // A dismissal after onADPresent counts as a presentation of the current item;
                // shown is reset so it counts only once.
                if (isShown(SplashAdManager.this)) {
                    if (getCurrentItem(SplashAdManager.this) != null) getCurrentItem(SplashAdManager.this).onPresent();
                    setShown(SplashAdManager.this, false);
                }
                getInstance().finish();
            }

            @Override
            public void onADExposure() {
                Logger.log(StringCipher.decode(new byte[]{}, 38), StringCipher.decode(new byte[]{}, 74));
                adItem.onExposed();
                AdReporter.report(adItem);
            }

            @Override
            public void onADLoaded(long expireTime) {
                Logger.log(StringCipher.decode(new byte[]{}, 211), StringCipher.decode(new byte[]{}, 53) + expireTime);
                // The entry is present because loadAd stores it before calling fetchAdOnly.
                SplashAD splashAD = (SplashAD) getAdCache(SplashAdManager.this).get(adItem.getKey());
                String hash = null;
                if (splashAD != null) {
                    hash = splashAD.getApkInfoUrl();
                    Logger.logEvent(StringCipher.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 111) + hash);
                    // The extra is copied to the item only when the SDK's extra info holds a
                    // non-empty value for that key.
                    if (splashAD != null && splashAD.getExtraInfo() != null && !TextUtils.isEmpty((String) splashAD.getExtraInfo().get(StringCipher.decode(new byte[]{}, 104)))) {
                        adItem.putExtra(StringDecoder.decode(new byte[]{}, 75), (String) splashAD.getExtraInfo().get(StringCipher.decode(new byte[]{}, 234)));
                    }
                    // The reported price is the SDK's eCPM for bidding items and the item's
                    // default eCPM otherwise.
                    AdReporter.report(adItem, hash, (adItem.isBidding() ? splashAD.getECPM() : adItem.getDefaultEcpm()) + "");
                }
                adItem.onLoaded();
                // Bidding items are priced and passed to bidResult, and the price comes back
                // through the callback. Non-bidding items win at once.
                if (adItem.isBidding()) {
                    if (splashAD == null) {
                        adItem.reportFailure("", StringDecoder.decode(new byte[]{}, 191));
                    } else {


                        //竞价结果
                        adItem.bidResult(new AdItem.BidCallback() {


                            @Override
                            public void onWin() {

                                Logger.logEvent(StringDecoder.decode(new byte[]{}, 34), StringCipher.decode(new byte[]{}, 152));
                                adItem.win();
                            }


                            @Override
                            public void onFail() {

                                Logger.logEvent(StringDecoder.decode(new byte[]{}, 58), StringCipher.decode(new byte[]{}, 216));

                                // A lost bid hands the item back to the base class's cache
                                // handling.
                                SplashAdManager.this.showFromCache(getAdCache(SplashAdManager.this), adItem);
                            }

                        });


                        // An eCPM of -1 from the SDK gives no usable price, so it is reported as a
                        // failure instead of being set.
                        if (splashAD.getECPM() != -1) adItem.setEcpm(splashAD.getECPM());
                        else
                            adItem.reportFailure("", StringCipher.decode(new byte[]{}, 47));
                    }
                } else {
                    adItem.win();
                }


            }

            @Override
            public void onADPresent() {
                Logger.log(StringCipher.decode(new byte[]{}, 72), StringCipher.decode(new byte[]{}, 27));

                // Lets onADDismissed tell that this ad was actually presented.
                setShown(SplashAdManager.this, true);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                Logger.log(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 42) + millisUntilFinished + StringDecoder.decode(new byte[]{}, 135));
            }

            @Override
            public void onNoAD(AdError error) {
                Logger.log(StringDecoder.decode(new byte[]{}, 72), StringCipher.decode(new byte[]{}, 197) + error.getErrorCode()
                        + StringDecoder.decode(new byte[]{}, 138)
                        + error.getErrorMsg());
                // These four codes end the shared splash and are reported as errors; any other
                // code is reported as a failure and leaves the splash running.
                if (error.getErrorCode() == 5012 || error.getErrorCode() == 4004 || error.getErrorCode() == 4005 || error.getErrorCode() == 4015) {
                    getInstance().finish();
                    adItem.reportError(String.valueOf(error.getErrorCode()), error.getErrorMsg());
                } else adItem.reportFailure(String.valueOf(error.getErrorCode()), error.getErrorMsg());
            }
        });
        // Stored before fetchAdOnly, so onADLoaded can find this ad by the item's key.
        adCache.put(adItem.getKey(), ad);
        ad.fetchAdOnly();
    }
}
