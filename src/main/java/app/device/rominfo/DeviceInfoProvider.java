/*
 * Defines the contract for ROM name and version, and picks a brand-specific subclass for the
 * running device. forDevice lower-cases Build.BRAND and compares it with strings from
 * decodeString; the first branch that matches wins, and any other brand gets BuildBrandInfo. Each
 * subclass reads system properties through DeviceInfoHelper in its own way.
 */
package app.device.rominfo;

import android.os.Build;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

/**
 * 设备信息提供者
 */

public abstract class DeviceInfoProvider {

    /**
     * Set in the instance initializer from getClass(), so it holds the runtime subclass name, e.g.
     * "SimpleRomInfo", not "DeviceInfoProvider".
     */
    private final String simpleName;

    {
        simpleName = getClass().getSimpleName();
    }

    /**
     * 待实现
     *
     * @return rom 版本
     */
    public abstract String getRomVersion();

    public abstract String getRomName();

    /**
     * Picks the provider that matches the lower-cased device brand.
     */
    public static DeviceInfoProvider forDevice() {
        // Matching is exact on the whole lower-cased brand, and branches run top to bottom, so an
        // earlier branch takes precedence if two decoded strings coincide.
        String brand = Build.BRAND.toLowerCase();
        if(TextUtils.equals(brand, NativeStringDecoder.decodeString(new byte[]{},162))){
            return new VersionParsingInfo();
       } else if (TextUtils.equals(brand, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 125)) ||
                TextUtils.equals(brand, NativeStringDecoder.decodeString(new byte[]{},69))) {
            return new ReplacingRomInfo();
        } else if (TextUtils.equals(brand, NativeStringDecoder.decodeString(new byte[]{},63)) ||
                TextUtils.equals(brand, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 30))) {
            return new SimpleRomInfo();
        } else if (TextUtils.equals(brand, NativeStringDecoder.decodeString(new byte[]{},47))
                || TextUtils.equals(brand, NativeStringDecoder.decodeString(new byte[]{},102))
                || TextUtils.equals(brand, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 227))) {
            return new SubstringRomInfo();
        } else if (TextUtils.equals(brand, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 179))) {
            return new PropertyRomInfo();
        } else {
            return new BuildBrandInfo();
        }
    }
}
