/*
 * Reads the ROM version and the ROM name straight from two system properties, whose names come
 * from decodeString, and returns the values unchanged.
 */
package app.device.rominfo;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.DeviceInfoHelper;

public class PropertyRomInfo extends DeviceInfoProvider {

    @Override
    public String getRomVersion() {
        String propName = app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 20);
        return DeviceInfoHelper.getSystemProperty(propName);
    }

    @Override
    public String getRomName() {
        String namePropName = NativeStringDecoder.decodeString(
                new byte[]{},
                168
        );

        return DeviceInfoHelper.getSystemProperty(namePropName);
    }
}
