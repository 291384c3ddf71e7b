/*
 * Reads a long from a report payload, an int from the SDK config and a string from SdkState's
 * config store, and when all are usable builds one parameter string from them and the crash
 * object. The result goes into the device info JSON when deviceInfo is given, otherwise into the
 * payload.
 */
package com.bytedance.device.info;

import android.text.TextUtils;

import com.bytedance.cache.CrashConstants;
import com.bytedance.cache.SdkState;
import com.bytedance.crash.report.DeviceInfo;
import com.bytedance.crash.report.ExceptionReport;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.string.cipher.StringCipher;

import com.bytedance.sdk.component.utils.n;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportUtils {

    /**
     * Maps null or empty input to 0 and logs then returns 0 on unparsable text, so "42" gives 42
     * while "4x" or "3000000000" (above Integer.MAX_VALUE) give 0.
     */
    public static int parseIntSafe(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            ErrorLog.logException(e);
            return 0;
        }
    }

    public static void attachReportParams(ExceptionReport eReport,
            DeviceInfo deviceInfo, CrashConstants crash) {
        if (eReport == null || eReport.getPayload() == null || crash == null) {
            return;
        }
        JSONObject payload = eReport.getPayload();
        // optLong yields 0 when the key is absent or not numeric, which fails the responseVersion
        // > 0 check below.
        long responseVersion = payload.optLong(
                NativeStringDecoder.stringFromJNI(new byte[] {}, 243));
        int configKey = parseIntSafe(getConfigString(StringCipher.atoc(
                new byte[] {},
                161)));
        String randomExploreKey = SdkState.getConfigStore()
                .getValue();

        // Every condition must hold; for example a config value of "0" parses to 0 and skips the
        // whole block, leaving both JSON objects unchanged.
        if (responseVersion > 0 && configKey > 0
                && !TextUtils.isEmpty(randomExploreKey)
                && !NativeStringDecoder.stringFromJNI(new byte[] {}, 197).equals(randomExploreKey)
                && !TextUtils.isEmpty(crash.getValue())) {
            try {
                String param = StringCipher.atoc(
                        new byte[] {}, 196)
                        + configKey
                        + NativeStringDecoder.stringFromJNI(new byte[] {}, 42) + randomExploreKey
                        + StringCipher.atoc(new byte[] {}, 66)
                        + responseVersion
                        + StringCipher.atoc(new byte[] {}, 189)
                        + crash;
                // When deviceInfo is present but its JSON is null, nothing is written; the payload
                // is used only when deviceInfo itself is null.
                if (deviceInfo != null) {
                    JSONObject json = deviceInfo.getJson();
                    if (json != null) {
                        json.put(NativeStringDecoder.stringFromJNI(new byte[] {}, 76), param);
                    }
                } else {
                    payload.put(NativeStringDecoder.stringFromJNI(new byte[] {}, 3), param);
                }
            } catch (JSONException e) {
                n.vf(e);
            }
        }
    }

    public static String getConfigString(String key) {
        if (SdkState.getConfig() != null) {
            Map<String, Object> config = SdkState.getConfig()
                    .getMap();
            if (config != null) {
                Object value = config.get(key);
                // Non-string values, such as an Integer stored under the key, give null, which
                // parseIntSafe turns into 0.
                if (value instanceof String) {
                    return (String) value;
                }
            }
        }
        return null;
    }

}
