/*
 * Receives the SDK's native-ad load result and turns its first ad into a bottom banner. It marks
 * the request started and copies an optional extra value from the ad's media info. It then fills a
 * NativeAdData with logo, texts, icon URL and an AdViewRegistrar. If the manager is still running,
 * it renders an AdView and wires its close button to the SDK dislike dialog. It wraps the view in
 * a 50 dp bottom-aligned FrameLayout and attaches it to the host or the current activity. Finally
 * it stores the layout under the request index so destroyAd can remove it.
 */
package ads.channel.nativead;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.welvidor.headlinead.HeadlineAdAdapter;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import ads.bridge.ActivityHost;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import ad.view.AdView;
import ad.view.NativeAdData;
import app.assets.crypt.LogUtil;
import app.ui.toast.DensityUtil;
import app.util.codec.DecryptStringKt;

import java.util.List;

public class NativeAdLoadListener implements TTAdNative.NativeAdListener {
    /**
     * Owns the layouts map and the running flag. DislikeCallback also reaches it to destroy the
     * ad.
     */
    public final NativeAdManager manager;
    public final AdRequest request;
    /**
     * May be null. In that case the banner is added straight to the current activity's content
     * view.
     */
    public final ActivityHost host;

    public NativeAdLoadListener(NativeAdManager manager, AdRequest request, ActivityHost host) {
        this.manager = manager;
        this.request = request;
        this.host = host;
    }

    @Override
    public void onError(int code, String message) {
        // The SDK's numeric code is passed on as a string. No view or layout is created on this
        // path.
        request.onError(String.valueOf(code), message);
        LogUtil.logDebugLine(HeadlineAdAdapter.TAG,
                DecryptStringKt.decodeString(new byte[]{}, 167)
                        + code
                        + DecryptStringKt.decodeString(new byte[]{}, 207)
                        + message);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {

        // The request is marked started before the result is checked, so an empty result still
        // counts as a start followed by an error.
        request.onRequestStart();
        // Only the first ad is used. A null list, an empty list or a null first element each end
        // in an error with an empty code.
        if (list == null
                || list.size() <= 0
                || list.get(0) == null) {
            request.onError("", NativeStringDecoder.decodeString(new byte[]{}, 12));
            LogUtil.logDebugLine(HeadlineAdAdapter.TAG, DecryptStringKt.decodeString(new byte[]{}, 104));
            return;
        }
        TTNativeAd ad = list.get(0);
        // The extra is copied only when the media info map holds a non-empty string under the
        // decoded key. Otherwise loading goes on without it.
        if (ad != null
                && ad.getMediaExtraInfo() != null
                && !TextUtils.isEmpty((String) ad.getMediaExtraInfo().get(DecryptStringKt.decodeString(new byte[]{}, 30)))) {
            request.setExtra(NativeStringDecoder.decodeString(new byte[]{}, 103),
                    (String) ad.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 91)));
            LogUtil.logWithStackTrace(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 215) + (String) ad.getMediaExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 235)));

        }
        NativeAdData nad =
                new NativeAdData(
                        AdManager2.getInstance()
                                .getApplication(),
                        request);
        nad.setData(ad);
        nad.setLogoBitmap(ad.getAdLogo());
        nad.setTitle(ad.getTitle());
        nad.setDesc(ad.getDescription());
        nad.setButtonText(ad.getButtonText());

        // The icon URL comes from the ad's icon when it has one, and otherwise from the first
        // image. If neither exists, the request errors and nothing is rendered.
        if (ad.getIcon() != null
                && ad.getIcon().getImageUrl() != null) {
            nad.setIconUrl(ad.getIcon().getImageUrl());
        } else if (ad.getImageList() == null
                || ad.getImageList().size() <= 0
                || ad.getImageList().get(0) == null) {
            request.onError(
                    "", (NativeStringDecoder.decodeString(new byte[]{}, 42)));
            LogUtil.logDebugLine(HeadlineAdAdapter.TAG,  (NativeStringDecoder.decodeString(new byte[]{}, 115)));
            return;
        } else {
            nad.setIconUrl(ad.getImageList().get(0).getImageUrl());
        }
        // The registrar is stored on the data. Its registerAd method is what links click and show
        // tracking to this SDK ad.
        nad.setRegisterListener(
                new AdViewRegistrar(this, ad));

        // destroyAd clears running, so a load that finishes after a destroy stops here without
        // adding any view.
        if (!NativeAdManager.isRunning(manager)) {
            return;
        }
        AdView view =
                new AdView(
                        AdManager2.getInstance()
                                .getApplication());
        view.renderView(nad, false, false);
        // The dislike dialog is built on the current activity. The close button only opens it;
        // removal happens in DislikeCallback once a reason is picked.
        TTAdDislike dislike =
                ad.getDislikeDialog(
                        AdManager2.getInstance()
                                .getCurrentActivity());
        dislike.setDislikeInteractionCallback(
                new DislikeCallback(this));
        view.setClickCloseListener(
                new AdView.CloseListener() {
                    @Override
                    public void onClose() {
                        dislike.showDislikeDialog();
                    }
                });
        FrameLayout layout =
                new FrameLayout(AdManager2.getInstance().getApplication());
        // The banner is full width and 50 dp tall, pinned to bottom centre. DensityUtil converts
        // the 50 dp to pixels for the application context.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(
                                AdManager2.getInstance()
                                        .getApplication(),
                                50.0F));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layout.addView(view, params);
        // With a host, the layout is handed to it together with a decoded tag. Without one, it
        // goes onto the current activity's content view.
        if (host != null) {
            host.attachView(
                    layout,
                    NativeStringDecoder.decodeString(new byte[]{}, 250));
        } else {
            FrameLayout.LayoutParams params2 =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            AdManager2.getInstance()
                    .getCurrentActivity()
                    .addContentView(layout, params);
            LogUtil.logDebugLine(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 0));
        }
        // Keyed by request index so destroyAd can find and detach this layout. A later load with
        // the same index replaces the entry.
        NativeAdManager.getLayouts(manager).put(request.getIndex(), layout);
        request.markShown();
    }

}
