/*
 * Loads one template-rendered native ad through the Baidu SDK for an AdRequest, renders it, and
 * passes a NativeAdData to that request once rendering succeeds. The loaded response is stored in
 * responseCache under the request's ad key, and this cache is shared with BidHelper's
 * reportBidFailure and with updateCache. Load failures, render failures, clicks and dislikes are
 * all reported back to the request. For a bidding request the ad is delivered only from the win
 * callback registered after rendering. For any other request it is delivered as soon as rendering
 * succeeds.
 */
package ad.reward;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.internal.Inspent;
import com.baidu.adapter.BaiduAdapter;
import app.util.codec.StringDecoder;

import app.assets.crypt.LogUtil;
import ads.bridge.AdManager2;
import ads.bridge.AdRequest;
import app.milaria.RemoteConfigLoader;
import ad.view.AdCallback;
import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import ad.support.text.codec.impl.TextDecoder;

import java.util.HashMap;
import java.util.List;

/**
 * 功能：百度模板广告
 */
public class BaiduExpressLoader extends BidHelper {
    public String logTag = BaiduAdapter.TAG;

    //缓存百度模板渲染广告对象
    public SparseArray<ExpressResponse> responseCache = new SparseArray<>();

    /**
     * 请求广告
     */
    public void loadAd(final AdRequest adRequest) {
        // A new manager is built on each call from the application context and the request's
        // placement id, and only the listener below holds on to it.
        BaiduNativeManager mBaiduNative = new BaiduNativeManager(AdManager2.getInstance().getApplication(), adRequest.getPlacementId());
        // 请求广告
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(3)// 在开启了移动网络 流量checkbox情况下，下载类广告版位走哪种流程
                .build();
        // Each listener captures its own adRequest, so results from overlapping loads reach the
        // request that started them.
        mBaiduNative.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onLpClosed() {
                LogUtil.logDebug(logTag, TextDecoder.decode(new byte[]{}, 98));
            }

            @Override
            public void onNoAd(int adError, String m, ExpressResponse response) {
                LogUtil.logDebug(logTag, TextDecoder.decode(new byte[]{}, 52) + m);
                // The numeric error code is turned into a string by concatenation, and the
                // response argument is ignored.
                adRequest.reportLoadError(adError + "", m);
            }

            @Override
            public void onNativeFail(int i, String s, ExpressResponse expressResponse) {
                LogUtil.logError(logTag, StringDecoder.decode(new byte[]{}, 153) + s + StringDecoder.decode(new byte[]{}, 95) + i);
                // Native failures go down the same reporting path as onNoAd.
                adRequest.reportLoadError(i + "", s);
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                LogUtil.logDebug(logTag, TextDecoder.decode(new byte[]{}, 178) + (list != null ? list.size() : null));
                // When the list is null or empty, the method only logs, so the request gets no
                // error and no ad from this callback.
                if (null != list && list.size() > 0) {
                    // Only the first response is used, and any others in the list are dropped.
                    final ExpressResponse response = list.get(0);

                    // The response is cached before rendering so that updateCache and
                    // reportBidFailure can find it by ad key. A later load with the same key
                    // replaces the earlier entry.
                    responseCache.put(adRequest.getAdKey(), response);

                    // The request is marked loaded here, before the render result is known.
                    adRequest.markLoaded();

                    //统计缓存使用的价格
                    if (adRequest.isBidding()) {
                        // A bidding response with an empty eCPM level is only logged at this
                        // point. The render-success path later rejects it with a render error.
                        if(TextUtils.isEmpty(response.getECPMLevel())){
                            LogUtil.logDebugLine(BaiduAdapter.TAG, TextDecoder.decode(new byte[]{}, 15));
                        }else {
                            Inspent.tjEvent(adRequest, response.getECPMLevel());
                        }
                    } else {
                        // Without bidding, the floor price is recorded as a string, for example a
                        // floor of 150 becomes "150".
                        Inspent.tjEvent(adRequest, "" + adRequest.getFloorPrice());
                    }
                    // One adData instance is created here and shared by every listener below, so
                    // its media view and params can be updated on render success.
                    final NativeAdData adData = new NativeAdData(AdManager2.getInstance().getApplication(), adRequest);
                    adData.setRenderType(StringDecoder.decode(new byte[]{}, 4));
                    //获取模板渲染的 view
                    View express = response.getExpressAdView();
                    adData.setMediaView(express);
                    // The listener is attached before render() is called at the end of this block,
                    // so the render outcome reaches it.
                    response.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                        @Override
                        public void onAdClick() {
                            // Only clicks are recorded here, because exposure just logs and the
                            // show event is sent from registerAd.
                            adRequest.recordClick();
                            LogUtil.logDebug(logTag, StringDecoder.decode(new byte[]{}, 181));
                        }

                        @Override
                        public void onAdExposed() {
                            LogUtil.logDebug(logTag, StringDecoder.decode(new byte[]{}, 168));
                        }

                        @Override
                        public void onAdRenderFail(View view, String msg, int code) {
                            LogUtil.logDebug(logTag, TextDecoder.decode(new byte[]{}, 224) + msg + code);
                            // The render error is reported with the code as a string, and the
                            // request gets no ad.
                            adRequest.reportRenderError(code + "", msg);
                        }

                        @Override
                        public void onAdRenderSuccess(View view, float width, float height) {
                            LogUtil.logDebug(logTag, StringDecoder.decode(new byte[]{}, 95) + width + TextDecoder.decode(new byte[]{}, 156) + height);
                            // Width and height are written as strings into the params map returned
                            // by adData, which changes that map in place.
                            HashMap<String, String> extras = adData.getParams();
                            extras.put(TextDecoder.decode(new byte[]{}, 10), String.valueOf(width));
                            extras.put(TextDecoder.decode(new byte[]{}, 27), String.valueOf(height));
                            // The rendered view replaces the one taken earlier from
                            // getExpressAdView.
                            adData.setMediaView(view);
                            adData.setRegisterViewListener(new AdCallback.AdViewRegistrar() {
                                @Override
                                public void registerAd(AdViewBinder binder,  List<View> landingUrlView, FrameLayout.LayoutParams layoutParams) {
                                    // The show event is recorded when the host registers the view,
                                    // not in onAdExposed.
                                    Inspent.tjShowEvent(adRequest);
                                }
                            });
                            // A dislike listener is attached only after a successful render.
                            response.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                                @Override
                                public void onDislikeItemClick(String reason) {
                                    // 用户选择不喜欢原因后，移除广告展示
                                    LogUtil.logDebug(logTag, StringDecoder.decode(new byte[]{}, 202) + reason);
                                    // closeAd runs only for one ad type, while removal from the
                                    // manager and dismiss run on every dislike.
                                    if (adRequest.getAdType().equals(StringDecoder.decode(new byte[]{}, 55))) {
                                        adRequest.closeAd();
                                    }
                                    AdManager2.getInstance().removeAdById(adRequest);
                                    adRequest.dismiss();
                                }

                                @Override
                                public void onDislikeWindowClose() {
                                    LogUtil.logDebug(logTag, TextDecoder.decode(new byte[]{}, 17));
                                }

                                @Override
                                public void onDislikeWindowShow() {
                                    LogUtil.logDebug(logTag, TextDecoder.decode(new byte[]{}, 13));
                                }
                            });
                            // In the bidding branch, adData is not handed over here, and delivery
                            // waits for onWin.
                            if (adRequest.isBidding()) {
                                if (TextUtils.isEmpty(response.getECPMLevel())) {
                                    // An empty eCPM level ends a bidding render as a failure, so
                                    // no bid callback is registered and no eCPM is set.
                                    adRequest.reportRenderError("", TextDecoder.decode(new byte[]{}, 15));
                                    return;
                                }
                                //注册百度竞价回调
                                adRequest.setBidCallback(new AdRequest.AdCallback() {
                                    @Override
                                    public void onFail() {
                                        LogUtil.logWithStackTrace(logTag, StringDecoder.decode(new byte[]{}, 166));
                                        // A lost bid is handed to BidHelper's reportBidFailure
                                        // together with the shared cache.
                                        reportBidFailure(responseCache, adRequest);
                                    }

                                    /**
                                     * 竞价胜出
                                     */
                                    @Override
                                    public void onWin() {
                                        LogUtil.logWithStackTrace(logTag, TextDecoder.decode(new byte[]{}, 170));
                                        // The win price is the eCPM level parsed as an int and
                                        // then passed through jitterDown. For example, a level of
                                        // "300" is parsed to 300 before jitterDown is applied.
                                        int ecpm = RemoteConfigLoader.jitterDown(Integer.parseInt(response.getECPMLevel()));

                                        /* 胜出通知 */
                                        response.biddingSuccess(buildBidParams(StringDecoder.decode(new byte[]{}, 62), true, ecpm), null);
                                        /* 通知竞价成功，并返回竞价结果，用于正常渲染流程 */
                                        adRequest.notifyAdReady(adData);

                                    }
                                });
                                // The same eCPM string is parsed again here to give the request
                                // its bid value, after the callback has been registered.
                                adRequest.setEcpm(Integer.valueOf(response.getECPMLevel()));
                            } else {
                                //非竞价,直接返回广告
                                adRequest.notifyAdReady(adData);
                            }

                        }

                        @Override
                        public void onAdUnionClick() {
                            LogUtil.logDebug(logTag, TextDecoder.decode(new byte[]{}, 16));
                        }
                    });
                    //开始渲染模板广告
                    response.render();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }
        });

    }

    /**
     * 重置缓存池
     */
    public void updateCache(AdRequest adRequest) {
        // Bidding requests leave cache handling to reportBidFailure. Other requests just have
        // their entry removed, and removing a key that is not present does nothing on a
        // SparseArray.
        if (adRequest.isBidding()) {
            reportBidFailure(responseCache, adRequest);
        } else {
            //非竞价就直接清除元素
            responseCache.remove(adRequest.getAdKey());
        }
    }

}
