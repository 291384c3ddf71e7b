package app.pay.charge;

import android.util.Log;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.galsavo.PayBridge;

import app.util.codec.StringDecoder;
import app.sdk.core.base.manager.SingletonBase;
import app.assets.crypt.LogUtil;
import app.assets.crypt.PrefsStore;
import app.sdk.pay.callback.SubResultCallback;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class PayManager extends SingletonBase {
    private boolean enabled = true;
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    private HashMap<String, String> cachedParams = new HashMap<>();
    private HashMap<String, String> extraParams = null;

    public interface ResultCallback {
        public void onResult(int resultCode, String resultPayPointId);
    }

    public void orderPay(String feeName) {
        orderPay(feeName, "");
    }

    public void orderPay(String key, int price) {
        orderPay(key, price, getDefaultPayType(), "");
    }

    public void orderPay(String cpparam, int price, int payType, String ext) {
        PayBridge.startPay(cpparam, price, payType, ext, "");
    }

    public void orderPay(String cpparam, int price, int payType, String ext, String mac) {
        PayBridge.startPay(cpparam, price, payType, ext, mac);
    }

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

    public void orderPay(String feeId, String ext) {
        XmlConfig defaltFeeInfo = getDefaultFeeInfo();
        if (defaltFeeInfo != null) {
            XmlConfig.ConfigEntry feeinfo = defaltFeeInfo.findFirstByName(feeId);
            if (feeinfo != null) {
                orderPay(feeId, feeinfo.getOrder(), getDefaultPayType(), ext);
            }
        }
    }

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
        price = Integer.parseInt((String) (params.get(NativeStringDecoder.decode(new byte[]{}, 0)) == null ? StringDecoder.decode(new byte[]{}, 155)
                : getMapString(params, StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 134))));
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
            if (!params.containsKey(NativeStringDecoder.decode(new byte[]{}, 38))) {
                params.put(NativeStringDecoder.decode(new byte[]{}, 195), getDefaultPayType());
            }
            JSONObject jsonObj = new JSONObject(params);
            String sparam = StringDecoder.decode(new byte[]{}, 76) + jsonObj.toString();
            LogUtil.logDebugLine(StringDecoder.decode(new byte[]{}, 94), sparam);
            PayBridge.startPayJson(jsonObj.toString());
        }
    }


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
        HashMap<String, String> cloneMap = (HashMap<String, String>) value.clone();
        payMaps.put(key, cloneMap);

        HashMap<String, Object> tempMap = new HashMap<>();
        for (String tKey : payMaps.keySet()) {
            HashMap<String, String> temtMap = payMaps.get(tKey);
            JSONObject object = new JSONObject(temtMap);
            tempMap.put(tKey, object);
        }
        if (!tempMap.isEmpty()) {
            PrefsStore.putMap(StringDecoder.decode(new byte[]{}, 240), tempMap);
        }
    }


    public void queryAliPaySubResult(SubResultCallback listener) {

        ActivityLauncher.getInstance().querySubResult("", listener);
    }


    public void queryAliPaySubResult(String payPoint, SubResultCallback listener) {

        ActivityLauncher.getInstance().querySubResult(payPoint, listener);
    }

}
