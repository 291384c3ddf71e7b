/*
 * Answers device, app and locale queries as plain getters, each tagged with an ATSMethod number
 * inside the single "device_info" ATS service. Nearly every getter forwards to AppInfo,
 * DeviceInfo, DeviceInfoProvider, AdUtils, DisplayUtils or the Android framework without caching,
 * and the class holds no state of its own.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ats.ATS;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.stats.DeviceInfoProvider;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 提供设备信息的服务
 */
@ATS(value = "device_info", single = true)
public class DeviceInfoService {

    @ATSMethod(1)
    public String getAppVersion() {
        return AppInfo.getAppVersion();
    }

    @ATSMethod(2)
    public String getSdkInt() {
        return Build.VERSION.SDK_INT + "";
    }

    @ATSMethod(3)
    public int getScreenDensity() {
        return DeviceUtils.getScreenDensity(SdkContext.getContext());
    }

    @ATSMethod(4)
    public String getSdkBuildId() {
        return AppInfo.getSdkBuildId();
    }

    @ATSMethod(5)
    public String getGlobalSettingValue() {
        Context context = SdkContext.getContext();
        if (context == null) {
            return "";
        }
        // Settings.Global exists from API 17, so older devices and a missing context both get an
        // empty string; on newer ones the value may be null when the setting is absent.
        if (Build.VERSION.SDK_INT < 17) {
            return "";
        }
        return Settings.Global.getString(context.getContentResolver(), DecryptStringKt.decodeString(new byte[]{}, 62));
    }

    @ATSMethod(7)
    public String getLanguage3() {
        return Locale.getDefault().getLanguage();
    }

    @ATSMethod(8)
    public String getDeviceLabel() {
        return DeviceInfo.getLanguageTag();
    }

    @ATSMethod(9)
    public String getNetworkOperator() {
        return AppInfo.getNetworkOperator();
    }

    @ATSMethod(10)
    public String getTimeZoneId() {
        return AppInfo.getTimeZoneId();
    }

    @ATSMethod(11)
    public int getDeviceFlag() {
        // A constant; no device state is read.
        return 1;
    }

    @ATSMethod(12)
    public String getOsVersion() {
        return "" + Build.VERSION.RELEASE;
    }

    @ATSMethod(13)
    public String getTimeZoneName() {
        try {
            // Short display name without daylight time (style 0 is TimeZone.SHORT); any failure is
            // logged and gives an empty string.
            return TimeZone.getDefault().getDisplayName(false, 0);
        } catch (Throwable e) {
            Logger2.logError(e);
            return "";
        }
    }

    @ATSMethod(14)
    public String getTotalMemoryBytes() {
        // The cached string is read as kilobytes, e.g. "4000" gives "4096000"; a non-numeric value
        // makes parseLong throw NumberFormatException to the caller.
        String totalKBytes = AdUtils.getCachedConfigString();
        return String.valueOf(Long.parseLong(totalKBytes) * 1024L);
    }

    @ATSMethod(15)
    public String getTotalMemory() {
        return String.valueOf(AdUtils.getCachedConfigLongK());
    }

    @ATSMethod(16)
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @ATSMethod(17)
    public String getBootTime() {
        // Wall clock minus uptime gives the boot moment, e.g. 10,000,500 ms now and 2,000,000 ms
        // uptime give 8000.5 seconds.
        long ss = System.currentTimeMillis();
        long bootTime = SystemClock.elapsedRealtime();
        double ssLong = (ss - bootTime) / 1000.0d;

        String ssString = "";
        try {
            ssString = new Formatter().format(NativeStringDecoder.decodeString(new byte[]{}, 69), ssLong).toString();
        } catch (Exception e) {
        }

        // The DecimalFormat path runs only when the Formatter produced nothing or threw; if both
        // fail the result is an empty string.
        if (TextUtils.isEmpty(ssString)) {
            try {
                DecimalFormat decimalFormat = new DecimalFormat(DecryptStringKt.decodeString(new byte[]{}, 220));
                ssString = decimalFormat.format(ssLong);
            } catch (Exception e) {
            }
        }
        return ssString;
    }

    @ATSMethod(18)
    public String getUserAgent() {
        return AppInfo.getUserAgent();
    }

    @ATSMethod(19)
    public String getProcessName() {
        return AppInfo.getProcessName();
    }

    @ATSMethod(20)
    public String getCpuInfo() {
        // Returns DeviceInfo.getIpv4Address() unchanged.
        return DeviceInfo.getIpv4Address();
    }

    @ATSMethod(21)
    public String getChannel() {
        // Uses the cache5 DeviceInfo class rather than the DeviceInfo in this package.
        return com.bytedance.sdk.openadsdk.core.cache5.DeviceInfo.getUserAgent();
    }

    @ATSMethod(22)
    public String getSerialNumber() {
        return AppInfo.getSerialNumber();
    }

    @ATSMethod(23)
    public String getDeviceIdentifier() {
        return AppInfo.getDeviceIdentifier();
    }

    @ATSMethod(24)
    public String getCountryCode() {
        return AppInfo.getCountryCode();
    }

    @ATSMethod(25)
    public String getSimOperator() {
        return AppInfo.getSimOperator();
    }

    @ATSMethod(26)
    public String getPackageName() {
        return AppInfo.getPackageName();
    }

    @ATSMethod(27)
    public String getDeviceModel() {
        return AppInfo.getDeviceModel();
    }

    @ATSMethod(28)
    public int getNetworkType() {
        // Returns DeviceInfo.getScreenLayoutType with the second argument false.
        return DeviceInfo.getScreenLayoutType(SdkContext.getContext(), false);
    }

    @ATSMethod(29)
    public String getStorageInfo() {
        return AdUtils.getSafeSystemProperty();
    }

    @ATSMethod(30)
    public String getRomInfo() {
        return DeviceInfoProvider.getRomVersion();
    }

    @ATSMethod(31)
    public int getAppBuildNumber() {
        return DeviceInfoProvider.getTimezoneOffsetHours();
    }

    @ATSMethod(32)
    public String getScreenSize() {
        // The cached density in dpi is turned into a density name by DeviceInfoProvider.
        return DeviceInfoProvider.dpiToDensityName(DisplayUtils.getCachedDensityDpi(SdkContext.getContext()));
    }

}
