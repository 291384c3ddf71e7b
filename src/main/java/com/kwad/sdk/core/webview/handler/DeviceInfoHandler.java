/*
 * Answers a JavaScript bridge call with a snapshot of SDK, host app and device details. Each
 * handle call builds a fresh DeviceInfo through DeviceInfo.create, ignores the params string and
 * passes the result straight to onSuccess. Nothing is cached between calls, and onDestroy has
 * nothing to release. create takes app-level values from the ContextService obtained through
 * ServiceProvider, device values from the DeviceInfoUtils, DeviceIdUtils, NetworkUtils and
 * ViewUtils helpers, and the fingerprint from an optional component.
 */
package com.kwad.sdk.core.webview.handler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.components.ComponentManager;
import com.kwad.sdk.components.DeviceFingerprintComponent;
import com.kwad.sdk.core.response.base.BaseModel;
import com.kwad.sdk.core.webview.result.JsHandler;
import com.kwad.sdk.core.webview.result.ResultCallback;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.ui.layout.ViewUtils;
import com.kwad.sdk.utils.AppUtils;
import com.kwad.sdk.utils.DeviceIdUtils;
import com.kwad.sdk.utils.DeviceInfoUtils;
import com.kwad.sdk.utils.NetworkUtils;
import com.kwad.sdk.utils.SpHelper;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class DeviceInfoHandler implements JsHandler {

    /**
     * Data model sent back to the page; create sets every field, except that deviceFingerprint
     * stays null when no fingerprint component is available.
     */
    @KsJson
    public static final class DeviceInfo extends BaseModel {

        public int apiVersionCode;
        public int deviceType;
        public String networkStatus;
        public String oaid;
        public String osBrand;
        public String uuid;
        public String deviceBrand;
        public String deviceId;
        public String language;
        public String locale;
        public String manufacturer;
        public String androidId;
        public int osApiLevel;
        public String deviceFingerprint;
        public int titleBarHeight;
        public String userInfo;
        public String apiVersion;
        public boolean isPersonalized;
        public String model;
        public String imei;
        public int sdkType;
        public String appId;
        public String appName;
        public String appPackage;
        public String appVersion;
        public int screenHeight;
        public int screenWidth;
        public String clientVersion;
        public String macAddress;
        public String osVersion;
        public int sdkVersionCode;
        public int statusBarHeight;

        // Collects SDK, app and device details for the web page.
        public static DeviceInfo create() {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.clientVersion = DecryptStringKt.decodeString(new byte[]{}, 205);
            // sdkVersionCode is a fixed constant, as are sdkType and deviceType below; none of
            // them is read from the device at runtime.
            deviceInfo.sdkVersionCode = 3037605;
            deviceInfo.deviceBrand = NativeStringDecoder.decodeString(new byte[]{}, 232);
            deviceInfo.appPackage = DecryptStringKt.decodeString(new byte[]{}, 172);
            deviceInfo.apiVersion = ServiceProvider.get(ContextService.class).getApiVersion();
            deviceInfo.apiVersionCode = ServiceProvider.get(ContextService.class).getApiVersionCode();
            deviceInfo.sdkType = 1;
            // One Context is fetched here and reused for every later lookup that needs a context,
            // so the app version, network status, screen size, identifiers and bar heights all
            // come from the same app context.
            Context context = ServiceProvider.get(ContextService.class).getContext();
            deviceInfo.appVersion = AppUtils.getVersionName(context);
            deviceInfo.appName = ServiceProvider.get(ContextService.class).getAppName();
            deviceInfo.appId = ServiceProvider.get(ContextService.class).getAppId();
            // userInfo is always sent as an empty string.
            deviceInfo.userInfo = "";
            deviceInfo.uuid = SpHelper.getUuid();
            // The component lookup can return null, so this check keeps create from failing and
            // leaves deviceFingerprint null in that case.
            DeviceFingerprintComponent deviceFingerprintComponent = ComponentManager.get(DeviceFingerprintComponent.class);
            if (deviceFingerprintComponent != null) {
                deviceInfo.deviceFingerprint = deviceFingerprintComponent.getFingerprint();
            }
            // Whatever NetworkUtils returns is converted with String.valueOf, so an int status of
            // 1 would be sent as "1".
            deviceInfo.networkStatus = String.valueOf(NetworkUtils.getNetworkStatus(context));
            deviceInfo.osBrand = DeviceInfoUtils.getOsBrand();
            deviceInfo.model = DeviceInfoUtils.getModel();
            deviceInfo.manufacturer = DeviceInfoUtils.getManufacturer();
            deviceInfo.deviceType = 1;
            deviceInfo.osVersion = DeviceInfoUtils.getOsVersion();
            deviceInfo.osApiLevel = DeviceInfoUtils.getOsApiLevel();
            deviceInfo.language = DeviceInfoUtils.getLanguage();
            deviceInfo.locale = DeviceInfoUtils.getLocale();
            deviceInfo.isPersonalized = ServiceProvider.get(ContextService.class).isPersonalized();
            deviceInfo.deviceId = DeviceIdUtils.getDeviceId();
            deviceInfo.screenWidth = DeviceInfoUtils.getScreenWidth(context);
            deviceInfo.screenHeight = DeviceInfoUtils.getScreenHeight(context);
            deviceInfo.androidId = DeviceIdUtils.getAndroidId(context);
            deviceInfo.oaid = DeviceIdUtils.getOaid();
            deviceInfo.macAddress = DeviceIdUtils.getMacAddress(context);
            deviceInfo.imei = DeviceIdUtils.getImei(context);
            deviceInfo.statusBarHeight = ViewUtils.getStatusBarHeight(context);
            // The title bar height is 50 dp converted to pixels for the current screen, which is
            // about 150 px on a device with a density of 3.
            deviceInfo.titleBarHeight = ViewUtils.dip2px(context, 50.0f);
            return deviceInfo;
        }
    }

    @Override
    public final void handle(String params, @NonNull ResultCallback callback) {
        // Each call gets a newly built snapshot, so values such as the network status reflect the
        // moment of the call.
        callback.onSuccess(DeviceInfo.create());
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    @NonNull
    public final String getKey() {
        return DecryptStringKt.decodeString(new byte[]{}, 168);
    }
}
