/*
 * AdInfo4 holds the state of one ad as a mutable bag of fields filled by setters. Its getters
 * often return fixed fallbacks when a nested config object is absent, and some getters write a
 * normalized value back into the field. Some setters clamp or reject values, so what is read back
 * can differ from what was set. toJson gathers the fields, nested config objects and lists into
 * one JSONObject, in sections whose failures are caught separately. Two instances are equal when
 * they share adId and the raw extra JSON text. A repeat-show check compares the time since
 * markShowTime against repeatInterval and reports each repeat through ReportManager.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.O.O.OOO.Oooo;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.cache.model.request.AdCacheRequest;
import com.bytedance.sdk.openadsdk.core.dislike.DislikeSetup;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeInfo;
import com.bytedance.sdk.openadsdk.core.helper.AdMetaUtils;
import com.bytedance.sdk.openadsdk.core.helper.CacheRequestJson;
import com.bytedance.sdk.openadsdk.core.report.ReportManager;
import com.bytedance.sdk.openadsdk.core.report.event.ReportEvent;
import com.bytedance.sdk.openadsdk.core.report.event.ReportEventBuilder;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoCache;
import com.bytedance.sdk.openadsdk.core.ugeno.layout.AdTemplate2;
import com.bytedance.sdk.openadsdk.core.ugeno.x.TemplateInfo2;
import com.bytedance.sdk.openadsdk.core.video.check.VideoMaterialChecker;
import com.bytedance.sdk.openadsdk.stats.task.ReportTask;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only reflectCache is volatile; every other field is a plain field with no locking, so writes
 * from one thread are not guaranteed to be seen by readers on another thread.
 */
public class AdInfo4 {
    private int skipDelay;
    private AdSlotInfo adSlotInfo;
    private String interactionText;
    private JSONObject limitConfig;
    private PlayConfig playConfig;
    private SwitchState switchState;
    private VideoHolder videoHolder;
    private MediaExtra mediaExtra;
    private FeedbackConfig feedbackConfig;
    private int fallbackTemplate;
    private PriceInfo priceInfo;
    private int loaderFlag;
    private int clickAreaPercent;
    private String reservedData;
    private int firstLoadCost;
    private ImageInfo coverImage;
    private String templateId;
    private String templateUrl;
    private JSONObject renderData;
    private String biTag;
    private long exposureDuration;
    private JSONObject displayData;
    private int playStyle;
    private int fullDisplayMode;
    private String promotionText;
    private StatInfo statInfo;
    private int markStyle;
    private MediaInfo mediaInfo;
    /**
     * Raw extra JSON text. Together with adId it decides equals and hashCode, it is the source
     * that getExtraJson parses, and checkRepeatShow passes it as the report's extra payload.
     */
    private String extraJsonText;
    private int sourceAdType;
    private AdDisplayConfig displayConfig;
    private AuthInfo authInfo;
    private int autoOpenFlag;
    private long bidTime;
    private int trackStatus;
    private String uiData;
    private NamedConfig namedConfig;
    private String markText;
    private String renderTag;
    private AdFlag adFlag;
    private boolean iconVisible;
    private ShowRule showRule;
    private UrlInterceptor urlInterceptor;
    /**
     * Cache filled by getExtraJson from extraJsonText. Once it is non-null it is kept, and
     * setExtraJsonText does not clear it, so later text changes do not reach getExtraJson.
     */
    private JSONObject extraJson;
    private int imageMode;
    private int flowTemplate;
    private TimingInfo timingInfo;
    private RenderConfig renderConfig;
    private AdTemplate2 componentInfo;
    private String mainRatio;
    private EventRecord eventRecord;
    private int interactionType;
    private boolean cacheable;
    private boolean reflectEnabled;
    private SessionConfig sessionConfig;
    private JSONObject extraObject;
    private String renderKey;
    private JSONObject extendShowConfig;
    private String landingPageVersion;
    private int coverMode;
    private int campaignId;
    /**
     * Volatile, so a value stored by setReflectCache on one thread is visible to getReflectCache
     * on another. toJson writes it only when reflectEnabled is true.
     */
    private volatile JSONObject reflectCache;
    private int textSize;
    private String tagName;
    private LandingConfig landingConfig;
    private int adSource;
    private CacheConfig cacheConfig;
    private int feedInputType;
    private AdSettings adSettings;
    private String cacheTag;
    private int dspIconFlag;
    private long shakeTime;
    private DislikeInfo dislikeInfo;
    private JSONObject extension;
    private String bidExtra;
    private int winPrice;
    private String filterText;
    private String recomputeTag;
    private String cacheKey;
    private boolean autoClose;
    private String installGuide;
    private int splitCache;
    private String requestId;
    private String extraRequestId;
    private String markSymbol;
    private String sourceTag;
    private int playTime;
    private PlayableConfig playableConfig;
    private int oldBiTrack;
    private long adTimestamp;
    private String sceneTag;
    private boolean feedAudioAllowed;
    private long expireTime;
    private int contentType;
    private String feedbackText;
    private JSONObject closeConfig;
    private int retainCount;
    private String uiStyle;
    /**
     * Public and also reachable through getPriceText and setPriceText, so code outside this class
     * can change it without going through the setter.
     */
    public String priceText;
    private int styleVersion;
    private Map<String, Object> extraMap;
    private JSONObject dislikeConfig;
    private SdkInfo sdkInfo;
    private AppInfo appInfo;
    private int limitStatus;
    private TrackInfo trackInfo;
    private ControlConfig controlConfig;
    private PreloadInfo preloadInfo;
    private JSONObject sdkLimit;
    /**
     * Public field that toJson reads directly; a null value leaves its section out of the output.
     */
    public DownloadInfo downloadInfo;
    private TemplateInfo2 formatInfo;
    private String bottomBar;
    private boolean compact;
    private int viewWidth;
    private int refactorFlag;
    private boolean titleBar;
    private CacheInfo cacheInfo;
    private String videoUrl;
    private boolean preloaded;
    private String bidNotice;
    private LoadConfig loadConfig;
    private ShowLimitConfig showLimitConfig;
    private StyleSettings styleSettings;
    private int testingMode;
    private boolean recommended;
    private String bidPrice;
    private AdCacheRequest adCacheRequest;
    private boolean shakeEnabled;
    private int loadThreshold;
    private AdLabel adLabel;
    private CommonConfig commonConfig;
    /**
     * Starts at -1 until setHtmlType is called; toJson writes whatever value it holds at that
     * moment.
     */
    private int htmlType = -1;
    /**
     * Created eagerly and never replaced, because there is no setter for the list. isMaterialReady
     * and toJson can therefore iterate it without a null check, and callers of getImages receive
     * this live list.
     */
    private List<ImageInfo> images = new ArrayList<>();
    /**
     * Live list that getClickTrackUrls returns; it cannot become null because nothing reassigns
     * it.
     */
    private List<String> clickTrackUrls = new ArrayList<>();
    /**
     * Live list that getShowTrackUrls returns; like the click list it is never reassigned.
     */
    private List<String> showTrackUrls = new ArrayList<>();
    /**
     * Initial id comes from a helper call until setAdId replaces it. Along with extraJsonText it
     * decides equality and the hash.
     */
    private String adId = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 156);
    private String sourceName = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 10);
    private int displayFlag = -1;
    /**
     * -1 marks a show time that has not been set; setShowTime overwrites it.
     */
    private long showTime = -1L;
    /**
     * -1 until setClickTime is called.
     */
    private long clickTime = -1L;
    /**
     * Milliseconds at construction. setCreateTime can overwrite it.
     */
    private long createTime = System.currentTimeMillis();
    /**
     * A random UUID for each instance. It takes no part in equals, so two instances with the same
     * adId and extra text are equal even though their uuids differ.
     */
    private String uuid = UUID.randomUUID().toString();
    /**
     * Empty by default, which keeps isTrackKeyMismatch false until setTrackKey stores a non-empty
     * key.
     */
    private String trackKey = "";
    /**
     * Initial template state until setTemplateState is called.
     */
    private int templateState = -200;
    /**
     * Reported through getDisplayPercent only when the show ratio is exactly 100 and the show rule
     * type is not 2; otherwise getDisplayPercent returns 0.
     */
    private int displayPercent = 0;
    /**
     * Created eagerly, so the template settings section of toJson is written unless
     * setTemplateSettings stores null.
     */
    private AdSettings3Holder templateSettings = new AdSettings3Holder();
    private int permanentFlag = 1;
    private int bannerFlag = 0;
    private int interactType = 0;
    private int finishShowFlag = 0;
    /**
     * Defaults to 1 and setRewardAmount stores any value without checks.
     */
    private int rewardAmount = 1;
    private int originalFlag = 0;
    private int deepLinkType = 0;
    private int appType = 0;
    private int showStyle = 1;
    private boolean newMarket = false;
    /**
     * Defaults to 1. getLinkMode rewrites anything other than 2 back to 1.
     */
    private int linkMode = 1;
    /**
     * Defaults to 100. getShowRatio replaces zero or negative values with 100 when read.
     */
    private float showRatio = 100.0F;
    private int iconStyle = 0;
    /**
     * The default is 2, but setClickLevel falls back to 3 for values outside 1..9, so an unset
     * level and a rejected one read differently.
     */
    private int clickLevel = 2;
    private int controlModel = 0;
    /**
     * Defaults to 100; setBrandPercent only accepts 0..100.
     */
    private int brandPercent = 100;
    /**
     * Defaults to 2, the same value setRequestMode uses for anything other than 1 or 2.
     */
    private int requestMode = 2;
    /**
     * Defaults to 2, the same value setRecommendMode uses for anything other than 1 or 2.
     */
    private int recommendMode = 2;
    /**
     * The default 0.07 is also the lower bound of the range that getFilterRatio enforces, and the
     * value it falls back to.
     */
    private float filterRatio = 0.07F;
    /**
     * Defaults to 0. getEndRatio resets values outside 0..50 to 0.
     */
    private float endRatio = 0.0F;
    /**
     * Defaults to -1. isFullModel is true only when this is 3.
     */
    private int extraModel = -1;
    /**
     * Stays 0 until setServerTimeSeconds runs; that setter replaces a 0 argument with the current
     * time in seconds.
     */
    private long serverTimeSeconds = 0L;
    private boolean trackEnabled = true;
    /**
     * Starts at -1 until setPlayableType is called.
     */
    private int playableType = -1;
    private int cacheTimeout = 0;
    /**
     * A window in milliseconds, compared against the difference between System.currentTimeMillis
     * and markTime. A value of 0 or less turns the repeat check off.
     */
    private int repeatInterval = 0;
    /**
     * Set by markShowTime in milliseconds. A value of 0 means no show has been marked, and
     * checkRepeatShow then returns false.
     */
    private long markTime = 0L;
    /**
     * Incremented by checkRepeatShow each time it finds a repeat. Nothing in this class resets it.
     */
    private int repeatCount = 0;

    /**
     * Static accessor that the anonymous report task in checkRepeatShow calls when it builds its
     * event. The value is read then, not at detection time.
     */
    public static int getRepeatInterval(AdInfo4 adInfo) {
        return adInfo.repeatInterval;
    }

    /**
     * Read by the report task when its event is created, so a later repeat that has already
     * incremented the count shows up in an earlier report.
     */
    public static int getRepeatCount(AdInfo4 adInfo) {
        return adInfo.repeatCount;
    }

    /**
     * Used only by toJson. Without a display config it returns the fixed fallback 5.0.
     */
    private float getDisplayScale() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return 5.0F;
        }
        return displayConfig.getDisplayScale();
    }

    /**
     * Delegates to the display config; when no config is set it returns 1.
     */
    public int getAdType() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return 1;
        }
        return displayConfig.getAdType();
    }

    /**
     * Falls back to 16 when no playable config is set.
     */
    public int getPlayableWidth() {
        PlayableConfig playableConfig = this.playableConfig;
        if (playableConfig == null) {
            return 16;
        }
        return playableConfig.getWidth();
    }

    public AdFlag getAdFlag() {
        return adFlag;
    }

    public int getLimitStatus() {
        return limitStatus;
    }

    /**
     * Calls getShowRatio, which may rewrite showRatio. Example: ratio 100, rule type 1,
     * displayPercent 30 gives 30. A ratio of 80, or rule type 2, gives 0.
     */
    public int getDisplayPercent() {
        if (getShowRatio() == 100.0F && ShowRule.getRuleType(this) != 2) {
            return displayPercent;
        }
        return 0;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public int getRefactorFlag() {
        return refactorFlag;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getLandingPageVersion() {
        return landingPageVersion;
    }

    public boolean hasTitleBar() {
        return titleBar;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public JSONObject getExtendShowConfig() {
        return extendShowConfig;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public String getBiTag() {
        return biTag;
    }

    public int getContentType() {
        return contentType;
    }

    public String getPriceText() {
        return priceText;
    }

    public int getTestingMode() {
        return testingMode;
    }

    public String getBidPrice() {
        return bidPrice;
    }

    public ControlConfig getControlConfig() {
        return controlConfig;
    }

    /**
     * Without a display config it returns a string from a helper call instead of null.
     */
    public String getDisplayTitle() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 42);
        }
        return displayConfig.getDisplayTitle();
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * True only for extraModel 3; the default of -1 gives false.
     */
    public boolean isFullModel() {
        return extraModel == 3;
    }

    /**
     * True only when feedInputType is exactly 1.
     */
    public boolean isFeedInputEnabled() {
        return getFeedInputType() == 1;
    }

    public int getInteractType() {
        return interactType;
    }

    public String getRenderTag() {
        return renderTag;
    }

    public ShowRule getShowRule() {
        return showRule;
    }

    public JSONObject getExtraObject() {
        return extraObject;
    }

    public TemplateInfo2 getFormatInfo() {
        return formatInfo;
    }

    // Only 1 and 2 are valid; anything else falls back to 1.
    public int getLinkMode() {
        // The normalization is written back to the field, so reading also changes state. Example:
        // setLinkMode(5), then getLinkMode returns 1, and the field stays 1 from then on.
        if (linkMode != 2) {
            linkMode = 1;
        }
        return linkMode;
    }

    public int getControlModel() {
        return controlModel;
    }

    public JSONObject getDislikeConfig() {
        return dislikeConfig;
    }

    public List<String> getClickTrackUrls() {
        return clickTrackUrls;
    }

    public String getTrackKey() {
        return trackKey;
    }

    /**
     * Falls back to 30 when no playable config is set.
     */
    public int getPlayableHeight() {
        PlayableConfig playableConfig = this.playableConfig;
        if (playableConfig == null) {
            return 30;
        }
        return playableConfig.getHeight();
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two nulls as equal, so two instances with null adId and null
        // extra text compare equal. The getClass check means a subclass instance never equals a
        // plain AdInfo4.
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            AdInfo4 other = (AdInfo4) o;
            // Compares exactly the two fields that hashCode mixes, so equal objects always share a
            // hash code.
            if (TextUtils.equals(adId, other.adId) && TextUtils.equals(extraJsonText, other.extraJsonText)) {
                return true;
            }
        }
        return false;
    }

    public JSONObject getExtension() {
        return extension;
    }

    public EventRecord getEventRecord() {
        return eventRecord;
    }

    public String getFeedbackText() {
        // Trims and stores the result back, so later reads return the trimmed text. Null or empty
        // text is returned as it is.
        if (!TextUtils.isEmpty(feedbackText)) {
            feedbackText = feedbackText.trim();
        }
        return feedbackText;
    }

    public String getFilterText() {
        return filterText;
    }

    public String getUiData() {
        return uiData;
    }

    public boolean isRefactored() {
        return refactorFlag == 1;
    }

    public String getMainRatio() {
        return mainRatio;
    }

    /**
     * Returns the empty string rather than null when no display config is set.
     */
    public String getStringValue() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return "";
        }
        return displayConfig.getStringValue();
    }

    public long getClickTime() {
        return clickTime;
    }

    public String getSceneTag() {
        return sceneTag;
    }

    public LandingConfig getLandingConfig() {
        return landingConfig;
    }

    public JSONObject getRenderData() {
        return renderData;
    }

    public int getFeedInputType() {
        return feedInputType;
    }

    public FeedbackConfig getFeedbackConfig() {
        return feedbackConfig;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    /**
     * Falls back to 56 when no display config is set.
     */
    public int getAdStatus() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return 56;
        }
        return displayConfig.getAdStatus();
    }

    // Lazily parses the raw extra JSON text.
    public JSONObject getExtraJson() {
        // A parse failure is swallowed and leaves the cache null, so the next call tries to parse
        // again. Null or empty text returns null each time.
        if (extraJson == null) {
            try {
                if (!TextUtils.isEmpty(extraJsonText)) {
                    extraJson = new JSONObject(extraJsonText);
                }
            } catch (JSONException ignored) {
            }
        }
        return extraJson;
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    public boolean isShakeEnabled() {
        return shakeEnabled;
    }

    /**
     * Falls back to 50 when no display config is set.
     */
    public int getLoadStrategy() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return 50;
        }
        return displayConfig.getLoadStrategy();
    }

    /**
     * Falls back to 0 when no display config is set.
     */
    public int getResourceTimeout() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return 0;
        }
        return displayConfig.getResourceTimeout();
    }

    @Override
    public int hashCode() {
        // Mixes the two equals fields, using 0 for a null. Example: adId "a" has hash 97 and null
        // text adds 0, giving 97 * 31 = 3007. buildCacheKey uses this value.
        return (adId == null ? 0 : adId.hashCode()) * 31 + (extraJsonText == null ? 0 : extraJsonText.hashCode());
    }

    /**
     * Returns null without a display config; toJson checks for that before calling getValue.
     */
    public AdDisplayConfig.SizeValueConfig getSizeValue() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig != null) {
            return displayConfig.getSizeValue();
        }
        return null;
    }

    public AdSlotInfo getAdSlotInfo() {
        return adSlotInfo;
    }

    public int getFlowTemplate() {
        return flowTemplate;
    }

    public RenderConfig getRenderConfig() {
        return renderConfig;
    }

    public boolean isCompact() {
        return compact;
    }

    public SwitchState getSwitchState() {
        return switchState;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getBidExtra() {
        return bidExtra;
    }

    public long getBidTime() {
        return bidTime;
    }

    public JSONObject getReflectCache() {
        return reflectCache;
    }

    public int getTemplateState() {
        return templateState;
    }

    public String getAdId() {
        return adId;
    }

    public boolean isReflectEnabled() {
        return reflectEnabled;
    }

    /**
     * Builds a new JSONObject on each call. The first try block catches any Exception, so a
     * failure inside it drops the rest of that block but keeps the keys already put. The later
     * sections have their own try blocks or none, so they still run after an early failure.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // All keys come from ii1ILL1ILI or Oooo helper calls. Android's JSONObject.put with a
            // null value removes the key, so null fields such as an unset requestId are left out
            // rather than written as JSON null.
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 36), getRequestId());
            // JSONObject.put replaces any value already under the same key, so when two helper
            // calls yield the same key, the later put in this method wins.
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 203), getServerTimeSeconds());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 90), getContentType());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 104), getVideoUrl());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 31), getAppType());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 4), getHtmlType());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 14), getPromotionText());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 52), getSdkLimit());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 44), getLimitConfig());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 11), getAdId());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 160), getBidPrice());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 195), getPriceText());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 39), isCacheable());
            // Goes through getDisplayPercent, so the stored percent is written only when the show
            // ratio and rule allow it; otherwise 0 is written.
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 174), getDisplayPercent());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 122), getTemplateState());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 233), getBannerFlag());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 192), getRewardAmount());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 253), getFlowTemplate());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 226), getShowStyle());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 211), isIconVisible());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 154), getDisplayFlag());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 30), getShowTime());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 221), getClickTime());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 85), getAdSource());
            // Request mode and recommend mode are nested in their own object instead of being
            // added as top-level keys.
            JSONObject modeJson = new JSONObject();
            modeJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 200), getRequestMode());
            modeJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 197), getRecommendMode());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 254), modeJson);
            ImageInfo cover = getCoverImage();
            // The cover section is written only when the cover exists and has a non-empty URL; a
            // cover without a URL is skipped entirely.
            if (cover != null && !TextUtils.isEmpty(cover.getUrl())) {
                JSONObject coverJson = new JSONObject();
                coverJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 46), cover.getUrl());
                coverJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 46), cover.getHeight());
                coverJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 91), cover.getWidth());
                object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 98), coverJson);
            }
            JSONObject extensionJson = getExtension();
            if (extensionJson != null) {
                object.put(Oooo.ii1ILL1ILI(new byte[]{}, 76), extensionJson);
            }
            JSONObject extraObjectJson = getExtraObject();
            if (extraObjectJson != null) {
                object.put(Oooo.ii1ILL1ILI(new byte[]{}, 1), extraObjectJson);
            }
            // templateSettings starts as a new holder, so this branch runs unless
            // setTemplateSettings stored null. Its public fields are read directly.
            AdSettings3Holder settingsHolder = getTemplateSettings();
            if (settingsHolder != null) {
                JSONObject settingsJson = new JSONObject();
                settingsJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 186), settingsHolder.templateId);
                settingsJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 108), settingsHolder.templateVersion);
                settingsJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 144), settingsHolder.nativeTemplate);
                settingsJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 196), settingsHolder.packageName);
                settingsJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 45), settingsHolder.versionCode);
                settingsJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 103), settingsHolder.sdkSource);
                object.put(Oooo.ii1ILL1ILI(new byte[]{}, 85), settingsJson);
            }
            AdCacheRequest cacheRequest = getAdCacheRequest();
            if (cacheRequest != null) {
                // Serialization of the cache request is handed to CacheRequestJson.toJson.
                JSONObject cacheRequestJson = CacheRequestJson.toJson(cacheRequest);
                object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 170), cacheRequestJson);
            }
            // The images list is never null here, so an array is always written, empty when there
            // are no images. A null element would throw inside the loop and end the first block
            // early.
            List<ImageInfo> imageList = getImages();
            if (imageList != null) {
                JSONArray array = new JSONArray();
                for (ImageInfo image : imageList) {
                    JSONObject imageJson = new JSONObject();
                    imageJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 15), image.getUrl());
                    imageJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 214), image.getHeight());
                    imageJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 247), image.getWidth());
                    imageJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 201), image.getSizeInfo());
                    imageJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 135), image.getPreviewUrl());
                    array.put(imageJson);
                }
                object.put(Oooo.ii1ILL1ILI(new byte[]{}, 125), array);
            }
            // Always emitted as an array, because the click URL list is never reassigned to null.
            List<String> clickUrls = getClickTrackUrls();
            if (clickUrls != null) {
                JSONArray array = new JSONArray();
                for (String url : clickUrls) {
                    array.put(url);
                }
                object.put(Oooo.ii1ILL1ILI(new byte[]{}, 128), array);
            }
            // Always emitted as an array, because the show URL list is never reassigned to null.
            List<String> showUrls = getShowTrackUrls();
            if (showUrls != null) {
                JSONArray array = new JSONArray();
                for (String url : showUrls) {
                    array.put(url);
                }
                object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 200), array);
            }
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 227), getCacheKey());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 105), getTemplateId());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 168), getAdTimestamp());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 142), getTagName());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 188), getExtraJsonText());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 186), getSourceTag());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 26), getImageMode());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 42), getRetainCount());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 58), getPlayTime());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 38), getBidNotice());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 187), getPermanentFlag());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 248), getInteractType());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 72), getFinishShowFlag());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 169), getPlayableType());
            // getLinkMode normalizes and stores the mode before it is written, so serializing can
            // change linkMode.
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 63), getLinkMode());
            // getShowRatio, getFilterRatio and getEndRatio each clamp and store before writing. A
            // NaN or infinite ratio passes getShowRatio's check, and JSONObject.put rejects it by
            // throwing, which ends the first block.
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 34), getShowRatio());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 142), getFilterRatio());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 88), getEndRatio());
            // Feedback settings are written as a nested object only when a FeedbackConfig is set.
            FeedbackConfig feedback = getFeedbackConfig();
            if (feedback != null) {
                JSONObject feedbackJson = new JSONObject();
                feedbackJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 178), feedback.getFeedbackSwitch());
                feedbackJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 200), feedback.getReasons());
                feedbackJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 35), feedback.getContent());
                feedbackJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 102), feedback.getComplainLink());
                feedbackJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 27), feedback.getComplainType());
                feedbackJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 43), feedback.getDislikeType());
                feedbackJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 110), feedback.getReward());
                object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 156), feedbackJson);
            }
            SwitchState state = getSwitchState();
            if (state != null) {
                object.put(Oooo.ii1ILL1ILI(new byte[]{}, 113), state.getValue());
            }
            // These nested configs write their own keys straight into the top-level object through
            // appendTo, instead of being nested under one key.
            if (getAdSettings() != null) {
                getAdSettings().appendTo(object);
            }
            if (getControlConfig() != null) {
                getControlConfig().appendTo(object);
            }
            if (getRenderConfig() != null) {
                getRenderConfig().appendTo(object);
            }
            // getDislikeInfo runs DislikeSetup.init on each call, so this check and the append
            // below trigger it twice.
            if (getDislikeInfo() != null) {
                getDislikeInfo().appendTo(object);
            }
            if (getShowRule() != null) {
                getShowRule().appendTo(object);
            }
            if (getAdFlag() != null) {
                getAdFlag().appendTo(object);
            }
            if (getStyleSettings() != null) {
                getStyleSettings().appendTo(object);
            }
            if (getSessionConfig() != null) {
                getSessionConfig().appendTo(object);
            }
            if (getShowLimitConfig() != null) {
                getShowLimitConfig().appendTo(object);
            }
            if (getCommonConfig() != null) {
                getCommonConfig().appendTo(object);
            }
            if (getLandingConfig() != null) {
                getLandingConfig().appendTo(object);
            }
            if (getLoadConfig() != null) {
                getLoadConfig().appendTo(object);
            }
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 172), getWinPrice());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 83), getExposureDuration());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 219), getBidExtra());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 146), getTrackKey());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 215), getControlModel());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 95), getCampaignId());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 57), getSourceAdType());
            // The video holder also writes its own keys into the top-level object.
            if (getVideoHolder() != null) {
                getVideoHolder().appendTo(object);
            }
            if (getMediaExtra() != null) {
                getMediaExtra().appendTo(object);
            }
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 160), getOriginalFlag());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 57), getDeepLinkType());
            // The display section is always written. When no display config is set, each getter
            // supplies its fixed fallback, so the section is never missing.
            JSONObject displayJson = new JSONObject();
            displayJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 231), getAdType());
            displayJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 99), getStringValue());
            displayJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 143), getLoadStrategy());
            displayJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 123), getShowInterval());
            displayJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 168), getFeedbackDelay());
            displayJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 181), getAdStatus());
            displayJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 214), getFeedbackTime());
            displayJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 216), getContainerText());
            displayJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 167), getDisplayTitle());
            displayJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 55), getResourceTimeout());
            // Size values are null without a display config, and putting null leaves those keys
            // out of the nested object.
            displayJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 145), getMainSizeValue() != null ? getMainSizeValue().getValue() : null);
            displayJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 152), getSizeValue() != null ? getSizeValue().getValue() : null);
            displayJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 131), getDisplayScale());
            displayJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 74), getSizeConfig() != null ? getSizeConfig().toJson() : null);
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 109), displayJson);
            // Always written. Without a playable config it uses orientation 2, width 16, height
            // 30, watch mode 1 and replay mode 0.
            JSONObject playableJson = new JSONObject();
            playableJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 152), getPlayableOrientation());
            playableJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 12), getPlayableWidth());
            playableJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 42), getPlayableHeight());
            String watchKey = Oooo.ii1ILL1ILI(new byte[]{}, 104);
            PlayableConfig playable = this.playableConfig;
            playableJson.put(watchKey, playable == null ? 1 : playable.getWatchMode());
            String replayKey = Oooo.ii1ILL1ILI(new byte[]{}, 216);
            PlayableConfig playable1 = this.playableConfig;
            playableJson.put(replayKey, playable1 == null ? 0 : playable1.getReplayMode());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 198), playableJson);
            // Always written. Without a cache config it uses cache mode 0 and 90 for both
            // durations.
            JSONObject cacheJson = new JSONObject();
            cacheJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 32), getCacheMode());
            cacheJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 128), getMinDuration());
            cacheJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 80), getMaxDuration());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 204), cacheJson);
            // Each map entry is copied as a top-level entry of a nested object; an empty map
            // produces an empty object. A non-JSON value type would make put throw and end the
            // first block.
            if (getExtraMap() != null) {
                JSONObject extraMapJson = new JSONObject();
                Set<Map.Entry<String, Object>> entries = getExtraMap().entrySet();
                if (entries != null && !entries.isEmpty()) {
                    for (Map.Entry<String, Object> entry : entries) {
                        extraMapJson.put(entry.getKey(), entry.getValue());
                    }
                }
                object.put(Oooo.ii1ILL1ILI(new byte[]{}, 110), extraMapJson);
            }
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 87), isRecommended());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 90), getCoverMode());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 241), getFirstLoadCost());
            // loaderFlag has no getter, so the field is read directly. setTestingFlag is the only
            // writer.
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 184), loaderFlag);
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 222), repeatInterval);
            TemplateInfo2 format = getFormatInfo();
            if (format != null) {
                JSONObject formatJson = new JSONObject();
                formatJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 87), format.getWidth());
                formatJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 135), format.getHeight());
                formatJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 115), format.getLineScale());
                formatJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 166), format.getHeightRatio());
                object.put(Oooo.ii1ILL1ILI(new byte[]{}, 3), formatJson);
            }
            // putOpt skips a null model, while the other component fields use put.
            AdTemplate2 component = getComponentInfo();
            if (component != null) {
                JSONObject componentJson = new JSONObject();
                componentJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 120), component.getId());
                componentJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 49), component.getBundleId());
                componentJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 0), component.getDownloadUrl());
                componentJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 141), component.getMd5());
                componentJson.putOpt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 140), component.getModel());
                object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 62), componentJson);
            }
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 231), getMarkSymbol());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 207), getMarkStyle());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 184), getBiTag());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 246), getLandingPageVersion());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 235), getRecomputeTag());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 159), isReflectEnabled());
            // The reflect cache is written only when reflection is enabled, but the enabled flag
            // itself is always written just above.
            if (isReflectEnabled()) {
                object.put(Oooo.ii1ILL1ILI(new byte[]{}, 105), getReflectCache());
            }
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 195), getTemplateUrl());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 157), isNewMarket());
            AppInfo app = getAppInfo();
            if (app != null) {
                JSONObject appJson = new JSONObject();
                appJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 229), app.getIconUrl());
                appJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 58), app.getDescriptionUrl());
                appJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 98), app.getAppName());
                appJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 87), app.getDeveloperName());
                appJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 252), app.getDeveloperUrl());
                appJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 93), app.getPermissionUrl());
                appJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 204), app.getDescription());
                appJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 185), app.getVersion());
                appJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 203), app.getSize());
                appJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 71), app.getPrivacyUrl());
                appJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 185), app.getVersionName());
                appJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 66), app.getFaviconUrl());
                object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 140), appJson);
            }
            SdkInfo sdk = getSdkInfo();
            if (sdk != null) {
                JSONObject sdkJson = new JSONObject();
                sdkJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 132), sdk.getKey());
                sdkJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 15), sdk.getValue());
                sdkJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 159), sdk.getType());
                object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 46), sdkJson);
            }
            if (getDislikeConfig() != null) {
                object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 78), getDislikeConfig());
            }
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 203), getExtraModel());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 30), getLimitStatus());
            // Any value other than 1 is written as 0. setOldBiTrack already stores only 0 or 1.
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 232), getOldBiTrack() == 1 ? 1 : 0);
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 7), getExtraRequestId());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 61), getMarkText());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 68), getRenderTag());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 71), getFeedbackText());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 20), getTestingMode());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 108), getIconStyle());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 92), getBrandPercent());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 226), getClickLevel());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 179), getTextSize());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 27), getFallbackTemplate());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 168), getClickAreaPercent());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 184), getSplitCache());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 227), getStyleVersion());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 73), getLoadThreshold());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 125), getSkipDelay());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 176), getFilterText());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 189), getExpireTime());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 232), getUiData());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 250), hasTitleBar());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 173), getBottomBar());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 49), getInstallGuide());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 77), isCompact());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 188), getShakeTime());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 148), getBidTime());
            // The public downloadInfo field is read directly and serialized by its own toJson.
            if (downloadInfo != null) {
                object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 249), downloadInfo.toJson());
            }
            StatInfo stat = getStatInfo();
            if (stat != null) {
                JSONObject statJson = new JSONObject();
                statJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 251), stat.getBaseValue());
                statJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 16), stat.getShowValue());
                statJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 45), stat.getClickValue());
                object.put(Oooo.ii1ILL1ILI(new byte[]{}, 69), statJson);
            }
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 228), getTrackStatus());
        } catch (Exception ignored) {
        }
        // Runs outside any try block, so it happens even when the first block stopped early.
        if (getAdSlotInfo() != null) {
            getAdSlotInfo().appendTo(object);
        }
        // The sections from here on are guarded one by one, so a failure in one section does not
        // stop the ones after it. Some log through Logger2 and some are swallowed.
        try {
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 48), getRenderKey());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 190), getViewWidth());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 225), getFullDisplayMode());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 42), getMainRatio());
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        try {
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 52), getUiStyle());
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        UrlInterceptor interceptor = getUrlInterceptor();
        if (interceptor != null) {
            interceptor.appendTo(object);
        }
        NamedConfig named = getNamedConfig();
        if (named != null) {
            named.appendTo(object);
        }
        AuthInfo auth = getAuthInfo();
        if (auth != null) {
            try {
                JSONObject authJson = new JSONObject();
                authJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 142), auth.getSource());
                authJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 36), auth.getScore());
                authJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 43), auth.getIconUrl());
                authJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 220), auth.getApkUrl());
                authJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 167), auth.getRatingUrl());
                authJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 189), auth.getSourceUrl());
                object.put(Oooo.ii1ILL1ILI(new byte[]{}, 100), authJson);
            } catch (Exception ignored) {
            }
        }
        PreloadInfo preload = getPreloadInfo();
        if (preload != null) {
            try {
                JSONObject preloadJson = new JSONObject();
                preloadJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 149), preload.getBufferLimit());
                preloadJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 15), preload.getRequestLimit());
                preloadJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 81), preload.getHighLimit());
                preloadJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 28), preload.getBufferRatio());
                preloadJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 189), preload.getReferId());
                preloadJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 143), preload.getLowThreshold());
                preloadJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 73), preload.getHighThreshold());
                object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 167), preloadJson);
            } catch (Exception ignored) {
            }
        }
        CacheInfo cache = getCacheInfo();
        if (cache != null) {
            try {
                object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 188), cache.toJson());
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
        AdLabel label = getAdLabel();
        if (label != null) {
            try {
                object.put(Oooo.ii1ILL1ILI(new byte[]{}, 164), label.toJson());
            } catch (JSONException ignored) {
            }
        }
        EventRecord record = getEventRecord();
        if (record != null) {
            try {
                object.put(Oooo.ii1ILL1ILI(new byte[]{}, 5), record.toJson());
            } catch (JSONException ignored) {
            }
        }
        JSONObject extendShow = getExtendShowConfig();
        if (extendShow != null) {
            try {
                object.put(Oooo.ii1ILL1ILI(new byte[]{}, 132), extendShow);
            } catch (Exception ignored) {
            }
        }
        TimingInfo timing = getTimingInfo();
        if (timing != null) {
            try {
                JSONObject timingJson = new JSONObject();
                timingJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 35), timing.getResourceTimestamp());
                timingJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 63), timing.getLoadTime());
                object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 112), timingJson);
            } catch (Exception ignored) {
            }
        }
        try {
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 153), isShakeEnabled());
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        try {
            // The cache timeout is written only alongside a non-empty cache tag; without a tag,
            // both keys are left out.
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 135), getInteractionText());
            String tag = getCacheTag();
            if (!TextUtils.isEmpty(tag)) {
                object.put(Oooo.ii1ILL1ILI(new byte[]{}, 126), tag);
                object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 187), getCacheTimeout());
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        try {
            // Any of these JSON objects that is null is left out of the output, because put with
            // null removes the key.
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 212), getRenderData());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 148), getDisplayData());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 79), getCloseConfig());
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        try {
            PlayConfig playConfig = this.playConfig;
            if (playConfig != null) {
                playConfig.appendTo(object);
            }
        } catch (Throwable ignored) {
        }
        try {
            // The load config's appendTo also runs inside the first block. This second call still
            // runs when that block was cut short, and both calls write into the same object.
            LoadConfig loadConfig = this.loadConfig;
            if (loadConfig != null) {
                loadConfig.appendTo(object);
            }
        } catch (Throwable ignored) {
        }
        // The media section nests metadata and a media object holding an image array and a video
        // array. Null list elements are skipped. A JSON failure drops the whole media section but
        // nothing written before it.
        MediaInfo media = getMediaInfo();
        if (media != null) {
            try {
                JSONObject metaJson = new JSONObject();
                metaJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 228), media.getMeta());
                JSONArray imageArray = new JSONArray();
                List<ImageInfo> mediaImages = media.getImages();
                if (mediaImages != null) {
                    for (ImageInfo image : mediaImages) {
                        if (image != null) {
                            JSONObject imageJson = new JSONObject();
                            imageJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 157), image.getWidth());
                            imageJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 119), image.getHeight());
                            imageJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 150), image.getUrl());
                            imageArray.put(imageJson);
                        }
                    }
                }
                JSONArray videoArray = new JSONArray();
                List<VideoInfo> videos = media.getVideos();
                if (videos != null) {
                    for (VideoInfo video : videos) {
                        if (video != null) {
                            JSONObject videoJson = new JSONObject();
                            videoJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 186), video.getCoverUrl());
                            videoJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 104), video.getVideoUrl());
                            videoJson.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 143), video.getSize());
                            videoJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 244), video.getFileHash());
                            videoArray.put(videoJson);
                        }
                    }
                }
                JSONObject mediaJson = new JSONObject();
                mediaJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 190), imageArray);
                mediaJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 203), videoArray);
                JSONObject mediaInfoJson = new JSONObject();
                mediaInfoJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 40), metaJson);
                mediaInfoJson.put(Oooo.ii1ILL1ILI(new byte[]{}, 86), mediaJson);
                object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 148), mediaInfoJson);
            } catch (JSONException ignored) {
            }
        }
        // The last fields are guarded by a Throwable catch, so any failure here leaves the object
        // as it was.
        try {
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 152), getDspIconFlag());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 208), getPlayStyle());
            object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 22), getFeedInputType());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 153), isFeedAudioEnabled());
            object.put(Oooo.ii1ILL1ILI(new byte[]{}, 237), getRefactorFlag());
        } catch (Throwable ignored) {
        }
        return object;
    }

    public String getExtraRequestId() {
        return extraRequestId;
    }

    public String getBidNotice() {
        return bidNotice;
    }

    public String getCacheTag() {
        return cacheTag;
    }

    /**
     * String concatenation of the hash code, the source tag and the bid time. Example: hash 3007,
     * tag "x", bidTime 5 gives "3007x5". A null tag becomes "null", as in "3007null5".
     */
    public String buildCacheKey() {
        return hashCode() + getSourceTag() + getBidTime();
    }

    public boolean isLoaderFlagOff() {
        // True whenever testingMode is anything other than 1, including the default 0.
        return getTestingMode() != 1;
    }

    public String getInstallGuide() {
        return installGuide;
    }

    public int getOriginalFlag() {
        return originalFlag;
    }

    public AdDisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    public int getPlayTime() {
        return playTime;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public int getPermanentFlag() {
        return permanentFlag;
    }

    public int getDisplayFlag() {
        return displayFlag;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    // Out-of-range values reset the ratio to 0.
    public float getEndRatio() {
        // The reset value is stored back. Example: 60 becomes 0 and stays 0, while 25 is kept as
        // it is.
        float ratio = this.endRatio;
        if (ratio < 0.0F || ratio > 50.0F) {
            this.endRatio = 0.0F;
        }
        return this.endRatio;
    }

    public String getBottomBar() {
        return bottomBar;
    }

    public boolean isOriginal() {
        return getOriginalFlag() == 1;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public CacheInfo getCacheInfo() {
        return cacheInfo;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public JSONObject getSdkLimit() {
        return sdkLimit;
    }

    public SdkInfo getSdkInfo() {
        return sdkInfo;
    }

    public int getBannerFlag() {
        return bannerFlag;
    }

    public StatInfo getStatInfo() {
        return statInfo;
    }

    public CommonConfig getCommonConfig() {
        return commonConfig;
    }

    public boolean isIconVisible() {
        return iconVisible;
    }

    public int getIconStyle() {
        return iconStyle;
    }

    public int getSplitCache() {
        return splitCache;
    }

    public boolean isAutoOpen() {
        // True only for a flag of 1; setAutoOpenFlag stores any integer.
        return autoOpenFlag == 1;
    }

    public AdCacheRequest getAdCacheRequest() {
        return adCacheRequest;
    }

    public int getFirstLoadCost() {
        return firstLoadCost;
    }

    public String getUiStyle() {
        return uiStyle;
    }

    // Out-of-range values reset the ratio to its default.
    public float getFilterRatio() {
        // The reset is stored back in the field. Example: 0.2 is outside 0.07..0.175 and becomes
        // 0.07, while 0.1 is kept.
        float ratio = this.filterRatio;
        if (ratio < 0.07F || ratio > 0.175F) {
            this.filterRatio = 0.07F;
        }
        return this.filterRatio;
    }

    public AdTemplate2 getComponentInfo() {
        return componentInfo;
    }

    /**
     * Falls back to 82 when no display config is set.
     */
    public int getFeedbackDelay() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return 82;
        }
        return displayConfig.getFeedbackDelay();
    }

    public boolean isDeepLink() {
        return getDeepLinkType() == 1;
    }

    public int getFullDisplayMode() {
        return fullDisplayMode;
    }

    public int getPlayStyle() {
        return playStyle;
    }

    public String getRenderKey() {
        return renderKey;
    }

    public int getAppType() {
        return appType;
    }

    public int getRetainCount() {
        return retainCount;
    }

    public boolean isNewMarket() {
        return newMarket;
    }

    public PlayConfig getPlayConfig() {
        return playConfig;
    }

    public int getStyleVersion() {
        return styleVersion;
    }

    public ImageInfo getCoverImage() {
        return coverImage;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public UrlInterceptor getUrlInterceptor() {
        return urlInterceptor;
    }

    public AdDisplayConfig.SizeConfig getSizeConfig() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig != null) {
            return displayConfig.getSizeConfig();
        }
        return null;
    }

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public boolean isPlayStyleEnabled() {
        return getPlayStyle() == 1;
    }

    public int getCoverMode() {
        // StyleSettings.isDisabled overrides the stored cover mode, and 0 is returned while it
        // reports true.
        if (StyleSettings.isDisabled(this)) {
            return 0;
        }
        return coverMode;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getPromotionText() {
        return promotionText;
    }

    public int getOldBiTrack() {
        return oldBiTrack;
    }

    public int getFinishShowFlag() {
        return finishShowFlag;
    }

    public TimingInfo getTimingInfo() {
        return timingInfo;
    }

    public VideoHolder getVideoHolder() {
        return videoHolder;
    }

    public int getWinPrice() {
        return winPrice;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getImageMode() {
        return imageMode;
    }

    /**
     * Falls back to 90 when no cache config is set.
     */
    public int getMinDuration() {
        CacheConfig cacheConfig = this.cacheConfig;
        if (cacheConfig == null) {
            return 90;
        }
        return cacheConfig.getMinDuration();
    }

    public int getSdkLimitValue() {
        JSONObject limit = sdkLimit;
        if (limit != null) {
            // optInt returns 0 when the key is missing or not numeric, and so does a null limit
            // object.
            return limit.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 23), 0);
        }
        return 0;
    }

    /**
     * Falls back to 236 when no display config is set.
     */
    public int getShowInterval() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return 236;
        }
        return displayConfig.getShowInterval();
    }

    public int getClickAreaPercent() {
        return clickAreaPercent;
    }

    public PreloadInfo getPreloadInfo() {
        return preloadInfo;
    }

    public boolean isFeedAudioEnabled() {
        // Needs both the allowed flag and a play style of 1; either one alone gives false.
        return feedAudioAllowed && isPlayStyleEnabled();
    }

    /**
     * Falls back to 0 when no cache config is set.
     */
    public int getCacheMode() {
        CacheConfig cacheConfig = this.cacheConfig;
        if (cacheConfig == null) {
            return 0;
        }
        return cacheConfig.getCacheMode();
    }

    // Non-positive ratios fall back to 100.
    public float getShowRatio() {
        // The replacement is stored back. Example: -5 becomes 100. Multiplying and then dividing
        // by 1000 returns a float at or very near the stored ratio.
        if (showRatio <= 0.0F) {
            showRatio = 100.0F;
        }
        return showRatio * 1000.0F / 1000.0F;
    }

    public int getHtmlType() {
        return htmlType;
    }

    public ShowLimitConfig getShowLimitConfig() {
        return showLimitConfig;
    }

    public String getTemplateId() {
        return templateId;
    }

    public int getTrackStatus() {
        return trackStatus;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public JSONObject getCloseConfig() {
        return closeConfig;
    }

    public String getMarkText() {
        return markText;
    }

    /**
     * Falls back to 90 when no cache config is set.
     */
    public int getMaxDuration() {
        CacheConfig cacheConfig = this.cacheConfig;
        if (cacheConfig == null) {
            return 90;
        }
        return cacheConfig.getMaxDuration();
    }

    public AdSettings3Holder getTemplateSettings() {
        return templateSettings;
    }

    public long getCreateTime() {
        return createTime;
    }

    public LoadConfig getLoadConfig() {
        return loadConfig;
    }

    public DislikeInfo getDislikeInfo() {
        // DislikeSetup.init runs before each read, so every caller of this getter, including
        // toJson and isDislikeEnabled, triggers it.
        DislikeSetup.init();
        return dislikeInfo;
    }

    public int getDeepLinkType() {
        return deepLinkType;
    }

    public boolean isDisplayEnabled() {
        AdDisplayConfig displayConfig = this.displayConfig;
        // With no display config, display counts as enabled.
        return displayConfig == null || displayConfig.isDisplayEnabled();
    }

    public String getExtraValue() {
        String value = null;
        try {
            // If getExtraJson returns null, the NullPointerException is caught and null is
            // returned. optString with a null fallback also returns null when the key is missing.
            value = getExtraJson()
                    .optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 83), null);
        } catch (Throwable ignored) {
        }
        return value;
    }

    public AdLabel getAdLabel() {
        return adLabel;
    }

    public NamedConfig getNamedConfig() {
        return namedConfig;
    }

    public boolean isTrackEnabled() {
        return trackEnabled;
    }

    public long getExposureDuration() {
        return exposureDuration;
    }

    public int getMarkStyle() {
        return markStyle;
    }

    public boolean isExtendedDisplay() {
        // Display types 3 and 6, as reported by AdMetaUtils.getDisplayType, count as extended.
        int displayType = AdMetaUtils.getDisplayType(this);
        return displayType == 3 || displayType == 6;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getMarkSymbol() {
        return markSymbol;
    }

    public boolean isBannerOn() {
        return bannerFlag == 1;
    }

    public List<String> getShowTrackUrls() {
        return showTrackUrls;
    }

    // Ready when the video material is ready, or every image is loaded.
    public boolean isMaterialReady() {
        // A ready video settles it at once. Otherwise the image checks below apply.
        if (VideoMaterialChecker.isReady(this)) {
            return true;
        }
        if (images.isEmpty()) {
            return false;
        }
        // Image mode 4 needs at least three images. Example: mode 4 with two loaded images gives
        // false, and three loaded images give true. A null image in the list would throw here.
        if (imageMode == 4 && images.size() < 3) {
            return false;
        }
        for (ImageInfo image : images) {
            if (!image.isLoaded()) {
                return false;
            }
        }
        return true;
    }

    public int getTextSize() {
        return textSize;
    }

    public boolean isDspIconShown() {
        return getDspIconFlag() == 1;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public JSONObject getDisplayData() {
        return displayData;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * Without a display config it returns a string from an Oooo helper call.
     */
    public String getContainerText() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return Oooo.ii1ILL1ILI(new byte[]{}, 97);
        }
        return displayConfig.getContainerText();
    }

    public AdDisplayConfig.SizeValueConfig getMainSizeValue() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig != null) {
            return displayConfig.getMainSizeValue();
        }
        return null;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getFallbackTemplate() {
        // Only content type 4 without a template URL exposes the stored fallback template; in
        // every other case the result is 0, whatever was set.
        if (contentType == 4 && TextUtils.isEmpty(templateUrl)) {
            return fallbackTemplate;
        }
        return 0;
    }

    public int getBrandPercent() {
        return brandPercent;
    }

    /**
     * Falls back to 0 when no display config is set.
     */
    public int getFeedbackTime() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig == null) {
            return 0;
        }
        return displayConfig.getFeedbackTime();
    }

    public long getAdTimestamp() {
        return adTimestamp;
    }

    public int getExtraModel() {
        return extraModel;
    }

    public int getStyleType() {
        // The style is decided by StyleSettings.getStyle and is not stored in a field of this
        // class.
        return StyleSettings.getStyle(this);
    }

    public String getRecomputeTag() {
        return recomputeTag;
    }

    public long getServerTimeSeconds() {
        return serverTimeSeconds;
    }

    public int getSkipDelay() {
        return skipDelay;
    }

    public String getInteractionText() {
        return interactionText;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public String getExtraJsonText() {
        return extraJsonText;
    }

    public boolean isTrackKeyMismatch() {
        // True only when both tags are non-empty and the track key is not a substring of the
        // source tag. Example: source "abc_k1" with key "k1" gives false, and key "k2" gives true.
        // AdMetaUtils.getSourceTag is called twice.
        return !TextUtils.isEmpty(AdMetaUtils.getSourceTag(this)) && !TextUtils.isEmpty(trackKey)
                && !AdMetaUtils.getSourceTag(this).contains(trackKey);
    }

    public MediaExtra getMediaExtra() {
        return mediaExtra;
    }

    /**
     * Falls back to 2 when no playable config is set.
     */
    public int getPlayableOrientation() {
        PlayableConfig playableConfig = this.playableConfig;
        if (playableConfig == null) {
            return 2;
        }
        return playableConfig.getOrientation();
    }

    public boolean isDislikeEnabled() {
        // A missing DislikeInfo means disabled.
        if (getDislikeInfo() != null) {
            return getDislikeInfo().isEnabled();
        }
        return false;
    }

    public int getLoadThreshold() {
        return loadThreshold;
    }

    public long getShakeTime() {
        return shakeTime;
    }

    public int getSourceAdType() {
        return sourceAdType;
    }

    // Falls back to a key derived from this ad when the extension has none.
    public String getCacheId() {
        JSONObject extension = this.extension;
        String cacheId;
        if (extension != null) {
            // optString returns the empty string for a missing key, so both a missing extension
            // and a missing key fall through to buildCacheKey.
            cacheId = extension.optString(Oooo.ii1ILL1ILI(new byte[]{}, 10));
        } else {
            cacheId = "";
        }
        return TextUtils.isEmpty(cacheId) ? buildCacheKey() : cacheId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getRecommendMode() {
        return recommendMode;
    }

    public StyleSettings getStyleSettings() {
        return styleSettings;
    }

    public int getCacheTimeout() {
        return cacheTimeout;
    }

    public long getShowTime() {
        return showTime;
    }

    public int getPlayableType() {
        return playableType;
    }

    public JSONObject getLimitConfig() {
        return limitConfig;
    }

    public int getClickLevel() {
        return clickLevel;
    }

    public int getRequestMode() {
        return requestMode;
    }

    public String getTagName() {
        return tagName;
    }

    public PlayableConfig getPlayableConfig() {
        return playableConfig;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    // Non-special values are clamped to [500, 3000].
    public void setLoadThreshold(int threshold) {
        // Integer.MIN_VALUE is treated as "no value". It becomes 500 when
        // AdMetaUtils.getRenderMode reports 3, and 1000 otherwise.
        int minThreshold = 500;
        if (threshold == Integer.MIN_VALUE) {
            if (AdMetaUtils.getRenderMode(this) == 3) {
                threshold = 500;
            } else {
                threshold = 1000;
            }
        }
        // Examples: 200 becomes 500, 5000 becomes 3000, and 1200 is kept.
        loadThreshold = threshold >= 500 ? threshold > 3000 ? 3000 : threshold : minThreshold;
    }

    public void setCoverMode(int coverMode) {
        this.coverMode = coverMode;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setClickAreaPercent(int clickAreaPercent) {
        // Values outside 0..180 are replaced with 50. Example: -1 gives 50, and 180 is kept.
        if (clickAreaPercent >= 0 && clickAreaPercent <= 180) {
            this.clickAreaPercent = clickAreaPercent;
            return;
        }
        this.clickAreaPercent = 50;
    }

    public void setRetainCount(int retainCount) {
        this.retainCount = retainCount;
    }

    // Only the first non-zero value is kept.
    public void setAdSource(int adSource) {
        // Setting 0 leaves the slot open for a later value; once a non-zero value is stored,
        // further calls are ignored.
        if (this.adSource == 0) {
            this.adSource = adSource;
        }
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setLimitStatus(int limitStatus) {
        this.limitStatus = limitStatus;
    }

    public int getDspIconFlag() {
        return dspIconFlag;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public void setFirstLoadCost(int firstLoadCost) {
        this.firstLoadCost = firstLoadCost;
    }

    public void setFullDisplayMode(int fullDisplayMode) {
        this.fullDisplayMode = fullDisplayMode;
    }

    public void setBannerFlag(int bannerFlag) {
        this.bannerFlag = bannerFlag;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public void setSplitCache(int splitCache) {
        this.splitCache = splitCache;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setTemplateState(int templateState) {
        this.templateState = templateState;
    }

    public void setSkipDelay(int skipDelay) {
        this.skipDelay = skipDelay;
    }

    public void setHtmlType(int htmlType) {
        this.htmlType = htmlType;
    }

    public void setPlayableType(int playableType) {
        this.playableType = playableType;
    }

    // Values outside [0, 100] are ignored.
    public void setBrandPercent(int brandPercent) {
        // An out-of-range value leaves the previous percent unchanged instead of clamping it, so
        // 150 keeps the current value, 100 by default.
        if (brandPercent >= 0 && brandPercent <= 100) {
            this.brandPercent = brandPercent;
        }
    }

    public void setExtraModel(int extraModel) {
        this.extraModel = extraModel;
    }

    public void setOriginalFlag(int originalFlag) {
        this.originalFlag = originalFlag;
    }

    public void setOldBiTrack(int value) {
        // Anything other than 1 is stored as 0. Example: 2 gives 0.
        oldBiTrack = value != 1 ? 0 : value;
    }

    public void setSourceAdType(int sourceAdType) {
        this.sourceAdType = sourceAdType;
    }

    // Clamped to [12, 20].
    public void setTextSize(int size) {
        // Example: 8 becomes 12 and 25 becomes 20, while 16 is kept.
        if (size < 12) {
            size = 12;
        }
        textSize = size > 20 ? 20 : size;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setRepeatInterval(int repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public void setFinishShowFlag(int finishShowFlag) {
        this.finishShowFlag = finishShowFlag;
    }

    public void setDspIconFlag(int dspIconFlag) {
        this.dspIconFlag = dspIconFlag;
    }

    public void setCacheTimeout(int cacheTimeout) {
        this.cacheTimeout = cacheTimeout;
    }

    public void setAutoOpenFlag(int autoOpenFlag) {
        this.autoOpenFlag = autoOpenFlag;
    }

    public void setWinPrice(int winPrice) {
        this.winPrice = winPrice;
    }

    public void setIconStyle(int iconStyle) {
        this.iconStyle = iconStyle;
    }

    public void setDisplayPercent(int displayPercent) {
        this.displayPercent = displayPercent;
    }

    // Values outside [1, 9] fall back to 3.
    public void setClickLevel(int clickLevel) {
        // Example: 0 and 10 both become 3, and 9 is kept.
        if (clickLevel > 0 && clickLevel <= 9) {
            this.clickLevel = clickLevel;
            return;
        }
        this.clickLevel = 3;
    }

    public void setPermanentFlag(int permanentFlag) {
        this.permanentFlag = permanentFlag;
    }

    public void setControlModel(int controlModel) {
        this.controlModel = controlModel;
    }

    public int getAdSource() {
        return adSource;
    }

    public void setMarkStyle(int markStyle) {
        this.markStyle = markStyle;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public void setRefactorFlag(int refactorFlag) {
        this.refactorFlag = refactorFlag;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public void setDisplayFlag(int displayFlag) {
        this.displayFlag = displayFlag;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public void setFlowTemplate(int flowTemplate) {
        this.flowTemplate = flowTemplate;
    }

    public void setDeepLinkType(int deepLinkType) {
        this.deepLinkType = deepLinkType;
    }

    public void setFallbackTemplate(int fallbackTemplate) {
        this.fallbackTemplate = fallbackTemplate;
    }

    /**
     * Writes loaderFlag, which isLoaderFlagOn and toJson read; it does not touch testingMode.
     */
    public void setTestingFlag(int loaderFlag) {
        this.loaderFlag = loaderFlag;
    }

    public void setTestingMode(int testingMode) {
        this.testingMode = testingMode;
    }

    public void setReservedData(String reservedData) {
        this.reservedData = reservedData;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setInteractionText(String interactionText) {
        this.interactionText = interactionText;
    }

    /**
     * Changes the equality and hash fields. It does not clear a cached parse from getExtraJson.
     */
    public void setExtraJsonText(String extraJsonText) {
        this.extraJsonText = extraJsonText;
    }

    public void setPromotionText(String promotionText) {
        this.promotionText = promotionText;
    }

    public void setRenderTag(String renderTag) {
        this.renderTag = renderTag;
    }

    public void setFeedInputType(int feedInputType) {
        this.feedInputType = feedInputType;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public void setMainRatio(String mainRatio) {
        this.mainRatio = mainRatio;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setBidExtra(String bidExtra) {
        this.bidExtra = bidExtra;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    /**
     * Replaces the random id set at construction; equality does not depend on it.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setUiStyle(String uiStyle) {
        this.uiStyle = uiStyle;
    }

    public void setRenderKey(String renderKey) {
        this.renderKey = renderKey;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSceneTag(String sceneTag) {
        this.sceneTag = sceneTag;
    }

    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setStyleVersion(int styleVersion) {
        this.styleVersion = styleVersion;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setLandingPageVersion(String landingPageVersion) {
        this.landingPageVersion = landingPageVersion;
    }

    public void setFeedAudioAllowed(boolean feedAudioAllowed) {
        this.feedAudioAllowed = feedAudioAllowed;
    }

    public void setCacheTag(String cacheTag) {
        this.cacheTag = cacheTag;
    }

    /**
     * Changes one of the two fields used by equals and hashCode, so it should not be changed while
     * the object sits in a hashed collection.
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBidNotice(String bidNotice) {
        this.bidNotice = bidNotice;
    }

    public void setPlayStyle(int playStyle) {
        this.playStyle = playStyle;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public void setTrackStatus(int trackStatus) {
        this.trackStatus = trackStatus;
    }

    public void setUiData(String uiData) {
        this.uiData = uiData;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTrackKey(String trackKey) {
        this.trackKey = trackKey;
    }

    public void setShakeEnabled(boolean shakeEnabled) {
        this.shakeEnabled = shakeEnabled;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public void setInstallGuide(String installGuide) {
        this.installGuide = installGuide;
    }

    public void setNewMarket(boolean newMarket) {
        this.newMarket = newMarket;
    }

    public void setBiTag(String biTag) {
        this.biTag = biTag;
    }

    public void setTrackEnabled(boolean trackEnabled) {
        this.trackEnabled = trackEnabled;
    }

    public void setExtraRequestId(String extraRequestId) {
        this.extraRequestId = extraRequestId;
    }

    public void setReflectEnabled(boolean reflectEnabled) {
        this.reflectEnabled = reflectEnabled;
    }

    public void setMarkSymbol(String markSymbol) {
        this.markSymbol = markSymbol;
    }

    public void setBottomBar(String bottomBar) {
        this.bottomBar = bottomBar;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void parseMediaInfo(JSONObject object) {
        // A null argument leaves mediaInfo as it was. Any non-null object replaces it with a new
        // MediaInfo, even when the nested objects are missing.
        if (object != null) {
            mediaInfo = new MediaInfo();
            JSONObject metaJson = object.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 184));
            if (metaJson != null) {
                mediaInfo.setMeta(metaJson.optString(Oooo.ii1ILL1ILI(new byte[]{}, 201)));
            }
            JSONObject mediaJson = object.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 79));
            if (mediaJson != null) {
                JSONArray imageArray = mediaJson.optJSONArray(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 248));
                if (imageArray != null) {
                    List<ImageInfo> imageList = new ArrayList<>();
                    // The list is attached before it is filled, so it is stored even when no entry
                    // parses. Entries that are not JSON objects are skipped.
                    mediaInfo.setImages(imageList);
                    for (int i = 0; i < imageArray.length(); i++) {
                        JSONObject imageJson = imageArray.optJSONObject(i);
                        if (imageJson != null) {
                            ImageInfo image = new ImageInfo();
                            // Missing numbers default to 0 and missing strings to the empty string
                            // through optInt and optString.
                            image.setHeight(imageJson.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 223)));
                            image.setWidth(imageJson.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 108)));
                            image.setUrl(imageJson.optString(Oooo.ii1ILL1ILI(new byte[]{}, 25)));
                            imageList.add(image);
                        }
                    }
                }
                JSONArray videoArray = mediaJson.optJSONArray(Oooo.ii1ILL1ILI(new byte[]{}, 243));
                if (videoArray != null) {
                    List<VideoInfo> videoList = new ArrayList<>();
                    mediaInfo.setVideos(videoList);
                    for (int i = 0; i < videoArray.length(); i++) {
                        JSONObject videoJson = videoArray.optJSONObject(i);
                        if (videoJson != null) {
                            VideoInfo video = new VideoInfo();
                            video.setCoverUrl(videoJson.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 2)));
                            video.setVideoUrl(videoJson.optString(Oooo.ii1ILL1ILI(new byte[]{}, 85)));
                            // optDouble returns NaN when the size is missing or not numeric.
                            video.setSize(videoJson.optDouble(Oooo.ii1ILL1ILI(new byte[]{}, 102)));
                            video.setFileHash(videoJson.optString(Oooo.ii1ILL1ILI(new byte[]{}, 104)));
                            videoList.add(video);
                        }
                    }
                }
            }
        }
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public static boolean isExtensionFlagSet(AdInfo4 adInfo) {
        try {
            // True only when the extension exists and its integer value under the key is exactly
            // 1; a missing key reads as 0.
            if (adInfo.getExtension() != null && adInfo.getExtension()
                    .optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 77)) == 1) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public void setDisplayData(JSONObject displayData) {
        this.displayData = displayData;
    }

    public void setTitleBar(boolean titleBar) {
        this.titleBar = titleBar;
    }

    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
    }

    public void setCloseConfig(JSONObject closeConfig) {
        this.closeConfig = closeConfig;
    }

    public void setSdkLimit(JSONObject sdkLimit) {
        this.sdkLimit = sdkLimit;
    }

    public void setReflectCache(JSONObject reflectCache) {
        this.reflectCache = reflectCache;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    // A zero value is replaced by the current time in seconds.
    public void setServerTimeSeconds(long serverTimeSeconds) {
        // Example: 1700 is stored as it is, while 0 stores System.currentTimeMillis() / 1000 at
        // the time of the call.
        if (serverTimeSeconds != 0L) {
            this.serverTimeSeconds = serverTimeSeconds;
            return;
        }
        this.serverTimeSeconds = System.currentTimeMillis() / 1000L;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public static boolean isSpecialImageMode(AdInfo4 adInfo) {
        if (adInfo == null) {
            return false;
        }
        // Only image modes 5, 15 and 166 count; a null ad gives false.
        return adInfo.getImageMode() == 5 || adInfo.getImageMode() == 15 || adInfo.getImageMode() == 166;
    }

    public void setLimitConfig(JSONObject limitConfig) {
        this.limitConfig = limitConfig;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public void setShakeTime(long shakeTime) {
        this.shakeTime = shakeTime;
    }

    public void setAdTimestamp(long adTimestamp) {
        this.adTimestamp = adTimestamp;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setExtension(JSONObject extension) {
        this.extension = extension;
    }

    public static boolean isLoaderFlagOn(AdInfo4 adInfo) {
        if (adInfo == null) {
            return false;
        }
        // Reads the value stored by setTestingFlag; a null ad gives false.
        return adInfo.loaderFlag == 1;
    }

    public static void markShowTime(AdInfo4 adInfo) {
        if (adInfo == null) {
            return;
        }
        // Stores the mark time that checkRepeatShow measures against; a later call moves the mark
        // forward.
        adInfo.markTime = System.currentTimeMillis();
    }

    public void setExposureDuration(long exposureDuration) {
        this.exposureDuration = exposureDuration;
    }

    public void setDislikeConfig(JSONObject dislikeConfig) {
        this.dislikeConfig = dislikeConfig;
    }

    public void setExtendShowConfig(JSONObject extendShowConfig) {
        this.extendShowConfig = extendShowConfig;
    }

    public void setExtraObject(JSONObject extraObject) {
        this.extraObject = extraObject;
    }

    public void setRenderData(JSONObject renderData) {
        this.renderData = renderData;
    }

    // Returns true and reports when called again within the repeat interval after markShowTime.
    public static boolean checkRepeatShow(AdInfo4 adInfo) {
        // markTime is not updated here, so every later check measures from the same mark. Example:
        // mark 10000 and interval 500 give a repeat at 10300 (300 < 500) but none at 10600.
        boolean repeated = false;
        if (adInfo == null) {
            return false;
        }
        if (adInfo.markTime <= 0L) {
            return false;
        }
        if (adInfo.repeatInterval <= 0) {
            return false;
        }
        if (System.currentTimeMillis() - adInfo.markTime < adInfo.repeatInterval) {
            repeated = true;
        }
        if (repeated) {
            // The count goes up before the report is queued. The event reads the count when
            // createEvent runs, which may be after further increments.
            adInfo.repeatCount++;
            // The anonymous task captures adInfo and builds its event only when ReportManager
            // calls createEvent, using the raw extra JSON text as the extra payload.
            ReportManager.getInstance().submit(new ReportTask() {
                @Override
                public ReportEvent createEvent() throws Exception {
                    JSONObject object = new JSONObject();
                    object.put(Oooo.ii1ILL1ILI(new byte[]{}, 76), AdInfo4.getRepeatCount(adInfo));
                    object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 12), AdInfo4.getRepeatInterval(adInfo));
                    return ReportEventBuilder.obtain()
                            .setTag(Oooo.ii1ILL1ILI(new byte[]{}, 34)).setExtra(adInfo.getExtraJsonText()).setData(object.toString());
                }
            }, Oooo.ii1ILL1ILI(new byte[]{}, 32));
        }
        return repeated;
    }

    public void setEndRatio(float endRatio) {
        this.endRatio = endRatio;
    }

    public void setBidTime(long bidTime) {
        this.bidTime = bidTime;
    }

    // Only 1 and 2 are accepted; anything else becomes 2.
    public void setRequestMode(double mode) {
        // The double parameter takes parsed numeric values directly. Example: 1.0 gives 1, while
        // 1.5 or 3.0 gives 2.
        if (mode != 2.0 && mode != 1.0) {
            requestMode = 2;
            return;
        }
        requestMode = (int) mode;
    }

    public void addImage(ImageInfo image) {
        // Appends to the live list without a null check. isMaterialReady and toJson call methods
        // on each element.
        images.add(image);
    }

    public void setFilterRatio(float filterRatio) {
        this.filterRatio = filterRatio;
    }

    public void setRecomputeTag(String recomputeTag) {
        this.recomputeTag = recomputeTag;
    }

    public static boolean isAppTypeSet(AdInfo4 adInfo) {
        return adInfo != null && adInfo.getAppType() == 1;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFormatInfo(TemplateInfo2 formatInfo) {
        this.formatInfo = formatInfo;
    }

    public void setComponentInfo(AdTemplate2 componentInfo) {
        this.componentInfo = componentInfo;
    }

    // Only 1 and 2 are accepted; anything else becomes 2.
    public void setRecommendMode(double mode) {
        // The same rule as setRequestMode: 2.0 gives 2, 1.0 gives 1, and anything else gives 2.
        if (mode != 2.0 && mode != 1.0) {
            recommendMode = 2;
            return;
        }
        recommendMode = (int) mode;
    }

    public void setAdSettings(AdSettings adSettings) {
        this.adSettings = adSettings;
    }

    public void setLoadConfig(LoadConfig loadConfig) {
        this.loadConfig = loadConfig;
    }

    public void setAdFlag(AdFlag adFlag) {
        this.adFlag = adFlag;
    }

    public void setShowRule(ShowRule showRule) {
        this.showRule = showRule;
    }

    public void setStyleSettings(StyleSettings styleSettings) {
        this.styleSettings = styleSettings;
    }

    public void setShowLimitConfig(ShowLimitConfig showLimitConfig) {
        this.showLimitConfig = showLimitConfig;
    }

    public void setTemplateSettings(AdSettings3Holder templateSettings) {
        this.templateSettings = templateSettings;
    }

    // A null request keeps a copy of the current one.
    public void setAdCacheRequest(AdCacheRequest adCacheRequest) {
        // A null argument with no current request leaves the field null. Each null call wraps
        // whatever is currently stored in a new AdCacheRequestCopy, so repeated null calls wrap
        // the previous wrapper.
        if (adCacheRequest == null) {
            if (this.adCacheRequest != null) {
                this.adCacheRequest = new AdCacheRequestCopy(this.adCacheRequest);
                return;
            }
        } else {
            this.adCacheRequest = adCacheRequest;
        }
    }

    public void setMediaExtra(MediaExtra mediaExtra) {
        this.mediaExtra = mediaExtra;
    }

    public void setDisplayConfig(AdDisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setVideoHolder(VideoHolder videoHolder) {
        this.videoHolder = videoHolder;
    }

    public void setCoverImage(ImageInfo coverImage) {
        this.coverImage = coverImage;
    }

    public void setFeedbackConfig(FeedbackConfig feedbackConfig) {
        this.feedbackConfig = feedbackConfig;
    }

    public void setSwitchState(SwitchState switchState) {
        this.switchState = switchState;
    }

    public void setRenderConfig(RenderConfig renderConfig) {
        this.renderConfig = renderConfig;
    }

    public void setExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap;
    }

    public void setDislikeInfo(DislikeInfo dislikeInfo) {
        this.dislikeInfo = dislikeInfo;
    }

    public void setSessionConfig(SessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    public void setCommonConfig(CommonConfig commonConfig) {
        this.commonConfig = commonConfig;
    }

    public void setShowRatio(float showRatio) {
        this.showRatio = showRatio;
    }

    public void setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
        // A non-null SdkInfo with a non-empty key is registered with UgenoCache along with its
        // value. Passing null only clears the field.
        if (sdkInfo != null) {
            String key = sdkInfo.getKey();
            String value = this.sdkInfo.getValue();
            if (!TextUtils.isEmpty(key)) {
                UgenoCache.register(key, value);
            }
        }
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setLandingConfig(LandingConfig landingConfig) {
        this.landingConfig = landingConfig;
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public void setPlayableConfig(PlayableConfig playableConfig) {
        this.playableConfig = playableConfig;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public void setControlConfig(ControlConfig controlConfig) {
        this.controlConfig = controlConfig;
    }

    public void setCacheInfo(CacheInfo cacheInfo) {
        this.cacheInfo = cacheInfo;
    }

    public void setAdLabel(AdLabel adLabel) {
        this.adLabel = adLabel;
    }

    public void setEventRecord(EventRecord eventRecord) {
        this.eventRecord = eventRecord;
    }

    public void setPreloadInfo(PreloadInfo preloadInfo) {
        this.preloadInfo = preloadInfo;
    }

    public void setTimingInfo(TimingInfo timingInfo) {
        this.timingInfo = timingInfo;
    }

    public void setStatInfo(StatInfo statInfo) {
        this.statInfo = statInfo;
    }

    public void setAdSlotInfo(AdSlotInfo adSlotInfo) {
        this.adSlotInfo = adSlotInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        // The holder is created on first use, and each call adds a video instead of replacing one,
        // so repeated calls accumulate entries.
        if (videoHolder == null) {
            videoHolder = new VideoHolder();
        }
        videoHolder.addVideo(videoInfo);
    }

    public void setUrlInterceptor(UrlInterceptor urlInterceptor) {
        this.urlInterceptor = urlInterceptor;
    }

    public void setNamedConfig(NamedConfig namedConfig) {
        this.namedConfig = namedConfig;
    }

    public void setPlayConfig(PlayConfig playConfig) {
        this.playConfig = playConfig;
    }

    public void setTrackInfo(TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }
}
