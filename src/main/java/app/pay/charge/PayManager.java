/*
 * Runs the app's payment flow as a singleton: it starts pay requests through PayBridge, records
 * each order's parameters, reports pay events carrying device identifiers to EventDispatcher, and
 * turns pay results into CodeHolder messages on Dispatcher. A map-based orderPay parses the
 * caller's fields, reportPayment sends the event and rebuilds cachedParams, and a trade-id
 * listener later stores those parameters under the trade id through putPayMap, which mirrors them
 * into PrefsStore. The listeners registered in initCallbacks receive the results; a paid order
 * that was already recorded goes to TJChargeResult, which reports each pay point once and falls
 * back to checkAndReportPayOnAccount when no stored gift parameters exist. Several methods do
 * their work on new threads, and two of them block the caller on a CountDownLatch until that
 * thread finishes.
 */
package app.pay.charge;

import android.text.TextUtils;

import com.velmetro.DeviceInfo;
import app.util.codec.StringDecoder;
import analytics.dispatch.EventDispatcher;
import app.pay.common.context.state.AppState;
import app.assets.crypt.LogUtil;
import app.util.codec.crypt.strings.StringDecryptor;
import app.messaging.base.SingletonBase;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

import app.messaging.base.SingletonBase;
import app.assets.crypt.PrefsStore;
import app.sdk.base.init.activity.ActivityHolder;
import app.sdk.codes.CodeHolder;
import ui.util.AppHelper;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import coverView.event.dispatch.Dispatcher;
import app.messaging.base.SingletonBase;
import app.sdk.common.init.startup.AppInitializer;
import app.sdk.pay.callback.APICallback;
import app.sdk.pay.model.ConfigItem;
import model.Profile;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import com.galsavo.PayBridge;
import app.messaging.base.SingletonBase;
import app.sdk.core.init.base.AppContextHolder;
import app.util.core.base.codec.StringDecryptor;
import org.json.JSONException;
import app.net.http.ApiClient;
import app.messaging.base.SingletonBase;
import app.assets.crypt.Base64Strings;
import app.core.pay.model.ChargeItem;
import app.util.codec.text.bytes.ByteStringDecoder;
import java.util.concurrent.CountDownLatch;
import app.messaging.base.SingletonBase;
import java.util.List;
import org.json.JSONArray;
import android.util.Log;
import app.messaging.base.SingletonBase;
import app.sdk.pay.callback.SubResultCallback;
import android.view.View;
import com.codec.strings.decode.StringDecoder;
import app.init.AppInitializer;
import app.messaging.base.SingletonBase;
import app.util.codec.cipher.StringCipher;

/**
 * 支付模块控制中心
 */
public class PayManager extends SingletonBase {
    /**
     * Parameters of the latest payment. reportPayment replaces the whole map on each call, and the
     * trade-id listener reads this field when the trade id arrives, not when the listener was
     * created.
     */
    private HashMap<String, String> cachedParams = new HashMap<>();
    /**
     * Starts true. The order listener reads it to pick one of two result strings and then sets it
     * to false, so only the first order callback after startup sees true.
     */
    private boolean enabled = true;
    /**
     * Trade id to parameter map, filled lazily from PrefsStore when empty and written back in full
     * by putPayMap on every insert.
     */
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    private PayConfig payParams;
    /**
     * Built from the extra query string in orderPay(Map). It is only replaced when a call carries
     * a non-empty string, so a later call without one passes the previous call's map to
     * reportPayment.
     */
    private HashMap<String, String> extraParams = null;
    /**
     * Null until assigned. getUnshippedOrderListInThread checks it before every use and skips
     * delivery when it is null.
     */
    private ResultCallback resultCallback = null;

	/**
	 * Receives a status code and the unshipped order list as JSON.
	 */
	public interface ResultCallback {
		/**
		 * From getUnshippedOrderListInThread, spec is 1 when orders were found, 0 when the list
		 * was empty, and -1 when the JSON could not be built.
		 */
		void onResult(int spec, String resultString);
	}

    public static ResultCallback getResultCallback(PayManager manager) {
        return manager.resultCallback;
    }

    public static boolean isEnabled(PayManager manager) {
        return manager.enabled;
    }

    /**
     * Returns the value it was given, so a caller can set the flag and use the value in one
     * expression.
     */
    public static boolean setEnabled(PayManager manager, boolean enabled) {
        manager.enabled = enabled;
        return enabled;
    }

    /**
     * The instance is kept by SingletonBase under this class, so every caller shares the same
     * fields and caches.
     */
    public static PayManager getInstance() {
        return (PayManager) getInstance(PayManager.class);
    }

    public static HashMap getCachedParams(PayManager manager) {
        return manager.cachedParams;
    }

    public static PayConfig setPayParams(PayManager manager, PayConfig payParams) {
        manager.payParams = payParams;
        return payParams;
    }

    /**
     * Sends the order event when hasCallback is true, then always rebuilds cachedParams, adds a
     * timestamp and the extra data as JSON, and registers a listener that stores the parameters
     * under the trade id once one arrives. orderPay passes its payType in the third position, so
     * that value is what lands in the event's quantity field and in the count entry of the
     * parameters.
     */
    private void reportPayment(String productId, int price, int quantity, String itemId, String itemName,
                               int index, String extra, String callbackInfo, String orderId,
                               HashMap<String, String> extraData, boolean hasCallback) {
        // 上报支付事件
        {
            // Each value goes under a fixed key. Later puts replace earlier ones when two keys
            // match.
            HashMap<String, String> eventData = new HashMap<String, String>();
            
            String androidId = DeviceInfo.getAndroidId();
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 246), androidId);
            
            String serialNo = DeviceInfo.getSerialNumber();
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 133), serialNo);
            
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 30), itemId);
            eventData.put(StringDecoder.decode(new byte[]{}, 74), itemName);
            String priceStr = "" + price;
            eventData.put(StringDecoder.decode(new byte[]{}, 123), priceStr);
            String indexStr = "" + index;
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 30), indexStr);
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 99), callbackInfo);
            String quantityStr = "" + quantity;
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 209), quantityStr);
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 182), extra);
            eventData.put(StringDecoder.decode(new byte[]{}, 148), orderId);

            // Merged after the fixed fields, so an extraData entry with the same key replaces the
            // value set above.
            if (extraData != null) {
                eventData.putAll(extraData);
            }

            // Only the event depends on this flag. The parameter map and trade-id listener below
            // are set up in either case.
            if (hasCallback) {
                EventDispatcher.getInstance().event(AppState.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 14), eventData);
            }
        }

        // 调用 buildPayParams 获取支付参数
        cachedParams = buildPayParams(productId, price, quantity, itemId, itemName, index, extra, callbackInfo);
        
        // 添加时间戳参数
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Milliseconds since the epoch as decimal text, taken when the parameters are built.
        cachedParams.put(StringDecoder.decode(new byte[]{}, 145), timestamp);
        
        // 如果有额外数据，以 JSON 形式添加到参数中
        if (extraData != null) {
            // JSONObject built from the map. On failure the stack trace is printed and the JSON
            // entry is left out; the rest of the parameters stay in place.
            try {
                JSONObject jsonObj = new JSONObject(extraData);
                String extJson = jsonObj.toString();
                cachedParams.put(StringDecoder.decode(new byte[]{}, 10), extJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // 设置交易ID监听器
        setTradeIdListener(new AppSettings.TradeIdListener() {
            @Override
            public void onTradeId(PayConfig payConfig) {
                // The trade id is carried in the config's description field.
                String tradeId = payConfig.getDescription();
                String logMsg = StringDecoder.decode(new byte[]{}, 251) + tradeId;
                
                // 记录交易ID日志
                LogUtil.logWithStackTrace(StringDecryptor.decrypt(new byte[]{}, 141), logMsg);
                
                // Ids of length 0 or 1 are ignored; for example "7" is skipped while "T1" is
                // stored.
                if (tradeId != null && tradeId.length() > 1) {
                    LogUtil.logWithStackTrace(StringDecoder.decode(new byte[]{}, 208), 
                        StringDecoder.decode(new byte[]{}, 54));
                    
                    // 将交易ID添加到缓存的支付参数中
                    if (cachedParams != null && !cachedParams.isEmpty()) {
                        cachedParams.put(StringDecoder.decode(new byte[]{}, 121), tradeId);
                        
                        String updateMsg = StringDecryptor.decrypt(new byte[]{}, 148) + tradeId;
                        LogUtil.logWithStackTrace(StringDecryptor.decrypt(new byte[]{}, 143), updateMsg);
                        
                        // 按交易ID保存支付参数
                        putPayMap(tradeId, cachedParams);
                    }
                }
            }
            
            @Override
            public void onFail() {
                // 不做任何处理
            }
        });
    }

    /**
     * Returns the value's text form, or defaultValue when the map is null, the key is missing, or
     * the text is empty. For example an Integer 6 gives "6", while "" gives the default.
     */
    private String getMapString(Map<String, Object> map, String key, String defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        
        Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        }
        
        String strValue;
        if (value instanceof String) {
            strValue = (String) value;
        } else {
            // Non-string values such as numbers or booleans are turned into text with
            // String.valueOf, so 6 becomes "6" and true becomes "true".
            strValue = String.valueOf(value);
        }
        
        if (strValue == null || TextUtils.isEmpty(strValue)) {
            return defaultValue;
        }
        
        return strValue;
    }

    private HashMap<String, HashMap<String, String>> paramsCache = new HashMap<>();

    /** Registers the game exit, pay result, pay order and unshipped callbacks. */
    private void initCallbacks() {

        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 179), DecryptStringKt.decodeString(new byte[]{}, 170));

        // On game exit the processes of the current activity's app are killed.
        getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                AppHelper.killAppProcesses(ActivityHolder.get().getActivity());
            }
        });
        // Pay results from the base flow are reported with a last argument of 0; the order
        // listener below uses 1 for the same statuses.
        getInstance().addPayResultCallback(new AppSettings.PayResultCallback() {
            @Override
            public void onBasePayFinish(PayProvider pPayer) {
            }

            @Override
            public void onPayResult(PayConfig result) {
                String product = result.getTitle();
                String tag = result.getTag();
                // When the primary tag is empty the secondary tag is used, and the switch is
                // logged.
                if (TextUtils.isEmpty(tag)) {
                    tag = result.getSecondaryTag();
                    LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 56), NativeStringDecoder.decodeString(new byte[]{}, 253) + tag);
                }

                final String payPoint = result.getDescription();
                final PayManager myself = PayManager.this;
                // Every result is stored before it is examined, whatever its status.
                PayManager.setTradeResult(myself, result);
                String stateText = DecryptStringKt.decodeString(new byte[]{}, 200);
                String info = NativeStringDecoder.decodeString(new byte[]{}, 87) + result + NativeStringDecoder.decodeString(new byte[]{}, 60) + result.getStatus() +
                        DecryptStringKt.decodeString(new byte[]{}, 160) + stateText;
                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 57), info);
                int payState = result.getStatus();
                // Status 0, 1 and 2 are reported as 1, 2 and 3 and each dispatches a type-11
                // CodeHolder. Any other status is logged but neither reported nor dispatched.
                switch(payState) {
                    case 0: {
                        PayManager.this.reportPayResult(payPoint, result.getPayType(), 1, 0);
                        Dispatcher.getInstance().dispatch(new CodeHolder(11, NativeStringDecoder.decodeString(new byte[]{}, 143), product, tag, payPoint, DecryptStringKt.decodeString(new byte[]{}, 95), stateText));
                        break;
                    }
                    case 1: {
                        PayManager.this.reportPayResult(payPoint, result.getPayType(), 2, 0);
                        Dispatcher.getInstance().dispatch(new CodeHolder(11, DecryptStringKt.decodeString(new byte[]{}, 252), product, tag, payPoint, NativeStringDecoder.decodeString(new byte[]{}, 117), stateText));
                        break;
                    }
                    case 2: {
                        PayManager.this.reportPayResult(payPoint, result.getPayType(), 3, 0);
                        Dispatcher.getInstance().dispatch(new CodeHolder(11, NativeStringDecoder.decodeString(new byte[]{}, 218), product, tag, payPoint, NativeStringDecoder.decodeString(new byte[]{}, 146), stateText));
                    }
                }
            }
        });
        // Order callbacks follow the same status mapping as pay results, but pass 1 as the last
        // report argument and check whether the pay point was already recorded.
        AppSettings.getInstance().setOrderListener(new AppSettings.OnPayOrderListener() {
            @Override
            public void onPayOrder(PayConfig result) {
                String product = result.getTitle();
                String tag = result.getTag();
                if (TextUtils.isEmpty(tag)) {
                    tag = result.getSecondaryTag();
                    LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 134), NativeStringDecoder.decodeString(new byte[]{}, 250) + tag);
                }

                String payPoint = result.getDescription();
                final PayManager myself = PayManager.this;
                PayManager.setTradeResult(myself, result);
                String orderResult;
                // The string chosen here depends on whether this is the first order callback since
                // startup, because the flag is cleared right after.
                if(PayManager.isEnabled(PayManager.this)) {
                    orderResult = NativeStringDecoder.decodeString(new byte[]{}, 13);
                }
                else {
                    orderResult = NativeStringDecoder.decodeString(new byte[]{}, 12);
                }

                PayManager.setEnabled(PayManager.this, false);
                String info = NativeStringDecoder.decodeString(new byte[]{}, 236) + result + NativeStringDecoder.decodeString(new byte[]{}, 60) + result.getStatus() + DecryptStringKt.decodeString(new byte[]{}, 79) + orderResult;
                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 228), info);
                switch(result.getStatus()) {
                    case 0: {
                        PayManager.this.reportPayResult(payPoint, result.getPayType(), 1, 1);
                        // Returns "" when nothing is stored, so contains below only succeeds when
                        // the stored text holds the pay point.
                        String paidInfo = PrefsStore.getString(DecryptStringKt.decodeString(new byte[]{}, 3), NativeStringDecoder.decodeString(new byte[]{}, 68), "");
                        String info0 = DecryptStringKt.decodeString(new byte[]{}, 166) + paidInfo + DecryptStringKt.decodeString(new byte[]{}, 52) + payPoint;
                        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 59), info0);
                        // A substring test: stored "A12B3" matches pay point "12". A match sends
                        // the order to TJChargeResult and skips the dispatch below.
                        if(paidInfo.contains(payPoint)) {
                            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 236), DecryptStringKt.decodeString(new byte[]{}, 174));
                            PayManager.this.TJChargeResult(payPoint);
                            break;
                        }
                        Dispatcher.getInstance().dispatch(new CodeHolder(11, DecryptStringKt.decodeString(new byte[]{}, 203), product, tag, payPoint, DecryptStringKt.decodeString(new byte[]{}, 139), orderResult));
                        break;
                    }
                    case 1: {
                        PayManager.this.reportPayResult(payPoint, result.getPayType(), 2, 1);
                        Dispatcher.getInstance().dispatch(new CodeHolder(11, NativeStringDecoder.decodeString(new byte[]{}, 42), product, tag, payPoint, DecryptStringKt.decodeString(new byte[]{}, 30), orderResult));
                        break;
                    }
                    case 2: {
                        PayManager.this.reportPayResult(payPoint, result.getPayType(), 3, 1);
                        Dispatcher.getInstance().dispatch(new CodeHolder(11, DecryptStringKt.decodeString(new byte[]{}, 71), product, tag, payPoint, NativeStringDecoder.decodeString(new byte[]{}, 17), orderResult));
                    }
                }
            }
        });

        // Unshipped-order results are dispatched as code 0x1A (26) with the result number turned
        // into text and the JSON detail.
        getInstance().setUnshippedCallback(new ResultCallback() {
            @Override
            public void onResult(int result, String detail) {
                Dispatcher.getInstance().dispatch(
                        new CodeHolder(0x1A, "" + result, detail));
            }
        });
    }

    /** Builds the parameter map for a pay request. */
    private HashMap<String, String> buildPayParams(String trade, int price, int count, String title, String description, int oneMoney, String payPoint, String gateway) {
        String info = NativeStringDecoder.decodeString(new byte[]{}, 212) + trade;
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 214), info);
        HashMap<String, String> ret = new HashMap<String, String>();
        ret.put(DecryptStringKt.decodeString(new byte[]{}, 240), trade);
        ret.put(NativeStringDecoder.decodeString(new byte[]{}, 78), "" + price);
        ret.put(DecryptStringKt.decodeString(new byte[]{}, 133), payPoint);
        ret.put(DecryptStringKt.decodeString(new byte[]{}, 238), "" + count);
        ret.put(NativeStringDecoder.decodeString(new byte[]{}, 57), title);
        ret.put(DecryptStringKt.decodeString(new byte[]{}, 7), description);
        // With a nonzero oneMoney the stored amount is price divided by oneMoney using integer
        // division, so price 650 with oneMoney 100 gives "6". With oneMoney 0 the division is
        // skipped and the raw price is stored under a different key.
        if(oneMoney != 0) {
            ret.put(NativeStringDecoder.decodeString(new byte[]{}, 47), "" + price / oneMoney);
        }
        else {
            ret.put(DecryptStringKt.decodeString(new byte[]{}, 239), "" + price);
        }
        ret.put(DecryptStringKt.decodeString(new byte[]{}, 91), "" + oneMoney);

        // String concatenation turns a null gateway into the text "null" rather than leaving the
        // entry null.
        ret.put(NativeStringDecoder.decodeString(new byte[]{}, 120), "" + gateway);
        info = NativeStringDecoder.decodeString(new byte[]{}, 169) + trade;
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 30), info);
        return ret;
    }

    /**
     * State 0 marks the charge as 0; any other value, including negatives, marks it as 1. An
     * existing record is updated and saved with an early return and no log. A missing one is
     * created with a label and the code, saved, and logged.
     */
    public void updateChargeState(String code, int state) {
        ChargeRecord record;
        int newState;
        String tag;
        String message;
        if (state == 0) {
            record = FeatureToggle.getInstance().findCharge(code);
            newState = 0;
            if (record != null) {
                record.setState(newState);
                ChargeRecordDao.getInstance().save(record);
                return;
            }
            ChargeRecord newRecord = new ChargeRecord();
            newRecord.setLabel(NativeStringDecoder.decodeString(new byte[]{}, 105));
            newRecord.setCode(code);
            newRecord.setState(0);
            ChargeRecordDao.getInstance().save(newRecord);
            tag = NativeStringDecoder.decodeString(new byte[]{}, 35);
            message = DecryptStringKt.decodeString(new byte[]{}, 254);
        } else {
            record = FeatureToggle.getInstance().findCharge(code);
            newState = 1;
            if (record != null) {
                record.setState(newState);
                ChargeRecordDao.getInstance().save(record);
                return;
            }
            ChargeRecord newRecord = new ChargeRecord();
            newRecord.setLabel(NativeStringDecoder.decodeString(new byte[]{}, 110));
            newRecord.setCode(code);
            newRecord.setState(1);
            ChargeRecordDao.getInstance().save(newRecord);
            tag = NativeStringDecoder.decodeString(new byte[]{}, 77);
            message = NativeStringDecoder.decodeString(new byte[]{}, 157);
        }
        LogUtil.log(tag, message);
    }

    public void TJChargeResult(String str) {
        // The config load runs only when the toggle reports it is available, and its callback only
        // logs. Reporting below goes ahead either way.
        if (FeatureToggle.getInstance().isAvailable()) {
            FeatureToggle.getInstance().loadConfig(str, new APICallback() {
                @Override
                public void onConfigLoaded(ConfigItem configItem, Profile profile) {
                    String str = NativeStringDecoder.decodeString(new byte[]{}, 36) + configItem.toString();
                    LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 84), str);
                    String str1 = NativeStringDecoder.decodeString(new byte[]{}, 45) + profile.toString();
                    LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 255), str1);
                }
            });
        }
        String str1 = NativeStringDecoder.decodeString(new byte[]{}, 233) + str;
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 21), str1);
        // Codes already reported are kept in one stored string; each code is reported once
        String string = PrefsStore.getString(NativeStringDecoder.decodeString(new byte[]{}, 211), NativeStringDecoder.decodeString(new byte[]{}, 191), "");
        // Again a substring test, so one code that is contained in another already-stored code
        // counts as reported.
        if (string.contains(str)) {
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 176), DecryptStringKt.decodeString(new byte[]{}, 85) + str);
            return;
        }
        // Codes are appended with no separator. After "ab" and then "c" the stored text is "abc",
        // so a later "bc" is also treated as already reported.
        String str2 = string + str;
        PrefsStore.putString(DecryptStringKt.decodeString(new byte[]{}, 163), DecryptStringKt.decodeString(new byte[]{}, 201), str2);
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 63), NativeStringDecoder.decodeString(new byte[]{}, 8) + str2);
        // With isUsed true the entry is removed from the gift cache and from storage, so it can be
        // read only once.
        HashMap payGiftParam = getInstance().getPayGiftParam(str, true);
        if (payGiftParam != null && !payGiftParam.isEmpty()) {
            HashMap hashMap = new HashMap();
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 88), DeviceInfo.getAndroidId());
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 161), DeviceInfo.getDeviceSerial());
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 51), payGiftParam.get(NativeStringDecoder.decodeString(new byte[]{}, 243)));
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 127), payGiftParam.get(NativeStringDecoder.decodeString(new byte[]{}, 231)));
            // Concatenating with "" turns a missing entry into the text "null" instead of a null
            // value.
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 2), "" + (String) payGiftParam.get(NativeStringDecoder.decodeString(new byte[]{}, 105)));
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 217), "" + (String) payGiftParam.get(DecryptStringKt.decodeString(new byte[]{}, 158)));
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 217), payGiftParam.get(NativeStringDecoder.decodeString(new byte[]{}, 20)));
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 64), payGiftParam.get(DecryptStringKt.decodeString(new byte[]{}, 64)));
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 251), payGiftParam.get(NativeStringDecoder.decodeString(new byte[]{}, 228)));
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 197), "" + (String) payGiftParam.get(DecryptStringKt.decodeString(new byte[]{}, 243)));
            hashMap.put(DecryptStringKt.decodeString(new byte[]{}, 184), "" + (String) payGiftParam.get(NativeStringDecoder.decodeString(new byte[]{}, 228)));
            // An optional string of extra fields is parsed into a map and merged in. A parse
            // failure is logged and the event is still sent without those fields.
            String str3 = (String) payGiftParam.get(NativeStringDecoder.decodeString(new byte[]{}, 239));
            if (str3 != null && str3.length() > 0) {
                try {
                    hashMap.putAll(PrefsStore.parseStringMap(str3));
                } catch (Exception e) {
                    LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 55), DecryptStringKt.decodeString(new byte[]{}, 51) + e.toString());
                }
            }
            // A stored gift entry ends the work here. Without one, the code is looked up on the
            // account path below.
            EventDispatcher.getInstance().event(AppInitializer.getInstance().getContext(), DecryptStringKt.decodeString(new byte[]{}, 181), hashMap);
            return;
        }
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 189), NativeStringDecoder.decodeString(new byte[]{}, 92) + str);
        getInstance().checkAndReportPayOnAccount(str);
    }

    private boolean flag = true;
    private HashMap<String, HashMap<String, String>> payInfo = new HashMap();

    /**
     * The lifecycle hooks from here to applicationOnCreate pass their arguments unchanged to the
     * PayPlatform singleton. The host must call each from the matching Activity or Application
     * callback.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        PayPlatform.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void activityOnCreate(Activity activity)
    {
        PayPlatform.getInstance().activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity)
    {
        PayPlatform.getInstance().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Activity activity, Intent intent)
    {
        PayPlatform.getInstance().activityOnNewIntent(activity, intent);
    }

    public void activityOnPause(Activity activity)
    {
        PayPlatform.getInstance().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity)
    {
        PayPlatform.getInstance().activityOnResume(activity);
    }

    public void activityOnStart(Activity activity)
    {
        PayPlatform.getInstance().activityOnStart(activity);
    }

    /**
     * Result callbacks are registered through PayBridge, while sub-result callbacks go to
     * PayPlatform.
     */
    public void addPayResultCallback(PayPlatform.PayResultCallback callback)
    {
        PayBridge.registerPayResultCallback(callback);
    }

    public void addPaySubResultCallback(PayPlatform.PaySubResultCallback subCallback)
    {
        PayPlatform.getInstance().addPaySubResultCallback(subCallback);
    }

    public void applicationAttachBaseContext(Application application, Context base)
    {
        PayPlatform.getInstance().applicationAttachBaseContext(application, base);
    }

    public void applicationOnCreate(Application application)
    {
        PayPlatform.getInstance().applicationOnCreate(application);
    }

    /**
     * A null or empty account is only logged. Otherwise the base event map is built on the calling
     * thread and the account lookup and event run on a new thread.
     */
    public void checkAndReportPayOnAccount(final String account)
    {
        if (account != null && account.length() > 0)
        {
            final HashMap<String, String> hashMap = new HashMap();
            hashMap.put(StringDecryptor.decodeString(new byte[]{}, 168), DeviceInfo.getAndroidId());
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 80), DeviceInfo.getDeviceId());
            hashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 137), NativeStringDecoder.decodeString(new byte[]{}, 126));
            hashMap.put(StringDecryptor.decodeString(new byte[]{}, 217), StringDecryptor.decodeString(new byte[]{}, 211));
            hashMap.put(StringDecryptor.decodeString(new byte[]{}, 201), account);

            new Thread()
            {
                @Override
                public void run()
                {
                    // A blocking lookup, which is why it runs off the caller's thread. The event
                    // below is therefore sent from the worker thread.
                    String webData = ActivityLauncher.getInstance().queryAccountPayInfo(account);
                    try
                    {
                        if (!TextUtils.isEmpty(webData))
                        {
                            LogUtil.logDebug(StringDecryptor.decodeString(new byte[]{}, 166), StringDecryptor.decodeString(new byte[]{}, 159) + webData);

                            JSONObject jsonObject = new JSONObject(webData);
                            // The two extra fields are added only when the status field matches
                            // the expected value case-insensitively and the nested object, parsed
                            // from a string field, holds the expected key.
                            if (jsonObject.has(NativeStringDecoder.decodeString(new byte[]{}, 86)) && jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, 36)).equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 23)))
                            {
                                if (jsonObject.has(StringDecryptor.decodeString(new byte[]{}, 12)))
                                {
                                    JSONObject o = new JSONObject(jsonObject.getString(NativeStringDecoder.decodeString(new byte[]{}, 79)));
                                    if (o.has(NativeStringDecoder.decodeString(new byte[]{}, 153)))
                                    {
                                        // Both values are read from the outer response object, not
                                        // from the nested one checked above.
                                        hashMap.put(StringDecryptor.decodeString(new byte[]{}, 27), jsonObject.getString(NativeStringDecoder.decodeString(new byte[]{}, 177)));
                                        hashMap.put(StringDecryptor.decodeString(new byte[]{}, 253), jsonObject.getString(NativeStringDecoder.decodeString(new byte[]{}, 75)));
                                    }
                                }
                            }
                        }
                        // Reported whether or not the response carried the extra fields
                        EventDispatcher.getInstance().event(AppContextHolder.getInstance().getContext(), NativeStringDecoder.decodeString(new byte[]{}, 112), hashMap);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        // Malformed JSON still produces an event, under a different name, carrying
                        // only the fields added before the lookup.
                        EventDispatcher.getInstance().event(AppContextHolder.getInstance().getContext(), NativeStringDecoder.decodeString(new byte[]{}, 95), hashMap);
                    }
                }
            }.start();
        }
        else
        {
            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 94), NativeStringDecoder.decodeString(new byte[]{}, 23));
        }
    }

    /**
     * Copies selected order fields into a new event map along with device ids, the given imei,
     * amount, channel and index. Values joined with "" become the text "null" when missing.
     */
    public void TjPayCharge(HashMap<String, String> hashMap, String imei, int amount, String channelId, int index)
    {
        HashMap hashMap2 = new HashMap();
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 245), DeviceInfo.getAndroidId());
        hashMap2.put(StringDecryptor.decodeString(new byte[]{}, 161), DeviceInfo.getDeviceId());
        hashMap2.put(StringDecryptor.decodeString(new byte[]{}, 74), hashMap.get(NativeStringDecoder.decodeString(new byte[]{}, 232)));
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 230), hashMap.get(StringDecryptor.decodeString(new byte[]{}, 17)));
        hashMap2.put(StringDecryptor.decodeString(new byte[]{}, 168), hashMap.get(NativeStringDecoder.decodeString(new byte[]{}, 216)));
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 227), hashMap.get(StringDecryptor.decodeString(new byte[]{}, 128)));
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 19), hashMap.get(StringDecryptor.decodeString(new byte[]{}, 97)) + "");
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 230), hashMap.get(StringDecryptor.decodeString(new byte[]{}, 223)) + "");
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 173), hashMap.get(NativeStringDecoder.decodeString(new byte[]{}, 196)) + "");
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 218), imei + "");
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 225), amount + "");
        hashMap2.put(StringDecryptor.decodeString(new byte[]{}, 120), channelId);
        hashMap2.put(StringDecryptor.decodeString(new byte[]{}, 62), hashMap.get(StringDecryptor.decodeString(new byte[]{}, 212)));
        hashMap2.put(NativeStringDecoder.decodeString(new byte[]{}, 198), index + "");

        // Optional extra fields stored as one string. A parse failure is logged and the event is
        // sent without them.
        String str = hashMap.get(NativeStringDecoder.decodeString(new byte[]{}, 157));
        if (str != null && str.length() > 0)
        {
            try
            {
                hashMap2.putAll(PrefsStore.parseStringMap(str));
            }
            catch (Exception e)
            {
                LogUtil.logWithStackTrace(StringDecryptor.decodeString(new byte[]{}, 20), StringDecryptor.decodeString(new byte[]{}, 201) + e.toString());
            }
        }
        EventDispatcher.getInstance().event(AppContextHolder.getInstance().getContext(), NativeStringDecoder.decodeString(new byte[]{}, 6), hashMap2);
    }

    /**
     * Gift parameters keyed by pay point, loaded lazily from PrefsStore by getPayGiftParam and
     * trimmed when an entry is used.
     */
    private HashMap<String, HashMap<String, String>> giftCache = new HashMap<>();
    /**
     * Temporary order info returned by getOrderTempInfo. It is cleared by clearOrderTempInfo and
     * at the start of every getPayGiftParam call.
     */
    private HashMap<String, String> childViews = new HashMap<>();
    private ResultCallback extras = null;

    public int getMarketType() {
        return PayBridge.getMarketType2();
    }

    /**
     * orderId must not be null, since its length is read first. An empty id returns at once;
     * otherwise the query and the state update run on a new thread.
     */
    public void checkOrderId(final String orderId) {
        if (orderId.length() <= 0) {
            return;
        }
        new Thread() {
            public void run() {
                String URL_PAY = DeviceInfo.queryIdentifier(ByteStringDecoder.decode(new byte[]{}, 110), ByteStringDecoder.decode(new byte[]{}, 34));
                JSONObject jsonObject = new JSONObject();
                String tag = ByteStringDecoder.decode(new byte[]{}, 105);
                try {
                    jsonObject.put(tag, orderId);
                    // The order id is wrapped in a one-field JSON object, Base64-encoded, and
                    // appended directly to the base URL.
                    String param = Base64Strings.encode(jsonObject.toString());
                    URL_PAY = URL_PAY + param;
                    ApiClient httpClient = new ApiClient();
                    // A blocking HTTP GET. An empty response leaves the charge state untouched.
                    String result = httpClient.get4(URL_PAY).getConfig();
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jSONObject = new JSONObject(result);
                        String code = NativeStringDecoder.decode(new byte[]{}, 30);
                        // When the outer status matches and the nested object exists, the nested
                        // status decides between state 0 and 1. Any other well-formed response is
                        // logged and marked 1, and malformed JSON changes nothing.
                        if (jSONObject.has(code) && jSONObject.getString(NativeStringDecoder.decode(new byte[]{}, 24)).equalsIgnoreCase(NativeStringDecoder.decode(new byte[]{}, 90))
                                && jSONObject.has(NativeStringDecoder.decode(new byte[]{}, 185))) {
                            JSONObject othJSON = new JSONObject(jSONObject.getString(ByteStringDecoder.decode(new byte[]{}, 212)));
                            if (othJSON.has(NativeStringDecoder.decode(new byte[]{}, 88)) && othJSON.getString(ByteStringDecoder.decode(new byte[]{}, 195))
                                    .equalsIgnoreCase(NativeStringDecoder.decode(new byte[]{}, 183))) {
                                updateChargeState(orderId, 0);
                            } else {
                                updateChargeState(orderId, 1);
                            }
                        } else {
                            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 233), result);
                            updateChargeState(orderId, 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public AdEvent getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    public int getDefaultPayType() {
        return PayBridge.getDefaultPayType2();
    }

    /**
     * Returns null when no provider is registered for the pay type.
     */
    public AdEvent getFeeInfo(int payType) {
        PayProvider payProvider = AppSettings.getInstance().getPayProvider(payType);
        if (payProvider != null) {
            return payProvider.getFeeInfo();
        }
        return null;
    }

    /**
     * The field itself is returned, not a copy, so changes made by the caller affect the stored
     * temp info.
     */
    public HashMap<String, String> getOrderTempInfo() {
        LogUtil.logWithStackTrace(NativeStringDecoder.decode(new byte[]{}, 220), NativeStringDecoder.decode(new byte[]{}, 32));
        return childViews;
    }

    public void clearOrderTempInfo() {
        LogUtil.logWithStackTrace(ByteStringDecoder.decode(new byte[]{}, 118), ByteStringDecoder.decode(new byte[]{}, 220));
        childViews.clear();
    }

    public PayConfig getPayParams() {
        return payParams;
    }

    /**
     * Blocks the calling thread until the worker finishes the lookup. It returns "" when no item
     * exists, a five-field JSON object when one does, and null if the JSON build fails or the wait
     * is interrupted before a value is set.
     */
    public String consumeOrderLocked(String id) {
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] chargeJSON = new String[1];
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    ChargeItem chargeItem = ActivityLauncher.getInstance().getChargeItem(id);
                    if (chargeItem == null) {
                        chargeJSON[0] = "";
                    } else {
                        JSONObject jSONObject = new JSONObject();
                        String key = ByteStringDecoder.decode(new byte[]{}, 140);
                        jSONObject.put(key, chargeItem.getLabel());
                        key = ByteStringDecoder.decode(new byte[]{}, 73);
                        jSONObject.put(key, chargeItem.getKey());
                        key = ByteStringDecoder.decode(new byte[]{}, 1);
                        jSONObject.put(key, chargeItem.isEnabled());
                        key = NativeStringDecoder.decode(new byte[]{}, 69);
                        jSONObject.put(key, chargeItem.getPath());
                        key = ByteStringDecoder.decode(new byte[]{}, 12);
                        jSONObject.put(key, chargeItem.getLevel());
                        chargeJSON[0] = jSONObject.toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Counting down in finally releases the waiting caller even when the JSON
                    // build throws.
                    latch.countDown();
                }
            }
        };
        new Thread(runnable).start();
        try {
            latch.await();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        String log = ByteStringDecoder.decode(new byte[]{}, 51) + chargeJSON[0];
        LogUtil.logWithStackTrace(NativeStringDecoder.decode(new byte[]{}, 32), log);
        return chargeJSON[0];
    }

    /**
     * Returns the stored parameters for key, or null when none exist or storage has no gift map.
     * The cache is loaded from PrefsStore only when it is empty. With isUsed the entry is removed
     * and the remaining entries are written back as JSON objects.
     */
    public HashMap<String, String> getPayGiftParam(String key, boolean isUsed) {
        String log = ByteStringDecoder.decode(new byte[]{}, 242) + key;
        LogUtil.logWithStackTrace(ByteStringDecoder.decode(new byte[]{}, 114), log);
        // Temp order info is discarded on every lookup, whether or not the key is found.
        childViews.clear();
        if (giftCache == null || giftCache.isEmpty()) {
            giftCache = PrefsStore.getNestedMap(ByteStringDecoder.decode(new byte[]{}, 138));
            LogUtil.logWithStackTrace(NativeStringDecoder.decode(new byte[]{}, 117), ByteStringDecoder.decode(new byte[]{}, 68));
            if (giftCache == null) {
                return null;
            }
        }
        HashMap<String, String> map = giftCache.get(key);
        if (isUsed) {
            log = ByteStringDecoder.decode(new byte[]{}, 230) + key;
            LogUtil.logWithStackTrace(ByteStringDecoder.decode(new byte[]{}, 150), log);
            // Removal happens before the rewrite, so the saved map no longer holds this key. The
            // returned map was fetched beforehand and stays usable.
            giftCache.remove(key);
            HashMap<String, JSONObject> jSONmap = new HashMap<>();
            for (String ky : giftCache.keySet()) {
                HashMap<String, String> item = giftCache.get(ky);
                JSONObject jSONObject = new JSONObject(item);
                jSONmap.put(ky, jSONObject);
            }
            PrefsStore.putMap(ByteStringDecoder.decode(new byte[]{}, 31), jSONmap);
        }
        log = ByteStringDecoder.decode(new byte[]{}, 114) + giftCache.size();
        LogUtil.logWithStackTrace(ByteStringDecoder.decode(new byte[]{}, 47), log);
        return map;
    }

    /**
     * 获取支付运营商
     */
    public int getPayOperator() {
        return PayBridge.getAppCode();
    }

	private HashMap<String, HashMap<String, String>> nestedParams=new HashMap<String, HashMap<String, String>>();

	/**
	 * Collects the unshipped orders on a worker thread and waits for the result.
	 */
	public String getUnshippedOrderList(){
		final CountDownLatch latch = new CountDownLatch(1);
		final String[] result = new String[1];
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json=new JSONObject();
				List<Profile> profiles=PayManager3.getInstance().getUnshippedOrders();
				try {
					if(null==profiles||profiles.size()==0){
						json.put(DecryptStringKt.decodeString(new byte[]{}, 157), -1);
						json.put(NativeStringDecoder.decodeString(new byte[]{}, 3), new JSONArray());
					}else{
						JSONArray dataJarray=new JSONArray();
						for(int i=0;i<profiles.size();i++){
							JSONObject profiltJson=new JSONObject();
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 29),profiles.get(i).getOrderNo());
							profiltJson.put(NativeStringDecoder.decodeString(new byte[]{}, 7),profiles.get(i).getGoodsId());
							profiltJson.put(NativeStringDecoder.decodeString(new byte[]{}, 124),profiles.get(i).getGoodsName());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 242),profiles.get(i).getPrice());
							profiltJson.put(NativeStringDecoder.decodeString(new byte[]{}, 124),profiles.get(i).getCount());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 172),profiles.get(i).getCreateTime());
							profiltJson.put(NativeStringDecoder.decodeString(new byte[]{}, 36),profiles.get(i).getExtInfo());
							// Each order is put at its own index, so the array keeps the list's
							// order.
							dataJarray.put(i,profiltJson);
						}
						json.put(NativeStringDecoder.decodeString(new byte[]{}, 254), 200);
						json.put(DecryptStringKt.decodeString(new byte[]{}, 216), dataJarray);
					}
					result[0]=json.toString();
				} catch (JSONException e1) {
					LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 54), NativeStringDecoder.decodeString(new byte[]{}, 51)+e1.toString());
				}finally{

					// Counting down in finally releases the waiting caller even when the JSON
					// build throws.
					latch.countDown();
				}
			}
		}).start();

		try {
			latch.await();
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
		LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 223), DecryptStringKt.decodeString(new byte[]{}, 98)+result[0]);
		return result[0];
	}

	/**
	 * Builds the same kind of order JSON as getUnshippedOrderList but returns at once and delivers
	 * the result through resultCallback on the worker thread.
	 */
	public void getUnshippedOrderListInThread(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json=new JSONObject();
				List<Profile> profiles=PayManager3.getInstance().getUnshippedOrders();
				boolean success=false;
				try{
					if(null==profiles||profiles.size()==0){
						json.put(NativeStringDecoder.decodeString(new byte[]{}, 146), -1);
						json.put(NativeStringDecoder.decodeString(new byte[]{}, 222), new JSONArray());
					}else{
						JSONArray dataJarray=new JSONArray();
						for(int i=0;i<profiles.size();i++){
							JSONObject profiltJson=new JSONObject();
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 78),profiles.get(i).getOrderNo());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 32),profiles.get(i).getGoodsId());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 190),profiles.get(i).getGoodsName());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 184),profiles.get(i).getPrice());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 66),profiles.get(i).getCount());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 31),profiles.get(i).getCreateTime());
							profiltJson.put(DecryptStringKt.decodeString(new byte[]{}, 223),profiles.get(i).getExtInfo());
							dataJarray.put(i,profiltJson);
						}
						json.put(DecryptStringKt.decodeString(new byte[]{}, 149), 200);
						json.put(DecryptStringKt.decodeString(new byte[]{}, 251), dataJarray);
						// success becomes true only when at least one order was found, which gives
						// the callback 1; an empty list gives 0.
						success=true;
					}
					LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 40), NativeStringDecoder.decodeString(new byte[]{}, 12)+json.toString());
					if(null!=PayManager.getResultCallback(PayManager.this)){
						PayManager.getResultCallback(PayManager.this).onResult(success?1:0, json.toString());
					}
				}catch (JSONException e) {
					// When the main JSON fails, a fallback result with -1 and an empty array is
					// sent instead.
					try {
						JSONObject json1=new JSONObject();
						json1.put(DecryptStringKt.decodeString(new byte[]{}, 43), -1);
						json1.put(DecryptStringKt.decodeString(new byte[]{}, 164), new JSONArray());
						if(null!=PayManager.getResultCallback(PayManager.this)){
							PayManager.getResultCallback(PayManager.this).onResult(-1, json1.toString());
						}
					} catch (JSONException e1) {
						// The fallback result cannot be built; nothing is reported.
					}
				}
			}
		}).start();
	}




	/**
	 * The PayManager2 setup runs first, then the result, order, exit and unshipped listeners are
	 * registered. No results are turned into dispatches until this has been called.
	 */
	public void init(Context paramContext) {
		PayManager2.getInstance().init(paramContext);
		initCallbacks();
	}
	private HashMap<String, String> params=null;


	/**
	 * The certification, exit-game, more-game, appraise and market methods below all forward to
	 * the PayManager2 singleton.
	 */
	public boolean isCertificationed() {
		return PayManager2.getInstance().isCertificationed();
	}

	public boolean isExitGame() {
		return PayManager2.getInstance().isExitGame();
	}

	public boolean isMoreGame() {
		return PayManager2.getInstance().isMoreGame();
	}


	public boolean openAppraise() {
		return PayManager2.getInstance().openAppraise();
	}

	public void openCertification(final PayManager2.OnCertificationListener l) {
		PayManager2.getInstance().openCertification(l);
	}

	public void openExitGame() {
		PayManager2.getInstance().openExitGame();
	}

	public boolean openMarket(String url) {
		return PayManager2.getInstance().openMarket(url);
	}

	public void openMoreGame() {
		PayManager2.getInstance().openMoreGame();
	}

    /**
     * Chains to orderPay(feeId, ext) with an empty ext, which looks up the fee entry by name
     * before starting the payment.
     */
    public void orderPay(String feeName) {
        orderPay(feeName, "");
    }

    public void orderPay(String key, int price) {
        orderPay(key, price, getDefaultPayType(), "");
    }

    /**
     * Starts the payment with an empty mac. The five-argument form passes the caller's mac
     * instead.
     */
    public void orderPay(String cpparam, int price, int payType, String ext) {
        PayBridge.startPay(cpparam, price, payType, ext, "");
    }

    public void orderPay(String cpparam, int price, int payType, String ext, String mac) {
        PayBridge.startPay(cpparam, price, payType, ext, mac);
    }

    /**
     * Reports the payment with the event enabled and no extra data, then starts it through the fee
     * lookup using privateInfo as ext. price and payType reach only the report, not the started
     * payment.
     */
    public void orderPay(String key, int price, int payType, String ext, String channel, int hide, String muid,
                         String eventCode, String privateInfo, String userOrderId) {

        Log.d(StringDecoder.decode(new byte[]{}, 183), NativeStringDecoder.decode(new byte[]{}, 190));
        reportPayment(key, price, payType, ext, channel, hide, muid, eventCode, userOrderId, null, true);
        LogUtil.logDebugLine(NativeStringDecoder.decode(new byte[]{}, 9), NativeStringDecoder.decode(new byte[]{}, 8));
        orderPay(key, privateInfo);

    }

    public void orderPay(String key, int price, String ext) {
        orderPay(key, price, getDefaultPayType(), ext);
    }

    /**
     * Nothing starts when there is no default fee info or no entry with that name; the caller gets
     * no signal either way.
     */
    public void orderPay(String feeId, String ext) {
        XmlConfig defaltFeeInfo = getDefaultFeeInfo();
        if (defaltFeeInfo != null) {
            XmlConfig.ConfigEntry feeinfo = defaltFeeInfo.findFirstByName(feeId);
            if (feeinfo != null) {
                // The entry's order value is passed as the price, together with the default pay
                // type.
                orderPay(feeId, feeinfo.getOrder(), getDefaultPayType(), ext);
            }
        }
    }

    /**
     * Every field has a default when its key is absent. The values are reported through
     * reportPayment, and then the whole map is sent to PayBridge as JSON.
     */
    public void orderPay(Map<String, Object> params) {
        String cpparam;
        int price;
        int payType;
        String ext;
        String channel;
        int hide;

        String muid;
        String eventCode;
        String privateInfo;
        boolean cleanCache;
        String extStr = "";
        cpparam = (String) (params.get(StringDecoder.decode(new byte[]{}, 91)) == null ? StringDecoder.decode(new byte[]{}, 77)
                : params.get(StringDecoder.decode(new byte[]{}, 196)) + "");
        // Integer.parseInt throws NumberFormatException on non-numeric text, so a price of "6.5"
        // or "abc" stops the call before anything is reported; "600" gives 600.
        price = Integer.parseInt((String) (params.get(NativeStringDecoder.decode(new byte[]{}, 0)) == null ? StringDecoder.decode(new byte[]{}, 155)
                : getMapString(params, StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 134))));
        // The default pay type is used when the key is missing or its value is empty, through
        // getMapString.
        payType = Integer.parseInt((String) (params.get(NativeStringDecoder.decode(new byte[]{}, 101)) == null ? getDefaultPayType() + ""
                : getMapString(params, NativeStringDecoder.decode(new byte[]{}, 212), getDefaultPayType() + "")));
        ext = (String) (params.get(StringDecoder.decode(new byte[]{}, 114)) == null ? ""
                : params.get(NativeStringDecoder.decode(new byte[]{}, 167)) + "");
        channel = (String) (params.get(StringDecoder.decode(new byte[]{}, 150)) == null ? ""
                : params.get(StringDecoder.decode(new byte[]{}, 229)) + "");
        hide = Integer.parseInt((String) (params.get(StringDecoder.decode(new byte[]{}, 171)) == null ? NativeStringDecoder.decode(new byte[]{}, 244)
                : getMapString(params, StringDecoder.decode(new byte[]{}, 163), NativeStringDecoder.decode(new byte[]{}, 200))));
        muid = (String) (params.get(NativeStringDecoder.decode(new byte[]{}, 134)) == null ? ""
                : params.get(StringDecoder.decode(new byte[]{}, 190)) + "");
        eventCode = (String) (params.get(StringDecoder.decode(new byte[]{}, 188)) == null ? ""
                : params.get(StringDecoder.decode(new byte[]{}, 208)) + "");
        privateInfo = (String) (params.get(NativeStringDecoder.decode(new byte[]{}, 152)) == null ? StringDecoder.decode(new byte[]{}, 17)
                : params.get(StringDecoder.decode(new byte[]{}, 35)) + "");
        // Only one specific value of the flag turns cache cleaning off
        cleanCache = params.get(NativeStringDecoder.decode(new byte[]{}, 23)) == null ? true
                : !NativeStringDecoder.decode(new byte[]{}, 94).equals(params.get(NativeStringDecoder.decode(new byte[]{}, 26)));
        // The extra query string is cast to String, so a non-string value under that key throws
        // ClassCastException.
        if (params.get(NativeStringDecoder.decode(new byte[]{}, 166)) != null) {
            String queryPara = (String) params.get(StringDecoder.decode(new byte[]{}, 116));
            extStr = queryPara;
        }
        if (extStr != null) {
            if (extStr.isEmpty() == false) {
                if (extraParams == null) {
                    extraParams = new HashMap<>();
                }
                try {
                    // A parse failure leaves extraParams as it was, and only the log below records
                    // it.
                    extraParams = PrefsStore.parseStringMap(extStr);
                    cachedParams.put(StringDecoder.decode(new byte[]{}, 236), extStr);
                } catch (Exception e) {
                    String derror = NativeStringDecoder.decode(new byte[]{}, 39) + e;
                    LogUtil.logDebugLine(StringDecoder.decode(new byte[]{}, 140), derror);
                }
            }

        }
        reportPayment(cpparam, price, payType, ext, channel, hide, muid, eventCode, privateInfo, extraParams == null ? null : extraParams, cleanCache);

        if (params != null) {
            // The pay type is added to the caller's own map when absent, so the caller sees that
            // change after the call.
            if (!params.containsKey(NativeStringDecoder.decode(new byte[]{}, 38))) {
                params.put(NativeStringDecoder.decode(new byte[]{}, 195), getDefaultPayType());
            }
            JSONObject jsonObj = new JSONObject(params);
            String sparam = StringDecoder.decode(new byte[]{}, 76) + jsonObj.toString();
            LogUtil.logDebugLine(StringDecoder.decode(new byte[]{}, 94), sparam);
            // The JSON sent holds every entry of the caller's map, including keys this method does
            // not read.
            PayBridge.startPayJson(jsonObj.toString());
        }
    }


    /**
     * Adds one entry and then rewrites the full stored map. value must not be null, because it is
     * cloned. If storage holds no map yet, a new empty one is started.
     */
    public void putPayMap(String key, HashMap<String, String> value) {
        LogUtil.logDebugLine(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 134));
        if (payMaps == null || (payMaps != null && payMaps.isEmpty())) {
            LogUtil.logDebugLine(NativeStringDecoder.decode(new byte[]{}, 64), NativeStringDecoder.decode(new byte[]{}, 220));
            payMaps = PrefsStore.getNestedMap(NativeStringDecoder.decode(new byte[]{}, 228));
            if (payMaps == null) {
                LogUtil.logDebugLine(NativeStringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 104));
                payMaps = new HashMap<String, HashMap<String, String>>();
            } else {
                LogUtil.logDebugLine(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 84));
            }
        }
        LogUtil.logDebugLine(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 179));
        // A shallow clone, so later changes to the caller's map, such as cachedParams, do not
        // alter the stored entry.
        HashMap<String, String> cloneMap = (HashMap<String, String>) value.clone();
        payMaps.put(key, cloneMap);

        HashMap<String, Object> tempMap = new HashMap<>();
        for (String tKey : payMaps.keySet()) {
            HashMap<String, String> temtMap = payMaps.get(tKey);
            JSONObject object = new JSONObject(temtMap);
            tempMap.put(tKey, object);
        }
        // Never empty at this point, since an entry was just added, so the map is always written.
        if (!tempMap.isEmpty()) {
            PrefsStore.putMap(StringDecoder.decode(new byte[]{}, 240), tempMap);
        }
    }


    /**
     * An empty pay point queries the sub-result without naming a specific point.
     */
    public void queryAliPaySubResult(SubResultCallback listener) {

        ActivityLauncher.getInstance().querySubResult("", listener);
    }


    public void queryAliPaySubResult(String payPoint, SubResultCallback listener) {

        ActivityLauncher.getInstance().querySubResult(payPoint, listener);
    }

    /**
     * Offers the channels that are initialised: channel 11 on the left button and 10 on the right.
     * With two, the dialog is shown; with one, that channel is charged directly; with none,
     * nothing happens.
     */
    public void showPayFailDialog(Context context, final PayConfig config) {
        final PopupDialog dlg = new PopupDialog(context);
        int availableCount = 0;
        int type = 11;
        final PayChannel aliConfig = AppSettings.getInstance().getConfig(11);
        final PayChannel wechatConfig = AppSettings.getInstance().getConfig(10);
        final HashMap<String, String> configParams = PayConfig.toMap(config);
        final String imageUrl = config.getImageUrl();

        dlg.setCloseListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // When temp order info exists, its fields and optional extras are reported as a
                // cancel-style event before the dialog closes.
                HashMap<String, String> order = PayManager.this.getOrderTempInfo();
                if (order != null && !order.isEmpty()) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    String android_id = DeviceInfo.getAndroidId();
                    params.put(StringCipher.decrypt(new byte[]{}, 58), android_id);
                    String device_id = DeviceInfo.getDeviceId();
                    params.put(StringCipher.decrypt(new byte[]{}, 235), device_id);
                    String extoffer = order.get(StringCipher.decrypt(new byte[]{}, 40));
                    params.put(StringDecoder.decode(new byte[]{}, 108), extoffer);
                    String tag = order.get(StringDecoder.decode(new byte[]{}, 250));
                    params.put(StringCipher.decrypt(new byte[]{}, 156), tag);
                    String order_index = order.get(StringDecoder.decode(new byte[]{}, 23));
                    params.put(StringDecoder.decode(new byte[]{}, 112), order_index);
                    String channel = order.get(StringCipher.decrypt(new byte[]{}, 100));
                    params.put(StringCipher.decrypt(new byte[]{}, 218), channel);
                    String cp = order.get(StringCipher.decrypt(new byte[]{}, 77));
                    params.put(StringDecoder.decode(new byte[]{}, 112), cp);
                    String pcode = order.get(StringCipher.decrypt(new byte[]{}, 204));
                    params.put(StringDecoder.decode(new byte[]{}, 1), pcode);
                    String other = order.get(StringDecoder.decode(new byte[]{}, 124));
                    if (other != null && other.length() > 0) {
                        try {
                            HashMap<String, String> header = PrefsStore.parseStringMap(other);
                            params.putAll(header);
                        } catch (Exception e) {
                            other = StringCipher.decrypt(new byte[]{}, 147) + e.toString();
                            LogUtil.logWithStackTrace(StringCipher.decrypt(new byte[]{}, 48), other);
                        }
                    }
                    EventDispatcher.getInstance().event(AppInitializer.current().getContext(), StringDecoder.decode(new byte[]{}, 39), params);
                }
                // The original config is marked with status 2 and saved on every close, whether or
                // not temp info was found.
                config.setStatus(2);
                AppSettings.getInstance().saveConfig(config);
                dlg.dismiss();
            }
        });

        if (aliConfig != null && aliConfig.isInited()) {
            availableCount++;
            type = 11;
            // Each channel gets its own copy of the config's fields with mode 2 and that channel's
            // pay type, so the two buttons never share state.
            final PayConfig pay_config = new PayConfig(configParams);
            pay_config.setMode(2);
            pay_config.setPayType(11);
            dlg.setLeftListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                    // The choice is sent back through orderPay(Map), so it is reported and started
                    // like any other map-based order.
                    Map<String,Object> mediaDrmConfig = new HashMap<>();
                    mediaDrmConfig.put(StringDecoder.decode(new byte[]{}, 183), pay_config.getTitle());
                    mediaDrmConfig.put(StringCipher.decrypt(new byte[]{}, 222), pay_config.getIndex());
                    mediaDrmConfig.put(StringDecoder.decode(new byte[]{}, 232), imageUrl);
                    mediaDrmConfig.put(StringCipher.decrypt(new byte[]{}, 249), pay_config.getPayType());
                    mediaDrmConfig.put(StringCipher.decrypt(new byte[]{}, 108), pay_config.getTag());
                    PayManager.this.orderPay(mediaDrmConfig);
                }
            });
        }

        if (wechatConfig != null && wechatConfig.isInited()) {
            availableCount++;
            // type keeps the last channel found. It matters only when exactly one channel is
            // available, because it then chooses the direct payment.
            type = 10;
            final PayConfig pay_config = new PayConfig(configParams);
            pay_config.setMode(2);
            pay_config.setPayType(10);
            dlg.setRightListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                    Map<String,Object> mediaDrmConfig = new HashMap<>();
                    mediaDrmConfig.put(StringDecoder.decode(new byte[]{}, 240), pay_config.getTitle());
                    mediaDrmConfig.put(StringCipher.decrypt(new byte[]{}, 104), pay_config.getIndex());
                    mediaDrmConfig.put(StringDecoder.decode(new byte[]{}, 176), imageUrl);
                    mediaDrmConfig.put(StringDecoder.decode(new byte[]{}, 54), pay_config.getPayType());
                    mediaDrmConfig.put(StringCipher.decrypt(new byte[]{}, 141), pay_config.getTag());
                    PayManager.this.orderPay(mediaDrmConfig);
                }
            });
        }

        // When both channels are available, type is 10 but unused, since the dialog lets the user
        // choose.
        if (availableCount > 1) {
            dlg.show();
        } else if (availableCount == 1) {
            // only one channel is usable, so pay through it without asking
            PayBridge.startPay(config.getTitle(), config.getIndex(), type, config.getTag(), config.getBody());
        }
    }
}
