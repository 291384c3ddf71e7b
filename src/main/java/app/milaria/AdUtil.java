/*
 * Holds static helpers for the ad manager. One resets a stored daily counter once a day has
 * passed, using values kept through MmkvPrefs. Another parses a JSON response and passes the
 * config found inside it to AdManager.instance. It also registers a listener on first use, and the
 * static listener field keeps that registration to one per process.
 */
package app.milaria;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.admanager.AdManager;
import app.admanager.listener.AdListener;
import app.assets.crypt.LogUtil;
import app.assets.crypt.MmkvPrefs;
import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class AdUtil {
    private static String tag = "MilaRiaUtil";
    private static AdListener adListener;

    public static void checkDailyReset() {
        // The stored timestamp defaults to 0, so the first call always counts as a new day.
        long longValue = MmkvPrefs.getLong3(NativeStringDecoder.decodeString(new byte[]{}, 84), 0);
        long uptimeMillis = System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. With a stored time of 1,000,000, the reset happens
        // once the current time reaches 87,400,000.
        long milliseconds = 24 * 60 * 60 * 1000;
        if (uptimeMillis >= longValue + milliseconds) {
            // The counter is zeroed and the current time is stored as the start of the new period.
            MmkvPrefs.putInt2(DecryptStringKt.decodeString(new byte[]{}, 250), 0);
            MmkvPrefs.putLong2(NativeStringDecoder.decodeString(new byte[]{}, 75), uptimeMillis);
        }
    }


    private static void registerListener() {
        // Only errors are logged; all other events are ignored
        adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdError(String error) {
                LogUtil.logWithStackTrace(tag, DecryptStringKt.decodeString(new byte[]{}, 235) + error);
            }

            @Override
            public void onAdReward() {
            }

            @Override
            public void onProgress(int percentage) {
            }
        };
        // Replaces any listener already set on the shared manager instance.
        AdManager.instance.setListener(adListener);
    }


    public static String getTag() {
        return tag;
    }

    public static void handleResponse(String placement, String json) {
        // A null response is logged and dropped before the log line below, which would otherwise
        // join a null into it.
        if (json == null) {
            LogUtil.logWithStackTrace(tag, DecryptStringKt.decodeString(new byte[]{}, 169));
            return;
        }
        LogUtil.logWithStackTrace(tag, NativeStringDecoder.decodeString(new byte[]{}, 250) + placement + NativeStringDecoder.decodeString(new byte[]{}, 24) + json);
        // An empty response is still logged above but is never parsed.
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONObject response = new JSONObject(json);
            // The nested value is read as a string with a decoded default, so a missing field
            // gives the default instead of throwing.
            String nestedObjectString = response.optString(NativeStringDecoder.decodeString(new byte[]{}, 156), NativeStringDecoder.decodeString(new byte[]{}, 179));
            // The nested value is only used when it differs from a decoded marker.
            if (!nestedObjectString.equals(DecryptStringKt.decodeString(new byte[]{}, 183))) {
                JSONObject nestedJsonObject = new JSONObject(nestedObjectString);
                // The placement is added to the nested object so the config sent on carries the
                // placement it came from.
                nestedJsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 133), placement);
                // Without a manager instance nothing can receive the config, so it is dropped
                // after logging.
                if (AdManager.instance == null) {
                    LogUtil.logWithStackTrace(tag, DecryptStringKt.decodeString(new byte[]{}, 100));
                    return;
                }
                // The listener is registered lazily, just before the first config is sent.
                if (adListener == null) {
                    registerListener();
                }
                LogUtil.logWithStackTrace(tag, DecryptStringKt.decodeString(new byte[]{}, 116) + nestedJsonObject);
                AdManager.instance.sendConfig(nestedJsonObject.toString());
            }
        } catch (Exception e) {
            // Invalid JSON, in the response or in the nested string, ends up here and is only
            // logged.
            LogUtil.logException(tag, DecryptStringKt.decodeString(new byte[]{}, 135) + e);
        }
    }
}
