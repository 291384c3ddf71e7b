package app.pay.charge;

import android.text.TextUtils;

import app.sdk.base.common.singleton.SingletonBase;
import app.assets.crypt.LogUtil;
import app.assets.crypt.PrefsStore;
import app.sdk.base.init.activity.ActivityHolder;
import app.sdk.codes.CodeHolder;
import ui.util.AppHelper;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import coverView.event.dispatch.Dispatcher;

import java.util.HashMap;

public class PayManager extends SingletonBase {
    private boolean enabled = true;
    private HashMap<String, HashMap<String, String>> paramsCache = new HashMap<>();
    private HashMap<String, String> extraParams = null;
    private ResultCallback resultCallback = null;

    public interface ResultCallback {
        void onResult(int result, String detail);
    }

    /** Registers the game exit, pay result, pay order and unshipped callbacks. */
    private void initCallbacks() {

        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 179), DecryptStringKt.decodeString(new byte[]{}, 170));

        getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                AppHelper.killAppProcesses(ActivityHolder.get().getActivity());
            }
        });
        getInstance().addPayResultCallback(new AppSettings.PayResultCallback() {
            @Override
            public void onBasePayFinish(PayProvider pPayer) {
            }

            @Override
            public void onPayResult(PayConfig result) {
                String product = result.getTitle();
                String tag = result.getTag();
                if (TextUtils.isEmpty(tag)) {
                    tag = result.getSecondaryTag();
                    LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 56), NativeStringDecoder.decodeString(new byte[]{}, 253) + tag);
                }

                final String payPoint = result.getDescription();
                final PayManager myself = PayManager.this;
                PayManager.setTradeResult(myself, result);
                String stateText = DecryptStringKt.decodeString(new byte[]{}, 200);
                String info = NativeStringDecoder.decodeString(new byte[]{}, 87) + result + NativeStringDecoder.decodeString(new byte[]{}, 60) + result.getStatus() +
                        DecryptStringKt.decodeString(new byte[]{}, 160) + stateText;
                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 57), info);
                int payState = result.getStatus();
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
                        String paidInfo = PrefsStore.getString(DecryptStringKt.decodeString(new byte[]{}, 3), NativeStringDecoder.decodeString(new byte[]{}, 68), "");
                        String info0 = DecryptStringKt.decodeString(new byte[]{}, 166) + paidInfo + DecryptStringKt.decodeString(new byte[]{}, 52) + payPoint;
                        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 59), info0);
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
        if(oneMoney != 0) {
            ret.put(NativeStringDecoder.decodeString(new byte[]{}, 47), "" + price / oneMoney);
        }
        else {
            ret.put(DecryptStringKt.decodeString(new byte[]{}, 239), "" + price);
        }
        ret.put(DecryptStringKt.decodeString(new byte[]{}, 91), "" + oneMoney);

        ret.put(NativeStringDecoder.decodeString(new byte[]{}, 120), "" + gateway);
        info = NativeStringDecoder.decodeString(new byte[]{}, 169) + trade;
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 30), info);
        return ret;
    }

}
