/*
 * Fills two static key sets, enabledKeys and pendingKeys, from remote responses. fetchConfig first
 * replays a cached string into enabledKeys, then calls reportSession; syncRemoteData sends a
 * similar request that feeds pendingKeys. Each request URL joins a base from RegionConfig with
 * three device identifiers. Each response field is encrypted with getSessionKey, stored through
 * MmkvPrefs and logged, and the resulting text is split by a separator into map keys. The
 * callbacks run asynchronously, so the maps change only after a response arrives, and entries are
 * only ever added. Two helpers return random values scaled below or above an input.
 */
package app.milaria;

import android.text.TextUtils;

import com.velmetro.DeviceInfo;
import com.lorrinor.nativecodec.NativeStringDecoder;

import static app.strings.codec.bytes.decoder.ByteStringDecoder.decodeString;

import app.assets.crypt.AesBase64Codec;
import app.assets.crypt.LogUtil;
import app.assets.crypt.MmkvPrefs;
import app.assets.crypt.RegionConfig;
import app.binding.base.holder.AppHolder;
import app.net.http.HttpClientManager;
import app.net.http.HttpResponse;
import app.net.http.ApiClient;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigLoader {

    private static String sessionKey = "";
    /**
     * Each HashMap is used as a set: every value put is an empty string, and repeated keys merge
     * into one entry.
     */
    public static HashMap<String, String> enabledKeys = new HashMap<>();

    public static HashMap<String, String> pendingKeys = new HashMap<>();



    /**
     * Example: value 100 gives the range 85 to 99, so the result is 85 to 98. For value 1 both
     * bounds truncate to 0, and the result is 0.
     */
    public static int jitterDown(int value) {
        return randomInRange((int) (value * 0.85d), (int) (value * 0.99d));
    }



    public static void fetchConfig() {
        String cached = MmkvPrefs.getString3(
                decodeString(new byte[]{}, 185), "");

        // A bad cached value throws inside the try, and the exception is swallowed, so the network
        // report below still runs.
        if (!TextUtils.isEmpty(cached)) {
            try {
                parseEnabledKeys(cached);
            } catch (Exception e) {
                // a malformed cached value is ignored
            }
        }

        // reportSession runs whether or not a cached value was found.
        reportSession(DeviceInfo.getClientId()
                + NativeStringDecoder.decodeString(new byte[]{}, 172));
    }



    /**
     * Example: value 100 gives 120 to 150, so the result is 120 to 149. Value 3 gives bounds 3 and
     * 4, which always yields 3.
     */
    public static int jitterUp(int value) {
        return randomInRange((int) (value * 1.2d), (int) (value * 1.5d));
    }

    public static int randomInRange(int min, int max) {
        // max is exclusive. When max is not greater than min, including equal bounds, the method
        // returns 0 rather than min.
        return max > min ? new Random().nextInt(max - min) + min : 0;
    }



    public static void syncRemoteData() {
        String base = RegionConfig.initialize(
                AppHolder.INSTANCE.getApplication(),
                false,
                decodeString(new byte[]{}, 47),
                NativeStringDecoder.decodeString(new byte[]{}, 72));

        // The query text is built from three device identifiers, each preceded by its own decoded
        // separator.
        String params = decodeString(new byte[]{}, 253) + DeviceInfo.getAndroidId()
                + decodeString(new byte[]{}, 11) + DeviceInfo.getClientId()
                + NativeStringDecoder.decodeString(new byte[]{}, 97) + DeviceInfo.getExtraId();

        String fullUrl = base
                + NativeStringDecoder.decodeString(new byte[]{}, 47)
                + params;

        LogUtil.logWithStackTrace(
                NativeStringDecoder.decodeString(new byte[]{}, 29),
                decodeString(new byte[]{}, 159) + fullUrl);

        HttpClientManager.getInstance().getWithParamsAsync(fullUrl, null, new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // A null body is skipped with no log. A JSON parse failure is caught and printed,
                // so nothing is stored and pendingKeys stays unchanged.
                if (response.getBodyText() != null) {
                    try {
                        String raw = new JSONObject(response.getBodyText())
                                .optString(decodeString(new byte[]{}, 175));

                        LogUtil.logWithStackTrace(
                                NativeStringDecoder.decodeString(new byte[]{}, 176),
                                NativeStringDecoder.decodeString(new byte[]{}, 64) + raw);

                        // The encrypted Base64 text, not raw, is what gets stored and then passed
                        // on to be split into keys.
                        String encrypted = AesBase64Codec.encryptToBase64(raw, getSessionKey());
                        MmkvPrefs.putString2(decodeString(new byte[]{}, 131), encrypted);

                        LogUtil.logWithStackTrace(
                                decodeString(new byte[]{}, 252),
                                NativeStringDecoder.decodeString(new byte[]{}, 2) + encrypted);

                        addPendingKeys(encrypted);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "");
    }



    private static void parsePendingKeys(String raw) {
        if (!TextUtils.isEmpty(raw)) {
            // String.split treats the separator as a regular expression and drops trailing empty
            // pieces.
            String[] keys = raw.split(decodeString(new byte[]{}, 49));
            if (keys != null && keys.length > 0) {
                for (String k : keys) {
                    pendingKeys.put(k, "");
                }
            }
        }
    }

    /**
     * Returns a flat name-to-string map of the top-level fields. Null or empty input gives an
     * empty map. If a JSONException is thrown partway through, the entries read before it are
     * returned.
     */
    public static HashMap<String, String> parseJsonMap(String json) {
        JSONObject obj;
        JSONArray names;
        HashMap<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                obj = new JSONObject(json);
                names = obj.names();
                // names() is null for an empty object
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        map.put(names.getString(i), obj.getString(names.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void addPendingKeys(String raw) {
        parsePendingKeys(raw);
    }

    public static void addEnabledKeys(String raw) {
        parseEnabledKeys(raw);
    }

    public static String getSessionKey() {
        return sessionKey;
    }


    private static void parseEnabledKeys(String raw) {
        if (!TextUtils.isEmpty(raw)) {
            // Works the same way as parsePendingKeys, but with its own separator and target map.
            String[] keys = raw.split(decodeString(new byte[]{}, 30));
            if (keys != null && keys.length > 0) {
                for (String k : keys) {
                    enabledKeys.put(k, "");
                }
            }
        }
    }



    // the argument is not used when building the request
    private static void reportSession(String postData) {
        // The request is built the same way as in syncRemoteData, from different decoded base,
        // separator and path parts.
        String base = RegionConfig.initialize(
                AppHolder.INSTANCE.getApplication(),
                false,
                decodeString(new byte[]{}, 88),
                NativeStringDecoder.decodeString(new byte[]{}, 209));

        String params = decodeString(new byte[]{}, 166) + DeviceInfo.getAndroidId()
                + decodeString(new byte[]{}, 96) + DeviceInfo.getClientId()
                + decodeString(new byte[]{}, 190) + DeviceInfo.getExtraId()
                + NativeStringDecoder.decodeString(new byte[]{}, 43);

        String fullUrl = base
                + NativeStringDecoder.decodeString(new byte[]{}, 253)
                + params;

        HttpClientManager.getInstance().getWithParamsAsync(fullUrl, null, new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.getBodyText() != null) {
                    try {
                        String raw = new JSONObject(response.getBodyText())
                                .optString(decodeString(new byte[]{}, 253));

                        LogUtil.logWithStackTrace(
                                NativeStringDecoder.decodeString(new byte[]{}, 6),
                                decodeString(new byte[]{}, 222) + raw);

                        // The encrypted form is stored under its own key and then split into
                        // enabledKeys, the same path that fetchConfig replays from the cache.
                        String encrypted = AesBase64Codec.encryptToBase64(raw, getSessionKey());
                        MmkvPrefs.putString2(NativeStringDecoder.decodeString(new byte[]{}, 112), encrypted);

                        LogUtil.logWithStackTrace(
                                NativeStringDecoder.decodeString(new byte[]{}, 41),
                                decodeString(new byte[]{}, 0) + encrypted);

                        addEnabledKeys(encrypted);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }, "");
    }
}
