package app.pay.charge;

import android.content.Context;
import android.view.View;

import com.velmetro.DeviceInfo;
import com.codec.strings.decode.StringDecoder;
import com.galsavo.PayBridge;

import analytics.dispatch.EventDispatcher;
import app.assets.crypt.LogUtil;
import app.assets.crypt.PrefsStore;
import app.init.AppInitializer;
import app.messaging.base.SingletonBase;
import app.util.codec.cipher.StringCipher;

import java.util.HashMap;
import java.util.Map;

public class PayManager extends SingletonBase {
    private boolean enabled = true;
    private ResultCallback resultCallback = null;
    private HashMap<String, String> extraParams = null;

    public interface ResultCallback {
        void onResult(int payType, String orderSN);
    }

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
                config.setStatus(2);
                AppSettings.getInstance().saveConfig(config);
                dlg.dismiss();
            }
        });

        if (aliConfig != null && aliConfig.isInited()) {
            availableCount++;
            type = 11;
            final PayConfig pay_config = new PayConfig(configParams);
            pay_config.setMode(2);
            pay_config.setPayType(11);
            dlg.setLeftListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dlg.dismiss();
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

        if (availableCount > 1) {
            dlg.show();
        } else if (availableCount == 1) {
            // only one channel is usable, so pay through it without asking
            PayBridge.startPay(config.getTitle(), config.getIndex(), type, config.getTag(), config.getBody());
        }
    }

}
