/*
 * Returns a fixed decoded string as the ROM name. The version comes from one system property, or
 * from a fallback property when the primary equals a decoded sentinel.
 */
package app.device.rominfo;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.DeviceInfoHelper;

public class SimpleRomInfo extends DeviceInfoProvider {

    @Override
    public String getRomVersion() {
        String fallbackKey = app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 180);
        String propName = NativeStringDecoder.decodeString(new byte[]{}, 244);

        String rawVersion = DeviceInfoHelper.getSystemProperty(propName);

        // when the primary property holds this value, the fallback property is read instead
        String removeLead = app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 133);
        if (TextUtils.equals(removeLead, rawVersion)) {
            return DeviceInfoHelper.getSystemProperty(fallbackKey);

        }

        // Any value other than the sentinel is returned as read, with no trimming or replacement.
        return rawVersion;
    }

    @Override
    public String getRomName() {
        return app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 87);
    }
}
