/*
 * Turns a native ad load result into a NativeAdData attached to the AdRequest. On success it marks
 * the request loaded and takes the first ad. It copies that ad's visual fields and forwards its
 * video and download events to whichever listeners the NativeAdData holds when each event fires.
 * It also hands over a NativeViewRegistrar for later view registration and installs a close hook
 * that destroys the ad. A failed load is only logged.
 */
package ad.banner;

import ad.view.NativeAdData;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import android.text.TextUtils;
import app.log2.Logger2;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import app.ads.nativead.LoadResult;
import app.ads.nativead.NativeAd;
import app.ads.nativead.NativeAdLoader;

import java.util.List;

/**
 * 原生广告加载回调。
 * 
 * <p>处理广告加载结果，包括成功和失败回调。
 * <p>包含原生广告的完整生命周期管理：
 * <ul>
 *   <li>视觉：图标、标题、描述、Logo</li>
 *   <li>视频：播放事件转发</li>
 *   <li>下载：进度、状态</li>
 * </ul>
 * 
 */
public class AdLoadCallback implements NativeAdLoader.AdLoadListener {
    /**
     * Shared with NativeViewRegistrar and AdInteractionListener, which read these fields after the
     * load to record impressions and clicks, set the media view and show the like dialog.
     */
    public final AdSlotManager slotManager;
    public final AdRequest adRequest;
    public final LoadResult likeAdLoader;

    public AdLoadCallback(AdSlotManager slotManager, AdRequest adRequest, LoadResult likeAdLoader) {
        this.slotManager = slotManager;
        this.adRequest = adRequest;
        this.likeAdLoader = likeAdLoader;
    }

    @Override
    public void loadFailed(String message) {
        // The failure message is appended to a decoded prefix and logged at info level; the
        // request is not marked loaded on this path.
        String logMsg = DecryptStringKt.decodeString(new byte[]{}, 175) + message;
        Logger2.logInfoText(DecryptStringKt.decodeString(new byte[]{}, 232), logMsg);
    }

    @Override
    public void loadSuccess(List<NativeAd> ads) {
        // Marked loaded before the list is checked, so an empty list or a null first entry still
        // marks the request loaded but attaches no data; a null list throws at the size check
        // below.
        adRequest.markLoaded();

        // Only the first ad is used; any further entries in the list are ignored.
        if (ads.size() > 0 && ads.get(0) != null) {
            Logger2.logWarningText(NativeStringDecoder.decodeString(new byte[]{}, 190),
                    DecryptStringKt.decodeString(new byte[]{}, 177));
            NativeAd targetAd = ads.get(0);
            // The data object is built from the application context and the request, then filled
            // from the ad field by field.
            NativeAdData adData = new NativeAdData(AdManager2.getInstance().getApplication(), adRequest);
            adData.setData(targetAd);
            adData.setIconUrl(targetAd.getIconUrl());
            adData.setLogoBitmap(targetAd.getLogo());
            adData.setTitle(targetAd.getTittle());
            adData.setDesc(targetAd.getDesc());
            adData.setButtonText(targetAd.getButtonDesc());
            // Default render type, replaced below when the ad carries a media view.
            adData.setRenderType(NativeStringDecoder.decodeString(new byte[]{}, 198));

            if (targetAd.getMediaView() != null) {
                Logger2.logWarningText(NativeStringDecoder.decodeString(new byte[]{}, 187),
                        DecryptStringKt.decodeString(new byte[]{}, 107));
                adData.setRenderType(DecryptStringKt.decodeString(new byte[]{}, 236));
                // Each video callback looks up the media listener when the event fires rather than
                // when it is set, so a listener added to adData later still receives events; with
                // none set the event is dropped.
                targetAd.setVideoListener(new NativeAdLoader.VideoListener() {
                    @Override
                    public void onVideoLoaded() {
                        Logger2.logWarningText(DecryptStringKt.decodeString(new byte[]{}, 253), NativeStringDecoder.decodeString(new byte[]{}, 233));
                        if (adData.getMediaListener() != null) {
                            adData.getMediaListener().onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoLoadFailed(String msg) {
                        String logMsg = NativeStringDecoder.decodeString(new byte[]{}, 49) + msg;
                        Logger2.logWarningText(NativeStringDecoder.decodeString(new byte[]{}, 145), logMsg);
                        if (adData.getMediaListener() != null) {
                            // Load failures are reported with error code 0 and the ad's message;
                            // play errors below do the same.
                            adData.getMediaListener().onVideoError(0, msg);
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        Logger2.logWarningText(DecryptStringKt.decodeString(new byte[]{}, 58), DecryptStringKt.decodeString(new byte[]{}, 70));
                        if (adData.getMediaListener() != null) {
                            adData.getMediaListener().onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        if (adData.getMediaListener() != null) {
                            adData.getMediaListener().onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoPlayError(String msg) {
                        String logMsg = NativeStringDecoder.decodeString(new byte[]{}, 239) + msg;
                        Logger2.logWarningText(DecryptStringKt.decodeString(new byte[]{}, 177), logMsg);
                        if (adData.getMediaListener() != null) {
                            adData.getMediaListener().onVideoError(0, msg);
                        }
                    }

                    @Override
                    public void onVideoPlayFinish() {
                        Logger2.logWarningText(NativeStringDecoder.decodeString(new byte[]{}, 49), DecryptStringKt.decodeString(new byte[]{}, 70));
                        if (adData.getMediaListener() != null) {
                            adData.getMediaListener().onVideoAdComplete();
                        }
                    }
                });
                // The media view is stored only after its video listener is in place.
                adData.setMediaView(targetAd.getMediaView());
            }

            adData.addImages(targetAd.getImgList());
            // Progress, finish and failure are forwarded to adData's download listener when one is
            // set; download start only logs and installation is ignored.
            targetAd.setDownLoadListener(new NativeAdLoader.DownloadListener() {
                @Override
                public void onDownloadStart(String pkg) {
                    Logger2.logWarningText(DecryptStringKt.decodeString(new byte[]{}, 132), DecryptStringKt.decodeString(new byte[]{}, 67));
                }

                @Override
                public void onDownloading(int progress, String pkg) {
                    if (adData.getDownloadListener() != null) {
                        adData.getDownloadListener().onProgress(progress);
                    }
                }

                @Override
                public void onDownloadFinish(String pkg) {
                    Logger2.logWarningText(NativeStringDecoder.decodeString(new byte[]{}, 180), DecryptStringKt.decodeString(new byte[]{}, 151));
                    if (adData.getDownloadListener() != null) {
                        adData.getDownloadListener().onDownloadFinish();
                    }
                }

                @Override
                public void onDownloadFailed(String appName, String pkg) {
                    String logMsg = NativeStringDecoder.decodeString(new byte[]{}, 80) + appName;
                    Logger2.logWarningText(DecryptStringKt.decodeString(new byte[]{}, 38), logMsg);
                    if (adData.getDownloadListener() != null) {
                        // The failure is reported with code 0 and the app name, not the package
                        // name.
                        adData.getDownloadListener().onDownloadError(0, appName);
                    }
                }

                @Override
                public void onInstalled(String appName, String pkg) {
                }
            });
            // View registration is deferred: the registrar keeps this callback and the ad so the
            // interaction listener can reach the request and slot manager once the ad is shown or
            // clicked.
            adData.setRegisterListener(new NativeViewRegistrar(this, targetAd));

            adRequest.setCloseListener(new AdRequest.AdCloseListener() {
                @Override
                public void nativeClose() {
                    String logMsg = NativeStringDecoder.decodeString(new byte[]{}, 226) + targetAd.getTittle();
                    Logger2.logWarningText(DecryptStringKt.decodeString(new byte[]{}, 33), logMsg);
                    // Destroy runs only when the ad has a non-empty title; an ad whose title is
                    // null or empty is left undestroyed on close.
                    if (!TextUtils.isEmpty(targetAd.getTittle())) {
                        targetAd.destroyAd(false);
                    }
                }
            });
            // Attached last, so the request receives the data object with all its fields and
            // listeners already set.
            adRequest.attachAdData(adData);
            Logger2.logWarningText(DecryptStringKt.decodeString(new byte[]{}, 149),
                    DecryptStringKt.decodeString(new byte[]{}, 67));
        }
    }
}
