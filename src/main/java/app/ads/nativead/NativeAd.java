/*
 * Holds one native ad from the loader and carries out what happens after loading: caching and
 * preparing its video, reporting shows and clicks, and acting on a click. The loader fills the
 * public fields through the setters and calls loadVideo for video ads. The host then calls
 * registerView, so the first visible attach reports the impression and taps reach handleClick.
 * handleClick reports the first click once, then switches on type to download an APK or open a web
 * page, deep link, app store, WeChat mini program or installed app. rootView, renderType,
 * mediaView and the listeners must be set before the paths that read them run, and destroyAd
 * clears them.
 */
package app.ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.dlsj.phonehelper.R;
import com.qapp.appunion.sdk.newapi.MediaView;
import com.qapp.appunion.sdk.newapi.MediaViewListener;
import com.qapp.appunion.sdk.newapi.VigameApiActivity;
import com.qapp.appunion.sdk.newapi.icon.IconDrawActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velmetro.DeviceInfo;

import app.ads.UrlUtils;
import app.ads.ViewUtils;
import app.assets.crypt.DeviceInfoHelper;
import app.assets.crypt.LogUtil;
import app.assets.crypt.PrefsStore;
import app.assets.crypt.HandlerUtil;
import app.assets.event.EventReporter;
import app.net.http.HttpClientManager;
import app.net.http.HttpResponse;
import app.databinding.mapper.activity.ActivityTracker;
import app.task.TaskExecutor;
import app.log2.Logger2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAd implements Serializable {
    /**
     * Log tag shared by every log call here except the one in launchApp, which writes the same
     * text literally.
     */
    public String TAG = "VigameNativeAd";

    /**
     * Render-type values compared against renderType; only TypePlaqueVideo and TypeRewardVideo
     * change behaviour here (overlay instead of an activity for web pages, no replay loop after
     * the video finishes).
     */
    public final static String TypeBanner = "banner";
    public final static String TypeIMGMsg = "imageMsg";
    public final static String TypeVideoMsg = "videoMsg";
    public final static String TypeRewardVideo = "video";
    public final static String TypeMiniVideo = "miniVideo";
    public final static String TypePlaque = "plaque";
    public final static String TypePlaqueVideo = "plaqueVideo";

    public Context context;
    public int type;       //type：1. 下载广告 2. 广告外链 3. 跳转小程序 4. 应用市场 5.根据包名直接打开 6. deeplink 7. 图标页 8. 应用市场或外链
    public List<String> imgList;// 图片列表
    public String videoUrl;
    public String title;//广告标题
    public String desc;//广告描述
    public String iconUrl;//广告图标
    public Bitmap logo;//广告logo
    public String buttonDesc;//按钮描述
    public String apkUrl;// 下载类广告会有下载地址
    public String openUrl;//type为2时为外链，type为3时为小程序原始id，type为5时为包名
    public String fallbackUrl;//备用跳转链接
    public String pkgName;//广告包名
    public MediaView mediaView;//视频广告的播放视图
    public NativeAdLoader.AdActionListener listener;//广告动作监听器
    public NativeAdLoader.VideoListener videoListener;//广告视频状态监听器
    public boolean videoPrepared=false;//视频是否准备好
    /**
     * Error from a failed video download, kept so setVideoListener can hand it to a listener that
     * registers after the failure.
     */
    public String pendingError=null;
    /**
     * Starts true and is cleared on the first visible attach in either registerView overload, so
     * onShow and showReport run at most once per ad.
     */
    public boolean firstShow=true;
    /**
     * Base of the impression URL built by buildShowReportUrl; reportBaseUrl is the base for
     * clicks.
     */
    public String baseUrl;
    public String posId;
    public String trackUrl;// 第三方跟踪上报地址
    public int clickCount=0;//重复点击计数器
    /**
     * Starts true and is cleared by the first handleClick, so the click and third-party track
     * reports are sent only once however often the ad is tapped.
     */
    public boolean clickReported=true;
    /**
     * Download item handed back when the APK download succeeds; destroyAd uses it to unregister
     * from DownloadGroup under apkUrl.
     */
    public DownloadGroup.DownloadItem downloadCallback;
    /**
     * Outermost ad container set by registerView; showFullScreenWeb adds its overlay here for
     * video render types, and openIconDraw passes its hash code to the icon activity, so both need
     * registerView called first.
     */
    public ViewGroup rootView;
    public String reportBaseUrl;
    public String placementCode;
    public String renderType;//渲染类型
    public String positionName;
    /**
     * Web view most recently created by showFullScreenWeb; destroyAd drops the reference.
     */
    public WebView webView;

    public void setPostionName(String postionName){
        this.positionName = postionName;
        LogUtil.logDebugText(TAG,"postionName : "+this.positionName);
    }

    public void setPlacementCode(String placementCode) {
        this.placementCode = placementCode;
    }

    public void setDownLoadListener(NativeAdLoader.DownloadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
    }

    public NativeAdLoader.DownloadListener downLoadListener;

    public void setReportBaseUrl(String reportBaseUrl) {
        this.reportBaseUrl = reportBaseUrl;
    }

    public NativeAd(Context context) {
        this.context = context;
    }

    public void setTitle(String tittle) {
        this.title = tittle;
    }

    public String getPosId() {
        return posId;
    }

    /**
     * Type 7 runs handleReservedType before the value is stored; handleClick later switches on the
     * stored value.
     */
    public void setType(int type) {
        if(type==7){
            handleReservedType();
        }
        this.type = type;
    }

    /**
     * 加载视频：有缓存文件时直接准备播放，否则先下载
     */
    public void loadVideo(NativeAdLoader.AdLoadListener loadListener, List<NativeAd> ads) {
        // An empty URL only notifies the current video listener; the method still goes on to
        // create the MediaView and look up the cache.
        if (TextUtils.isEmpty(videoUrl)) {
            NativeAdLoader.VideoListener currentListener = videoListener;
            if (currentListener != null) {
                currentListener.onVideoLoadFailed("\u89c6\u9891\u4e0b\u8f7d\u5730\u5740\u4e3a\u7a7a");
            }
        }
        (mediaView = new MediaView(context)).setVideoUrl(videoUrl);
        // The "api_prefix" store maps a video URL to the local file it was downloaded to. A hit
        // skips the download; for example a URL saved by an earlier load goes straight to
        // prepareVideo with its cached path.
        String cachedPath = PrefsStore.getString("api_prefix", videoUrl, "");
        if (!TextUtils.isEmpty(cachedPath)) {
            LogUtil.logDebugText(TAG, "video path : " + cachedPath);
            // prepareVideo uses this callback only to unregister it from DownloadGroup when
            // preparation fails; its onDownloadFail path reports failure to both the video
            // listener and the load listener.
            prepareVideo(cachedPath, new DownloadGroup.DownloadItem() {
                @Override
                public void onDownloadFail(String errorMsg) {
                    // Stored as well as delivered, so a video listener set later still receives
                    // the failure through setVideoListener.
                    pendingError = errorMsg;
                    if (videoListener != null) {
                        videoListener.onVideoLoadFailed(errorMsg);
                    }
                    loadListener.loadFailed("video down fail");
                }

                @Override
                public void onDownloadSuccess(String filePath, DownloadGroup.DownloadItem callback) {
                    loadListener.loadSuccess(ads);
                }

                @Override
                public void onDownloading(int progress) {
                }
            });
            // Posted, so the loader has added this ad to the list before the listener reads it.
            HandlerUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    loadListener.loadSuccess(ads);
                }
            });
        } else {
            LogUtil.logDebugText(TAG, "download video");
            // No cached file: download through DownloadGroup (kind 0 here, whereas downApk passes
            // 1). On success the path is cached under the URL before preparing, so the next load
            // of the same URL takes the branch above.
            DownloadGroup.getInstance().downLod(context, videoUrl, 0, new DownloadGroup.DownloadItem() {
                @Override
                public void onDownloadFail(String errorMsg) {
                    pendingError = errorMsg;
                    if (videoListener != null) {
                        videoListener.onVideoLoadFailed(errorMsg);
                    }
                    loadListener.loadFailed("video down fail");
                }

                @Override
                public void onDownloadSuccess(String filePath, DownloadGroup.DownloadItem callback) {
                    Logger2.logVerboseText(TAG, "Video download finish");
                    PrefsStore.putString("api_prefix", videoUrl, filePath);
                    prepareVideo(filePath, callback);
                    // Load success is reported as soon as preparation starts; onVideoPrepared may
                    // arrive later, which is why setVideoListener replays videoPrepared.
                    loadListener.loadSuccess(ads);
                }

                @Override
                public void onDownloading(int progress) {
                }
            });
        }
    }

    /**
     * 已安装微信时，在WebView中打开链接，遇到weixin://链接时拉起微信
     */
    public final void openWeChatLink(String link) {
        // The install check runs before reporting, but reportAdApi re-checks WeChat for flag "3"
        // on its own, so the event records is_install whether or not the page is opened.
        boolean weChatInstalled = isAppInstalled(context, "com.tencent.mm");
        reportAdApi("3");
        if (!weChatInstalled) {
            return;
        }
        // The web view is never attached to a layout; it only loads the link so that its redirects
        // reach shouldOverrideUrlLoading below.
        WebView view = new WebView(context);
        view.setWebChromeClient(new WebChromeClient());
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    try {
                        context.startActivity(intent);
                        reportAdApi("4");
                    } catch (Exception e) {
                        reportAdApi("5");
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        view.loadUrl(link);
    }

    /**
     * 通过接口生成小程序跳转链接并打开
     */
    public final void launchWeixinMiniProgram(final String appId, final String userName) {

        // Both HTTP calls run on TaskExecutor away from the main thread; only the final
        // openWeChatLink is posted back to the main handler, because it creates a WebView.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // First request: exchange the app id, plus the second argument sent as the secret
                // parameter, for an access token. Empty or null responses end the flow without any
                // report.
                String queryAccessTokenUrl = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=" + appId;
                String url = queryAccessTokenUrl + "&secret=" + userName;
                HttpResponse hr = HttpClientManager.getInstance().postText(url, "");
                LogUtil.logText(TAG,"testJump    ");
                if(hr!=null && !TextUtils.isEmpty(hr.getBodyText())){
                    LogUtil.logText(TAG,"testJump  hr received");
                    try {
                        JSONObject jumpWxa = new JSONObject();

                        jumpWxa.put("path", "");
                        // Mini-program query string of device and ad identifiers: device id,
                        // Android id, pid, posId, placementCode, Android id and device id from the
                        // context, and positionName. openMiniProgram builds the same values as the
                        // request path.
                        String s="channel=ht_"+ DeviceInfo.getDeviceId3()+"&llz_appid="+ DeviceInfo.getAndroidId()+"&llz_pid="+ DeviceInfo.getPid()
                                +"&ad_source="+getPosId()+"&ad_group="+placementCode+"&android_id="+ DeviceInfoHelper.getAndroidId(context)
                                +"&imei="+ DeviceInfoHelper.getDeviceId(context)+"&ad_position="+positionName;
                        jumpWxa.put("query",s);
                        jumpWxa.put("env_version", "release");
                        JSONObject json = new JSONObject(hr.getBodyText());
                        // getString throws JSONException when access_token is absent (for example
                        // when the response is an error object), which the catch below swallows,
                        // so no further flags are reported.
                        String access_token = json.getString("access_token");
                        if(!TextUtils.isEmpty(access_token)){
                            reportAdApi("1");//获取小程序token成功
                        }
                        // Second request: generatescheme with the token; its openlink field is
                        // wrapped in the jump_wxa URL and opened through openWeChatLink, which
                        // reports flags "3" to "5".
                        String schemeUrl = "https://api.weixin.qq.com/wxa/generatescheme?access_token=" + access_token;
                        JSONObject schemeRequest = new JSONObject();
                        schemeRequest.put("jump_wxa", jumpWxa);
                        HttpResponse schemeResponse = HttpClientManager.getInstance().postJson(schemeUrl, schemeRequest.toString());
                        LogUtil.logText(TAG,"testJump  url2 : https://api.weixin.qq.com/wxa/generatescheme");
                        if(schemeResponse!=null && !TextUtils.isEmpty(schemeResponse.getBodyText())) {
                            LogUtil.logText(TAG,"testJump  h : "+schemeResponse.getBodyText());
                            JSONObject jo = new JSONObject(schemeResponse.getBodyText());
                            final String mini_url = "https://servicewechat.com/wxascheme/jump_wxa?url=" + jo.getString("openlink");
                            LogUtil.logText(TAG,"testJump  mini_url : "+mini_url);
                            // mini_url always starts with the fixed prefix, so this check is
                            // always true and flag "2" is reported whenever openlink was read.
                            if(!TextUtils.isEmpty(mini_url)){
                                reportAdApi("2");//获取直接跳转微信小程序URL成功
                            }
                            HandlerUtil.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    openWeChatLink(mini_url);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public final void handleReservedType() {
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public final void bindClickListener(ViewGroup viewGroup) {
        // Whole-container binding used by the two-argument registerView; every tap goes to
        // handleClick.
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick();
            }
        });
    }

    /**
     * 打开小程序：原始id以gh_开头时通过微信SDK直接打开，否则通过接口生成跳转链接
     */
    public void openMiniProgram(String appId, String userName) {
        // Ids starting with "gh_" open the mini program directly through the WeChat SDK. Anything
        // else is reported with flag "0" and resolved over the network by launchWeixinMiniProgram.
        // From handleClick, appId is fallbackUrl and userName is openUrl.
        if (userName.startsWith("gh_")) {
            if (TextUtils.isEmpty(appId)) {
                // A missing appId falls back to the shared ViewUtils.wxAppId; if that is empty too
                // the click does nothing beyond logging.
                if (TextUtils.isEmpty(ViewUtils.wxAppId)) {
                    Logger2.logVerboseText(TAG, "\u5c0f\u7a0b\u5e8f\u7684appId\u4e3a\u7a7a");
                    return;
                }
                appId = ViewUtils.wxAppId;
            }
            if (!TextUtils.isEmpty(userName)) {
                try {
                    // Checks that the WeChat SDK classes are present at run time before touching
                    // them, so an app built without the SDK logs and returns instead of failing on
                    // the class reference.
                    Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
                } catch (Exception e) {
                    Logger2.logVerboseText(TAG, "\u65e0\u6cd5\u6253\u5f00\u5c0f\u7a0b\u5e8f\uff0c\u6ca1\u6709\u643a\u5e26\u5fae\u4fe1\u542f\u52a8\u5c0f\u7a0b\u5e8f\u7684\u4ee3\u7801");
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                req.path = "?channel=ht_" + DeviceInfo.getDeviceId3() + "&llz_appid=" + DeviceInfo.getAndroidId() + "&llz_pid="
                        + DeviceInfo.getPid() + "&ad_source=" + getPosId() + "&ad_group=" + placementCode
                        + "&android_id=" + DeviceInfoHelper.getAndroidId(context) + "&imei="
                        + DeviceInfoHelper.getDeviceId(context) + "&ad_position=" + positionName;
                LogUtil.logDebugText(TAG, "path: " + req.path);
                // Launch request type 0; the path carries the same tracking query that
                // launchWeixinMiniProgram sends to generatescheme.
                req.miniprogramType = 0;
                api.sendReq(req);
                return;
            }
            Logger2.logVerboseText(TAG, "\u5c0f\u7a0b\u5e8f\u7684\u539f\u59cbId\u4e3a\u7a7a");
            return;
        }
        reportAdApi("0");
        launchWeixinMiniProgram(appId, userName);
    }

    public final void handleClick() {
        // The host's onClick callback fires on every tap, before the once-only reports and the
        // type dispatch.
        if (listener != null) {
            listener.onClick();
        }
        if (clickReported) {
            clickReported = false;
            clickReport();
            trackReport(trackUrl);
        }
        LogUtil.logDebug(TAG, "type:" + type);
        switch (type) {
            case 1:// 下载广告
                // 如果已经安装直接启动应用程序
                if (isAppInstalled(context, openUrl)) {
                    launchApp(openUrl);
                    return;
                }
                // Only the first tap starts the download; later taps show a toast until downApk's
                // callbacks reset clickCount to 0 on success, failure or uninstall.
                clickCount++;
                if (clickCount == 1) {
                    if (downLoadListener != null) {
                        downLoadListener.onDownloadStart(apkUrl);
                    }
                    downApk();
                } else {
                    Toast.makeText(context, "下载中", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2://type 2的时候 需要打开页面
                showFullScreenWeb(openUrl);
                break;
            case 3:
                openMiniProgram(fallbackUrl, openUrl);
                break;
            case 4:
                // openUrl is the app id put into the market URL and fallbackUrl is the store
                // package; false means the store is not restricted to a package when fallbackUrl
                // is null.
                openMarketApp(openUrl, fallbackUrl, false);
                break;
            case 5:// 根据包名启动应用程序
                launchApp(openUrl);
                break;
            case 6:
                openDeepLink();
                break;
            case 7:
                openIconDraw();
                break;
            case 8:
                // fallbackUrl here is a JSON object of store package to app id, tried in turn by
                // openMarketOrWeb before falling back to the openUrl page.
                openMarketOrWeb(openUrl, fallbackUrl);
                break;
            default:
                break;
        }
    }

    /**
     * 上报小程序跳转进度，flag: 0 开始获取跳转链接 1 获取token成功 2 获取跳转URL成功 3 打开跳转页面 4 拉起微信 5 拉起微信失败
     */
    public final void reportAdApi(String  flag){
        // Reports nothing when EventReporter.instance has not been set. Every flag goes out under
        // the single event name "ad_api_jump_mini"; only flag "3" adds is_install, "1" or "0"
        // depending on whether WeChat is installed.
        if(EventReporter.instance != null){
            HashMap<String,String> m = new HashMap<>();
            m.put("flag",flag);
            if(flag.equals("3")){
                m.put("is_install",isAppInstalled(context,"com.tencent.mm")?"1":"0");
            }
            EventReporter.instance.onEvent(context,"ad_api_jump_mini", m);
        }
    }
    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public final void showFullScreenWeb(final String url) {
        (webView = createWebView()).loadUrl(url);
        final FrameLayout frameLayout = new FrameLayout(context);
        WebView view = webView;
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            frameLayout.addView(webView
                    , new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Close button 28dp square in the top-right corner, inset 20dp from the top and 10dp from
        // the right, drawn over the web view.
        ImageView closeIv = new ImageView(context);
        closeIv.setImageResource(R.drawable.isx);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                dpToPx(28),
                dpToPx(28));
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.topMargin = dpToPx(20);
        params.rightMargin = dpToPx(10);
        frameLayout.addView(closeIv, params);
        // For non-video render types the frame is handed to ViewUtils and VigameApiActivity is
        // started to host it. For TypePlaqueVideo and TypeRewardVideo it overlays rootView in
        // place, so registerView must have set rootView first. renderType must be non-null on
        // either path.
        if(!renderType.equals(TypePlaqueVideo) && !renderType.equals(TypeRewardVideo)){
            ViewUtils.setContentView(frameLayout);
            Intent intent = new Intent(context, VigameApiActivity.class);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK; the same check appears in launchApp and openIconDraw.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }else{
            rootView.setBackgroundColor(Color.WHITE);
            rootView.addView(frameLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing removes the frame from whichever parent it ended up in and, for the
                // activity path only, also closes the hosting activity through ViewUtils.
                ViewGroup v = (ViewGroup) frameLayout.getParent();
                if (v != null) {
                    v.removeView(frameLayout);
                }
                if(!renderType.equals(TypePlaqueVideo) && !renderType.equals(TypeRewardVideo)){
                    ViewUtils.closeActivity(context);
                }
            }
        });
    }
   
    /**
     * 绑定广告点击
     */
    public final void bindClickViews(List<View> clickViews) {
        // Null entries in the list are skipped; every non-null view gets its own listener that
        // calls handleClick.
        for (int i = 0; i < clickViews.size(); i++) {
            View view = clickViews.get(i);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleClick();
                    }
                });
            }
        }
    }

    public void launchApp(String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        // Null names and this app's own package are ignored. getLaunchIntentForPackage returns
        // null when the package is not installed or has no launcher activity, which is only
        // logged.
        if (pkgName != null && !pkgName.equals(context.getPackageName())) {
            Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
            if (intent != null) {
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                Logger2.logVerboseText("VigameNativeAd", "App is not installed");
            }
        }
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }
    
    /**
     * @return true 可以打开链接
     * false 不可以打开链接
     */
    public final boolean openMarketApp(String appid, String url, boolean isAppScheme) {
        Uri uri = Uri.parse("market://details?id=" + appid);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (url != null) {
            intent.setPackage(url);
        } else {
            if (isAppScheme) {
                return false;
            }
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        	LogUtil.logDebugText(TAG,"oppo market fail:"+e.toString());
        	Activity activity = ActivityTracker.Companion.getTopActivity();
        	if(activity != null) {
        		DeviceInfo.openAppByScheme(activity, pkgName);
        	}else {
        		LogUtil.logDebugText(TAG,"oppo market fail:activity为null无法跳转");
        	}

            return false;
        }
        return true;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setBaseUrl(String url) {
        this.baseUrl = url;
    }

    public void clickReport() {
        // 页面点击上报
        AdHttpClient.getInstance().reportToServer(context, buildClickReportUrl(), new AdHttpClient.Callback() {
            @Override
            public void onFail(String errorMsg) {
                Logger2.logVerboseText(TAG,"Report click fail,errorMsg="+errorMsg);
            }
            @Override
            public void onSuccess(String data) {
                Logger2.logVerboseText(TAG,"Report click success,data:"+data);
            }
        });
    }

    /**
     * Public entry for hosts that detect clicks themselves; it runs the same path as a tap on a
     * bound view.
     */
    public void customClickAd() {
        handleClick();
    }

    public void destroyAd(boolean isDestroySource) {
        // The video player is released on every call; isDestroySource also drops the ad content
        // and unregisters the APK download callback from DownloadGroup, after which click and
        // report paths would see null fields.
        if (mediaView != null) {
            mediaView.destroy();
            mediaView = null;
        }
        if(isDestroySource){
            if (downloadCallback != null) {
                DownloadGroup.getInstance().removeListener(apkUrl, downloadCallback);
            }
            title = null;
            desc = null;
            iconUrl = null;
            logo = null;
            buttonDesc = null;
            imgList = null;
            pkgName = null;
            videoUrl = null;
            videoListener = null;
            mediaView = null;
            apkUrl = null;
            openUrl = null;
            webView = null;
            downLoadListener = null;
        }
    }

    public final void prepareVideo(String filePath, DownloadGroup.DownloadItem callback) {
        // Does nothing when no MediaView exists yet; loadVideo creates one before calling this.
        // renderType is passed through to the player and must be set before loading.
        if (mediaView != null) {
            LogUtil.logDebugText(TAG,"prepareVideo path: "+filePath);
            mediaView.prepare(filePath, new MediaViewListener() {
                @Override
                public void onVideoStartPlay() {
                    if (videoListener != null) {
                        videoListener.onVideoPlayStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoError(String errorMsg) {
                    // A failure before onVideoPrepared counts as a load failure: DownloadGroup
                    // marks the URL as failed and drops the callback. After preparation it is
                    // reported as a play error. The player is destroyed in both cases, but the
                    // listener calls happen only when videoListener is set.
                    if (mediaView != null) {
                        mediaView.destroy();
                    }
                    if (videoListener != null) {
                        if (videoPrepared) {
                            videoListener.onVideoPlayError(errorMsg);
                            Logger2.logVerboseText(TAG,"Video play error,errorMsg:"+errorMsg);
                        } else {
                            videoListener.onVideoLoadFailed(errorMsg);
                            DownloadGroup.getInstance().setVideoDownloadFailed(videoUrl);
                            DownloadGroup.getInstance().removeListener(videoUrl, callback);
                            Logger2.logVerboseText(TAG,"Video prepare failed,errorMsg:"+errorMsg);
                        }
                    }
                }

                @Override
                public void onVideoFinish() {
                    if (videoListener != null) {
                        videoListener.onVideoPlayFinish();
                    }
                    // Non-video render types restart the video when it ends, looping it; plaque
                    // and reward videos stop after one play.
                    if(!(renderType.equals(TypePlaqueVideo)||renderType.equals(TypeRewardVideo))){
                        if (mediaView != null) {//播放完毕后重新开始播放
                            mediaView.startVideo();
                        }
                    }
                }

                @Override
                public void onVideoPrepared() {
                    // Recorded so setVideoListener can replay onVideoLoaded to a listener attached
                    // after preparation finished.
                    videoPrepared = true;
                    Logger2.logVerboseText(TAG,"Video prepared");
                    if (videoListener != null) {
                        videoListener.onVideoLoaded();
                    }
                }

                @Override
                public void onVideoDownloaded(String path) {
                }

                @Override
                public void onVideoDownloadFail() {
                }
            }, renderType);
        }
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getButtonDesc() {
        return buttonDesc;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getRenderType() {
        return renderType;
    }

    public String getTittle() {
        return title;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public int getType() {
        return type;
    }

    public void setVideoUrl(String url) {
        this.videoUrl = url;
    }

    public final void openDeepLink() {
        // Opens openUrl with any app that handles its scheme. If no activity accepts it, the
        // fallbackUrl page is shown with showFullScreenWeb instead.
        try {
            Logger2.logVerboseText(TAG,"deepLink:"+openUrl);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(openUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            showFullScreenWeb(fallbackUrl);
        }
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    /**
     * getPackageInfo throws when the package is not installed, which is mapped to false, as are an
     * empty name and a null context.
     */
    public final boolean isAppInstalled(Context context, String uri) {
        if (TextUtils.isEmpty(uri) || context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * The media source is taken from the first image if present, else the video URL, else the icon
     * URL; with none of these source stays empty. Result format:
     * reportBaseUrl?id=posId&pid=pid&t=currentMillis&source=adSource, for example
     * base?id=p1&pid=42&t=1700000000000&source=abc. Any exception yields "".
     */
    public final String buildClickReportUrl() {
        String adSource = "";
        String pid = DeviceInfo.getPid();
        try {
            String sourStr = "";
            if (imgList != null && !imgList.isEmpty() && !TextUtils.isEmpty(imgList.get(0))) {
                sourStr = imgList.get(0);
                adSource = UrlUtils.getSource(sourStr);
            } else if (!TextUtils.isEmpty(videoUrl)) {
                sourStr = videoUrl;
                adSource = UrlUtils.getSource(sourStr);
            } else if (!TextUtils.isEmpty(iconUrl)) {
                sourStr = iconUrl;
                adSource = UrlUtils.getSource(sourStr);
            }
            String mUrl = reportBaseUrl + "?" +
                    "id" + "=" + posId + "&" +
                    "pid" + "=" + pid + "&" +
                    "t" + "=" + System.currentTimeMillis() + "&" +
                    "source" + "=" + adSource;
            return mUrl;
        } catch (Exception e) {
        }
        return "";
    }

    public final void openIconDraw() {
        try {
            // 存在游戏框架时不打开图标页
            Class.forName("com.vimedia.game.GameManager");
        } catch (Exception e) {
            Intent intent = new Intent(context, IconDrawActivity.class);
            // Identifies the ad container to IconDrawActivity by rootView's hash code, so
            // registerView must have run before a type-7 click.
            intent.putExtra("hashCode", String.valueOf(rootView.hashCode()));
            intent.putExtra("openUrl", openUrl);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public void setButtonDesc(String btnDesc) {
        this.buttonDesc = btnDesc;
    }

    public final int dpToPx(int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: with density 2.625, 28dp gives 28 * 2.625 + 0.5 = 74.0, so
        // 74 px.
        return (int) (dp * scale + 0.5f);
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public final void openMarketOrWeb(String sudoLink, String fallbackUrl) {
        if (!TextUtils.isEmpty(fallbackUrl)) {
            try {
                fallbackUrl.replace("'", "\"");
                // fallbackUrl must be a JSON object whose keys are store package names and whose
                // values are the app id to open. Each pair is tried in iteration order, and the
                // first store that accepts the intent ends the search.
                JSONObject jsonObject = new JSONObject(fallbackUrl);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    // 遍历取出市场和其包名
                    String key = iterator.next();
                    String pkgName = jsonObject.getString(key);
                    if (openMarketApp(pkgName, key, true)) {
                        // 已经打开商店，不处理
                        return;
                    }
                }
                // 暂未处理，直接打开链接
                showFullScreenWeb(sudoLink);
                return;
            } catch (Exception e) {
            }
        }
        showFullScreenWeb(sudoLink);
    }

    public final WebView createWebView() {
        WebView mWebView = new WebView(context);
        WebSettings settings = mWebView.getSettings();
        mWebView.setVerticalScrollBarEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // File and content access are off, while JavaScript, DOM storage, the app cache and mixed
        // content (API 21 and later) are on, so pages with both https and http resources still
        // load.
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setAllowContentAccess(false);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setJavaScriptCanOpenWindowsAutomatically(true);  // 允许js弹出窗口
        settings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        settings.setSupportMultipleWindows(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger2.logVerboseText(TAG,"shouldOverrideUrlLoading url:"+url);
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                // Links starting with "http" (which includes https) stay inside the WebView
                // through the default handling. Any other scheme is sent to the system as a
                // browsable VIEW intent with component and selector cleared, so it resolves only
                // by scheme. If no app accepts it, the default handling applies.
                if (url.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }
        });
        return mWebView;
    }
    
   /**
    *
    * @param adContainer 广告最外层容器
    * @param clickView 可点击视图列表
    * @param adActionListener 广告行为监听器
    */
    public void registerView(ViewGroup adContainer, List<View> clickView, NativeAdLoader.AdActionListener adActionListener) {
    	// Impression handling: the first attach while the container is visible fires onShow and
    	// showReport once. An attach while it is hidden only logs, and the show is reported on a
    	// later visible attach.
    	rootView = adContainer;
        listener = adActionListener;
        adContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (adContainer.isShown() && firstShow) {
                    listener.onShow();//广告展示成功回调
                    firstShow = false;
                    showReport();
                } else {
                    Logger2.logVerboseText(TAG,"rootView is not visible");
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });

        // Progress for this apkUrl is forwarded to downLoadListener. At 100 the button text
        // becomes the install prompt and onDownloadFinish fires, separate from the finish callback
        // in downApk.
        DownloadGroup.getInstance().setDownloadProgressListener(apkUrl, new DownloadGroup.DownloadProgressListener() {
            @Override
            public void onProgress(int progress) {
                if (downLoadListener != null) {
                    downLoadListener.onDownloading(progress, apkUrl);
                    if (progress == 100) {
                        buttonDesc = "点击安装";
                        downLoadListener.onDownloadFinish(apkUrl);
                    }
                }
            }
        });
        // Posted to the container's queue so the click views are bound after this call returns; a
        // tap that lands before the posted task runs does not reach handleClick.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                bindClickViews(clickView);//绑定点击事件到调用者自定义视图
            }
        });
	}

    /**
     * 注册广告视图到广告接口，用于绑定处理容器
     *
     * @param container 广告最外层容器
     * @param listener  广告行为监听器
     */
    public void registerView(ViewGroup container, NativeAdLoader.AdActionListener listener) {
        // Same flow as the three-argument overload, except that the whole container is clickable
        // and the first visible attach also starts mediaView's video when one exists.
        this.rootView = container;
        this.listener = listener;
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (container.isShown() && firstShow) {
                    NativeAd.this.listener.onShow();//广告展示成功回调
                    firstShow = false;
                    showReport();
                    if(mediaView!=null){
                        mediaView.startVideo();
                        LogUtil.logDebugText(TAG,"root view is visiable android start video");
                    }
                } else {
                    Logger2.logVerboseText(TAG,"rootView is not visible");
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });

        DownloadGroup.getInstance().setDownloadProgressListener(apkUrl, new DownloadGroup.DownloadProgressListener() {
            @Override
            public void onProgress(int progress) {
                if (downLoadListener != null) {
                    downLoadListener.onDownloading(progress, apkUrl);
                    if (progress == 100) {
                        buttonDesc = "点击安装";
                        downLoadListener.onDownloadFinish(apkUrl);
                    }
                }
            }
        });
        container.post(new Runnable() {
            @Override
            public void run() {
                bindClickListener(container);//绑定点击事件到根布局
            }
        });
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    /**
     * Replays state the ad reached before this listener existed: onVideoLoaded if preparation
     * already finished, then onVideoLoadFailed with the stored error if a download failed.
     */
    public void setVideoListener(NativeAdLoader.VideoListener videoListener) {
        this.videoListener = videoListener;
        if(videoPrepared){
            videoListener.onVideoLoaded();
        }
        if(pendingError!=null){
            this.videoListener.onVideoLoadFailed(pendingError);
        }
    }
    /**
     * Sends the impression to the URL from buildShowReportUrl; results are only logged.
     */
    public void showReport() {
        //上报广告曝光
        AdHttpClient.getInstance().reportToServer(context, buildShowReportUrl(), new AdHttpClient.Callback() {
            @Override
            public void onSuccess(String data) {
                Logger2.logVerboseText(TAG,"Report show success,data:"+data);
            }
            @Override
            public void onFail(String errorMsg) {
                Logger2.logVerboseText(TAG,"report show failed,"+errorMsg);
            }
        });
    }

    public void trackReport(String url) {
        // Third-party tracking is skipped when no track URL was set; handleClick passes trackUrl
        // here together with the first click report.
        if (!TextUtils.isEmpty(url)) {//第三方跟踪上报
            Logger2.logDebugText(TAG,"url:"+url);
            AdHttpClient.getInstance().reportToServer(context, url, new AdHttpClient.Callback() {
                @Override
                public void onFail(String errorMsg) {
                    Logger2.logVerboseText(TAG,"report track failed,"+errorMsg);
                }

                @Override
                public void onSuccess(String data) {
                    Logger2.logVerboseText(TAG,"Report track success,data:"+data);
                }
            });
        }
    }

    /**
     * Same media-source choice and query as buildClickReportUrl, but built on baseUrl instead of
     * reportBaseUrl, so shows and clicks can go to different endpoints.
     */
    public final String buildShowReportUrl() {
        String adSource = "";
        String pid = DeviceInfo.getPid();
        try {
            String sourStr = "";
            if (imgList != null && !imgList.isEmpty() && !TextUtils.isEmpty(imgList.get(0))) {
                sourStr = imgList.get(0);
                adSource = UrlUtils.getSource(sourStr);
            } else if (!TextUtils.isEmpty(videoUrl)) {
                sourStr = videoUrl;
                adSource = UrlUtils.getSource(sourStr);
            } else if (!TextUtils.isEmpty(iconUrl)) {
                sourStr = iconUrl;
                adSource = UrlUtils.getSource(sourStr);
            }
            String mUrl = baseUrl + "?" +
                    "id" + "=" + posId + "&" +
                    "pid" + "=" + pid + "&" +
                    "t" + "=" + System.currentTimeMillis() + "&" +
                    "source" + "=" + adSource;
            return mUrl;
        } catch (Exception e) {
        }
        return "";
    }

    public void downApk() {
        // APK download through DownloadGroup with kind 1. Success and failure both reset
        // clickCount so the next tap can retry or act again; success also keeps the callback for
        // destroyAd.
        DownloadGroup.getInstance().downLod(context, apkUrl, 1, new DownloadGroup.DownStatusListener() {
            @Override
            public void onDownloadSuccess(String filePath, DownloadGroup.DownloadItem callback) {
                clickCount = 0;//重置重复点击计数器
                downloadCallback = callback;
                if (downLoadListener != null) {
                    downLoadListener.onDownloadFinish(apkUrl);
                }
            }

            @Override
            public void onDownloading(int progress) {
                if (downLoadListener != null) {
                    downLoadListener.onDownloading(progress, apkUrl);
                }
            }

            @Override
            public void onDownloadFail(String errorMsg) {
                if (downLoadListener != null) {
                    downLoadListener.onDownloadFailed(errorMsg, apkUrl);
                }

                clickCount = 0;//重置重复点击计数器
            }

            @Override
            public void installed(String pkgName) {
                // A non-empty package name reported for the installed or uninstalled APK replaces
                // pkgName, which openMarketApp's fallback uses.
                if (!TextUtils.isEmpty(pkgName)) {
                    NativeAd.this.pkgName = pkgName;
                }

                if(downLoadListener!=null){
                    downLoadListener.onInstalled(pkgName,apkUrl);
                }
            }

            @Override
            public void uninstalled(String pkgName) {
                if (!TextUtils.isEmpty(pkgName)) {
                    NativeAd.this.pkgName = pkgName;
                }

                // An uninstall resets the counter and is reported to the listener as a download
                // failure, so a later tap starts the download again.
                clickCount = 0;//重置重复点击计数器
                if(downLoadListener!=null){
                    downLoadListener.onDownloadFailed("App uninstalled",apkUrl);
                }
            }
        });
    }
}
