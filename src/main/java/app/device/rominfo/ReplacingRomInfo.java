/*
 * Reads the ROM version from one system property, switching to a fallback property when the
 * primary equals a decoded sentinel, then strips a decoded substring. The ROM name joins a prefix,
 * a joiner and a value. A comparison of one property against a decoded string chooses which
 * prefix, joiner and value are used.
 */
package app.device.rominfo;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.DeviceInfoHelper;

public class ReplacingRomInfo extends DeviceInfoProvider {



    @Override
    public String getRomVersion() {
        String fallbackPropName = NativeStringDecoder.decodeString(new byte[]{}, 160);
        String propName = NativeStringDecoder.decodeString(new byte[]{}, 164);
        String rawVersion = DeviceInfoHelper.getSystemProperty(propName);

        // when the primary property holds this value, the fallback property is read instead
        String removeLead = NativeStringDecoder.decodeString(
                new byte[]{},
                84);
        if (TextUtils.equals(removeLead, rawVersion)) {
            return DeviceInfoHelper.getSystemProperty(fallbackPropName).replace(
                    NativeStringDecoder.decodeString(
                            new byte[]{},
                            16
                    ), "");
        }
        // replace removes every occurrence of the decoded substring, wherever it appears, not only
        // a leading one.
        return rawVersion.replace(NativeStringDecoder.decodeString(
                new byte[]{},
                16), "");
    }

    @Override
    public String getRomName() {
        String defaultPrefix = app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 44);
        String altPrefix = NativeStringDecoder.decodeString(
                new byte[]{},
                161
        ) ;
        String altVersionKey = app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 95);
        String propValue  = DeviceInfoHelper.getSystemProperty(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 209));

        // If the property equals the decoded value, the name is altPrefix plus the altVersionKey
        // property. Otherwise propValue itself is appended to defaultPrefix with a different
        // joiner.
        if (TextUtils.equals(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 73), propValue)) {
            return altPrefix + NativeStringDecoder.decodeString(new byte[]{}, 157) + DeviceInfoHelper.getSystemProperty(altVersionKey);
        } else {
            return defaultPrefix + app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 202) + propValue;
        }
    }

}
