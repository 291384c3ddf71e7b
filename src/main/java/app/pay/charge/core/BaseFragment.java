/*
 * Turns a payment result into a charge report passed to TjPayCharge. With no order id, it uses the
 * temporary order info held by the shared instance from getInstance, gives it a time-based order
 * id, reports it and then clears that info. With an order id, it fetches that order's gift
 * parameters, adds the amount and status, stores the map when status is 1, and reports it unless a
 * marker key sends it down a branch that only updates the map. The remaining methods hand
 * listeners and callbacks to PayManager2's singleton or to PayBridge, one of them on the main
 * thread.
 */
package app.pay.charge.core;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.galsavo.PayBridge;

import app.util.codec.DecryptStringKt;
import app.messaging.base.SingletonBase;
import app.pay.sdk.base.ui.AdManager;
import app.callback.VisibilityListener;

import app.assets.crypt.LogUtil;
import app.assets.crypt.MainThreadRunner;

import java.util.HashMap;

public class BaseFragment extends SingletonBase {
    private boolean enabled = true;
    private UnshippedCallback unshippedCallback = null;

    public interface UnshippedCallback {
        void onResult(int i, String s);
    }

    /**
     * Here fen is the amount, stored as its decimal string (fen 600 becomes "600"), status is
     * stored the same way, and channelId is passed to TjPayCharge as a string.
     */
    public void reportPayResult(String str, int channelId, int status, int fen) {
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 95), DecryptStringKt.decodeString(new byte[]{}, 216));
        // A null or empty order id means the order can only be rebuilt from the temporary order
        // info.
        if (str == null || str.length() <= 0) {
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 168), NativeStringDecoder.decodeString(new byte[]{}, 83));
            HashMap<String, String> tempMap = getInstance().getOrderTempInfo();
            LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 254), DecryptStringKt.decodeString(new byte[]{}, 56) + tempMap.get(DecryptStringKt.decodeString(new byte[]{}, 170)));
            if (tempMap == null || tempMap.isEmpty()) {
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 209), NativeStringDecoder.decodeString(new byte[]{}, 151));
                return;
            }
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 198), NativeStringDecoder.decodeString(new byte[]{}, 193));
            // The order id is the current epoch time in milliseconds, turned into a string.
            String mOrderId = String.valueOf(System.currentTimeMillis());
            tempMap.put(DecryptStringKt.decodeString(new byte[]{}, 119), mOrderId);
            // The id argument is passed as "" because the caller supplied no order id.
            TjPayCharge(tempMap, channelId + "", status, "", fen);
            // This runs after TjPayCharge, so the temporary info is still present while it is
            // being reported.
            getInstance().clearOrderTempInfo();
            return;
        }
        // The second argument is true only when status is 2 or 3.
        HashMap<String, String> orderMap = BaseFragment.getInstance().getPayGiftParam(str, status == 2 || status == 3);
        // A missing or empty map, or one that holds the first marker key, takes the branch that
        // never reports. Only a non-empty map holding the second key is updated there.
        if (orderMap == null || orderMap.isEmpty() || orderMap.containsKey(NativeStringDecoder.decodeString(new byte[]{}, 48))) {
            if (orderMap != null && !orderMap.isEmpty() && orderMap.containsKey(NativeStringDecoder.decodeString(new byte[]{}, 71))) {
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 47), DecryptStringKt.decodeString(new byte[]{}, 105));
                String priceStr = "" + fen;
                orderMap.put(NativeStringDecoder.decodeString(new byte[]{}, 239), priceStr);
                String typeStr = "" + status;
                orderMap.put(NativeStringDecoder.decodeString(new byte[]{}, 144), typeStr);
                // Only status 1 stores the updated map under the order id.
                if (status == 1) {
                    getInstance().putPayMap(str, orderMap);
                }
            }
        } else {
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 51), DecryptStringKt.decodeString(new byte[]{}, 155));
            String moneyStr = "" + fen;
            // Unlike the branch above, this branch also writes a fixed third entry before
            // reporting.
            orderMap.put(DecryptStringKt.decodeString(new byte[]{}, 51), moneyStr);
            String typeStr = "" + status;
            orderMap.put(NativeStringDecoder.decodeString(new byte[]{}, 159), typeStr);
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 245), DecryptStringKt.decodeString(new byte[]{}, 247));
            orderMap.put(DecryptStringKt.decodeString(new byte[]{}, 156), NativeStringDecoder.decodeString(new byte[]{}, 185));
            if (status == 1) {
                getInstance().putPayMap(str, orderMap);
            }
            // The original order id is passed here, unlike the temporary-info path, which passes
            // "".
            TjPayCharge(orderMap, channelId + "", status, str, fen);
            return;
        }
        // A null map reaches this point after skipping both branches, so it is logged and nothing
        // is reported.
        if (orderMap == null) {
            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 37), DecryptStringKt.decodeString(new byte[]{}, 242));
        }
    }

    public void setCCertificationListener(PayManager2.OnCertificationListener onCertificationListener) {
        PayManager2.getInstance().setCCertificationListener(onCertificationListener);
    }

    public void setGameExitCallback(Runnable runnable) {
        PayManager2.getInstance().setExitCallback(runnable);
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        PayManager2.getInstance().setOpenExitGameCallback(runnable);
    }

    public void setTradeIdListener(PayManager2.TradeIdListener tradeIdListener) {
        // This listener goes to PayBridge instead of PayManager2, unlike the other setters.
        PayBridge.setPayCallback(tradeIdListener);
    }

    public void setUnshippedCallback(UnshippedCallback unshippedCallback) {
        this.unshippedCallback = unshippedCallback;
    }

    public void setvivoPrivilegeGame(final Runnable runnable) {
        // The callback is set from inside a Runnable posted to the main thread, so the set may
        // happen after this method returns.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PayManager2.getInstance().setvivoPrivilegeGame(runnable);
            }
        });
    }

    public void showApproveCommonDialog() {
        // The listener is a static field on AdManager, so nothing is shown while it is null.
        VisibilityListener listener = AdManager.visibilityListener;
        if (listener != null) {
            listener.show();
        }
    }
}
