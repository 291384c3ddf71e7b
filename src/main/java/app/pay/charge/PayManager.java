package app.pay.charge;

import android.text.TextUtils;

import com.velmetro.DeviceInfo;
import app.util.codec.StringDecoder;
import analytics.dispatch.EventDispatcher;
import app.pay.common.context.state.AppState;
import app.assets.crypt.LogUtil;
import app.util.codec.crypt.strings.StringDecryptor;
import app.pay.common.base.singleton.SingletonBase;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class PayManager extends SingletonBase {
    private HashMap<String, String> cachedParams = new HashMap<>();
    private boolean enabled = true;
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    private PayConfig payParams;
    private HashMap<String, String> extraParams = null;
    private ResultCallback resultCallback = null;

    // 结果回调接口
    public interface ResultCallback {
        void onResult(int result, String errorMsg);
    }

    public static ResultCallback getResultCallback(PayManager manager) {
        return manager.resultCallback;
    }

    public static boolean isEnabled(PayManager manager) {
        return manager.enabled;
    }

    public static boolean setEnabled(PayManager manager, boolean enabled) {
        manager.enabled = enabled;
        return enabled;
    }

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

    private void reportPayment(String productId, int price, int quantity, String itemId, String itemName,
                               int index, String extra, String callbackInfo, String orderId,
                               HashMap<String, String> extraData, boolean hasCallback) {
        // 上报支付事件
        {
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

            if (extraData != null) {
                eventData.putAll(extraData);
            }

            if (hasCallback) {
                EventDispatcher.getInstance().event(AppState.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 14), eventData);
            }
        }

        // 调用 buildPayParams 获取支付参数
        cachedParams = buildPayParams(productId, price, quantity, itemId, itemName, index, extra, callbackInfo);
        
        // 添加时间戳参数
        String timestamp = String.valueOf(System.currentTimeMillis());
        cachedParams.put(StringDecoder.decode(new byte[]{}, 145), timestamp);
        
        // 如果有额外数据，以 JSON 形式添加到参数中
        if (extraData != null) {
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
                String tradeId = payConfig.getDescription();
                String logMsg = StringDecoder.decode(new byte[]{}, 251) + tradeId;
                
                // 记录交易ID日志
                LogUtil.logWithStackTrace(StringDecryptor.decrypt(new byte[]{}, 141), logMsg);
                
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
            strValue = String.valueOf(value);
        }
        
        if (strValue == null || TextUtils.isEmpty(strValue)) {
            return defaultValue;
        }
        
        return strValue;
    }
}
