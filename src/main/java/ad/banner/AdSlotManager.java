/*
 * Runs ad slots keyed by each AdRequest's id, for banner, icon, interstitial, video interstitial,
 * reward video and message ads. For most kinds a load method creates an SDK ad object from the
 * request's code id, stores it or its view in a SparseArray under the request id, and reports load
 * success or failure to the request. The matching open method takes that entry back, shows it in
 * the ActivityHost's activity and forwards show, click, close and failure events to the same
 * request. An open therefore finds an ad only after a load for the same id has stored one. Banners
 * load inside openBanner instead, and the message kind never shows an ad. The arrays, the reused
 * like dialog and the reward flag are shared by all requests handled by one manager.
 */
package ad.banner;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velmetro.DeviceInfo;
import com.dlsj.phonehelper.R;
import com.qapp.appunion.sdk.newapi.MediaView;
import com.lorrinor.nativecodec.NativeStringDecoder;

import ads.bridge.ADManager;
import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.assets.view.ViewHelper;
import app.codec.text.string.util.ByteStringDecoder;
import app.log2.Logger2;
import app.ads.nativead.LoadResult;
import app.ads.nativead.NativeAd;
import app.ads.nativead.NativeAdLoader;
import app.sdk.union.api.ads.banner.BannerAd;
import app.sdk.core.common.ad.adapter.MiniVideoDialog;
import adsdk.core.api.common.nativead.icon.IconAd;
import app.ads.sdk.core.nativead.plaque.PlaqueAd;
import app.ads.sdk.core.nativead.interstitial.InterstitialVideoAd;
import app.ad.sdk.api.nativead.reward.RewardVideoAd2;

public class AdSlotManager {
    /**
     * Created on the first showLikeDialog call and reused for every later call, so its listener
     * and data are replaced each time.
     */
    private MiniVideoDialog miniVideoDialog;
    private MediaView mediaView;
    /**
     * Interstitials waiting to be opened, keyed by request id. An entry is put right after loadAd
     * is called, removed when the load fails, and taken out by openInterstitial.
     */
    private SparseArray<PlaqueAd> interstitials = new SparseArray<>();
    /**
     * Video interstitials waiting to be opened. An entry is put before loading starts, removed
     * when the load fails, and taken out by openVideoInterstitial.
     */
    private SparseArray<InterstitialVideoAd> videoInterstitials = new SparseArray<>();
    /**
     * After loadIcon succeeds this holds the SDK's ad view. After openIcon it holds the
     * FrameLayout wrapped around that view, so closeIcon detaches whichever of the two is current.
     */
    private SparseArray<View> iconViews = new SparseArray<>();
    /**
     * IconAd objects stored only on a successful load. openIcon reads one just to pass the
     * request's position name to it.
     */
    private SparseArray<IconAd> nativeAds = new SparseArray<>();
    /**
     * Banner views attached by openBanner, keyed by request id, so closeBanner can detach the
     * right one.
     */
    private SparseArray<View> bannerViews = new SparseArray<>();
    /**
     * Reward videos are put before loadAd starts, so openVideo can also take one whose load has
     * not finished yet. An entry is removed when its load fails or when it is opened.
     */
    private SparseArray<RewardVideoAd2> videos = new SparseArray<>();
    /**
     * A single flag shared by every reward video of this manager. openVideo resets it,
     * onVideoFinished sets it, and onAdClose reads it to choose between open success and open
     * failure.
     */
    private boolean isRewarded = false;

    public void onResume() {
    }

    /**
     * Static setter that stores the view on the given manager and returns the same view, so a
     * caller can assign it and use it in one expression.
     */
    public static MediaView setMediaView(AdSlotManager manager, MediaView mediaView) {
        manager.mediaView = mediaView;
        return mediaView;
    }

    /**
     * Shows the reused like dialog for a clicked native ad, filled with the loader's like data
     * list. While the dialog is up, the ADManager icon-dialog flag is true: it is set right after
     * showing and cleared by the dismiss listener.
     */
    public void showLikeDialog(NativeAd nativeAd, LoadResult likeAdLoader) {
        if (miniVideoDialog == null) {
            miniVideoDialog = new MiniVideoDialog(AdManager2.getInstance().getActivity(), R.style.mdm);
        }
        // Set on every call because the dialog is reused and each call may pass a different
        // loader. Only the latest listener resets that loader's like-loading state on dismiss.
        miniVideoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                likeAdLoader.setLoadLike(false);
                ADManager.getInstance().setIconDialog(false);
            }
        });
        miniVideoDialog.show();
        miniVideoDialog.setData(nativeAd, likeAdLoader.getLikeDataList(), false);
        ADManager.getInstance().setIconDialog(true);
    }

    /**
     * Reports the close to the request first, then detaches the view stored by onBannerLoaded and
     * drops its entry. When no banner was attached for this id, get yields null and that null is
     * what reaches ViewHelper.
     */
    public void closeBanner(final AdRequest request) {
        Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 71), NativeStringDecoder.decode(new byte[]{}, 2));
        request.onClose();
        ViewHelper.removeView(bannerViews.get(request.getId()));
        bannerViews.remove(request.getId());
    }

    /**
     * Banners load and show in one step. Without a host activity the request fails at once.
     * Otherwise a BannerAd is built on the application context, and its listener attaches the view
     * when loading ends.
     */
    public void openBanner(AdRequest request, ActivityHost activityHost) {
        if (activityHost == null || activityHost.getActivity() == null) {
            Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 106), NativeStringDecoder.decode(new byte[]{}, 213));
            request.onOpenFail("", ByteStringDecoder.decode(new byte[]{}, 3));
        } else {
            BannerAd bannerAd = new BannerAd(AdManager2.getInstance().getApplication(), request.getCodeId());
            bannerAd.setPostionName(request.getPositionName());
            bannerAd.loadAd(new BannerAd.BannerListener() {
                @Override
                public void onBannerLoaded(View bannerView) {
                    // A close can arrive while the banner is still loading. If the request is
                    // already closing or closed, the loaded view is not attached and the open is
                    // reported as failed.
                    if (request.getStatus() == AdRequest.STATUS_CLOSING || request.getStatus() == AdRequest.STATUS_CLOSED) {
                        request.onOpenFail("", "");
                        return;
                    }
                    // The view is attached before success is reported, then given a fixed id and
                    // stored so closeBanner can find it later.
                    activityHost.attachView(bannerView, NativeStringDecoder.decode(new byte[]{}, 165));
                    request.onOpenSuccess();
                    bannerView.setId(R.id.tmk);
                    AdSlotManager.this.bannerViews.put(request.getId(), bannerView);
                    Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 55), NativeStringDecoder.decode(new byte[]{}, 6));
                }

                @Override
                public void onBannerShow() {
                    // A show is reported to the request as a show followed by an open success.
                    request.onShow();
                    request.onOpenSuccess();
                    Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 175), NativeStringDecoder.decode(new byte[]{}, 167));
                }

                @Override
                public void onBannerClose() {
                    // A close coming from the SDK goes through the same closeBanner path as a
                    // caller's close, so the view is detached and the request is told.
                    AdSlotManager.this.closeBanner(request);
                    Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 41), NativeStringDecoder.decode(new byte[]{}, 139));
                }

                @Override
                public void onBannerClicked() {
                    request.onClick();
                    Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 170), NativeStringDecoder.decode(new byte[]{}, 151));
                }

                @Override
                public void onBannerLoadFail(String s) {
                    // The SDK's error text is passed to the request unchanged as the failure
                    // reason.
                    request.onOpenFail("", s);
                    String failTip = ByteStringDecoder.decode(new byte[]{}, 90) + s;
                    Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 187), failTip);
                }
            });
        }
    }

    /**
     * Banners have no preload step: the load succeeds at once, and the real load happens in
     * openBanner.
     */
    public void loadBanner(AdRequest request) {
        request.onLoadSuccess();
    }

    /**
     * Detaches the icon's current view, which is the wrapper after an open or the raw ad view if
     * it was never opened, and forgets it. onClose is reported even when no view was stored for
     * the id.
     */
    public void closeIcon(AdRequest request) {
        String str = ByteStringDecoder.decode(new byte[]{}, 225) + request.getType() + NativeStringDecoder.decode(new byte[]{}, 127) + request.getId();
        Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 194), str);
        View iconView = iconViews.get(request.getId());
        if (iconView != null) {
            iconViews.remove(request.getId());
            if (iconView.getParent() != null) {
                ((ViewGroup) iconView.getParent()).removeView(iconView);
            }
        }
        request.onClose();
    }

    /**
     * Wraps the preloaded icon view in a new FrameLayout, sized and placed from the request's
     * params, and attaches the wrapper to the host. It then replaces the stored view with the
     * wrapper.
     */
    public void openIcon(AdRequest request, ActivityHost activityHost) {
        // This is null if loadIcon has not succeeded for the id. In that case only the
        // position-name step is skipped, and the view lookup below decides the outcome.
        final IconAd nativeAd = this.nativeAds.get(request.getId());
        if (nativeAd != null) {
            nativeAd.setPostionName(request.getPositionName());
        }
        String str = NativeStringDecoder.decode(new byte[]{}, 81) + request.getType() + ByteStringDecoder.decode(new byte[]{}, 37) + request.getId();
        Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 36), str);
        if (activityHost != null && activityHost.getActivity() != null) {
            View nativeView = this.iconViews.get(request.getId());

            if (nativeView != null) {
                // The view's tag may hold a MediaView. If it does, the MediaView is prepared and
                // muted before the view is shown.
                MediaView mediaView = (MediaView) nativeView.getTag();
                  if (mediaView != null) {
                      mediaView.prepare();
                      mediaView.setVoiceOpen(false);
                  }
                String widthStr = request.getParam(NativeStringDecoder.decode(new byte[]{}, 199));
                // Each of the four params is parsed as a number and falls back to -2 when empty.
                // For width and height, -2 equals LayoutParams.WRAP_CONTENT, so a width of "300"
                // with an empty height gives 300 by WRAP_CONTENT. A non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                int width = widthStr.length() > 0 ? Integer.parseInt(widthStr) : -2;
                String heightStr = request.getParam(ByteStringDecoder.decode(new byte[]{}, 199));
                int height = heightStr.length() > 0 ? Integer.parseInt(heightStr) : -2;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                String leftStr = request.getParam(NativeStringDecoder.decode(new byte[]{}, 243));
                int left = leftStr.length() > 0 ? Integer.parseInt(leftStr) : -2;
                String topStr = request.getParam(NativeStringDecoder.decode(new byte[]{}, 72));
                int top = topStr.length() > 0 ? Integer.parseInt(topStr) : -2;
                // Left and top come from the request, or -2 pixels when empty. The right and
                // bottom margins are fixed at -1 pixels.
                params.setMargins(left, top, -1, -1);
                String logInfo = ByteStringDecoder.decode(new byte[]{}, 30) + request.getType()
                        + NativeStringDecoder.decode(new byte[]{}, 176) + left
                        + ByteStringDecoder.decode(new byte[]{}, 191) + top
                        + NativeStringDecoder.decode(new byte[]{}, 146) + width
                        + ByteStringDecoder.decode(new byte[]{}, 95) + height;
                Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 40), logInfo);
                // The wrapper is built on the application context, not the host activity.
                FrameLayout parentView = new FrameLayout(AdManager2.getInstance().getApplication());
                // A config value picks one of two fixed view ids for the ad view. An empty or
                // unmatched value leaves the view's id unchanged.
                String adKey = DeviceInfo.getStringOrEmpty(request.getConfig(), ByteStringDecoder.decode(new byte[]{}, 205));
                if (!TextUtils.isEmpty(adKey)) {
                    if (ByteStringDecoder.decode(new byte[]{}, 138).equals(adKey)) {
                        nativeView.setId(R.id.fb0);
                    }else if (NativeStringDecoder.decode(new byte[]{}, 1).equals(adKey)) {
                        nativeView.setId(R.id.rc9);
                    }
                }
                // Adding the view with the parsed params makes the FrameLayout apply the size and
                // margins. Storing the wrapper under the same id lets closeIcon remove the whole
                // wrapper.
                parentView.addView(nativeView, params);
                this.iconViews.put(request.getId(), parentView);
                activityHost.attachView(parentView, NativeStringDecoder.decode(new byte[]{}, 207));
                request.onOpenSuccess();
                if (mediaView != null) {
                    mediaView.setVoiceOpen(false);
                }
            } else {
                // No stored view means loadIcon has not succeeded for this id, so the open fails
                // with a reason built from the request type.
                String str3 = ByteStringDecoder.decode(new byte[]{}, 241) + request.getType()
                        + ByteStringDecoder.decode(new byte[]{}, 225) + request.getType()
                        + NativeStringDecoder.decode(new byte[]{}, 145) + request.getId();
                Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 154), str3);
                request.onOpenFail("", request.getType() + NativeStringDecoder.decode(new byte[]{}, 103));
            }
        } else {
            // Without a host activity the icon cannot be attached, so the request fails and the
            // stored view is kept for a later open.
            String str4 = request.getType() + NativeStringDecoder.decode(new byte[]{}, 240);
            Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 27), str4);
            request.onOpenFail("", NativeStringDecoder.decode(new byte[]{}, 145));
        }
    }

    /**
     * Loads an icon ad. On success both the IconAd and its view are stored under the request id;
     * on failure both entries are removed. This is what makes openIcon find a view only after a
     * successful load.
     */
    public void loadIcon(final AdRequest request) {
        String str = ByteStringDecoder.decode(new byte[]{}, 138) + request.getType() + NativeStringDecoder.decode(new byte[]{}, 37) + request.getId()
                + ByteStringDecoder.decode(new byte[]{}, 184) + request.getPositionName();
        Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 72), str);
        final IconAd nativeAd = new IconAd(AdManager2.getInstance().getApplication(), request.getCodeId());
       nativeAd.loadAd(new IconAd.ActivityLauncher() {
           @Override
           public void onAdLoadFail(String s) {
               request.onLoadFail("", s);
               AdSlotManager.this.nativeAds.remove(request.getId());
               AdSlotManager.this.iconViews.remove(request.getId());
               String failTip = request.getType() + NativeStringDecoder.decode(new byte[]{}, 254) + s;
               Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 20), failTip);
           }

           @Override
           public void onAdLoaded(View adView) {
               request.onLoadSuccess();
               AdSlotManager.this.nativeAds.put(request.getId(), nativeAd);
               AdSlotManager.this.iconViews.put(request.getId(), adView);

               String successTip = request.getType() + NativeStringDecoder.decode(new byte[]{}, 251) + request.getId();
               Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 39), successTip);
           }

           @Override
           public void onAdShow() {
               request.onOpenSuccess();

               String showTip = request.getType() + ByteStringDecoder.decode(new byte[]{}, 95) + request.getId();
               Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 253), showTip);
           }

           @Override
           public void onAdError() {
               String errorTip = request.getType() + NativeStringDecoder.decode(new byte[]{}, 127) + request.getId();
               Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 1), errorTip);
           }

           @Override
           public void onAdClicked(NativeAd clickedAd) {
               // The click is reported first. A matching ad then opens the like dialog with like
               // data taken from the same IconAd that loaded it.
               request.onClick();
               // Rendered native ads of type 1 open the "like" dialog on click
               if (clickedAd.getRenderType().equals(ByteStringDecoder.decode(new byte[]{}, 203)) && clickedAd.getType() == 1) {
                   AdSlotManager.this.showLikeDialog(clickedAd, nativeAd.getNativeLikeData());
               }
               String clickTip = request.getType() + NativeStringDecoder.decode(new byte[]{}, 0) + request.getId();
               Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 91), clickTip);
           }
       });
    }

    /**
     * Loads an interstitial. The ad object is stored under the request id after loadAd is called,
     * and it is removed again if the load fails.
     */
    public void loadInterstitial(final AdRequest request) {
        final PlaqueAd interstitialAd = new PlaqueAd(AdManager2.getInstance().getApplication(), request.getCodeId());
       interstitialAd.loadAd(new PlaqueAd.AdEvent() {
           @Override
           public void onAdLoaded() {
               String successTip = NativeStringDecoder.decode(new byte[]{}, 11);
               Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 130), successTip);
               // On load, readiness is reported before load success, in the same order
               // loadVideoInterstitial uses.
               request.onAdReady();
               request.onLoadSuccess();

           }

           @Override
           public void onAdLoadFail(String error) {
               String failTip = ByteStringDecoder.decode(new byte[]{}, 63) + error;
               Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 94), failTip);
               request.onLoadFail("", error);
               AdSlotManager.this.interstitials.remove(request.getId());
           }
       });
        AdSlotManager.this.interstitials.put(request.getId(), interstitialAd);
    }

    /**
     * The ad is taken out of the array before anything else. A loaded interstitial is therefore
     * shown at most once, and a second open for the same id fails with the not-found reason. The
     * ad is also dropped when no activity is available.
     */
    public void openInterstitial(final AdRequest request, ActivityHost activityHost) {
        String enterTip = NativeStringDecoder.decode(new byte[]{}, 57);
        Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 215), enterTip);
        final PlaqueAd interstitialAd = interstitials.get(request.getId());
        interstitials.remove(request.getId());
        if (activityHost != null && activityHost.getActivity() != null) {
            if (interstitialAd != null) {
                interstitialAd.setPostionName(request.getPositionName());
                interstitialAd.showAd(activityHost.getActivity(), new PlaqueAd.ActivityLauncher() {
                    @Override
                    public void onAdClicked() {
                        request.onClick();
                        Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 184), ByteStringDecoder.decode(new byte[]{}, 145));
                    }

                    @Override
                    public void onAdShow() {
                        request.onShow();
                        Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 249), NativeStringDecoder.decode(new byte[]{}, 20));
                    }

                    @Override
                    public void onAdClose() {
                        // Open success is reported only when the ad closes, followed by onClose.
                        // Showing the ad triggers onShow alone.
                        request.onOpenSuccess();
                        request.onClose();
                        Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 143), ByteStringDecoder.decode(new byte[]{}, 168));
                    }

                    @Override
                    public void onAdError() {
                        // A show error reports an open failure with empty reasons and no close.
                        request.onOpenFail("", "");
                        Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 118), ByteStringDecoder.decode(new byte[]{}, 229));
                    }
                });
            } else {
                request.onOpenFail("", ByteStringDecoder.decode(new byte[]{}, 139));
            }
        } else {
            String noActivityTip = ByteStringDecoder.decode(new byte[]{}, 255);
            Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 251), noActivityTip);
            request.onOpenFail("", ByteStringDecoder.decode(new byte[]{}, 209));
        }
    }

    /**
     * Creates a reward video and stores it before loading, so the entry exists from the start. A
     * load failure removes it again.
     */
    public void loadVideo(final AdRequest request) {
        RewardVideoAd2 rewardVideoAd = new RewardVideoAd2(AdManager2.getInstance().getApplication(), request.getCodeId());
        videos.put(request.getId(), rewardVideoAd);
        rewardVideoAd.loadAd(new RewardVideoAd2.LoadListener() {
            @Override
            public void onAdLoaded() {
                String successTip = NativeStringDecoder.decode(new byte[]{}, 200);
                Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 53), successTip);
                request.onLoadSuccess();
            }

            @Override
            public void onAdLoadFail(String error) {
                request.onLoadFail("", error);
                String failTip = NativeStringDecoder.decode(new byte[]{}, 206) + error;
                Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 139), failTip);
                AdSlotManager.this.videos.remove(request.getId());
            }
        });
    }

    /**
     * Takes the video out of the array and resets the reward flag before showing. When no video is
     * stored for the id, the method returns without calling the request.
     */
    public void openVideo(final AdRequest request, ActivityHost activityHost) {
        RewardVideoAd2 rewardVideoAd = this.videos.get(request.getId());
        this.videos.remove(request.getId());
        this.isRewarded = false;
        if (rewardVideoAd != null) {
            rewardVideoAd.setPostionName(request.getPositionName());
            rewardVideoAd.showAd(new RewardVideoAd2.adEventListener() {
                @Override
                public void onAdClose() {
                    String closeTip = NativeStringDecoder.decode(new byte[]{}, 130);
                    Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 48), closeTip);
                    // The result is decided at close. For example, finishing the video sets the
                    // flag, so the close reports open success; closing early leaves it false, so
                    // the close reports open failure. onClose follows either way.
                    if (AdSlotManager.this.isRewarded) {
                        request.onOpenSuccess();
                    } else {
                        request.onOpenFail("", ByteStringDecoder.decode(new byte[]{}, 235));
                    }

                    request.onClose();
                }

                @Override
                public void onVideoStart() {
                    Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 164), NativeStringDecoder.decode(new byte[]{}, 81));
                }

                @Override
                public void onVideoShow() {
                    String showTip = NativeStringDecoder.decode(new byte[]{}, 220);
                    Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 167), showTip);
                    request.onShow();
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoFinished() {
                    String finishTip = ByteStringDecoder.decode(new byte[]{}, 113);
                    Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 56), finishTip);
                    // The flag is set before onReward runs, so it is already true by the time the
                    // close is handled.
                    AdSlotManager.this.isRewarded = true;
                    request.onReward();
                }

                @Override
                public void onAdClicked() {
                    String clickTip = NativeStringDecoder.decode(new byte[]{}, 93);
                    Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 187), clickTip);
                    request.onClick();
                }

                @Override
                public void onVideoError() {
                    // A playback error is only logged. The later close still decides success or
                    // failure from the reward flag.
                    String errorTip = NativeStringDecoder.decode(new byte[]{}, 21);
                    Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 33), errorTip);
                }
            });
        }
    }

    /**
     * Loads a video interstitial, storing it before the load starts. On load, readiness is
     * reported before load success; a failure removes the entry.
     */
    public void loadVideoInterstitial(final AdRequest request) {
        final InterstitialVideoAd videoAd = new InterstitialVideoAd(AdManager2.getInstance().getApplication(), request.getCodeId());
        videoInterstitials.put(request.getId(), videoAd);
       videoAd.loadAd(new InterstitialVideoAd.LoadListener() {
            @Override
            public void onAdLoaded() {
                String loadedTip = ByteStringDecoder.decode(new byte[]{}, 180);
                Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 60), loadedTip);
                request.onAdReady();
                request.onLoadSuccess();
            }

            @Override
            public void onAdLoadFail(String error) {
                String failTip = NativeStringDecoder.decode(new byte[]{}, 233) + error;
                Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 15), failTip);
                request.onLoadFail("", error);
                AdSlotManager.this.videoInterstitials.remove(request.getId());
            }
        });
    }

    /**
     * Takes the ad out first, so it is used at most once, and sets its position name before the
     * activity check. Without an activity the open fails. With an activity but no stored ad,
     * nothing is reported.
     */
    public void openVideoInterstitial(final AdRequest request, ActivityHost activityHost) {
        InterstitialVideoAd videoAd = videoInterstitials.get(request.getId());
        videoInterstitials.remove(request.getId());
        if (videoAd != null) {
            videoAd.setPostionName(request.getPositionName());
        }
        if (activityHost == null || activityHost.getActivity() == null) {
            String noActivityTip = NativeStringDecoder.decode(new byte[]{}, 125);
            Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 228), noActivityTip);
            request.onOpenFail("", ByteStringDecoder.decode(new byte[]{}, 87));
        } else if (videoAd != null) {
           videoAd.showInterstitial(new InterstitialVideoAd.InterstitialListener() {
               @Override
               public void onAdClose() {
                   String closeTip = ByteStringDecoder.decode(new byte[]{}, 189);
                   Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 225), closeTip);
                   // Open success is reported only at close, as in openInterstitial, followed by
                   // onClose.
                   request.onOpenSuccess();
                   request.onClose();
               }

               @Override
               public void onAdShow() {
                   String showTip = NativeStringDecoder.decode(new byte[]{}, 5);
                   Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 97), showTip);
                   request.onShow();
               }

               @Override
               public void onAdError() {
                   String errorTip = NativeStringDecoder.decode(new byte[]{}, 13);
                   Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 103), errorTip);
                   // An error reports an open failure and then closes the request, unlike the
                   // plain interstitial, whose error leaves the request open.
                   request.onOpenFail(NativeStringDecoder.decode(new byte[]{}, 67), ByteStringDecoder.decode(new byte[]{}, 51));
                   request.onClose();
               }

               @Override
               public void onAdClicked() {
                   String clickTip = ByteStringDecoder.decode(new byte[]{}, 28);
                   Logger2.logWarningText(NativeStringDecoder.decode(new byte[]{}, 163), clickTip);
                   request.onClick();
               }
           });
        }
    }

    /**
     * Creates a native loader and a LoadResult, hands the loader to the LoadResult, and then
     * starts the native load with an AdLoadCallback holding this manager, the request and the
     * LoadResult. Nothing is stored in the arrays here.
     */
    public void loadMsg(AdRequest request) {
        NativeAdLoader nativeAdLoader = new NativeAdLoader(AdManager2.getInstance().getApplication(), request.getCodeId());
        LoadResult likeLoader = new LoadResult();
        likeLoader.loadAd(nativeAdLoader);
        nativeAdLoader.loadAd(1, new AdLoadCallback(this, request, likeLoader));
    }

    /**
     * Message ads keep no view in this class, so closing only logs and reports the close.
     */
    public void closeMsg(AdRequest request) {
        String closeTip = ByteStringDecoder.decode(new byte[]{}, 122);
        Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 182), closeTip);
        request.onClose();
    }

    /**
     * Every open of a message slot fails with a fixed reason; no ad is shown.
     */
    public void openMsg(AdRequest request, ActivityHost activityHost) {
        String showTip = NativeStringDecoder.decode(new byte[]{}, 94);
        Logger2.logWarningText(ByteStringDecoder.decode(new byte[]{}, 237), showTip);
        request.onOpenFail("", NativeStringDecoder.decode(new byte[]{}, 129));
    }
}
