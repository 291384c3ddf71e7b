/*
 * Builds a payment request from a string map and hands it to the one-argument orderPay. Each field
 * is read from params with a fallback default and logged. For a nonzero paySite, the amount, the
 * description and an empty name are replaced from the default fee table entry for the channel.
 * Non-empty extra data is parsed into parsedExtraParams, which is set around the delegated call
 * and cleared after it. For one amount value, the channel may be overridden and given a prefix in
 * params first.
 */
package app.sdk.pay.charge;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.messaging.base.SingletonBase;
import app.assets.crypt.LogUtil;
import app.sdk.common.base.util.StringMapUtil;
import app.util.codec.DecryptStringKt;

import java.util.HashMap;

public class BaseFragment extends SingletonBase {
    private boolean enabled = true;
    /**
     * Keeps the raw extra-data string under a fixed key. orderPay never clears it, so the entry
     * persists across calls and is overwritten by the next non-empty value.
     */
    private HashMap<String, String> extraParams = new HashMap<>();
    /**
     * Holds the parsed extra data while the delegated orderPay runs and is reset to null once it
     * returns. A parse failure leaves the earlier value in place.
     */
    private HashMap<String, String> parsedExtraParams = null;

    public interface ResultCallback {
        void onResult(int state, String msg);

    }

    /**
     * Mutates the caller's params in place (fee fields and a prefixed channel) before delegating a
     * copy of it. Returns early, without delegating, when the fee table exists but has no entry
     * for the channel.
     */
    public void orderPay(int paySite, HashMap<String, String> params) {
        String moneyValue = params.get(DecryptStringKt.decodeString(new byte[]{}, 221));
        // Integer.parseInt throws NumberFormatException on text that is not an integer, which ends
        // the call before anything is delegated. The parsed amount also chooses the
        // channel-override branch further down.
        int payMoney = Integer.parseInt(moneyValue == null ? "" : params.get(DecryptStringKt.decodeString(new byte[]{}, 243)));
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 29), NativeStringDecoder.decodeString(new byte[]{}, 188) + payMoney);
        // An absent channel falls back to a fixed default. This value is the key for the fee-table
        // lookup below.
        String channelIndex = params.get(NativeStringDecoder.decodeString(new byte[]{}, 157)) == null ? DecryptStringKt.decodeString(new byte[]{}, 253) : params.get(NativeStringDecoder.decodeString(new byte[]{}, 169));
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 172), NativeStringDecoder.decodeString(new byte[]{}, 185) + channelIndex);
        String orderTitle = params.get(DecryptStringKt.decodeString(new byte[]{}, 189)) == null ? "" : params.get(DecryptStringKt.decodeString(new byte[]{}, 160));
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 253), DecryptStringKt.decodeString(new byte[]{}, 127) + orderTitle);
        // The order number here and the pay mode below fall back to fixed default strings before
        // parsing, so an absent key still parses.
        int orderNumber = Integer.parseInt(params.get(NativeStringDecoder.decodeString(new byte[]{}, 247)) == null ? DecryptStringKt.decodeString(new byte[]{}, 7) : params.get(NativeStringDecoder.decodeString(new byte[]{}, 200)));
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 119), DecryptStringKt.decodeString(new byte[]{}, 42) + orderNumber);
        String productName = params.get(DecryptStringKt.decodeString(new byte[]{}, 200)) == null ? "" : params.get(NativeStringDecoder.decodeString(new byte[]{}, 218));
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 103), NativeStringDecoder.decodeString(new byte[]{}, 143) + productName);
        if (params.get(NativeStringDecoder.decodeString(new byte[]{}, 93)) != null) {
            String ignoredValue = params.get(DecryptStringKt.decodeString(new byte[]{}, 215));
        }
        int payMode = Integer.parseInt(params.get(DecryptStringKt.decodeString(new byte[]{}, 167)) == null ? NativeStringDecoder.decodeString(new byte[]{}, 177) : params.get(NativeStringDecoder.decodeString(new byte[]{}, 190)));
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 186), DecryptStringKt.decodeString(new byte[]{}, 204) + payMode);
        String productDesc = params.get(NativeStringDecoder.decodeString(new byte[]{}, 198)) == null ? "" : params.get(DecryptStringKt.decodeString(new byte[]{}, 85));
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 225), DecryptStringKt.decodeString(new byte[]{}, 46) + productDesc);
        String callbackInfo = params.get(DecryptStringKt.decodeString(new byte[]{}, 252)) == null ? "" : params.get(NativeStringDecoder.decodeString(new byte[]{}, 110));
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 78), NativeStringDecoder.decodeString(new byte[]{}, 80) + callbackInfo);
        String roleInfo = params.get(NativeStringDecoder.decodeString(new byte[]{}, 38)) == null ? "" : params.get(DecryptStringKt.decodeString(new byte[]{}, 180));
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 152), NativeStringDecoder.decodeString(new byte[]{}, 174) + roleInfo);
        String feeName = params.get(NativeStringDecoder.decodeString(new byte[]{}, 152)) == null ? "" : params.get(DecryptStringKt.decodeString(new byte[]{}, 226));
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 170), NativeStringDecoder.decodeString(new byte[]{}, 182) + feeName);
        String serverInfo = params.get(DecryptStringKt.decodeString(new byte[]{}, 56)) == null ? "" : params.get(DecryptStringKt.decodeString(new byte[]{}, 183));
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 133), NativeStringDecoder.decodeString(new byte[]{}, 231) + serverInfo);
        String channelName = params.get(NativeStringDecoder.decodeString(new byte[]{}, 219)) == null ? DecryptStringKt.decodeString(new byte[]{}, 238) : params.get(DecryptStringKt.decodeString(new byte[]{}, 53));
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 26), NativeStringDecoder.decodeString(new byte[]{}, 64) + channelName);
        // Defaults to the empty string, so the extra-data check further down only distinguishes
        // empty from non-empty.
        String extraData = params.get(NativeStringDecoder.decodeString(new byte[]{}, 126)) == null ? "" : params.get(NativeStringDecoder.decodeString(new byte[]{}, 24));
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 191), NativeStringDecoder.decodeString(new byte[]{}, 13) + extraData);
        // A paySite of 0 keeps every value the caller supplied. Any other value pulls amount and
        // description from the fee table.
        if (paySite == 0) {
            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 40), DecryptStringKt.decodeString(new byte[]{}, 142) + paySite);
        } else {
            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 144), DecryptStringKt.decodeString(new byte[]{}, 189) + paySite);
            // Fill amount, description and (if missing) name from the default fee table
            AdEvent evadEvent = getDefaultFeeInfo();
            if (evadEvent != null) {
                // A null entry means the channel has no configured fee. The call logs and stops,
                // so no payment is delegated and parsedExtraParams is not touched.
                AdEvent.Companion compay = evadEvent.getFeeInfo(channelIndex);
                if (compay == null) {
                    LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 249), DecryptStringKt.decodeString(new byte[]{}, 107));
                    return;
                }
                int orderTotal = compay.getAmount();
                String orderId = compay.getDesc();
                // The amount is written back as decimal text; for example, an amount of 600 is
                // stored as "600".
                String orderIds = Integer.toString(orderTotal);
                params.put(DecryptStringKt.decodeString(new byte[]{}, 9), orderIds);
                params.put(NativeStringDecoder.decodeString(new byte[]{}, 101), orderId);
                // feeName was read from params earlier, so a name the caller supplied wins over
                // the table's default name.
                if (feeName == null || feeName.length() <= 0) {
                    String defaultName = compay.getName();
                    params.put(DecryptStringKt.decodeString(new byte[]{}, 78), defaultName);
                }
            }
        }
        if (extraData != null && extraData.length() > 0) {
            try {
                // Parsing runs before the put, so when it throws, extraParams is not updated and
                // the exception is only logged.
                parsedExtraParams = StringMapUtil.parseStringMap(extraData);
                extraParams.put(NativeStringDecoder.decodeString(new byte[]{}, 135), extraData);
            } catch (Exception ex) {
                LogUtil.logWithStackTrace(
                        DecryptStringKt.decodeString(new byte[]{}, 61),
                        DecryptStringKt.decodeString(new byte[]{}, 4) + ex.toString()
                );
            }
        }
        if (payMoney == 106) {
            // A non-empty value under this key replaces the channel. An empty or absent value
            // keeps the one read earlier.
            if (params.containsKey(DecryptStringKt.decodeString(new byte[]{}, 206))) {
                String str = params.get(DecryptStringKt.decodeString(new byte[]{}, 151));
                if (!TextUtils.isEmpty(str)) {
                    channelIndex = str;
                }
            }
            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 7), NativeStringDecoder.decodeString(new byte[]{}, 94) + channelIndex);
            // Channel ids that do not start with a letter get a prefix
            if (!Character.isLetter(channelIndex.charAt(0))) {
                // The prefixed channel is written into params only, and the local channelIndex
                // stays unchanged; for example, "42" is stored as the prefix followed by "42".
                String prefixedChannel = DecryptStringKt.decodeString(new byte[]{}, 24) + channelIndex;
                params.put(DecryptStringKt.decodeString(new byte[]{}, 36), prefixedChannel);
                LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 168), DecryptStringKt.decodeString(new byte[]{}, 115) + prefixedChannel);
            }
        }
        // Passes a new HashMap built from params, a shallow copy, so changes the delegated call
        // makes to its map do not reach the caller's map.
        orderPay(new HashMap<>(params));
        // Clearing after the delegated call keeps parsed extras from leaking into a later request
        // that has no extra data.
        parsedExtraParams = null;
    }


}
