/*
 * Fallback provider used when no brand matches in forDevice: the ROM name is Build.BRAND, and the
 * version is one system property read through DeviceInfoHelper.
 */
package app.device.rominfo;

import android.os.Build;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.DeviceInfoHelper;

public class BuildBrandInfo extends DeviceInfoProvider {

    @Override
    public String getRomVersion() {
        String propName = NativeStringDecoder.decodeString(
                new byte[]{},
                11
        );
        return DeviceInfoHelper.getSystemProperty(propName);
    }

    @Override
    public String getRomName() {
        return Build.BRAND;
    }
}
