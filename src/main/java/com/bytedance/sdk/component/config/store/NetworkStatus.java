/*
 * Classifies the device's current connection through ConnectivityManager and TelephonyManager.
 * getNetworkType2 produces an integer code, and getNetworkTypeName turns that code into a decoded
 * label. isNetworkConnected answers a looser yes/no question by scanning every network rather than
 * only the active one. Each method that reads a system service catches Throwable, so callers get a
 * fallback value instead of an exception.
 */
package com.bytedance.sdk.component.config.store;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

public class NetworkStatus {
    /**
     * Example: a code of 4 yields the label decoded with 186. Codes 0 and 1 both fall through to
     * the label decoded with 144, so this label does not tell "no network" apart from "other".
     */
    public static String getNetworkTypeName(Context context) {
        int type = getNetworkType2(context);
        if (type == 2) {
            return NativeStringDecoder.decodeString(new byte[]{}, 4);
        }
        if (type == 3) {
            return NativeStringDecoder.decodeString(new byte[]{}, 99);
        }
        if (type == 4) {
            return NativeStringDecoder.decodeString(new byte[]{}, 186);
        }
        if (type != 5) {
            return NativeStringDecoder.decodeString(new byte[]{}, 144);
        }
        return DecryptStringKt.decodeString(new byte[]{}, 161);
    }

    /**
     * Returns 0 when there is no usable network, 2 for 2G, 3 for 3G, 4 for Wi-Fi,
     * 5 for 4G and 1 for anything else.
     */
    public static int getNetworkType2(Context context) {
        try {
            String connectivity = NativeStringDecoder.decodeString(new byte[]{}, 177);
            Object service = context.getSystemService(connectivity);
            ConnectivityManager connectivityManager = (ConnectivityManager) service;
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // No active network, or one reported unavailable, yields 0 before any type check.
            if (activeNetwork == null || !activeNetwork.isAvailable()) {
                return 0;
            }
            int networkType = activeNetwork.getType();
            // Type 0 is ConnectivityManager.TYPE_MOBILE, whose generation is read from
            // TelephonyManager. Type 1, TYPE_WIFI, is handled below.
            if (networkType == 0) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(DecryptStringKt.decodeString(new byte[]{}, 252));
                int mobileType = telephonyManager.getNetworkType();
                switch (mobileType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return 2;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    case 19:
                        return 5;
                    // Unlisted radio types get a second chance: the subtype name is matched
                    // against three decoded names, ignoring case. A match counts as 3G, and
                    // anything else breaks out to return 1.
                    default:
                        String subType = activeNetwork.getSubtypeName();
                        if (!TextUtils.isEmpty(subType)) {
                            if (subType.equalsIgnoreCase(DecryptStringKt.decodeString(new byte[]{}, 33)) || subType.equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 68)) || subType.equalsIgnoreCase(DecryptStringKt.decodeString(new byte[]{}, 194))) {
                                return 3;
                            }
                        }
                        break;
                }
                return 1;
            }
            // Any connection that is neither mobile nor Wi-Fi, for example Ethernet or Bluetooth,
            // is reported as 1.
            if (networkType != 1) {
                return 1;
            }
            return 4;
        } catch (Throwable e) {
            return 1;
        }
    }

    /**
     * Scans all networks, not just the active one, and returns true as soon as any is CONNECTED or
     * still CONNECTING. A null service, a null array or a thrown error gives false, and a thrown
     * error is logged first.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            String key = NativeStringDecoder.decodeString(new byte[]{}, 138);
            Object service = context.getSystemService(key);
            if (service == null) {
                return false;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) service;
            NetworkInfo[] allNetworkInfos = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfos != null) {
                for (NetworkInfo networkInfo : allNetworkInfos) {
                    NetworkInfo.State state = networkInfo.getState();
                    if (state == NetworkInfo.State.CONNECTED ||
                            state == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.logMessage(NativeStringDecoder.decodeString(new byte[]{}, 58), e.toString());
        }
        return false;
    }

}
