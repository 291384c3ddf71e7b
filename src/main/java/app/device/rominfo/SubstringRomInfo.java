/*
 * Reads the ROM version from one system property, or from a fallback when the primary equals a
 * decoded sentinel. It then drops the first character. The ROM name is a fixed decoded string.
 */
package app.device.rominfo;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.DeviceInfoHelper;

public class SubstringRomInfo extends DeviceInfoProvider {
    @Override
    public String getRomVersion() {
        String fallbackKey = NativeStringDecoder.decodeString(
                new byte[]{},
                22
        );
        String propName = app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 140);
        String rawVersion = DeviceInfoHelper.getSystemProperty(propName);
        // The first character is dropped whichever property is used. An empty value makes
        // substring(1) throw, and a one-character value becomes "".
        if (TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{},106), rawVersion)) {
            rawVersion = DeviceInfoHelper.getSystemProperty(fallbackKey);
        }
        // drops the leading character of the version value
        return rawVersion.substring(1);
    }

    @Override
    public String getRomName() {
        return app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 162);
    }
}
