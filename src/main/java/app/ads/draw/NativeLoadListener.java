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

public class NativeLoadListener implements TTAdNative.NativeExpressAdListener {

    public final AdItem adItem;

    public NativeLoadListener(DrawFeedLoader drawFeedLoader, AdItem ti) {
        this.adItem = ti;
    }

    @Override
    public void onError(int code, String message) {
        Logger.error(LogTags.TAG, TextResources.decode(new byte[]{}, 237) + message);
        adItem.onLoadError("" + code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.isEmpty()) {
            Logger.error(LogTags.TAG, StringDecoder.decode(new byte[]{}, 18));
            return;
        }

        Logger.error(LogTags.TAG, StringDecoder.decode(new byte[]{}, 53));
        adItem.onLoadSuccess();
        AppContext app = AppContext.getInstance();
        ExpressAdView adView = new ExpressAdView(app.getApplication(), adItem);
        adView.setTag(StringDecoder.decode(new byte[]{}, 2));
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
        ad.setExpressInteractionListener(new ExpressInteractionListener(this, adView, ad));
        ad.render();
    }
}
