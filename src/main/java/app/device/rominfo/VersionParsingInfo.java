/*
 * Builds the ROM version by removing prefix-plus-separator from a version property, with the
 * prefix read from another property. getRomName parses the leading number of that version and
 * picks one of three decoded names.
 */
package app.device.rominfo;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.DeviceInfoHelper;

public class VersionParsingInfo extends DeviceInfoProvider {

    @Override
    public String getRomVersion() {
        String prefix = DeviceInfoHelper.getSystemProperty(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 232));
        String versionKey = app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 157);
        String separator = app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 128);
        String rawVersion = DeviceInfoHelper.getSystemProperty(versionKey);
        // Example: with prefix "P" and separator "-", "P-6.0" becomes "6.0"; text without that
        // pair is left unchanged.
        rawVersion = rawVersion.replace(prefix + separator, "");
        return rawVersion;
    }

    @Override
    public String getRomName() {
        int majorVersion;
        // Any exception from reading, splitting or parsing, e.g. a leading part "v6", yields the
        // fallback name.
        try {
            // the major version is the part before the first separator
            majorVersion = Integer.parseInt(getRomVersion().split(NativeStringDecoder.decodeString(new byte[]{0x5c,0x72},128))[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 182);
        }
        // A major of 6 or more picks the first name; 5 or less picks the second.
        if (majorVersion > 5) {
            return app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 240);
        } else {
            return app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 167);
        }
    }
}
