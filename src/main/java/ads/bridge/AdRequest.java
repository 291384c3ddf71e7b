/*
 * Holds one ad request as a string map parsed from the host's JSON, plus typed fields for id,
 * state, price and flags. init and the map constructor fill the map through setExtras, which also
 * parses id and ecpm, and most getters are aliases that read one key or one field. Loaders move
 * the request through the STATE_ values by calling onStart, onLoaded, onShow, onClose or onError,
 * or any alias of them, and each call logs a line. Load results go to the single LoadCallback, bid
 * results to the list of AdCallbacks, and a host close to the AdCloseListener. None of the methods
 * is synchronized.
 */
package ads.bridge;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import ad.view.NativeAdData;
import app.ads.core.bridge.AdParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One ad request of the ad layer (written from its callers: the mediation core, the network adapters and their loaders).
 * The host hands it over as JSON: id, type (splash, banner, ...), placement (the network adapter's name), code (the
 * network's slot id), name (screen position), bidding, ecpm and any further extras. A loader reports back here what its
 * network did (loaded, shown, clicked, closed, rewarded, failed, bid won or lost); the request keeps its state and passes
 * each event on to the callbacks set on it. The loaders call the same steps under several names.
 */
public class AdRequest {
    private static final String TAG = "AdRequest";

    /** Categories. */
    public static final int NONE = 0;
    public static final int BANNER = 1;
    public static final int FULLSCREEN = 2;

    /** States. */
    public static final int STATE_IDLE = 0;
    /**
     * Set by the event methods below. STATUS_CLOSING has the same value as STATE_SHOWN, so
     * getState cannot tell the two apart.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_SHOWING = 3;
    public static final int STATE_SHOWN = 4;
    public static final int STATE_CLOSED = 5;
    public static final int STATE_FAILED = 6;
    public static final int STATUS_CLOSING = STATE_SHOWN;
    public static final int STATUS_CLOSED = STATE_CLOSED;

    /** Keys of the request's JSON. */
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PLACEMENT = "placement";
    public static final String KEY_CODE = "code";
    public static final String KEY_NAME = "name";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_BIDDING = "bidding";
    public static final String KEY_ECPM = "ecpm";
    public static final String KEY_TIMEOUT = "timeout";
    /**
     * getSlotKey reads this key, and ADManager matches slots on it.
     */
    public static final String KEY_KEY = "key";
    public static final String KEY_OUT = "out";
    public static final String KEY_LAYOUT = "layoutType";
    public static final String KEY_MODE = "mode";
    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_REMOTE = "remote";

    /** Event kinds of {@link #reportEvent}. */
    public enum AdType { LOAD, SHOW, PRESENT, CLICK, CLOSE, FAIL }

    public enum EventType { LOAD, IMAGE_LOADED, EXPOSURE, CLICK, NO_AD }

    public enum AdEvent { LOADED, EXPOSED, CLICKED, CLOSED, FAILED }

    public enum Event { SHOW, CLICK, FAILED, RESULT, LOAD_SUCCESS, LOAD_FAIL, DISPLAY, CLOSE }

    public enum Status { SUCCESS, SHOW, CLICK, ERROR }

    /** Kinds of {@link #reportFailure}. */
    public enum ReportKind { ERROR, WARNING }

    /** Outcome of a bid: the network's ad won or lost. */
    public interface AdCallback {
        /**
         * notifyBidResult calls exactly one of these on every registered callback.
         */
        void onWin();

        void onFail();
    }

    /**
     * BidCallback and BiddingCallback add nothing, so either one is accepted wherever an
     * AdCallback is.
     */
    public interface BidCallback extends AdCallback {
    }

    public interface BiddingCallback extends AdCallback {
    }

    /** Called when the host closes a native ad. */
    public interface AdCloseListener {
        void nativeClose();
    }

    /** Load outcome of an ad whose object the host keeps. */
    public interface LoadCallback {
        /**
         * onLoaded receives the ad object only when it is an ad.view.AdCallback, and null
         * otherwise.
         */
        void onLoaded(ad.view.AdCallback config);

        void onError(String errorCode, String errorMessage);
    }

    /**
     * Every string the host sent, plus values written later. getExtra maps a missing or null value
     * to an empty string, so readers never get null.
     */
    private final HashMap<String, String> extras = new HashMap<>();
    /**
     * Stays -1 until setExtras parses a numeric id; init reports false while it is negative.
     */
    private int id = -1;
    private int state = STATE_IDLE;
    /**
     * Parsed from the ecpm extra and overwritten by the setters below. getFloorPrice reads the
     * extra instead, so after reportEcpm the field and the floor can differ.
     */
    private int ecpm;
    /**
     * Set by markOpening, cleared by clearFlags and clearTimeOut, and read only by isOpening.
     */
    private boolean flags;
    private boolean shown;
    private boolean rewarded;
    private String errorCode = "";
    private String errorMessage = "";
    private Object adObject;
    /**
     * setCallback replaces the whole list and addCallback appends; the same callback can be added
     * twice and is then told twice.
     */
    private final List<AdCallback> callbacks = new ArrayList<>();
    private AdCloseListener closeListener;
    private LoadCallback loadCallback;
    private AdParam slotParam;
    private int layoutId = -1;

    public AdRequest() {
    }

    public AdRequest(HashMap<String, String> map) {
        // A null map leaves an empty request whose id is -1.
        setExtras(map);
    }

    /** Reads the request from the host's JSON; false when it names no id. */
    public boolean init(String json) {
        // A null or empty string returns false and leaves the request untouched.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns every value into text. For example, {"id":"7","ecpm":120} gives
                // the extras id "7" and ecpm "120", which setExtras then parses into id 7 and ecpm
                // 120.
                map.put(key, object.optString(key));
            }
            // The values merge over the existing extras: a key missing from this JSON keeps its
            // earlier value.
            setExtras(map);
        } catch (Exception e) {
            // Malformed JSON throws while the JSONObject is built, before anything is stored, so a
            // failed parse changes no state.
            Log.w(TAG, "bad request " + json, e);
            return false;
        }
        // An id of "abc", or no id at all, gives false while keeping the extras that were read; an
        // id parsed by an earlier call still counts.
        return id >= 0;
    }

    // ---- what the request names

    public int getId() {
        // This and the getters down to getRequestKey are aliases that all return the same id
        // field.
        return id;
    }

    public int getAdId() {
        return id;
    }

    public int getRequestId() {
        return id;
    }

    public int getIndex() {
        return id;
    }

    public int getPosition() {
        return id;
    }

    public int getKey() {
        return id;
    }

    public int getIdentifier() {
        return id;
    }

    public int getAdIndex() {
        return id;
    }

    public int getEventValue() {
        return id;
    }

    public int getAdKey() {
        return id;
    }

    public int getSlotId() {
        return id;
    }

    public int getRequestKey() {
        return id;
    }

    public String getType() {
        // Returns an empty string when the host sent no type, so getCategory never calls contains
        // on null.
        return getExtra(KEY_TYPE);
    }

    public String getAdType() {
        return getType();
    }

    public String getFormat() {
        return getType();
    }

    public String getPlacement() {
        return getExtra(KEY_PLACEMENT);
    }

    public String getChannel() {
        // An empty channel falls back to the placement, so a request with only a placement reports
        // it as its channel.
        String channel = getExtra(KEY_CHANNEL);
        return TextUtils.isEmpty(channel) ? getPlacement() : channel;
    }

    public String getCodeId() {
        // This and the next four getters are aliases of the code extra.
        return getExtra(KEY_CODE);
    }

    public String getPosId() {
        return getCodeId();
    }

    public String getPlacementId() {
        return getCodeId();
    }

    public String getSlot() {
        return getCodeId();
    }

    public String getSecondaryId() {
        return getCodeId();
    }

    public String getName() {
        return getExtra(KEY_NAME);
    }

    public String getPositionName() {
        return getName();
    }

    public String getSlotName() {
        return getName();
    }

    /** The slot key the host names the request by (its listeners are kept under it). */
    public String getSlotKey() {
        return getExtra(KEY_KEY);
    }

    public void setSlotKey(String key) {
        putExtra(KEY_KEY, key);
    }

    public String getRequestTag() {
        return getLabel();
    }

    public String getLogTag() {
        return getLabel();
    }

    public String getLogPrefix() {
        return getLabel();
    }

    public String getLabel() {
        return getSummary();
    }

    public String getSummary() {
        // For example, id 7, type banner, placement p and code c give "7 banner p c"; a missing
        // value prints as an empty field.
        return id + " " + getType() + " " + getPlacement() + " " + getCodeId();
    }

    public int getCategory() {
        // The match is a case-sensitive substring test, and banner is tested first. For example,
        // "native_banner" gives BANNER, "rewarded_video" gives FULLSCREEN, "Banner" gives NONE,
        // and a type containing both "banner" and "video" gives BANNER.
        String type = getType();
        if (type.contains("banner")) {
            return BANNER;
        }
        if (type.contains("splash") || type.contains("video") || type.contains("interstitial")) {
            return FULLSCREEN;
        }
        return NONE;
    }

    public boolean isBidding() {
        // Only "1", or "true" in any case, counts; "0", "yes" and a missing value give false.
        return "1".equals(getExtra(KEY_BIDDING)) || "true".equalsIgnoreCase(getExtra(KEY_BIDDING));
    }

    public boolean isRetryable() {
        // This and the next five checks are aliases of isBidding.
        return isBidding();
    }

    public boolean isVerbose() {
        return isBidding();
    }

    public boolean isValid() {
        return isBidding();
    }

    public boolean shouldReportLoss() {
        return isBidding();
    }

    public boolean isTemplate() {
        return isBidding();
    }

    public boolean isBiddingEnabled() {
        return isBidding();
    }

    public int getTimeout() {
        // A missing or non-numeric value gives 0.
        return getIntParam(KEY_TIMEOUT);
    }

    public void ensureTimeout() {
        // Writes "5000" straight into the map when the timeout is missing, non-numeric, zero or
        // negative; any positive value is kept.
        if (getTimeout() <= 0) {
            extras.put(KEY_TIMEOUT, "5000");
        }
    }

    /** The self-render layout type the host asks for. */
    public int getLayoutType() {
        // 0 when the host sent none or sent text that is not an integer.
        return getIntParam(KEY_LAYOUT);
    }

    public int getVariant() {
        return getLayoutType();
    }

    public int getShowType() {
        return getLayoutType();
    }

    public int getStyleCode() {
        return getLayoutType();
    }

    public String getMode() {
        return getExtra(KEY_MODE);
    }

    public String getVideoMode() {
        return getMode();
    }

    public String getSource() {
        return getChannel();
    }

    public void setSource(String source) {
        putExtra(KEY_CHANNEL, source);
    }

    public String getPackageTag() {
        return getChannel();
    }

    /** The request's id as a view reports it; -1 when the request names none. */
    public int getCode() {
        return id;
    }

    public int getRetryCount() {
        return id;
    }

    public int getPriority() {
        return id;
    }

    // ---- extras

    public HashMap<String, String> getExtras() {
        // Returns the live map rather than a copy. Writing id or ecpm through it does not update
        // the typed fields, which only setExtras parses.
        return extras;
    }

    public HashMap<String, String> getParams() {
        return extras;
    }

    public HashMap<String, String> getExtraMap() {
        return extras;
    }

    public void setExtras(HashMap<String, String> map) {
        if (map == null) {
            return;
        }
        // Merges, then re-parses id and ecpm. An id of " 12 " is trimmed to 12; "12a" is logged
        // and the earlier id kept.
        extras.putAll(map);
        String value = extras.get(KEY_ID);
        if (!TextUtils.isEmpty(value)) {
            try {
                id = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                Log.w(TAG, "bad id " + value);
            }
        }
        String price = extras.get(KEY_ECPM);
        // An empty ecpm keeps the earlier price; a non-numeric one such as "abc" sets ecpm to 0,
        // because getIntParam returns 0 on failure.
        if (!TextUtils.isEmpty(price)) {
            ecpm = getIntParam(KEY_ECPM);
        }
    }

    /** Takes over the extras of a newer request for the same ad. */
    public void update(AdRequest other) {
        // Ignores null and itself. Only the extras are taken over, re-parsed into id and ecpm;
        // state, callbacks and flags stay as they are.
        if (other != null && other != this) {
            setExtras(other.extras);
        }
    }

    public void bind(AdRequest other) {
        update(other);
    }

    public String getExtra(String key) {
        String value = extras.get(key);
        // Maps a missing key and a stored null alike to an empty string.
        return value == null ? "" : value;
    }

    public String getString(String key) {
        return getExtra(key);
    }

    public void setStatus(String key, String value) {
        putExtra(key, value);
    }

    public void recordStatus(String key, String value) {
        putExtra(key, value);
    }

    public HashMap<String, String> getConfig() {
        return getExtras();
    }

    public String getConfig(String key) {
        return getExtra(key);
    }

    public String getParam(String key) {
        return getExtra(key);
    }

    public String readSetting(String key) {
        return getExtra(key);
    }

    public String getExtraString(String key) {
        return getExtra(key);
    }

    public int getIntParam(String key) {
        try {
            // The value is trimmed before parsing: "42 " gives 42, while "4.5", an empty string,
            // or "99999999999" (beyond the int range) gives 0.
            return Integer.parseInt(getExtra(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getInt(String key) {
        return getIntParam(key);
    }

    public void putExtra(String key, String value) {
        // A null value is stored as an empty string, so getExtra cannot tell a null value from an
        // empty one.
        extras.put(key, value == null ? "" : value);
    }

    public void setExtra(String key, String value) {
        putExtra(key, value);
    }

    public void putParam(String key, String value) {
        putExtra(key, value);
    }

    public void setParam(String key, String value) {
        putExtra(key, value);
    }

    public void addMediaExtra(String key, Object value) {
        // String.valueOf turns a null value into the text "null", not an empty string.
        putExtra(key, String.valueOf(value));
    }

    /** The slot a format agent was given. */
    public void setParam(AdParam param) {
        // A null param clears slotParam but leaves the code and count extras as they were.
        slotParam = param;
        if (param != null) {
            onSlot(param.getSlot(), param.count);
        }
    }

    public int getCount() {
        return getIntParam("count");
    }

    public void onSlot(String slot, int count) {
        // An empty slot keeps the existing code, while count is always written; a count of 3 is
        // stored as "3".
        if (!TextUtils.isEmpty(slot)) {
            putExtra(KEY_CODE, slot);
        }
        putExtra("count", String.valueOf(count));
    }

    // ---- price

    public int getEcpm() {
        return ecpm;
    }

    public int getPrice() {
        return ecpm;
    }

    public int getLocalEcpm() {
        return ecpm;
    }

    public int getFloorPrice() {
        // Reads the ecpm extra, not the field, so it keeps the host's value after the setters
        // change the price.
        return getIntParam(KEY_ECPM);
    }

    public int getEcpmFloor() {
        return getFloorPrice();
    }

    public void setEcpm(int value) {
        ecpm = value;
    }

    public void setPrice(int value) {
        ecpm = value;
    }

    public void setRewardValue(int value) {
        ecpm = value;
    }

    public void setErrorCode(int value) {
        ecpm = value;
    }

    public int getRequestValue() {
        return ecpm;
    }

    public void setBidPrice(int value) {
        ecpm = value;
    }

    /** A bidding ad's price: it wins when it reaches the request's floor, and the bid callback hears the outcome. */
    public void reportEcpm(int value) {
        // The price is stored and logged before the bid callbacks hear the result. For example,
        // with an ecpm extra of "100", 120 wins and 80 fails; with no ecpm extra the floor is 0,
        // so any non-negative price wins.
        ecpm = value;
        event("ecpm", "", String.valueOf(value));
        notifyBidResult(value >= getFloorPrice());
    }

    public void submitBid(int value) {
        reportEcpm(value);
    }

    // ---- callbacks

    public void setCallback(AdCallback callback) {
        // Passing null clears every bid callback and adds none.
        callbacks.clear();
        addCallback(callback);
    }

    public void setAdCallback(AdCallback callback) {
        setCallback(callback);
    }

    public void setBidCallback(AdCallback callback) {
        setCallback(callback);
    }

    public void setBidResultCallback(AdCallback callback) {
        setCallback(callback);
    }

    public void addCallback(AdCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void setCloseListener(AdCloseListener listener) {
        closeListener = listener;
    }

    public void setCallback(LoadCallback callback) {
        // Replaces the single load callback. A literal null must be cast to choose this overload
        // over the AdCallback one, otherwise the call is ambiguous and does not compile.
        loadCallback = callback;
    }

    /** The host's answer to a bid: the network's ad won or lost. */
    public void notifyBidResult(boolean win) {
        // Iterates over a copy, so a callback that adds or removes callbacks during notification
        // does not cause a ConcurrentModificationException.
        for (AdCallback callback : new ArrayList<>(callbacks)) {
            if (win) {
                callback.onWin();
            } else {
                callback.onFail();
            }
        }
    }

    /** The host closed the native ad. */
    public void nativeClose() {
        // The state becomes closed before the listener runs, so the listener already sees
        // STATE_CLOSED.
        state = STATE_CLOSED;
        if (closeListener != null) {
            closeListener.nativeClose();
        }
    }

    // ---- state

    public int getState() {
        return state;
    }

    public int getStatus() {
        return state;
    }

    public void setState(int value) {
        // Any int is accepted; no check keeps it to the STATE_ values.
        state = value;
    }

    public Object getAdObject() {
        return adObject;
    }

    public ad.view.AdInfo getAdInfo() {
        // Null unless the stored ad object is an ad.view.AdInfo.
        return adObject instanceof ad.view.AdInfo ? (ad.view.AdInfo) adObject : null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isClickEnabled() {
        return isShown();
    }

    public void setShown(boolean value) {
        shown = value;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewardGranted(boolean value) {
        rewarded = value;
    }

    public void clearFlags() {
        flags = false;
    }

    /** A view is about to show the request's ad. */
    public void prepare() {
        markOpening();
    }

    /** A request without an id cannot be reported on. */
    public void validate() {
        if (id < 0) {
            // Goes through onError, so the state becomes failed and the load callback hears an
            // empty code.
            onError("", "request without id");
        }
    }

    public void markOpening() {
        flags = true;
        state = STATE_SHOWING;
    }

    public boolean isOpening() {
        return flags;
    }

    public void clearTimeOut() {
        flags = false;
    }

    /** The ad layer position the request's view is laid out at; -1 when none. */
    public void setLayoutId(int value) {
        layoutId = value;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void clearMapping() {
        // Restores -1, which means no position.
        layoutId = -1;
    }

    public void clearCache() {
        // After this, getAdObject and getAdInfo return null until another ad is attached.
        adObject = null;
    }

    /** Opened by the host from outside the app's own screens. */
    public boolean isFromOut() {
        // Only "1" counts; "true" gives false.
        return "1".equals(getExtra(KEY_OUT));
    }

    public boolean isAdEnabled() {
        return "1".equals(getExtra(KEY_ENABLED));
    }

    public boolean isRemoteEnabled() {
        return "1".equals(getExtra(KEY_REMOTE));
    }

    public void clearAll() {
        // Keeps the extras, the id and the load callback. Because the close listener is dropped, a
        // later nativeClose changes the state but tells nobody.
        callbacks.clear();
        closeListener = null;
        adObject = null;
        state = STATE_CLOSED;
    }

    public void onDiscard() {
        clearAll();
    }

    public void release() {
        clearAll();
    }

    // ---- events reported by the loaders

    private void event(String name, String code, String message) {
        // The code and message are appended only when the message is not empty. For example,
        // onError("", "timeout") logs "failed", then the summary, then an empty code and
        // "timeout".
        Log.d(TAG, name + " " + getSummary() + (TextUtils.isEmpty(message) ? "" : " " + code + " " + message));
    }

    /** Loaded; an ad object (native data or the network's ad) goes with it when the host shows it itself. */
    public void onLoaded() {
        // The state is set before the callback runs, so the callback sees STATE_LOADED.
        state = STATE_LOADED;
        event("loaded", "", "");
        if (loadCallback != null) {
            loadCallback.onLoaded(adObject instanceof ad.view.AdCallback ? (ad.view.AdCallback) adObject : null);
        }
    }

    public void showAd(Object ad) {
        // A null ad clears any earlier object before onLoaded runs.
        adObject = ad;
        onLoaded();
    }

    public void onError(String code, String message) {
        state = STATE_FAILED;
        // Nulls become empty strings, so getErrorMessage never returns null.
        errorCode = code == null ? "" : code;
        errorMessage = message == null ? "" : message;
        event("failed", errorCode, errorMessage);
        if (loadCallback != null) {
            loadCallback.onError(errorCode, errorMessage);
        }
    }

    public void reportFailed(String code, String message, String networkCode, String networkMessage) {
        onError(code, message);
    }

    public void onShow() {
        // shown stays true after later events; only setShown clears it.
        state = STATE_SHOWN;
        shown = true;
        event("shown", "", "");
    }

    public void onClick() {
        event("clicked", "", "");
    }

    public void onClose() {
        // Only the state changes and a line is logged; the close listener is told only by
        // nativeClose.
        state = STATE_CLOSED;
        event("closed", "", "");
    }

    public void onReward() {
        rewarded = true;
        event("rewarded", "", "");
    }

    /** The steps a format agent reports. */
    public void onStart() {
        // onStart and onLoad both set STATE_LOADING and differ only in the logged name.
        state = STATE_LOADING;
        event("start", "", "");
    }

    public void onLoad() {
        state = STATE_LOADING;
        event("load", "", "");
    }

    public void onReset() {
        // Returns to idle but leaves shown, rewarded and flags as they were.
        state = STATE_IDLE;
        event("reset", "", "");
    }

    public void onMessage(String code, String message) {
        onError(code, message);
    }

    public void onAdData(NativeAdData data) {
        showAd(data);
    }

    /**
     * onResult counts as loaded and onComplete as shown.
     */
    public void onResult() { onLoaded(); }
    public void onComplete() { onShow(); }

    // the same steps under the names the loaders call

    public void markLoaded() { onLoaded(); }
    /**
     * Each alias from here to the end of the event methods ends in onLoaded, showAd(Object),
     * onError, onShow, onClick, onClose, onReward, onStart, onReset or clearCache, so the state
     * follows the target method.
     */
    public void notifyLoaded() { onLoaded(); }
    public void onLoadSuccess() { onLoaded(); }
    public void onAdLoaded() { onLoaded(); }
    public void onAdReady() { onLoaded(); }
    public void onCached() { onLoaded(); }
    public void notifyReady() { onLoaded(); }
    public void notifySuccess() { onLoaded(); }
    public void notifyReceive() { onLoaded(); }
    public void notifyWin() { onLoaded(); }
    public void onSuccess() { onLoaded(); }
    public void runFallback() { onLoaded(); }
    public void reportWin() { onLoaded(); }
    public void show() { onLoaded(); }
    public void notifyAdReady(Object ad) { showAd(ad); }
    public void onNativeAdReady(Object ad) { showAd(ad); }
    public void onSuccess(Object ad) { showAd(ad); }
    public void attachAdData(Object ad) { showAd(ad); }
    public void attachNativeAd(Object ad) { showAd(ad); }
    public void bindNativeAd(Object ad) { showAd(ad); }

    /**
     * All of these set STATE_FAILED and tell the load callback.
     */
    public void onLoadFailed(String code, String message) { onError(code, message); }
    public void onLoadFail(String code, String message) { onError(code, message); }
    public void onLoadError(String code, String message) { onError(code, message); }
    public void onOpenFailed(String code, String message) { onError(code, message); }
    public void onOpenFail(String code, String message) { onError(code, message); }
    public void onFail(String code, String message) { onError(code, message); }
    public void onNoAd(String code, String message) { onError(code, message); }
    public void fail(String code, String message) { onError(code, message); }
    public void error(String code, String message) { onError(code, message); }
    public void setError(String code, String message) { onError(code, message); }
    public void setLoadError(String code, String message) { onError(code, message); }
    public void reportError(String code, String message) { onError(code, message); }
    public void reportFailure(String code, String message) { onError(code, message); }
    public void reportFail(String code, String message) { onError(code, message); }
    public void reportLoadError(String code, String message) { onError(code, message); }
    public void reportRenderError(String code, String message) { onError(code, message); }
    public void reportShowFailure(String code, String message) { onError(code, message); }
    public void notifyFail(String code, String message) { onError(code, message); }
    public void notifyFailed(String code, String message) { onError(code, message); }
    public void notifyFailure(String code, String message) { onError(code, message); }
    public void notifyLoadFailed(String code, String message) { onError(code, message); }
    public void notifyShowFail(String code, String message) { onError(code, message); }
    public void notifyShowFailed(String code, String message) { onError(code, message); }
    public void notifyBannerFail(String code, String message) { onError(code, message); }

    /**
     * All of these set STATE_SHOWN and shown.
     */
    public void onAdShow() { onShow(); }
    public void onExpose() { onShow(); }
    public void onExposed() { onShow(); }
    public void onExposure() { onShow(); }
    public void onShown() { onShow(); }
    public void onPresent() { onShow(); }
    public void onOpenSuccess() { onShow(); }
    public void markShown() { onShow(); }
    public void markExposed() { onShow(); }
    public void markDisplayed() { onShow(); }
    public void markVideoShown() { onShow(); }
    public void notifyShow() { onShow(); }
    public void notifyShown() { onShow(); }
    public void notifyShowStart() { onShow(); }
    public void notifyExposed() { onShow(); }
    public void notifyExposure() { onShow(); }
    public void recordShow() { onShow(); }
    public void recordExposure() { onShow(); }
    public void reportShow() { onShow(); }

    /**
     * Clicks only log; they change no state.
     */
    public void onAdClicked() { onClick(); }
    public void onClicked() { onClick(); }
    public void markClicked() { onClick(); }
    public void notifyClick() { onClick(); }
    public void notifyClicked() { onClick(); }
    public void notifyBarClick() { onClick(); }
    public void recordClick() { onClick(); }

    /**
     * All of these set STATE_CLOSED without telling the close listener; recordDislike is handled
     * as a close too.
     */
    public void onFinish() { onClose(); }
    public void close() { onClose(); }
    public void cancel() { onClose(); }
    public void destroy() { onClose(); }
    public void onClosed() { onClose(); }
    public void markClosed() { onClose(); }
    public void markDismissed() { onClose(); }
    public void notifyScheduled() { onClose(); }
    public void closeAd() { onClose(); }
    public void dismiss() { onClose(); }
    public void markDestroyed() { onClose(); }
    public void notifyClose() { onClose(); }
    public void notifyClosed() { onClose(); }
    public void notifyDismissed() { onClose(); }
    public void notifyRewardClose() { onClose(); }
    public void notifyRewardedClose() { onClose(); }
    public void finishClose() { onClose(); }
    public void recordDislike() { onClose(); }

    /**
     * All of these set rewarded and log a line.
     */
    public void notifyRewarded() { onReward(); }
    public void notifyVerified() { onReward(); }
    public void notifyVerify() { onReward(); }

    /** A view's event (image loaded or not, shown twice) with its details. */
    public void reportEvent(String name, String detail, String code, String message) {
        // Because the message is built as detail plus a space, it is never empty, so code is
        // always appended. onImageLoaded, for example, logs "image", the summary, an empty code
        // and "loaded ".
        event(name, code, detail + " " + message);
    }

    public void onImageLoaded() {
        reportEvent("image", "loaded");
    }

    public void reportEvent(String name, String detail) {
        reportEvent(name, detail, "", "");
    }

    public void markViewed() { onShow(); }
    public void recordImpression() { onShow(); }
    public void display() { onShow(); }
    public void notifyLoadStart() { onStart(); }
    public void onRequestStart() { onStart(); }
    public void onRenderStart() { onStart(); }
    public void resetState() { onReset(); }
    public void reportVideoError(String code, String message) { onError(code, message); }
    public void clearAd() { clearCache(); }

    /**
     * Positive values mark the request rewarded; zero or a negative value clears the flag,
     * overriding an earlier onReward.
     */
    public void setReward(int value) {
        rewarded = value > 0;
    }

    public void setApkInfo(String key, String value) {
        putExtra(key, value);
    }

    /** The server-side reward check's user data and extra. */
    public String getVerifyData() {
        // Both values come from extras the host sent, and each is empty when the host sent none.
        return getExtra("verifyData");
    }

    public String getVerifyExtra() {
        return getExtra("verifyExtra");
    }

    public String getShowId() {
        return getVerifyData();
    }

    public String getTokenValue() {
        return getVerifyExtra();
    }

    public String getPageToken() {
        return getVerifyExtra();
    }

    /** A banner request shown in a banner slot (rather than a feed). */
    public boolean isBannerMode() {
        // Follows getCategory, so any type containing "banner" counts.
        return getCategory() == BANNER;
    }

    public int getSlotType() {
        return getLayoutType();
    }

    // ---- events reported without a request

    /** A view's failure for a request that has no id. */
    public static void reportFailure(String detail, Enum<?> kind, int id) {
        // Logs at warning level under this class's tag and changes no request's state.
        Log.w(TAG, kind + " " + id + " " + detail);
    }

    public static void report(String detail, Enum<?> kind, int id) {
        reportFailure(detail, kind, id);
    }

    public static void report(String tag, Enum<?> event, String placementId) {
        reportEvent(tag, event, placementId);
    }

    /** A network event of a placement that has no request (a launch splash). */
    public static void reportEvent(String tag, Enum<?> event, String placementId) {
        // Logs under the caller's tag, not this class's.
        Log.d(tag, event + " " + placementId);
    }
}
