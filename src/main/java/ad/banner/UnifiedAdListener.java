/*
 * Turns the result of a native ad load for one AdRequest into a NativeAdData that the request can
 * show or bid with, using only the first returned ad. On success it resets the request state and
 * stores a reporting extra. It also reports a price, caches the raw ad in the binder's cache under
 * the request key, and fills in text, logo and icon. It then picks the images and render type from
 * the ad's pattern type. Close, registration and, for bidding, bid-result listeners are attached
 * before the request gets success or a price. Paths that can't build a usable ad, and onNoAD, end
 * in request.fail.
 */
package ad.banner;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import app.ads.render.AdViewHelper;
import app.bitmap.cache.BitmapLoader;
import com.dlsj.phonehelper.R;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import ad.view.NativeAdData;
import app.assets.crypt.BitmapUtils;
import app.assets.crypt.LogUtil;

import java.util.ArrayList;
import java.util.List;

import static app.util.codec.DecryptStringKt.decodeString;

/**
 * 自渲染广告加载监听器
 * <p>
 * 用于处理广告加载结果并触发相应的回调
 */
public class UnifiedAdListener implements NativeADUnifiedListener{

    /**
     * Supplies the shared ad cache and the scale factor that are read while a loaded ad is
     * processed.
     */
    final NativeAdBinder binder;
    /**
     * The request whose state, extras, callbacks and outcome this listener drives; each load
     * result ends in its onSuccess, reportEcpm or fail.
     */
    final AdRequest request;

    public UnifiedAdListener(NativeAdBinder nativeAdBinder, AdRequest request) {
        this.binder=nativeAdBinder;
        this.request=request;
    }

    /**
     * 广告加载成功回调
     * <p>
     * 处理广告数据并准备显示，根据广告数据类型（图片、图片列表、视频）进行相应处理
     *
     * @param list 广告数据列表，只使用其中第一个广告数据对象
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // Runs first, so the state is reset on every loaded result, including the ones that later
        // fail.
        request.resetState();
        String logString = request.getSlotId()+ decodeString(new byte[]{}, 58);
        LogUtil.logWithStackTrace(decodeString(new byte[]{}, 140), logString);
        // A null list, an empty list or a null first element all go to the failure branch at the
        // end of the method.
        if(list!=null&&list.size()>0&&list.get(0)!=null){
            NativeUnifiedADData data = list.get(0);
            if(data!=null&& data.getExtraInfo()!=null){
                String extraInfo = (String) data.getExtraInfo().get(NativeStringDecoder.decodeString(new byte[]{}, 168));
                if(!TextUtils.isEmpty(extraInfo)){
                    // The second extra-info value is copied into the request only when the first
                    // one is non-empty; it is stored even if it is null.
                    String arg = (String) data.getExtraInfo().get(decodeString(new byte[]{}, 14));
                    request.putExtra(decodeString(new byte[]{}, 145), arg);
                }
            }
            if(data!=null) {
                String apkInfoUrl = data.getApkInfoUrl();
                String s = NativeStringDecoder.decodeString(new byte[]{}, 231) + apkInfoUrl;
                LogUtil.logWithStackTrace(decodeString(new byte[]{}, 56), s);
                String ecpm;
                // Bidding requests report the ad's own eCPM as a string; other requests report
                // their configured floor, so a floor of 50 is sent as "50".
                if (request.isBidding()) {
                    ecpm = data.getECPM()+"";
                }
                else {
                    ecpm = request.getEcpmFloor()+"";
                }
                StatsReporter.reportAsync(request, apkInfoUrl, ecpm);
            }
            // The raw ad is cached before the pattern checks, so it stays cached under the request
            // key even when a later branch fails.
            NativeAdBinder.getAdCache(binder).put(request.getKey(), data);
            NativeAdData imgNativeAdData = new NativeAdData(AdManager2.getInstance().getApplication(),request);
            imgNativeAdData.setData(data);
            imgNativeAdData.setTitle(data.getTitle());
            imgNativeAdData.setDesc(data.getDesc());
            // The button text depends only on whether the ad is an app ad.
            imgNativeAdData.setButtonText(data.isAppAd()? decodeString(new byte[]{}, 2): NativeStringDecoder.decodeString(new byte[]{}, 191));
            imgNativeAdData.setLogoBitmap(NativeAdBinder.withAlpha(BitmapUtils.decodeRawResource(AdManager2.getInstance().getContext().getResources(), R.drawable.ad_logo),1));
            AdViewHelper.renderUnifiedImage(imgNativeAdData, data);
            // The icon falls back from the icon URL to the main image URL and then to the first
            // list image; if all of them are missing, no icon is set.
            String iconUrl = data.getIconUrl();
            if(iconUrl==null){
                iconUrl = data.getImgUrl();
            }
            if(iconUrl==null){
                if(data.getImgList()!=null&&data.getImgList().size()>0){
                    iconUrl = data.getImgList().get(0);
                }
            }
            if(iconUrl!=null){
                imgNativeAdData.setIconUrl(iconUrl);
            }

            int pattern = data.getAdPatternType();
            // The main image falls back to the first list image when the main image URL is null;
            // pattern types 1, 2 and 4 fail if it is still null.
            String imgUrl = data.getImgUrl();
            if(imgUrl==null){
                if(data.getImgList()!=null&&data.getImgList().size()>0){
                    imgUrl = data.getImgList().get(0);
                }
            }
            if(imgUrl!=null){
                // The image size is loaded only when the binder's scale is exactly 1.0, and the
                // callback receives this listener.
                if(NativeAdBinder.getScale(binder)==1.0F){
                    BitmapLoader imageLoader = BitmapLoader.getShared();
                    imageLoader.load(AdManager2.getInstance().getApplication(), imgUrl, new AdImageSizeCallback(this));
                }
            }
            // Types 1 and 4 show one image, type 3 shows the whole image list, and type 2 shows a
            // video. Any other type fails. Each failing case returns before the close,
            // registration and bid listeners are attached.
            switch (pattern){
                case 1:
                    LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 40), decodeString(new byte[]{}, 32));
                    // 与类型 4 共用单图处理
                case 4:
                    LogUtil.logDebug(decodeString(new byte[]{}, 198), NativeStringDecoder.decodeString(new byte[]{}, 221));
                    if(imgUrl==null){
                        request.fail("", NativeStringDecoder.decodeString(new byte[]{}, 219));
                        return;
                    }
                    List<String> imageList1 = new ArrayList<String>();
                    imageList1.add(imgUrl);
                    imgNativeAdData.addImages(imageList1);
                    imgNativeAdData.setRenderType(NativeStringDecoder.decodeString(new byte[]{}, 127));   //标志位
                    break;
                case 3:
                    LogUtil.logDebug(decodeString(new byte[]{}, 183), decodeString(new byte[]{}, 94));
                    // A null or empty image list fails the type-3 case instead of rendering with
                    // no images.
                    if(data.getImgList()!=null&&data.getImgList().size()>0){
                        imgNativeAdData.addImages(data.getImgList());
                        imgNativeAdData.setRenderType(decodeString(new byte[]{}, 146));
                    }
                    else {
                        request.fail("", NativeStringDecoder.decodeString(new byte[]{}, 203));
                        return;
                    }
                    break;
                case 2:
                    LogUtil.logDebug(decodeString(new byte[]{}, 137), NativeStringDecoder.decodeString(new byte[]{}, 213));
                    if(imgUrl!=null){
                        List<String> imageList = new ArrayList<>();
                        imageList.add(imgUrl);
                        imgNativeAdData.addImages(imageList);
                        imgNativeAdData.setRenderType(NativeStringDecoder.decodeString(new byte[]{}, 88));
                        // The video is paused at load time. A MediaView that fills its parent is
                        // wrapped in a NativeAdContainer, and that container is set as the ad's
                        // media view.
                        data.pauseVideo();
                        NativeAdContainer container = new NativeAdContainer(AdManager2.getInstance().getApplication());
                        MediaView mediaView = new MediaView(AdManager2.getInstance().getApplication());
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        container.addView(mediaView,layoutParams);
                        imgNativeAdData.setMediaView(container);
                    }
                    else {
                        request.fail("", decodeString(new byte[]{}, 216));
                        return;
                    }
                    break;
                default:
                    LogUtil.logDebug(decodeString(new byte[]{}, 130), NativeStringDecoder.decodeString(new byte[]{}, 247));
                    request.fail("", decodeString(new byte[]{}, 152));
                    return;
            }
            // This runs only for supported pattern types, after the images and render type are
            // set.
            AdViewHelper.renderExtraInfo(imgNativeAdData, data);
            // The registration listener gets this listener, the SDK ad and the built ad data, so
            // that views can later be registered against the SDK ad.
            NativeAdRegistration nativeAdRegistration = new NativeAdRegistration(this, data, imgNativeAdData);
            imgNativeAdData.setRegisterViewListener(nativeAdRegistration);
            // When the ad is closed, the SDK ad object is destroyed.
            request.setCloseListener(new AdRequest.AdCloseListener() {
                @Override
                public void nativeClose() {
                    data.destroy();
                    LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 19), NativeStringDecoder.decodeString(new byte[]{}, 154));
                }
            });
            // Non-bidding requests succeed at once. Bidding requests keep the ad data in the bid
            // result callback and report the price instead: an eCPM of 120 is reported, while -1
            // is treated as no price and the request fails.
            if (!request.isBidding()) {
                request.onSuccess(imgNativeAdData);
            } else {
                AdBidResultCallback adBidResultCallback = new AdBidResultCallback(this, imgNativeAdData, data);
                request.setBidResultCallback(adBidResultCallback);
                if(data.getECPM()!=-1){
                    request.reportEcpm(data.getECPM());
                }
                else {
                    request.fail("", decodeString(new byte[]{}, 143));
                }
            }
        }
        else {
            LogUtil.logDebug(decodeString(new byte[]{}, 224), decodeString(new byte[]{}, 20));
            request.fail("", NativeStringDecoder.decodeString(new byte[]{}, 231));
        }
    }

    /**
     * 广告加载失败回调
     * <p>
     * 当广告加载失败时调用，返回错误码和错误信息
     *
     * @param adError 错误信息对象
     */
    @Override
    public void onNoAD(AdError adError) {
        // The SDK error code becomes the request's failure code as a string, and the SDK message
        // is passed on unchanged.
        String logString = decodeString(new byte[]{}, 109) + adError.getErrorCode() + decodeString(new byte[]{}, 39)+adError.getErrorMsg();
        LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 160), logString);
        request.fail(String.valueOf(adError.getErrorCode()),adError.getErrorMsg());
    }
}
