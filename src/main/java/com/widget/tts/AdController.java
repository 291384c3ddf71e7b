/*
 * Builds, tracks and shows ad views for numbered ad slots. requestAd is the main path: it fetches
 * the loaded ad object from AdManager2, picks a view class from the request's type, format and
 * layout type (through shouldSkip and createAd), then hands the view to showAd, either at once or
 * after 200 ms. showAd stores the view in activeAds and attaches a close listener that removes the
 * slot from activeAds and adObjects. The one slot-less interstitial is held separately in
 * currentAd. Other public methods close, update, click or release ads by slot id against these
 * same maps.
 */
package com.widget.tts;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import java.util.HashMap;
import android.util.SparseArray;

import com.garmero.ads.InterstitialAdActivity;
import com.lorrinor.nativecodec.NativeStringDecoder;

import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.ad.core.model.base.BannerAdBase;
import ads.banner.view.OnCloseListener;
import ad.view.AdCallback;
import ad.view.NativeAdData;
import app.ad.banner.NativeImageAdView;
import app.ad.banner.AdBannerView2;
import app.ad.banner.AdLayoutView;
import app.ad.banner.BannerAdView;
import app.ad.banner.FloatAdView;
import app.ad.banner.ImageAdTemplate;
import app.ad.banner.ImageAdView;
import app.ad.banner.InterstitialAdView;
import app.ad.banner.JsonAdTemplate;
import app.ad.banner.NativeAdCardView;
import app.ad.banner.NativeAdView;
import app.assets.crypt.HandlerUtil;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

import java.util.List;

/**
 * 控制插屏广告的展示，添加，删除，更新等操作
 */
public class AdController {
    public String logTag = NativeStringDecoder.decodeString(new byte[]{}, 88);
    /**
     * Loaded ad objects keyed by slot id; putAdObject keeps the first object stored for a slot,
     * and releaseAd removes it.
     */
    private SparseArray<AdCallback> adObjects = new SparseArray<>();
    /**
     * Views currently shown, keyed by slot id; negative ids are never stored, so getActiveAd and
     * the close paths cannot find such views.
     */
    private SparseArray<BannerAdBase> activeAds = new SparseArray<>();
    /**
     * The interstitial shown by replaceCurrentAd, whose request slot is expected to be -1; its
     * close listener clears this field instead of touching the maps.
     */
    private InterstitialAdView currentAd;

    /**
     * Returns true when the ad should not be built the normal way. That happens when the extras
     * hold a particular type value or the mode differs from one fixed mode. If anything throws,
     * for example a null mode, the exception is logged and the value reached so far is returned,
     * which is false if the failure comes before the mode comparison.
     */
    private boolean shouldSkip(AdRequest request) {
        boolean notPreload = false;

        try {
            // Lower-casing makes the mode comparison below case-insensitive.
            String mode = request.getMode().toLowerCase();
            LogUtil.logDebug(this.logTag, NativeStringDecoder.decodeString(new byte[]{-48, -71, -56, -115, -14, -104,
                    -17, 41, 121, 121, 42, -57, -22, -12, -17, 8, -19, 85, -106, -108, 57, 65, -57, 62, 62}, 190) + mode);

            notPreload = !TextUtils.equals(mode, NativeStringDecoder.decodeString(new byte[]{}, 189));

            HashMap<String, String> extras = request.getExtras();
            // The extras check runs only if the key is present; a matching type returns true even
            // when the mode alone would return false.
            if (extras != null && extras.size() > 0 && extras.containsKey(DecryptStringKt.decodeString(new byte[]{}, 86))) {
                String extraType = extras.get(NativeStringDecoder.decodeString(new byte[]{}, 228));
                LogUtil.logDebug(this.logTag, DecryptStringKt.decodeString(new byte[]{}, 167) + extraType);

                if (TextUtils.equals(extraType, DecryptStringKt.decodeString(new byte[]{}, 243))) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebug(this.logTag, DecryptStringKt.decodeString(new byte[]{}, 195) + e);
        }

        return notPreload;
    }

    private BannerAdBase checkTypes(Context context, List<AdRequest> requests, List<NativeAdData> adDataList) {
        for (int i = 0; i < requests.size(); ++i) {
            if (!requests.get(i).getFormat().equals(DecryptStringKt.decodeString(new byte[]{}, 124))) {
                return null;
            }
        }

        return null;
    }

    /**
     * Maps the request format to an index 0–5 and then to a view class, returning null for an
     * unknown format. Index 5 instead starts an activity and returns null.
     */
    private BannerAdBase createAd(Context context, AdRequest request, NativeAdData adData) {
        String format = request.getFormat();
        int layoutType = request.getLayoutType();
        byte formatIndex = -1;
        // Switching on hashCode and then calling equals inside each case gives a string switch
        // that stays correct when two strings share a hash; a non-matching string keeps index -1.
        switch (format.hashCode()) {
            case -1396342996:
                if (format.equals(NativeStringDecoder.decodeString(new byte[]{}, 223))) {
                    formatIndex = 2;
                }
                break;
            case -985760068:
                if (format.equals(DecryptStringKt.decodeString(new byte[]{}, 24))) {
                    formatIndex = 3;
                }
                break;
            case -895866265:
                if (format.equals(NativeStringDecoder.decodeString(new byte[]{}, 9))) {
                    formatIndex = 4;
                }
                break;
            case 108417:
                if (format.equals(NativeStringDecoder.decodeString(new byte[]{}, 107))) {
                    formatIndex = 1;
                }
                break;
            case 3226745:
                if (format.equals(DecryptStringKt.decodeString(new byte[]{}, 109))) {
                    formatIndex = 0;
                }
                break;
            case 112202875:
                if (format.equals(NativeStringDecoder.decodeString(new byte[]{}, 248))) {
                    formatIndex = 5;
                }
        }

        BannerAdBase adView = null;
        switch (formatIndex) {
            case 0:
                adView = new FloatAdView(context, adData);
                break;
            case 1:
                adView = new AdLayoutView(context, adData);
                break;
            case 2:
                // For the image format, layout 5 gives ImageAdView, layouts 6, 7 and 8 give
                // ImageAdTemplate, and every other layout falls back to NativeAdCardView.
                if (layoutType == 5) {
                    adView = new ImageAdView(context, adData);
                } else if (layoutType > 5 && layoutType < 9) {
                    adView = new ImageAdTemplate(context, adData);
                } else {
                    adView = new NativeAdCardView(context, adData);
                }
                break;
            case 3:
                // For this format, layouts 16–18 use NativeAdView, layout 27 is resolved from a
                // linked ad list, and any other layout uses BannerAdView.
                if (layoutType != 27) {
                    switch (layoutType) {
                        case 16:
                        case 17:
                        case 18:
                            adView = new NativeAdView(context, adData);
                            break;
                        default:
                            adView = new BannerAdView(context, adData);
                    }
                } else {
                    String localAds = request.getExtra(NativeStringDecoder.decodeString(new byte[]{}, 81));
                    List<AdRequest> adList = AdManager2.getInstance().getAdList(localAds);
                    // A linked list of exactly two requests builds a two-ad banner from the
                    // extra's value. Fewer than two falls back to a single banner. Any other size,
                    // for example three, leaves adView null, so requestAd records a failure and
                    // releases the slot.
                    if (!TextUtils.isEmpty(localAds) && adList.size() == 2) {
                        adView = new AdBannerView2(context, localAds);
                    } else if (adList != null && adList.size() < 2) {
                        adView = new BannerAdView(context, adData);
                    }
                }
                break;
            case 4:
                adView = new InterstitialAdView(context, adData);
                break;
            case 5:
                Intent intent = new Intent(context, InterstitialAdActivity.class);
                intent.putExtra(NativeStringDecoder.decodeString(new byte[]{}, 227), request.getSlotId());
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. Android requires it here because
                // requestAd passes the Application context rather than an Activity.
                intent.addFlags(268435456);
                context.startActivity(intent);
        }

        return adView;
    }

    /**
     * Registers the view before showing it, so a close callback can always find and remove its
     * slot.
     */
    private void showAd(final AdRequest adRequest, ActivityHost host, BannerAdBase adView) {
        adView.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                // Slot -1 marks the current interstitial from replaceCurrentAd, which is tracked
                // outside the maps.
                if (adRequest.getSlotId() == -1) {
                    AdController.this.currentAd = null;
                } else {
                    AdController.this.removeActiveAd(adRequest.getSlotId());
                    AdController.this.releaseAd(adRequest.getSlotId());
                }

            }
        });
        this.putActiveAd(adRequest.getSlotId(), adView);
        // Without an activity host, a host built by AdManager2 from the request is used instead.
        if (host != null) {
            adView.showAd(host);
        } else {
            adView.showAd(AdManager2.getInstance().createAdCallback(adRequest));
        }

    }

    public void closeAdAt(int slotId) {
        BannerAdBase adView = this.getActiveAd(slotId);
        if (adView != null) {
            adView.closeAd();
        }

    }

    /**
     * Scans loaded ads in key order and closes only the first one of the given type that is still
     * showing; the break stops after that single close. Any exception is logged and swallowed.
     */
    public void closeAdsByType(String adType) {
        try {
            for (int i = 0; i < this.adObjects.size(); ++i) {
                AdRequest request = this.adObjects.valueAt(i).getRequest();
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 209),
                        NativeStringDecoder.decodeString(new byte[]{}, 124) + request.getAdType());
                if (TextUtils.equals(request.getAdType(), adType) && this.activeAds.get(request.getSlotId()) != null) {
                    LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 79),
                            DecryptStringKt.decodeString(new byte[]{}, 203) + request.getSlotId());

                    this.closeAdAt(request.getSlotId());
                    break;
                }
            }

        } catch (Exception e) {
            LogUtil.logDebugThrowable(NativeStringDecoder.decodeString(new byte[]{}, 110),
                    NativeStringDecoder.decodeString(new byte[]{}, 81), e);
        }
    }

    public Object getAdObject(int slotId) {
        // Negative slot ids always return null without touching the map.
        return slotId >= 0 ? this.adObjects.get(slotId) : null;
    }

    public BannerAdBase getActiveAd(int slotId) {
        return slotId >= 0 ? this.activeAds.get(slotId) : null;
    }

    /**
     * Only action 1 forwards a click to the view; other actions and the data argument are ignored.
     */
    public void onAdClick(int slotId, int action, Object data) {
        BannerAdBase adView = this.activeAds.get(slotId);
        if (action == 1) {
            adView.onClick();
        }

    }

    /**
     * The object is cast to AdCallback, so any other type throws ClassCastException. An existing
     * entry is never overwritten.
     */
    public void putAdObject(int slotId, Object adObject) {
        if (slotId >= 0 && this.adObjects.get(slotId) == null) {
            this.adObjects.put(slotId, (AdCallback) adObject);
        }

    }

    public void putActiveAd(int slotId, BannerAdBase adView) {
        if (slotId >= 0) {
            this.activeAds.put(slotId, adView);
        }

    }

    /**
     * Drops the loaded ad object for the slot, logging the map size before and after; a missing
     * slot is only logged.
     */
    public void releaseAd(int slotId) {
        LogUtil.logWithStackTrace(this.logTag, NativeStringDecoder.decodeString(new byte[]{}, 64));
        if (this.adObjects.get(slotId) != null) {
            LogUtil.logWithStackTrace(this.logTag, NativeStringDecoder.decodeString(new byte[]{}, 65) + slotId
                    + DecryptStringKt.decodeString(new byte[]{}, 139) + this.adObjects.size());
            this.adObjects.remove(slotId);
            LogUtil.logWithStackTrace(this.logTag, NativeStringDecoder.decodeString(new byte[]{}, 229) + this.adObjects.size());
        } else {
            LogUtil.logWithStackTrace(this.logTag, DecryptStringKt.decodeString(new byte[]{}, 159) + slotId);
        }

    }

    public void removeActiveAd(int slotId) {
        if (slotId >= 0) {
            this.activeAds.remove(slotId);
        }

    }

    /**
     * Returns true when a view was built and its display started or scheduled, and also for one
     * format whose createAd call produces no view. Returns false, after releasing the slot, when
     * no ad object is loaded, the type is unknown or no view could be built.
     */
    public boolean requestAd(final AdRequest adRequest, final ActivityHost host) {
        LogUtil.logDebug(this.logTag, DecryptStringKt.decodeString(new byte[]{}, 144) + adRequest.getSlotId());
        String adType = adRequest.getType();
        AdCallback adObject = AdManager2.getInstance().getAdObject(adRequest);
        Application application = AdManager2.getInstance().getApplication();
        // The loaded object must also be a NativeAdData; casting a null object is harmless because
        // it returns just below.
        NativeAdData adData = (NativeAdData) adObject;
        final String mode = adRequest.getMode();
        if (adObject == null) {
            LogUtil.logDebug(this.logTag, NativeStringDecoder.decodeString(new byte[]{}, 44));
            return false;
        } else {
            byte typeIndex = -1;
            // Same hash-then-equals string switch as in createAd; an unknown type stays at -1 and
            // reaches the default branch.
            switch (adType.hashCode()) {
                case -1643404568:
                    if (adType.equals(DecryptStringKt.decodeString(new byte[]{}, 0))) {
                        typeIndex = 1;
                    }
                    break;
                case 108417:
                    if (adType.equals(DecryptStringKt.decodeString(new byte[]{}, 132))) {
                        typeIndex = 2;
                    }
                    break;
                case 115328330:
                    if (adType.equals(DecryptStringKt.decodeString(new byte[]{}, 241))) {
                        typeIndex = 0;
                    }
            }

            BannerAdBase adView;
            switch (typeIndex) {
                case 0:
                    // A fixed format, or a request that shouldSkip does not reject, goes through
                    // createAd. Otherwise the request gets two status updates and is shown as a
                    // NativeImageAdView.
                    if (adRequest.getFormat().equals(NativeStringDecoder.decodeString(new byte[]{}, 94)) || !this.shouldSkip(adRequest)) {
                        adView = this.createAd(application, adRequest, adData);
                        break;
                    }

                    adRequest.setStatus(DecryptStringKt.decodeString(new byte[]{}, 246),
                            adRequest.getExtra(DecryptStringKt.decodeString(new byte[]{}, 86)));
                    adView = new NativeImageAdView(application, adData);
                    adRequest.setStatus(NativeStringDecoder.decodeString(new byte[]{}, 114),
                            NativeStringDecoder.decodeString(new byte[]{}, 179));
                    break;
                case 1:
                    adView = new InterstitialAdView(application, adData);
                    break;
                case 2:
                    adView = this.createAd(application, adRequest, adData);
                    // A null view is accepted as success only for this one format, for example the
                    // index-5 path in createAd that starts an activity instead of returning a
                    // view.
                    if (adView == null && DecryptStringKt.decodeString(new byte[]{}, 160).equals(adRequest.getFormat())) {
                        return true;
                    }
                    break;
                default:
                    adRequest.recordStatus(DecryptStringKt.decodeString(new byte[]{}, 6),
                            DecryptStringKt.decodeString(new byte[]{}, 104) + mode);
                    LogUtil.logDebug(this.logTag, NativeStringDecoder.decodeString(new byte[]{}, 139) + mode);
                    this.releaseAd(adRequest.getSlotId());
                    return false;
            }

            if (adView == null) {
                adRequest.recordStatus(DecryptStringKt.decodeString(new byte[]{}, 161),
                        NativeStringDecoder.decodeString(new byte[]{}, 208));
                LogUtil.logDebug(this.logTag, NativeStringDecoder.decodeString(new byte[]{}, 182));
                this.releaseAd(adRequest.getSlotId());
                return false;
            } else {
                // One fixed mode shows the ad at once. Every other mode posts the show 200 ms
                // later, so requestAd returns true before the view is actually displayed.
                if (TextUtils.equals(adRequest.getMode(), NativeStringDecoder.decodeString(new byte[]{}, 135))) {
                    this.showAd(adRequest, host, adView);
                } else {
                    final BannerAdBase adToShow = adView;
                    HandlerUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdController.this.showAd(adRequest, host, adToShow);
                        }
                    }, 200L);
                }

                return true;
            }
        }
    }

    /**
     * Shows an already loaded object through a JsonAdTemplate. Any failure, including a failed
     * cast to NativeAdData, is printed and reported as false.
     */
    public boolean showLoadedAd(AdCallback adObject, ActivityHost host) {
        try {
            AdRequest request = adObject.getRequest();
            JsonAdTemplate template = new JsonAdTemplate(AdManager2.getInstance().getApplication(), (NativeAdData) adObject);
            this.showAd(request, host, template);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Whether a request's ad is shown now rather than left for a later preload. */
    public boolean canShow(AdRequest request) {
        return !shouldSkip(request);
    }

    /**
     * Closes any previous interstitial before replacing it, so at most one is held in currentAd.
     * The new one is always shown through an AdManager2-built host rather than an activity.
     */
    public void replaceCurrentAd(AdCallback adObject) {
        if (this.currentAd != null) {
            this.currentAd.closeAd();
        }

        AdRequest request = adObject.getRequest();
        this.currentAd = new InterstitialAdView(AdManager2.getInstance().getApplication(), (NativeAdData) adObject);
        this.showAd(request, AdManager2.getInstance().createAdCallback(request), this.currentAd);
    }

    public boolean updateAd(AdRequest newRequest) {
        // The stored request is updated in place from the new one, and any view showing for that
        // slot is closed. Nothing is done when no request is stored for the slot.
        AdRequest existing = AdManager2.getInstance().getAd(newRequest.getSlotId());
        if (existing != null) {
            existing.update(newRequest);
            BannerAdBase adView = this.activeAds.get(newRequest.getSlotId());
            if (adView != null) {
                adView.closeAd();
            }
        }

        return false;
    }
}
