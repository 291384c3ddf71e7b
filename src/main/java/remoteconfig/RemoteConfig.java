/*
 * Reads an integer count from the raw JSON text of the loaded configuration. It returns 0 when
 * there is no configuration, when the text is empty or when parsing fails, and it logs both the
 * raw text and the parsed value.
 */
package remoteconfig;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.init.ConfigLoader;

import app.assets.crypt.AdLogger;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class RemoteConfig {
    private static final String TAG = NativeStringDecoder.decodeString(new byte[]{}, 100);

    public static int readCount() {
        app.config2.RemoteConfig config = ConfigLoader.getLoaded().getItems();
        if (config == null) {
            return 0;
        }
        String jsonString = config.getRawConfig();
        AdLogger.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 108), DecryptStringKt.decodeString(new byte[]{}, 55) + jsonString);

        if (TextUtils.isEmpty(jsonString)) {
            return 0;
        }

        int readCount = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // optInt gives 0 when the key is missing or not numeric, so an absent field also
            // yields 0.
            readCount = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 85));
            AdLogger.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 113), DecryptStringKt.decodeString(new byte[]{}, 198) + readCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return readCount;
    }
}
