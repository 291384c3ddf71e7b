/*
 * Builds a service URL from a domain and a code, with a region or country segment in the middle.
 * initialize stores the context, then resolveRegion picks the segment into urlSuffix, then
 * buildUrl joins the parts. The segment comes from an override setter, from a pair read once from
 * an app asset, or from a built-in default. The asset is found through a digest of the manifest
 * region code, decoded and parsed as JSON. Its values are AES-encrypted before being cached.
 * Context, overrides and cached codes are static and shared by every call.
 */
package app.assets.crypt;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Pair;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONObject;

public class RegionConfig {
    /**
     * Set only by initialize. getRegionCode, assetExists and readAsset all read it, so initialize
     * must run before any of them.
     */
    private static Context appContext;
    private static String regionCode = "";
    private static String countryCode = "";
    private static String overrideRegion = "";
    private static String overrideCountry = "";
    private static String urlSuffix = DecryptStringKt.decodeString(new byte[]{}, 60);
    /**
     * Becomes true only when fetchRegionPair returns a pair. A missing or unreadable asset is
     * therefore looked up again on each later resolveRegion call, while a loaded pair is reused
     * for the life of the process.
     */
    private static boolean loaded = false;

    private static final String configKey = DecryptStringKt.decodeString(new byte[]{}, 79);
    private static final String defaultLabel = NativeStringDecoder.decodeString(new byte[]{}, 143);
    private static final String regionPrefix = DecryptStringKt.decodeString(new byte[]{}, 222);
    private static final String cacheKey = DecryptStringKt.decodeString(new byte[]{}, 76);
    public static final String versionTag = NativeStringDecoder.decodeString(new byte[]{}, 157);

    // Undoes a chained XOR in place: each byte is XORed with its predecessor, the first with the given key.
    private static byte[] xorBytes(byte[] arr, Integer extra) {
        for (int i = arr.length - 1; i > 0; i--) {
            arr[i] ^= arr[i - 1];
        }
        arr[0] ^= extra;
        return arr;
    }

    /**
     * Resolving first matters because buildUrl reads urlSuffix, which resolveRegion has just
     * replaced.
     */
    public static String initialize(Context context, boolean useCountry, String url, String md5) {
        if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
        urlSuffix = resolveRegion(useCountry);
        return buildUrl(context, url, md5);
    }

    public static String getRegionCode() {
        // Tries one metadata key, then a second key built by xorBytes plus a decoded suffix, and
        // returns a decoded default when both are empty, so the result is never empty unless that
        // default is.
        String code = DeviceInfoUtils.getMetaDataValue(appContext, NativeStringDecoder.decodeString(new byte[]{}, 49));
        if (TextUtils.isEmpty(code)) {
            String obfuscatedLabel = new String(xorBytes(new byte[]{}, Integer.valueOf(112)));
            code = DeviceInfoUtils.getMetaDataValue(appContext, obfuscatedLabel + NativeStringDecoder.decodeString(new byte[]{}, 5));
        }
        return TextUtils.isEmpty(code) ? DecryptStringKt.decodeString(new byte[]{}, 197) : code;
    }

    public static void setOverrideCountry(String country) {
        overrideCountry = country;
    }

    public static void setOverrideRegion(String region) {
        overrideRegion = region;
    }

    private static boolean assetExists(String path) {
        AssetManager mgr = appContext.getAssets();
        try {
            // Only the root of the assets folder is listed, and names must equal the trimmed path
            // exactly. Any exception is swallowed and the method returns false.
            String[] names = mgr.list("");
            for (int i = 0; i < names.length; ++i) {
                if (names[i].equals(path.trim())) return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return false;
    }

    private static String readAsset(String name) {
        String result = "";
        try {
            InputStream is = appContext.getAssets().open(name);
            // The buffer is sized from available() and filled by one read. Any exception leaves
            // the result as the empty string.
            byte[] buf = new byte[is.available()];
            is.read(buf);
            result = new String(buf, NativeStringDecoder.decodeString(new byte[]{}, 193));
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String resolveRegion(boolean useCountry) {
        String current = Locale.getDefault().getCountry();
        String resolved;
        // fallbackDefault is true only when useCountry is set and the locale country differs from
        // a decoded value. With useCountry false it is always false, so the country path is taken.
        boolean fallbackDefault = useCountry && !DecryptStringKt.decodeString(new byte[]{}, 180).equals(current);
        if (fallbackDefault) {
            resolved = DecryptStringKt.decodeString(new byte[]{}, 162);
        } else {
            resolved = DecryptStringKt.decodeString(new byte[]{}, 40);
        }
        // Precedence is: the override for the chosen path, then the cached asset code for that
        // path, then the default picked above. For example, with fallbackDefault true, no
        // overrideRegion and regionCode "abc", the result is "abc". An empty regionCode keeps the
        // default.
        if (!TextUtils.isEmpty(overrideRegion) && fallbackDefault) {
            resolved = overrideRegion;
        } else if (!TextUtils.isEmpty(overrideCountry) && !fallbackDefault) {
            resolved = overrideCountry;
        } else {
            if (!loaded) {
                Pair<String, String> countryRegionPair = fetchRegionPair();
                if (countryRegionPair != null) {
                    loaded = true;
                    countryCode = countryRegionPair.first;
                    regionCode = countryRegionPair.second;
                    String tag = DecryptStringKt.decodeString(new byte[]{}, 76);
                    String msg = NativeStringDecoder.decodeString(new byte[]{}, 97) + countryCode + NativeStringDecoder.decodeString(new byte[]{}, 230) + regionCode;
                    LogUtil.logWithStackTrace(tag, msg);
                }
            }
            if (!TextUtils.isEmpty(regionCode) && fallbackDefault) {
                resolved = regionCode;
            } else if (!TextUtils.isEmpty(countryCode) && !fallbackDefault) {
                resolved = countryCode;
            }
        }
        return resolved;
    }

    private static Pair<String, String> fetchRegionPair() {
        // The asset name is a digest of the region code plus a constant, so each region code maps
        // to its own asset file. getRegionCode is called again below, re-reading metadata each
        // time.
        String regionHash = DigestUtils.digestString(getRegionCode() + NativeStringDecoder.decodeString(new byte[]{}, 76));
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 1), NativeStringDecoder.decodeString(new byte[]{}, 220) + getRegionCode());
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 99), NativeStringDecoder.decodeString(new byte[]{}, 153) + regionHash);
        if (!assetExists(regionHash)) {
            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 249), NativeStringDecoder.decodeString(new byte[]{}, 108));
            return null;
        }
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 250), DecryptStringKt.decodeString(new byte[]{}, 206));
        // The asset text is Base64-decoded before JSON parsing. An empty decode result ends the
        // lookup with null.
        String assetData = Base64Strings.decode(readAsset(regionHash));
        if (TextUtils.isEmpty(assetData)) {
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 28), DecryptStringKt.decodeString(new byte[]{}, 131));
            return null;
        }
        try {
            JSONObject json = new JSONObject(assetData);
            String country = json.optString(DecryptStringKt.decodeString(new byte[]{}, 63), "");
            String region = json.optString(DecryptStringKt.decodeString(new byte[]{}, 235), "");
            // The key joins a JSON field, a constant and the region code, then digests them. Both
            // values are encrypted with it, so the cached codes are Base64 ciphertext, not the
            // plain JSON values. Any parse or cipher exception returns null.
            String key = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 94), "") + NativeStringDecoder.decodeString(new byte[]{}, 30) + getRegionCode();
            key = DigestUtils.digestString(key);
            region = AesBase64Codec.encryptToBase64(region, key);
            country = AesBase64Codec.encryptToBase64(country, key);
            return new Pair<>(country, region);
        } catch (Exception e) {
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 185), NativeStringDecoder.decodeString(new byte[]{}, 90));
            e.printStackTrace();
            return null;
        }
    }

    private static String buildUrl(Context context, String domain, String code) {
        if (TextUtils.isEmpty(domain)) {
            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 208), NativeStringDecoder.decodeString(new byte[]{}, 98));
            return "";
        }
        // A non-empty code without the expected prefix gets one prepended. An empty or null code
        // is left as it is.
        if (!TextUtils.isEmpty(code) && !code.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 127))) {
            code = NativeStringDecoder.decodeString(new byte[]{}, 51) + code;
        }
        // The domain gets a trailing separator unless it already ends with one.
        if (!domain.endsWith(NativeStringDecoder.decodeString(new byte[]{}, 160))) {
            domain = domain + NativeStringDecoder.decodeString(new byte[]{}, 231);
        }
        String url;
        // When the suffix ends with the decoded marker, the URL starts with that marker and drops
        // the first character of code. Otherwise it uses a different decoded prefix and the full
        // code.
        if (urlSuffix.endsWith(NativeStringDecoder.decodeString(new byte[]{}, 245))) {
            url = NativeStringDecoder.decodeString(new byte[]{}, 245) + domain + urlSuffix + code.substring(1, code.length());
        } else {
            url = DecryptStringKt.decodeString(new byte[]{}, 170) + domain + urlSuffix + code;
        }
        LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 147), DecryptStringKt.decodeString(new byte[]{}, 225) + url);
        return url;
    }
}
