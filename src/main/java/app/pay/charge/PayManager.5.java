package app.pay.charge;

import android.text.TextUtils;

import app.net.http.ApiClient;
import app.core.base.common.singleton.SingletonBase;
import app.assets.crypt.Base64Strings;
import app.assets.crypt.LogUtil;
import app.assets.crypt.PrefsStore;
import app.core.pay.model.ChargeItem;
import app.util.codec.text.bytes.ByteStringDecoder;
import com.velmetro.DeviceInfo;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.galsavo.PayBridge;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付模块控制中心
 */
public class PayManager extends SingletonBase {
    private HashMap<String, HashMap<String, String>> giftCache = new HashMap<>();
    private HashMap<String, String> childViews = new HashMap<>();
    private ResultCallback extras = null;
    private PayConfig payParams;
    private boolean enabled = true;

    public interface ResultCallback {
        void onResult(int status, String message);
    }

    public int getMarketType() {
        return PayBridge.getMarketType2();
    }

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
                    String param = Base64Strings.encode(jsonObject.toString());
                    URL_PAY = URL_PAY + param;
                    ApiClient httpClient = new ApiClient();
                    String result = httpClient.get4(URL_PAY).getConfig();
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jSONObject = new JSONObject(result);
                        String code = NativeStringDecoder.decode(new byte[]{}, 30);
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

    public AdEvent getFeeInfo(int payType) {
        PayProvider payProvider = AppSettings.getInstance().getPayProvider(payType);
        if (payProvider != null) {
            return payProvider.getFeeInfo();
        }
        return null;
    }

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

    public HashMap<String, String> getPayGiftParam(String key, boolean isUsed) {
        String log = ByteStringDecoder.decode(new byte[]{}, 242) + key;
        LogUtil.logWithStackTrace(ByteStringDecoder.decode(new byte[]{}, 114), log);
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
}
