/*
 * Receives SDK load results for two kinds of ad. For express draw ads it takes the first ad,
 * attaches a video listener and an ExpressInteractionListener, then calls render(), so the item
 * gets the view only once rendering succeeds. For self-rendered native ads it fills an
 * ExpressAdView with the ad's logo, texts and one image. When the ad code config is active, it
 * draws that view into a 50dp bottom bar whose close button opens a dislike dialog. It shows the
 * bar through the callback or on the top activity and records it under the item's id. The first
 * constructor sets only adItem; the second sets item, config and callback.
 */
package app.ads.draw;

import app.ui.callback.AdItem;
import app.ui.callback.AppContext;
import app.ui.holder.ExpressAdView;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mt.t.StringDecoder;
import com.shell.LogTags;
import app.common.text.codec.TextResources;
import sdk.ntp.Logger;

import java.util.List;

import app.resources.codec.strings.ByteStringDecoder;
import sdk.util.DisplayUtils;
import app.stats.report.ActivityTracker;
import app.ui.callback.AdCallback;
import app.ui.holder.NativeAdRenderer;
import sdk.ntp.AdLogger;
import android.view.Gravity;
import android.widget.FrameLayout;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.applog.LogTags;

public class NativeLoadListener implements TTAdNative.NativeExpressAdListener, TTAdNative.NativeAdListener {

    /**
     * Used by the express path and by ExpressInteractionListener.
     */
    public final AdItem adItem;

    public NativeLoadListener(DrawFeedLoader drawFeedLoader, AdItem ti) {
        this.adItem = ti;
    }

    @Override
    public void onError(int adErrorCode, String adErrorMsg) {
        // The numeric code is passed as text, so code 40001 reaches the item as "40001".
        item.onError(String.valueOf(adErrorCode), adErrorMsg);
        AdLogger.logError(LogTags.TAG, ByteStringDecoder.decode(new byte[]{},234) + adErrorCode + ByteStringDecoder.decode(new byte[]{},147) + adErrorMsg);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list ends the load with only a log line. The item gets no success or
        // error call.
        if (list == null || list.isEmpty()) {
            Logger.error(LogTags.TAG, StringDecoder.decode(new byte[]{}, 18));
            return;
        }

        Logger.error(LogTags.TAG, StringDecoder.decode(new byte[]{}, 53));
        // Success is reported before rendering. The rendered view reaches the item later through
        // ExpressInteractionListener.onRenderSuccess.
        adItem.onLoadSuccess();
        AppContext app = AppContext.getInstance();
        ExpressAdView adView = new ExpressAdView(app.getApplication(), adItem);
        adView.setTag(StringDecoder.decode(new byte[]{}, 2));
        // Only the first ad is used.
        TTNativeExpressAd ad = list.get(0);
        if (ad != null && ad.getMediaExtraInfo() != null && !TextUtils.isEmpty((String) ad.getMediaExtraInfo().get(StringDecoder.decode(new byte[]{}, 41))))
            adItem.putExtra(StringDecoder.decode(new byte[]{}, 90), (String) ad.getMediaExtraInfo().get(TextResources.decode(new byte[]{}, 111)));
        ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onClickRetry() {
                Log.d(LogTags.TAG, TextResources.decode(new byte[]{}, 104));
            }

            @Override
            public void onVideoAdStartPlay() {
            }

            @Override
            public void onVideoAdPaused() {
            }

            @Override
            public void onVideoAdContinuePlay() {
            }

            @Override
            public void onVideoAdComplete() {
            }

            @Override
            public void onVideoError(int i, int i1) {
            }

            @Override
            public void onVideoLoad() {
            }

            @Override
            public void onProgressUpdate(long l, long l1) {
            }
        });
        ad.setCanInterruptVideoPlay(true);
        // The interaction listener is set before render() so that it receives the render outcome.
        ad.setExpressInteractionListener(new ExpressInteractionListener(this, adView, ad));
        ad.render();
    }

    // 构造函数传参赋值
    public final AdCodeConfig adCodeConfig;
    public final AdItem item;
    public final AdCallback callback;

    /**
     * Used for the self-rendered native path. A null callback makes the ad go straight onto the
     * top activity.
     */
    public NativeLoadListener(AdCodeConfig outer, AdItem item, AdCallback activityCallback) {
        this.adCodeConfig = outer;
        this.item = item;
        this.callback = activityCallback;
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        // Load-finished is reported before validation, so the item hears it even when the error
        // path follows.
        item.onLoadFinished();
        // An empty list or a null first element sends an error with an empty code, and no view is
        // built.
        if (list == null || list.size() <= 0||list.get(0)==null) {
            item.onError("",ByteStringDecoder.decode(new byte[]{},139));
            AdLogger.logError(LogTags.TAG, ByteStringDecoder.decode(new byte[]{},248));
            return;
        }

        TTNativeAd ad = list.get(0);
        if(ad!=null&&ad.getMediaExtraInfo()!=null&&!TextUtils.isEmpty((String) ad.getMediaExtraInfo().get(StringDecoder.decode(new byte[]{},201)))){
            item.setExtra(ByteStringDecoder.decode(new byte[]{},44),(String) ad.getMediaExtraInfo().get(ByteStringDecoder.decode(new byte[]{},58)));
            AdLogger.logWarn(LogTags.TAG,StringDecoder.decode(new byte[]{},129)+ (String) ad.getMediaExtraInfo().get(StringDecoder.decode(new byte[]{},73)));


        }
        ExpressAdView expressAdView = new ExpressAdView(AppContext.getInstance().getApplication(), item);
        expressAdView.setAd(ad);//广告对象
        expressAdView.setAdLogo(ad.getAdLogo());//广告logo
        expressAdView.setTitle(ad.getTitle());//广告标题
        expressAdView.setDescription(ad.getDescription());//广告描述
        expressAdView.setButtonText(ad.getButtonText());//广告按钮文字
        // The icon is used when it has a URL, otherwise the first entry of the image list. With
        // neither, the item gets an error and the method stops before anything is shown.
        TTImage image = null;
        if (ad.getIcon() != null && ad.getIcon().getImageUrl() != null) {
            image = ad.getIcon();
        } else if (ad.getImageList() != null && ad.getImageList().size() > 0 && ad.getImageList().get(0) != null) {
            image = ad.getImageList().get(0);
        } else {
            item.onError("", ByteStringDecoder.decode(new byte[]{},64));
            AdLogger.logError(LogTags.TAG,ByteStringDecoder.decode(new byte[]{},184));
            return;
        }
        expressAdView.setImageUrl(image.getImageUrl());
        expressAdView.setRegistrar(new ViewRegistrar(this,ad));


        NativeAdRenderer adRenderer = null;
        // Nothing is rendered or shown unless the config is active.
        if(AdCodeConfig.isActive(adCodeConfig)) {
            adRenderer = new NativeAdRenderer(AppContext.getInstance().getApplication());
            adRenderer.renderView(expressAdView, false, false);
            // The dislike dialog is bound to the activity on top at this moment. The close button
            // opens it, and DislikeHandler receives the user's choice.
            final TTAdDislike dislike = ad.getDislikeDialog(ActivityTracker.getInstance().getTopActivity());
            dislike.setDislikeInteractionCallback(new DislikeHandler(this));
            adRenderer.setClickCloseListener(new NativeAdRenderer.OnCloseListener() {
                @Override
                public void onClose() {
                    dislike.showDislikeDialog();
                }
            });

            FrameLayout closeFrameLayout = new FrameLayout(AppContext.getInstance().getApplication());
            // -1 is MATCH_PARENT, so the bar spans the full width, is 50dp high and sits at the
            // bottom centre.
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(-1, DisplayUtils.dp2px(AppContext.getInstance().getApplication(),50f));
            adParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            closeFrameLayout.addView(adRenderer,adParams);

            // With a callback, the layout is handed over to it. Without one, it is added directly
            // to the top activity's content using the same 50dp bottom params.
            if(callback!=null){
                callback.showInLayout(closeFrameLayout, StringDecoder.decode(new byte[]{},50));

            }else {
                FrameLayout.LayoutParams splashParams = new FrameLayout.LayoutParams(-1, -2);
                splashParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                ActivityTracker.getInstance().getTopActivity().addContentView(closeFrameLayout, adParams);
                AdLogger.logError(LogTags.TAG, ByteStringDecoder.decode(new byte[]{}, 33));
            }


            // The container is recorded in the config's container map, keyed by the item's id.
            AdCodeConfig.getAdContainers(adCodeConfig).put(item.getId(),closeFrameLayout);


            // The item is marked displayed only after its view has been placed.
            item.markDisplayed();

        }

    }
}
