/*
 * Loads native ads for one placement code from an ad server, turns the JSON reply into NativeAd
 * objects and hands them to listener callbacks. Each of loadADResonseData, loadAd and loadLikeAd
 * checks the count, builds a signed Base64 request body through buildRequestBody and createSign,
 * sends it with AdHttpClient, and passes a non-empty reply to its own parser. parseAdData rebuilds
 * the shared childViews list, parseLikeData rebuilds adList, and parseNativeData appends to
 * childViews and returns the raw text. Only loadAd saves successful replies in PrefsStore and, two
 * seconds after a network failure, replays the saved reply through loadFromCache.
 * onNativeDataClick later finds ads in childViews by id, so it only sees ads from the parsers that
 * fill that list.
 */
package app.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.velmetro.DeviceInfo;

import app.assets.crypt.Base64Strings;
import app.assets.crypt.HandlerUtil;
import app.assets.crypt.PrefsStore;
import app.assets.crypt.DigestUtils;
import app.bitmap.cache.BitmapLoader;
import app.log2.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdLoader {
    /**
     * Filled by parseAdData (cleared first) and parseNativeData (appended to); onNativeDataClick
     * searches only this list, and parseAdData also hands it to NativeAd.loadVideo.
     */
    public List<NativeAd> childViews;
    /**
     * Passed to every NativeAd, to the logo BitmapLoader and to AdHttpClient, so it must be set
     * before any load.
     */
    public Context context;
    /**
     * Joined with the placement code to form the preference key; for code "p1" the key is
     * "ad_cache_p1". saveAdCache and loadFromCache must build it the same way for a cached reply
     * to be found.
     */
    public final static String CACHE_KEY = "ad_cache_";
    public final static String FAIL_TIME_KEY = "fail_time";
    /**
     * 点击广告后广告跳转打开方式
     * 1：下载，2：打开网页 3:拉起小程序 4:打开应用市场 5:直接打开应用 6:deeplink 7:draw 8:marketplus
     */
    public static final int Ad_Click_Type_Download_APK = 1;
    public static final int Ad_Click_Type_Web = 2;
    public static final int Ad_Click_Type_Program = 3;
    public static final int Ad_Click_Type_Market = 4;
    public static final int Ad_Click_Type_Open_App = 5;
    public static final int Ad_Click_Type_Deep_Link = 6;
    public static final int Ad_Click_Type_Draw = 7;
    public static final int Ad_Click_Type_market_plus = 8;
    /**
     * Store name given to PrefsStore on both the cache write and the cache read; changing it on
     * one side only hides every saved reply.
     */
    public static final   String API_PREFIX ="api";

    /**
     * Sent as the request "code" by every loader, and used by parseAdData both to stamp each ad
     * and to key the cache.
     */
    public String placementCode;//广告位代码
    /**
     * Copied onto every ad by parseAdData; it stays null unless a caller assigns it before
     * loading.
     */
    public String positionName = null;
    public static final String PATH_API = "apiNative/v3";
    public static final String PATH_KEY = "api888888";

    /**
     * Rebuilt by parseLikeData and passed to its listener as this same object, so a caller that
     * keeps the list sees it cleared and refilled by the next successful like-load.
     */
    public List<NativeAd> adList;

    /**
     * Sets up both ad lists; the parse and click methods depend on these lists being non-null.
     */
    public NativeAdLoader(Context context, String placementCode) {
        this.context = context;
        this.placementCode = placementCode;
        this.childViews = new ArrayList<NativeAd>();
        this.adList = new ArrayList<NativeAd>();
    }

    /**
     * Leaves context, placementCode, childViews and adList null, so the load, parse and click
     * methods need the two-argument constructor.
     */
    public NativeAdLoader() {

    }


    /**
     * 根据map生成签名
     *
     * @param paramTreeMap     获取函数参数
     * @param appSecretOrToken 密钥
     * @return 签名
     */
    public static String createSign(Map paramTreeMap, String appSecretOrToken) {
        String result;// 返回参数
        // Copying into a TreeMap sorts the keys in natural string order, so the signature does not
        // depend on HashMap order; keys num, code and appid are joined as appid, code, num. Every
        // key and value must be a String, or the casts below throw ClassCastException.
        TreeMap paramsMap = new TreeMap(paramTreeMap);// 首先排序
        Set<Map.Entry<String, String>> set = paramsMap.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        StringBuffer stringBuffer = new StringBuffer();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();// 拿到参数key值
            String value = (String) entry.getValue();// 拿到参数value值
            // Null or empty values and the "sign" key are left out of the signed text; for
            // {code=p1, imei="", num=2} the text so far is "code=p1&num=2&".
            if ((value != null) && (value.length() > 0)
                    && !("sign".equals(key))) {
                stringBuffer.append(key + "=" + value + "&");// 按照格式拼接
            }
        }
        // Logged before the secret is appended, so the logged text holds only the sorted
        // parameters.
        Logger2.logWarningText("VigameNativeAd", "createSign result:" + stringBuffer);
        // The secret goes last with no trailing ampersand, giving for example
        // "code=p1&num=2&key=S" as the input to the digest.
        stringBuffer.append("key=" + appSecretOrToken);// 按照格式拼接

        result = DigestUtils.digestString(stringBuffer.toString());
        // Upper-casing makes the returned signature case-stable, so equal input always yields the
        // identical string.
        result = result.toUpperCase();// 变大写
        return result;
    }


    /**
     * The placementCode parameter shadows the field. A hit re-parses the stored reply with
     * isNeedCache false, so a cached reply is not written back; a miss passes the original network
     * error through to the listener.
     */
    public void loadFromCache(String placementCode, final AdLoadListener listener, String errorMsg) {
        // The empty-string default makes a missing key take the failure branch below. The stored
        // value is Base64Strings-encoded by saveAdCache and decoded before parsing.
        String result = PrefsStore.getString(API_PREFIX, CACHE_KEY + placementCode, "");
        Logger2.logWarningText("VigameNativeAd", "cc code:" + placementCode);
        Logger2.logWarningText("VigameNativeAd", "cc result:" + result);
        if (!TextUtils.isEmpty(result)) {
            parseAdData(placementCode, Base64Strings.decode(result), listener, false);
        } else {
            listener.loadFailed(errorMsg);
        }
    }


    /**
     * Uses the same reply format as parseAdData but gives the listener the raw reply text, not the
     * parsed ads. Ads are appended to childViews without clearing it, and the logo URL is only
     * logged, never fetched.
     */
    public final void parseNativeData(final String data, final StringLoadListener listener) {
        Logger2.logWarningText("VigameNativeAd", "native data=" + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Success needs code exactly 200 and message exactly "success"; any other pair reports
            // the server message. A missing key makes getInt or getString throw JSONException,
            // which the catch below turns into loadFailed.
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("message");
            if (code == 200 && message.equals("success")) {
                JSONObject dataBody = jsonObject.getJSONObject("data");
                JSONArray jsonArray = dataBody.getJSONArray("nativeList");
                // An empty list fails before any ad is built, so childViews is left as it was.
                if (jsonArray.length() == 0) {
                    listener.loadFailed("广告返回列表为空");
                    return;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    final NativeAd view = new NativeAd(context);
                    view.setPosId(jsonObject1.getString("id"));
                    view.setBaseUrl(jsonObject1.getString("adShow"));
                    view.setReportBaseUrl(jsonObject1.getString("adClick"));
                    view.setTitle(jsonObject1.getString("title"));
                    view.setDesc(jsonObject1.getString("desc"));
                    // The icon is kept only when it starts with "http"; otherwise the ad gets a
                    // null icon URL. The "icon" key must exist, or the whole reply fails.
                    view.setIconUrl(jsonObject1.getString("icon").startsWith("http") ? jsonObject1.getString("icon") : null);
                    ArrayList<String> imgUrlList = new ArrayList<>();
                    // Each ad gets a one-element image list holding just the "img" value.
                    imgUrlList.add(jsonObject1.getString("img"));
                    view.setImgList(imgUrlList);
                    view.setVideoUrl(jsonObject1.getString("video"));
                    // Every ad gets its own freshly drawn "V" placeholder bitmap.
                    view.setLogo(createIconBitmap());
                    Logger2.logWarningText("logoUrl", "logoUrl:" + jsonObject1.getString("logo"));
                    view.setPkgName(jsonObject1.getString("package"));
                    JSONObject openObject = jsonObject1.getJSONObject("open");
                    String type = openObject.getString("type");
                    // isNull is true both for a missing key and for a JSON null, so the track URL
                    // is set only when the reply carries one.
                    if(!openObject.isNull("track")) {
                        String track = openObject.getString("track");
                        if (track == null) track = "";
                        view.setTrackUrl(track);
                    }
                    // Known types map to the click-type constants. Any other type, like
                    // "download", is treated as an APK download, and the URL goes to
                    // setApkUrl instead of setOpenUrl.
                    switch (type) {
                        case "market":
                            view.setType(Ad_Click_Type_Market);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "app":
                            view.setType(Ad_Click_Type_Open_App);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "download":
                            view.setType(Ad_Click_Type_Download_APK);
                            view.setButtonDesc("点击下载");
                            view.setApkUrl(openObject.getString("url"));
                            break;
                        case "url":
                            view.setType(Ad_Click_Type_Web);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "miniProgram":
                            view.setType(Ad_Click_Type_Program);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "deeplink":
                            view.setType(Ad_Click_Type_Deep_Link);
                            view.setButtonDesc("点击跳转");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "draw":
                            view.setType(Ad_Click_Type_Draw);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "marketplus":
                            view.setType(Ad_Click_Type_market_plus);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        default:
                            view.setType(Ad_Click_Type_Download_APK);
                            view.setButtonDesc("点击下载");
                            view.setApkUrl(openObject.getString("url"));
                            break;
                    }
                    // "param" is read for every type and must exist; an exception here abandons
                    // the rest of the reply, while ads already appended to childViews stay there.
                    view.setFallbackUrl(openObject.getString("param"));

                        view.setRenderType(jsonObject1.getString("renderType"));
                    // This parse does not clear childViews, so it appends to what earlier loads
                    // added.
                    this.childViews.add(view);

                }
                // Success is posted to the HandlerUtil handler, while the failure paths call the
                // listener directly on the calling thread, so the two outcomes can arrive on
                // different threads.
                HandlerUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.loadSuccess(data);
                    }
                });

            } else {
                listener.loadFailed("请求数据返回失败," + jsonObject.getString("message"));
            }

        } catch (Exception e) {
            // Any exception in the parse, including one thrown by loadFailed on the branches
            // above, lands here and is reported with its message.
            Logger2.logWarningText("VigameNativeAd", "解析数据异常：" + e.getMessage());
            listener.loadFailed("数据解析失败,errorMsg:" + e.getMessage());
        }
    }

    /**
     * Creates and catches its own exception only to print a stack trace carrying the message;
     * nothing reaches the caller.
     */
    public final void printError(String errorMsg) {
        try {
            throw new Exception(errorMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds ads into adList from the same reply format; unlike parseNativeData it fetches remote
     * logos, and unlike parseAdData it never caches or sets placement or position names.
     */
    public final void parseLikeData(final String data, final NativeListListener listener) {
        Logger2.logWarningText("VigameNativeAd", "native like data=" + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("message");
            if (code == 200 && message.equals("success")) {
                JSONObject dataBody = jsonObject.getJSONObject("data");
                JSONArray jsonArray = dataBody.getJSONArray("nativeList");

                if (jsonArray.length() == 0) {
                    listener.loadFailed("广告返回列表为空");
                    return;
                }
                // Cleared only after the code, message and list checks pass, so a failed or empty
                // reply leaves the previous ads in place; an exception part-way through leaves
                // adList partly filled.
                this.adList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    final NativeAd view = new NativeAd(context);
                    view.setPosId(jsonObject1.getString("id"));
                    view.setBaseUrl(jsonObject1.getString("adShow"));
                    view.setReportBaseUrl(jsonObject1.getString("adClick"));
                    view.setTitle(jsonObject1.getString("title"));
                    view.setDesc(jsonObject1.getString("desc"));
                    view.setIconUrl(jsonObject1.getString("icon").startsWith("http") ? jsonObject1.getString("icon") : null);
                    ArrayList<String> imgUrlList = new ArrayList<>();
                    imgUrlList.add(jsonObject1.getString("img"));
                    view.setImgList(imgUrlList);
                    view.setVideoUrl(jsonObject1.getString("video"));
                    view.setLogo(createIconBitmap());
                    final String logoUrl = jsonObject1.getString("logo");
                    Logger2.logWarningText("logoUrl", "logoUrl:" + logoUrl);
                    // The logo download is asynchronous: the listener can receive the list first
                    // and see the "V" placeholder, which is later replaced on that same NativeAd
                    // when the bitmap arrives. A failed download keeps the placeholder.
                    if (logoUrl != null && logoUrl.startsWith("http")) {
                        ((BitmapLoader) BitmapLoader.getInstance(BitmapLoader.class)).load(context, logoUrl, new BitmapLoader.LoadCallback() {
                            @Override
                            public void onLoadSuccess(String path, Bitmap bitmap) {
                                view.setLogo(bitmap);
                            }

                            @Override
                            public void onLoadFail(String path, String error) {
                                Logger2.logWarningText("VigameNativeAd", "Logo download failed");
                            }
                        });
                    }
                    view.setPkgName(jsonObject1.getString("package"));
                    JSONObject openObject = jsonObject1.getJSONObject("open");
                    String type = openObject.getString("type");
                    if (!openObject.isNull("track")) {
                        String trackUrl = openObject.getString("track");
                        if (trackUrl == null) trackUrl = "";
                        Logger2.logInfoText("VigameNativeAd", "trackUrl:" + trackUrl);
                        view.setTrackUrl(trackUrl);
                    }

                    switch (type) {
                        case "market":
                            view.setType(Ad_Click_Type_Market);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "app":
                            view.setType(Ad_Click_Type_Open_App);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "download":
                            view.setType(Ad_Click_Type_Download_APK);
                            view.setButtonDesc("点击下载");
                            view.setApkUrl(openObject.getString("url"));
                            break;
                        case "url":
                            view.setType(Ad_Click_Type_Web);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "miniProgram":
                            view.setType(Ad_Click_Type_Program);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "deeplink":
                            view.setType(Ad_Click_Type_Deep_Link);
                            view.setButtonDesc("点击跳转");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "draw":
                            view.setType(Ad_Click_Type_Draw);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "marketplus":
                            view.setType(Ad_Click_Type_market_plus);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        default:
                            view.setType(Ad_Click_Type_Download_APK);
                            view.setButtonDesc("点击下载");
                            view.setApkUrl(openObject.getString("url"));
                            break;
                    }
                    // Like "url", a missing "param" throws and fails the whole reply through the
                    // catch below.
                    view.setFallbackUrl(openObject.getString("param"));
                    view.setRenderType(jsonObject1.getString("renderType"));
                    this.adList.add(view);

                }
                // Unlike parseAdData, this calls the listener directly on the calling thread and
                // passes the adList field itself.
                listener.loadSuccess(adList);
            } else {

                listener.loadFailed("请求数据返回失败," + jsonObject.getString("message"));
            }

        } catch (Exception e) {
            Logger2.logWarningText("VigameNativeAd", "解析数据异常：" + e.getMessage());
            listener.loadFailed("数据解析失败,errorMsg:" + e.getMessage());
        }
    }

    /**
     * A null or empty reply is not stored, so the last good cache for that code survives. The text
     * is Base64Strings-encoded before storage, and loadFromCache decodes it.
     */
    public void saveAdCache(String result, String placementCode) {
        Logger2.logWarningText("VigameNativeAd", "ss code:" + placementCode);
        Logger2.logWarningText("VigameNativeAd", "ss result:" + result);
        if (!TextUtils.isEmpty(result)) {
            PrefsStore.putString3(API_PREFIX, CACHE_KEY + placementCode, Base64Strings.encode(result));
        }
    }


    /**
     * isNeedCache is true for network replies and false for cached ones. When it is true the tail
     * of this method also saves the reply. The listener hears of success once after the loop, or
     * from loadVideo when an ad is a video.
     */
    public final void parseAdData(String code, final String data, final AdLoadListener listener, final boolean isNeedCache) {
        // The code argument is only logged; the ads and the cache key below use the placementCode
        // field.
        Logger2.logWarningText("VigameNativeAd", "native code=" + code);
        Logger2.logWarningText("VigameNativeAd", "native data=" + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code1 = jsonObject.getInt("code");
            String message = jsonObject.getString("message");
            if (code1 == 200 && message.equals("success")) {
                JSONObject dataBody = jsonObject.getJSONObject("data");
                JSONArray jsonArray = dataBody.getJSONArray("nativeList");

                if (jsonArray.length() == 0) {
                    listener.loadFailed("广告返回列表为空");
                    return;
                }
                Logger2.logInfoText("VigameNativeAd", "---jsonArray--"+placementCode);
                // Cleared only after the reply passes the code, message and empty-list checks; any
                // rejected reply keeps the previous ads for onNativeDataClick.
                this.childViews.clear();
                boolean hasVideo = false;

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    final NativeAd view = new NativeAd(context);
                    view.setPosId(jsonObject1.getString("id"));
                    // Stamped from the field, not the code argument, so a cached reply replayed
                    // under another code is still labelled with this loader's code.
                    view.setPlacementCode(placementCode);
                    view.setPostionName(positionName);
                    view.setBaseUrl(jsonObject1.getString("adShow"));
                    view.setReportBaseUrl(jsonObject1.getString("adClick"));
                    view.setTitle(jsonObject1.getString("title"));
                    view.setDesc(jsonObject1.getString("desc"));
                    view.setIconUrl(jsonObject1.getString("icon").startsWith("http") ? jsonObject1.getString("icon") : null);
                    ArrayList<String> imgUrlList = new ArrayList<>();
                    imgUrlList.add(jsonObject1.getString("img"));
                    view.setImgList(imgUrlList);//多个图片
                    view.setVideoUrl(jsonObject1.getString("video"));
                    // Each ad starts with the drawn "V" placeholder, which stays if the logo URL
                    // is not "http" or the download fails.
                    view.setLogo(createIconBitmap());
                    final String logoUrl = jsonObject1.getString("logo");
                    Logger2.logWarningText("logoUrl", "logoUrl:" + logoUrl);
                    // The logo is fetched only for a URL starting with "http"; otherwise the ad
                    // keeps the "V" placeholder.
                    if (logoUrl != null && logoUrl.startsWith("http")) {
                        ((BitmapLoader) BitmapLoader.getInstance(BitmapLoader.class)).load(context, logoUrl, new BitmapLoader.LoadCallback() {
                            @Override
                            public void onLoadFail(String path, String error) {
                                Logger2.logWarningText("VigameNativeAd", "Logo download failed");
                                HandlerUtil.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }

                            @Override
                            public void onLoadSuccess(String path, Bitmap bitmap) {
                                // This callback may run after the listener already received
                                // childViews, so the logo of a listed ad can change afterwards.
                                view.setLogo(bitmap);
                                HandlerUtil.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        });
                    }

                    view.setPkgName(jsonObject1.getString("package"));
                    // "open" and its "type" are required; a missing one throws and fails the whole
                    // reply.
                    JSONObject openObject = jsonObject1.getJSONObject("open");
                    String type = openObject.getString("type");
                    if (!openObject.isNull("track")) {
                        String trackUrl = openObject.getString("track");
                        if (trackUrl == null) trackUrl = "";
                        Logger2.logInfoText("VigameNativeAd", "trackUrl:" + trackUrl);
                        view.setTrackUrl(trackUrl);
                    }
                    switch (type) {
                        case "market":
                            view.setType(Ad_Click_Type_Market);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "app":
                            view.setType(Ad_Click_Type_Open_App);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "download":
                            view.setType(Ad_Click_Type_Download_APK);
                            view.setButtonDesc("点击下载");
                            view.setApkUrl(openObject.getString("url"));
                            break;
                        case "url":
                            view.setType(Ad_Click_Type_Web);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "miniProgram":
                            view.setType(Ad_Click_Type_Program);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "deeplink":
                            view.setType(Ad_Click_Type_Deep_Link);
                            view.setButtonDesc("点击跳转");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "draw":
                            view.setType(Ad_Click_Type_Draw);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        case "marketplus":
                            view.setType(Ad_Click_Type_market_plus);
                            view.setButtonDesc("点击打开");
                            view.setOpenUrl(openObject.getString("url"));
                            break;
                        default:
                            view.setType(Ad_Click_Type_Download_APK);
                            view.setButtonDesc("点击下载");
                            view.setApkUrl(openObject.getString("url"));
                            break;
                    }
                    view.setFallbackUrl(openObject.getString("param"));

                        view.setRenderType(jsonObject1.getString("renderType"));

                    // A renderType containing "video" in any case hands the listener and the
                    // shared list to loadVideo. If no ad is a video, success is posted once after
                    // the loop. This ad is added to childViews only after this call.
                    if (jsonObject1.getString("renderType")!=null&&jsonObject1.getString("renderType").toLowerCase().contains("video")){
                        view.loadVideo(listener,childViews);
                        hasVideo = true;
                    }

                    // Added even when it is a video, so the list holds every parsed ad whatever
                    // loadVideo does with it.
                    this.childViews.add(view);

                }
                if (!hasVideo) {
                    HandlerUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.loadSuccess(childViews);
                        }
                    });
                }
                if (isNeedCache) {
                    Logger2.logInfoText("VigameNativeAd", "---saveCacheAd--"+placementCode);
                    // The save is posted to the main-thread handler, and it stores the raw reply,
                    // not the parsed ads. An empty reply never reaches this point.
                    HandlerUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs inside the posted Runnable, where placementCode is the field,
                            // so a reply is cached under this loader's code; loadAd reads the
                            // cache back with the same field, keeping the round trip consistent.
                            saveAdCache(data, placementCode);
                        }
                    });
                }

            } else {

                listener.loadFailed("请求数据返回失败," + jsonObject.getString("message"));
            }

        } catch (Exception e) {
            // An exception mid-loop leaves childViews partly rebuilt; no success is posted and
            // nothing is cached, because both steps come after the loop.
            Logger2.logWarningText("VigameNativeAd", "解析数据异常：" + e.getMessage());
            listener.loadFailed("数据解析失败,errorMsg:" + e.getMessage());
        }
    }

    /**
     * Returns the Base64 text of a signed JSON object, or null on any exception; every loader
     * treats null or empty as "send nothing", and then no listener callback happens at all.
     */
    public final String buildRequestBody(Context context, int num, String placementCode) {
        try {
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            String imei = DeviceInfo.getImei2();
            // A null IMEI becomes an empty string, which createSign then leaves out of the
            // signature while the JSON still carries the key.
            if (imei == null) {
                imei = "";
            }
            paramsMap.put("appid", DeviceInfo.getAndroidId());
            paramsMap.put("androidid", DeviceInfo.getImei());
            paramsMap.put("channel", DeviceInfo.getDeviceId3());
            paramsMap.put("imei", imei);
            paramsMap.put("lsn", DeviceInfo.getDeviceHashId());
            paramsMap.put("oaid", DeviceInfo.getLoginSession());
            paramsMap.put("packageList", "");
            paramsMap.put("pid", DeviceInfo.getPid());
            paramsMap.put("code", placementCode);
            paramsMap.put("num", String.valueOf(num));
            // A millisecond timestamp makes each request's signed text, and so its signature,
            // differ even for the same code and count.
            paramsMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // Signed over every parameter put so far, with DeviceInfo.getPackageId() as the
            // secret; "sign" is added only afterwards, and createSign would skip it anyway.
            String sign = createSign(paramsMap, DeviceInfo.getPackageId());
            paramsMap.put("sign", sign);
            Logger2.logWarningText("VigameNativeAd", "json:" + paramsMap.toString());
            String content = new JSONObject(paramsMap).toString();
            // getBytes() uses the platform default charset, which is UTF-8 on Android, before the
            // Base64Codec encoding.
            byte[] jsonBytes = content.getBytes();
            return Base64Codec.encode(jsonBytes);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Draws an outlined white "V" at text size 25 into a bitmap exactly one glyph wide, the width
     * truncated to an int, and descent minus ascent tall.
     */
    public final Bitmap createIconBitmap() {
        Paint textPaint = new Paint();
        textPaint.setTextSize(25);
        //设置文字对齐方式，取值：align.CENTER、align.LEFT或align.RIGHT
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(2);
        textPaint.setStyle(Paint.Style.STROKE);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();

        float textWidth = textPaint.measureText("V");
        Bitmap bitmap = Bitmap.createBitmap(
                (int) textWidth, fm.descent - fm.ascent, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The baseline y is leading minus ascent; with zero leading that is just minus ascent, so
        // the glyph's top touches the bitmap's top edge.
        canvas.drawText("V", 0, fm.leading - fm.ascent, textPaint);
        // save() without a restore does not change the pixels already drawn, so the returned
        // bitmap holds the finished glyph.
        canvas.save();
        return bitmap;
    }

    /**
     * The count must be at least 1: 0 or a negative count fails at once on the calling thread,
     * while 1 goes ahead. A network failure goes straight to the listener with no cache fallback,
     * and an empty reply produces no callback.
     */
    public void loadADResonseData(final int num, final StringLoadListener listener) {
        if (num < 1) {
            listener.loadFailed("广告加载条数必须大于1");
            printError("广告加载条数必须大于1");
            return;
        }

        String body = this.buildRequestBody(this.context, num, this.placementCode);
        if (!TextUtils.isEmpty(body)) {
            // The request is sent only when buildRequestBody returned text; otherwise the method
            // returns without telling the listener.
            AdHttpClient.getInstance().requestData(this.context, body, new AdHttpClient.Callback() {
                public void onFail(String errorMsg) {
                    listener.loadFailed(errorMsg);
                    Logger2.logWarningText("VigameNativeAd", "native load fail from server:" + errorMsg);
                }

                public void onSuccess(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        parseNativeData(data, listener);
                    }

                }
            });
        }

    }


    /**
     * Same checks as loadADResonseData, but a successful reply is parsed with isNeedCache true,
     * which saves it, and a network failure falls back to the cache.
     */
    public void loadAd(final int num, final AdLoadListener listener) {
        if (num < 1) {
            listener.loadFailed("广告加载条数必须大于1");
            printError("广告加载条数必须大于1");
            return;
        }

        String body = this.buildRequestBody(this.context, num, this.placementCode);
        if (!TextUtils.isEmpty(body)) {
            AdHttpClient.getInstance().requestData(this.context, body, new AdHttpClient.Callback() {
                public void onFail(final String errorMsg) {
                    // 请求失败时延迟读取缓存广告
                    HandlerUtil.postDelayed(new Runnable() {
                        public void run() {
                            Logger2.logWarningText("VigameNativeAd", "native load fail from server:" + errorMsg);
                            loadFromCache(placementCode, listener, errorMsg);
                        }
                    }, 2000L);
                }

                public void onSuccess(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        parseAdData(placementCode, data, listener, true);
                    }

                }
            });
        }

    }

    /**
     * Like loadADResonseData but parses into adList through parseLikeData; failures reach the
     * listener directly, and replies are neither saved nor read from the cache.
     */
    public void loadLikeAd(final int num, final NativeListListener listener) {
        if (num < 1) {
            listener.loadFailed("广告加载条数必须大于1");
            printError("广告加载条数必须大于1");
            return;
        }
        Logger2.logWarningText("VigameNativeAd", "--native loadLikeAd start--");

        String body = this.buildRequestBody(this.context, num, this.placementCode);
        if (!TextUtils.isEmpty(body)) {
            AdHttpClient.getInstance().requestData(this.context, body, new AdHttpClient.Callback() {
                public void onFail(String errorMsg) {
                    listener.loadFailed(errorMsg);
                    Logger2.logWarningText("VigameNativeAd", "native load fail from server:" + errorMsg);
                }

                public void onSuccess(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        parseLikeData(data, listener);
                    }

                }
            });
        }

    }

    /**
     * Searches childViews in order and acts on the first ad whose id matches, so with duplicate
     * ids only the earliest ad responds; an unknown id does nothing. isTouch true triggers
     * customClickAd, false triggers showReport.
     */
    public void onNativeDataClick(boolean isTouch, String nativeId) {
        for (NativeAd nativeAd : this.childViews) {
            if (nativeAd.getPosId().equals(nativeId)) {
                if (isTouch) {
                    nativeAd.customClickAd();
                } else {
                    nativeAd.showReport();
                }
                break;
            }
        }

    }

    public interface DownloadListener {
        void onDownloadStart(String url);

        void onDownloading(int progress, String url);

        void onDownloadFinish(String url);

        void onDownloadFailed(String url, String errorMsg);

        void onInstalled(String url, String packageName);
    }

    /**
     * Receives the raw reply text from parseNativeData on success, or an error message from the
     * loader or parser.
     */
    public interface StringLoadListener {
        void loadSuccess(String data);

        void loadFailed(String errorInfo);
    }

    /**
     * Used by loadLikeAd and parseLikeData; loadSuccess receives the adList field itself, not a
     * copy.
     */
    public interface NativeListListener {
        void loadSuccess(List<NativeAd> adList);

        void loadFailed(String errorMsg);
    }

    /**
     * Used by loadAd, loadFromCache and parseAdData, and passed into NativeAd.loadVideo;
     * loadSuccess receives the shared childViews list.
     */
    public interface AdLoadListener {
        void loadSuccess(List<NativeAd> adList);

        void loadFailed(String errorMsg);
    }

    public interface AdActionListener {
        void onShow();

        void onClick();

        void onError();
    }


    public interface VideoListener {
        void onVideoLoaded();

        void onVideoPlayStart();

        void onVideoPlayFinish();

        void onVideoPlayError(String errorMsg);

        void onVideoLoadFailed(String error);

        void onVideoPause();
    }
}
