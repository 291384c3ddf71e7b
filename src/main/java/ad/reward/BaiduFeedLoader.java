/*
 * Loads a Baidu feed ad for a request and turns the first response into a NativeAdData the host
 * can show. loadFeed reports the price, caches the raw NativeResponse in responseCache under the
 * slot id, and fills in title, text, logo, images, or a video or shake view. It also sets a
 * registrar that reports the show, the bid win and the clicks once the host binds views. Bidding
 * requests wait for the host's bid callback before showing, while others show at once; updateCache
 * and the registrar each take the raw response out of the cache again.
 */
package ad.reward;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XNativeView;
import com.baidu.mobads.sdk.internal.Inspent;
import com.baidu.adapter.BaiduAdapter;
import com.dlsj.phonehelper.R;

import app.assets.crypt.BitmapUtils;
import app.assets.crypt.LogUtil;
import app.milaria.RemoteConfigLoader;

import app.util.codec.DecryptStringKt;
import ad.view.AdCallback;
import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Extends BidHelper for the bid parameter map sent with a won bid and for the loss report on a
 * failed bid.
 */
public class BaiduFeedLoader extends BidHelper {

    /**
     * 存储百度返回的原始 NativeResponse
     * key:     请求的 slotId
     * value:   百度返回的 NativeResponse
     */
    public SparseArray<NativeResponse> responseCache = new SparseArray<>();

    /**
     * 创建广告视图
     */
    public static View createAdView(NativeAdData nativeResponse) {
        // A media view already on the ad is returned as it is; an image view is built only when
        // there is none.
        View mAdView = nativeResponse.getAdMediaView();
        if (mAdView == null) {
            String portraitImg = null;
            // 图片列表不为空时从中随机选择一张
            List<String> imgList = nativeResponse.getImageList();
            if (imgList != null && !imgList.isEmpty()) {
                // nextInt(size) yields 0 to size-1, so the index is always in range; with three
                // images, for example, it is 0, 1 or 2.
                int index = new Random().nextInt(imgList.size());
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 159) + imgList.size() + DecryptStringKt.decryptString(new byte[]{}, 250) + index);
                portraitImg = imgList.get(index);
            } else {
                // getFallbackUrl returns the icon URL, so an ad with no images shows its icon.
                portraitImg = nativeResponse.getFallbackUrl();
            }
            // Built with the application context rather than an activity; FIT_XY stretches the
            // picture to fill the view whatever its aspect ratio.
            ExpressImageView iv = new ExpressImageView(AdManager2.getInstance().getApplication());
            mAdView = iv;
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageUrl(portraitImg);
        }
        return mAdView;
    }


    public void scheduleCheck(AdRequest request) {
        LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decryptString(new byte[]{}, 20));
        // Only logs and tells the request it is scheduled; no load starts here.
        request.notifyScheduled();
    }

    // 加载feed广告
    public void loadFeed(AdRequest request){

        // 创建广告管理
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(AdManager2.getInstance().getApplication(), request.getPlacementId());

        // 构建请求参数
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(3)
                .build();

        // 加载广告
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener(){
            @Override
            public void onLpClosed() {
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 154));
            }

            // 错误回调
            @Override
            public void onNativeFail(int i, String s, NativeResponse nativeResponse) {
                // Both failure callbacks pass the SDK's numeric code to the request as text,
                // together with its message.
                request.reportFailure(i + "", s);
                LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decryptString(new byte[]{}, 24) + s);
            }

            // 回调 广告列表请求 成功
            @Override
            public void onNativeLoad(List<NativeResponse> list) {

                // The request is marked loaded before the list is checked. An empty or null result
                // therefore returns with the request marked loaded and with neither success nor
                // failure reported.
                request.markLoaded();

                if(null == list || list.size() <= 0 || list.get(0) == null){
                    return;
                }

                // Only the first response is used, and any further ones in the list are ignored.
                NativeResponse sresponse = list.get(0);

                // 记录 ecpm 或底价
                if(request.isBidding()){
                    // A bidding response with no ECPM level is only logged here. The ad is still
                    // wrapped, and the request is failed further down where reportEcpm would have
                    // run.
                    if(TextUtils.isEmpty(sresponse.getECPMLevel())){
                        LogUtil.logErrorWithCause(BaiduAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 143));
                    }else{
                        String ecpm = sresponse.getECPMLevel();
                        // The ECPM level string goes to Inspent.tjEvent as it is, while
                        // non-bidding requests report their floor price instead.
                        Inspent.tjEvent(request, ecpm);
                    }
                }else{
                    //上报报价
                    Inspent.tjEvent(request, request.getFloorPrice() + "");
                }

                // 记录原始响应对象
                responseCache.put(request.getSlotId(), sresponse);

                //包装一层
                NativeAdData nativeResponse = new NativeAdData(AdManager2.getInstance().getApplication(), request);
                // Title, description and icon are copied onto the wrapper. The raw response stays
                // in sresponse, which the registrar and the bid callback below keep using.
                nativeResponse.setDesc(sresponse.getDesc());
                nativeResponse.setTitle(sresponse.getTitle());
                nativeResponse.setIconUrl(sresponse.getIconUrl());

                // 摇一摇视图
                View asstView = sresponse.renderShakeView(80, 80, new NativeResponse.AdShakeViewListener() {
                    @Override
                    public void onDismiss() {
                        LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 71));
                    }
                });
                // A null shake view skips the two-container layout built further down.
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 130) + (asstView == null));

                // 设置 logo
                Bitmap logoBitmap = BitmapFactory.decodeResource(AdManager2.getInstance().getApplication().getResources(), ResourceIds.RESOURCE_ID);
                Bitmap scaledBitmap = BitmapUtils.scaleBitmap(logoBitmap, 30, 30);
                nativeResponse.setLogoBitmap(scaledBitmap);

                // 填充多图---------------------------------------------------------------------------------------------------------
                List<String> imageList = new ArrayList<>();
                // A single image URL counts only when it is longer than 5 characters; shorter
                // strings are treated as no image.
                if(sresponse.getImageUrl() != null && sresponse.getImageUrl().length() > 5){
                    LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decryptString(new byte[]{}, 40));
                    imageList.add(sresponse.getImageUrl());
                    nativeResponse.setRenderType(DecryptStringKt.decryptString(new byte[]{}, 248));
                }
                if(sresponse.getMultiPicUrls() != null && sresponse.getMultiPicUrls().size() > 0){
                    // Multi-picture URLs, when present, replace the single image instead of adding
                    // to it, and their render type overrides the one set above. For example, a
                    // response with one image URL and two multi-pics ends with a list of exactly
                    // those two.
                    imageList.clear();
                    for (String img : sresponse.getMultiPicUrls()) {
                        imageList.add(img);
                    }
                    LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 107));
                    // 只有一张图时使用另一种渲染类型
                    nativeResponse.setRenderType(sresponse.getMultiPicUrls().size() == 1 ? DecryptStringKt.decryptString(new byte[]{}, 32) : DecryptStringKt.decryptString(new byte[]{}, 199));
                }
                // This runs even when both checks failed and the list is empty.
                nativeResponse.addImages(imageList);
                // 填充多图---------------------------------------------------------------------------------------------------------

                // 视频广告
                if(!TextUtils.isEmpty(sresponse.getVideoUrl())){
                    LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 94) + request.getVideoMode());
                    XNativeView nativeView = new XNativeView(AdManager2.getInstance().getApplication());
                    // The response is set on the view before the first render, and render runs
                    // again on every attach below.
                    nativeView.setNativeItem(sresponse);
                    nativeView.render();
                    // Sound is on only when the request's video mode equals that one configured
                    // value; any other mode plays muted.
                    if(request.getVideoMode().equals(DecryptStringKt.decryptString(new byte[]{}, 42))){
                        //有声播放
                        nativeView.setVideoMute(false);
                    }else{
                        //静音播放
                        nativeView.setVideoMute(true);
                    }
                    nativeView.setShowProgress(true);//显示进度条
                    nativeView.setProgressBarColor(Color.GRAY);//进度条前景色
                    nativeView.setProgressBackgroundColor(Color.BLACK);//进度条背景色
                    nativeView.setProgressHeightInDp(1);//进度条高度
                    // The video view becomes the media view, and its render type replaces any type
                    // set by the image checks. A shake view below can still replace this media
                    // view.
                    nativeResponse.setMediaView(nativeView);
                    nativeResponse.setRenderType(DecryptStringKt.decryptString(new byte[]{}, 79));
                    // Rendering on each attach and pausing on each detach ties playback to whether
                    // the view is attached to a window.
                    nativeView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            nativeView.render(); // 播放广告
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {
                            nativeView.pause(); // 暂停播放
                        }
                    });
                    // 视频播放事件
                    nativeView.setNativeVideoListener(new INativeVideoListener() {
                        @Override
                        public void onCompletion() {
                            LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 239));
                        }
                        @Override
                        public void onError() {
                            LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decryptString(new byte[]{}, 114));
                        }
                        @Override
                        public void onPause() {
                            LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decryptString(new byte[]{}, 210));
                        }
                        @Override
                        public void onRenderingStart() {
                            LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 79));
                        }
                        @Override
                        public void onResume() {
                            LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decryptString(new byte[]{}, 235));
                        }
                    });
                }

                // With a shake view, the media view becomes a layout that holds the ad's picture
                // or video in one container and the shake view in the other.
                if(asstView != null) {
                    // 加载包含两个容器的布局
                    View view = LayoutInflater.from(AdManager2.getInstance().getCurrentActivity()).inflate(R.layout.gzm, null);
                    RelativeLayout relativeLayout = view.findViewById(R.id.clb);
                    RelativeLayout targetView = view.findViewById(R.id.j84);

                    // LayoutParams takes pixels, so the shake view is 240 by 240 pixels, centred
                    // in its container.
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(240, 240);
                    params2.addRule(RelativeLayout.CENTER_IN_PARENT);

                    // createAdView is called before setMediaView(view) below, so the ad's media
                    // view is not yet this layout when createAdView reads it.
                    View adView1 = createAdView(nativeResponse);
                    relativeLayout.addView(adView1);

                    // 摇一摇视图居中显示
                    targetView.addView(asstView, params2);

                    nativeResponse.setMediaView(view);
                }

                // 按钮文字
                if(sresponse.isNeedDownloadApp()){
                    // The button text depends only on whether the ad downloads an app. It is set
                    // on both paths, and the getCallToAction check below reads it.
                    nativeResponse.setButtonText(NativeStringDecoder.decode(new byte[]{}, 3));
                }else{
                    nativeResponse.setButtonText(NativeStringDecoder.decode(new byte[]{}, 103));
                }


                //将点击视图绑定到此广告上
                nativeResponse.setRegisterViewListener(new AdCallback.AdViewRegistrar(){
                    @Override
                    public void registerAd(AdViewBinder adViewBinder, List<View> clickList, FrameLayout.LayoutParams layoutParams) {

                        // The binder's root view is both the view registered with the SDK and the
                        // view whose post runs the request's callbacks.
                        View adView = adViewBinder.getRootView();

                        // 移除原始响应对象
                        responseCache.remove(request.getSlotId());
                        LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 30) + request.getSlotId());
                        // 展示tj
                        Inspent.tjShowEvent(request);

                        // The bid win is sent when the host registers views for the ad, not when
                        // the host's bid callback fires.
                        if(request.isBidding()){
                            // 竞胜
                            if(null != sresponse && !TextUtils.isEmpty(sresponse.getECPMLevel())){
                                // The win price is the response's ECPM level passed through
                                // RemoteConfigLoader.jitterDown; a non-numeric level makes
                                // parseInt throw NumberFormatException.
                                int ecpm = RemoteConfigLoader.jitterDown(Integer.parseInt(sresponse.getECPMLevel()));
                                sresponse.biddingSuccess(buildBidParams(NativeStringDecoder.decode(new byte[]{}, 54), true, ecpm), null);
                            }
                        }

                        // 注册广告
                        sresponse.registerViewForInteraction(adView, clickList, clickList, new NativeResponse.AdInteractionListener() {
                            @Override
                            public void onADExposed() {
                                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 118));
                                // SDK callbacks are posted to the root view's message queue so the
                                // request hears them on the UI thread.
                                adView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.onExposed();
                                    }
                                });
                            }

                            @Override
                            public void onADExposureFailed(int i) {

                            }

                            @Override
                            public void onADStatusChanged() {
                                LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decryptString(new byte[]{}, 156));
                            }

                            @Override
                            public void onAdClick() {
                                adView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.onClicked();
                                    }
                                });
                                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 175));
                            }

                            @Override
                            public void onAdUnionClick() {
                                // A union click reaches the request exactly as a normal click
                                // does, through onClicked.
                                adView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.onClicked();
                                    }
                                });
                                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 134));
                            }
                        });


                        // A close from the host is only logged for this network.
                        request.setCloseListener(new AdRequest.AdCloseListener() {
                            @Override
                            public void nativeClose() {
                                LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decryptString(new byte[]{}, 19));
                            }
                        });
                    }
                });

                // The ad is offered only when it has button text; without it, the request is
                // failed.
                if(nativeResponse.getCallToAction() != null){
                    // 竞价广告需要设置回调并上报ecpm
                    if(request.isBidding()){
                        // 设置竞价结果回调
                        request.setBidCallback(new AdRequest.BidCallback() {
                            @Override
                            public void onWin() {
                                // On a won bid, the wrapper is shown through the same showAd call
                                // that non-bidding requests make at once.
                                request.showAd(nativeResponse);
                            }

                            @Override
                            public void onFail() {
                                // On a lost bid, reportBidFailure looks up the raw response in
                                // responseCache by request id and reports the loss to the network.
                                reportBidFailure(responseCache, request);
                            }
                        });
                        if(null != sresponse && !TextUtils.isEmpty(sresponse.getECPMLevel())){
                            // The ECPM reported to the request is the raw level, while the win
                            // notice above sends it through jitterDown. A non-numeric level throws
                            // here as well.
                            int ecpm = Integer.parseInt(sresponse.getECPMLevel());
                            // 上报ecpm
                            request.reportEcpm(ecpm);
                        }else{
                            // Without an ECPM level no price is reported, and the request is
                            // failed instead.
                            request.reportFailure("", NativeStringDecoder.decode(new byte[]{}, 74));
                        }
                    }else{
                        request.showAd(nativeResponse);
                    }
                    LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decryptString(new byte[]{}, 159));
                }else{
                    request.reportFailure("", NativeStringDecoder.decode(new byte[]{}, 114));
                    LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decryptString(new byte[]{}, 171));
                }
            }

            @Override
            public void onNoAd(int i, String s, NativeResponse nativeResponse) {
                // A no-fill is reported with the SDK's code turned into text, as onNativeFail
                // does.
                request.reportFailure("" + i, s);
                LogUtil.logDebug(BaiduAdapter.TAG, NativeStringDecoder.decode(new byte[]{}, 97) + s);
            }

            // 加载视频失败的回调
            @Override
            public void onVideoDownloadFailed() {
                LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decryptString(new byte[]{}, 50));
            }

            // 加载视频成功的回调
            @Override
            public void onVideoDownloadSuccess() {
                LogUtil.logDebug(BaiduAdapter.TAG, DecryptStringKt.decryptString(new byte[]{}, 244));
            }
        });
    }

    // 竞价请求交给 reportBidFailure 处理，否则移除缓存的原始响应
    public void updateCache(AdRequest request) {
        // Bidding requests go through reportBidFailure, which removes the entry stored under the
        // request id and sends a loss. Other requests just drop the entry stored under their slot
        // id.
        if(request.isBidding()){
            reportBidFailure(responseCache, request);
        }else{
            responseCache.remove(request.getSlotId());
        }
    }
}
