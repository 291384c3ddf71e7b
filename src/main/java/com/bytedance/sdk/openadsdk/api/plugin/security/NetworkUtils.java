/*
 * Reduces the device's connection to small integer codes and reports whether any network is up.
 * getNetworkClass reads the active NetworkInfo and, for mobile data, the TelephonyManager radio
 * type. getNetworkCategory remaps those class codes, and isNetworkConnected scans every network
 * rather than only the active one.
 */
package com.bytedance.sdk.openadsdk.api.plugin.security;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class NetworkUtils {

    // 0: no network, 1: unknown, 2/3/5/6: mobile generations by radio type, 4: wifi
    public static int getNetworkClass(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(DecryptStringKt.decodeString(new byte[]{}, 142));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                int type = activeNetworkInfo.getType();
                // Type 0 is ConnectivityManager.TYPE_MOBILE; 1, checked below, is TYPE_WIFI.
                if (type == 0) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 196));
                    // Radio types 13 (LTE), 18 (IWLAN) and 19 give 5 and 20 (NR) gives 6. 1, 2, 4,
                    // 7, 11 and 16 are the GPRS, EDGE, CDMA, 1xRTT, iDEN and GSM radios, and the
                    // rest listed are the UMTS, EVDO, HSPA, eHRPD and TD-SCDMA types.
                    switch (telephonyManager.getNetworkType()) {
                        case 18:
                        case 19:
                        case 13:
                            return 5;
                        case 11:
                        case 7:
                        case 4:
                        case 2:
                        case 1:
                        case 16:
                            return 2;
                        case 17:
                        case 15:
                        case 14:
                        case 12:
                        case 10:
                        case 9:
                        case 8:
                        case 6:
                        case 5:
                        case 3:
                            return 3;
                        case 20:
                            return 6;
                        default:
                            // An unlisted radio type falls back to the subtype name. A
                            // case-insensitive match on any of three decoded names gives 3, any
                            // other non-empty name gives 1, and an empty name breaks out to return
                            // 1.
                            String subtypeName = activeNetworkInfo.getSubtypeName();
                            if (!TextUtils.isEmpty(subtypeName)) {
                                if (!subtypeName.equalsIgnoreCase(DecryptStringKt.decodeString(new byte[]{}, 167)) && !subtypeName.equalsIgnoreCase(DecryptStringKt.decodeString(new byte[]{}, 182)) && !subtypeName.equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 209))) {
                                    return 1;
                                }
                                return 3;
                            }
                            break;
                    }
                    return 1;
                }
                if (type != 1) {
                    return 1;
                }
                return 4;
            }
            return 0;
        } catch (Throwable ignored) {
            // Any failure, such as a null service, reports unknown (1) rather than no network (0).
            return 1;
        }
    }

    /**
     * 1 becomes 0, 4 becomes 1 and 5 becomes 4, while 0, 2, 3 and 6 pass through. E.g. wifi gives
     * 1 and LTE gives 4, so unknown and no network both end as 0.
     */
    public static int getNetworkCategory(Context context) {
        int networkClass = getNetworkClass(context);
        if (networkClass == 1) {
            return 0;
        }
        if (networkClass != 4) {
            if (networkClass != 5) {
                return networkClass != 6 ? networkClass : 6;
            }
            return 4;
        }
        return 1;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(DecryptStringKt.decodeString(new byte[]{}, 15));
            if (connectivityManager == null) {
                return false;
            }
            for (NetworkInfo networkInfo : connectivityManager.getAllNetworkInfo()) {
                // CONNECTING counts, so a network still being set up gives true.
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED || networkInfo.getState() == NetworkInfo.State.CONNECTING) {
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }
}
