/*
 * Provides a device identifier that is read from session storage and resolved from the telephony
 * service only while the stored value is empty. getDeviceId reads storage, and only on an empty
 * string does it call resolveDeviceId, which checks the API level, a null context and a runtime
 * permission before getImeiOrMeid queries the TelephonyManager. Whatever is resolved, including an
 * empty string on any failure, is written back, and the result is then read from storage again.
 * The static cachedId mirrors the last value read or saved.
 */
package app.main.session.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.core.base.application.context.delegate.AppDelegate;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

import user.session.UserSessionManager;

public final class DeviceIdHelper {

    public static final DeviceIdHelper INSTANCE = new DeviceIdHelper();

    /**
     * Mirror of the last value read or written; it is not consulted before storage is read.
     */
    private static String cachedId = "";

    private DeviceIdHelper() {}

    private String readCachedId() {
        String value = UserSessionManager.instance.getStorage().getString(DecryptStringKt.decodeString(new byte[0], 10), "");
        // A null from storage becomes an empty string, so callers can test the length without a
        // null check.
        cachedId = value != null ? value : "";
        return cachedId;
    }

    // Falls back to the MEID when no IMEI is reported.
    @SuppressLint({"MissingPermission", "NewApi"})
    private String getImeiOrMeid(Context context) {
        if (context == null) {
            return "";
        }
        try {
            Object service = context.getSystemService(NativeStringDecoder.decodeString(new byte[0], 252));
            if (service == null) {
                // Thrown on purpose so the catch below logs it and returns an empty string.
                throw new NullPointerException(NativeStringDecoder.decodeString(new byte[0], 28));
            }
            TelephonyManager manager = (TelephonyManager) service;
            String imei = manager.getImei();
            return TextUtils.isEmpty(imei) ? manager.getMeid() : imei;
        } catch (Exception e) {
            UserSessionManager.instance.getApiService().logError(e.getMessage());
            return "";
        } catch (Error e) {
            UserSessionManager.instance.getApiService().logError(e.getMessage());
            return "";
        }
    }

    private void saveCachedId(String id) {
        UserSessionManager.instance.getStorage().putString(DecryptStringKt.decodeString(new byte[0], 26), id);
        cachedId = id;
    }

    // No hardware id is read on API 29 and later, or without the permission granted.
    private String resolveDeviceId(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            UserSessionManager.instance.getApiService().logWarning(NativeStringDecoder.decodeString(new byte[0], 81));
            return "";
        }
        if (context == null) {
            return "";
        }
        // A result of 0 means granted; the check applies only from API 23, where runtime
        // permissions exist.
        if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(DecryptStringKt.decodeString(new byte[0], 85)) != 0) {
            UserSessionManager.instance.getApiService().logWarning(NativeStringDecoder.decodeString(new byte[0], 133));
            return "";
        }
        return getImeiOrMeid(context);
    }

    public final String getDeviceId() {
        // Only an empty stored value triggers resolution; an empty result is saved too, so the
        // next call resolves again.
        if (readCachedId().length() == 0) {
            String id = resolveDeviceId(AppDelegate.instance.getApplication());
            // Null is normalised to an empty string before it is stored.
            saveCachedId(id != null ? id : "");
        }
        return readCachedId();
    }
}
