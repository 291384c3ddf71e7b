/*
 * Classifies the device's current connection. getNetworkType3 asks ConnectivityManager for the
 * active network and, for cellular connections, asks TelephonyManager for the radio technology,
 * yielding an UploadClient.NetworkType2 value. getNetworkTypeName turns that value into a label,
 * and isNetworkAvailable repeats only the availability test. Each public method catches its own
 * exceptions and returns a fallback instead of throwing.
 */
package com.bytedance.device.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.bytedance.vf.s.report.UploadClient;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class NetworkUtils {

   private static UploadClient.NetworkType2 getNetworkType3(Context context) {
      try {
         ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(DecryptStringKt.decodeString(new byte[]{}, 166));
         if (connectivityManager == null) {
            return UploadClient.NetworkType2.NONE;
         } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A missing manager, no active network or an unavailable network gives NONE.
            if (networkInfo != null && networkInfo.isAvailable()) {
               int type = networkInfo.getType();
               // Type 1 is treated as Wi-Fi. Any type other than 0 and 1 is reported as plain
               // MOBILE without consulting telephony, and only type 0 goes on to the radio check.
               if (1 == type) {
                  return UploadClient.NetworkType2.WIFI;
               } else if (type != 0) {
                  return UploadClient.NetworkType2.MOBILE;
               } else {
                  TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 33));
                  UploadClient.NetworkType2 networkType;
                  // Radio codes 3, 5, 6, 8, 9, 10, 12, 14 and 15 map to MOBILE_3G, 13 maps to
                  // MOBILE_4G, and every other code maps to MOBILE.
                  switch (telephonyManager.getNetworkType()) {
                     case 3:
                     case 5:
                     case 6:
                     case 8:
                     case 9:
                     case 10:
                     case 12:
                     case 14:
                     case 15:
                        networkType = UploadClient.NetworkType2.MOBILE_3G;
                        break;
                     case 13:
                        networkType = UploadClient.NetworkType2.MOBILE_4G;
                        break;
                     default:
                        networkType = UploadClient.NetworkType2.MOBILE;
                  }
                  return networkType;
               }
            } else {
               return UploadClient.NetworkType2.NONE;
            }
         }
      } catch (Throwable e) {
         // Any failure, including a null TelephonyManager, falls back to MOBILE rather than NONE.
         return UploadClient.NetworkType2.MOBILE;
      }
   }

   /**
    * Applies the same availability test as getNetworkType3. It returns false for a missing
    * manager, no active network or any exception.
    */
   public static boolean isNetworkAvailable(Context context) {
      try {
         ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 251));
         if (connectivityManager == null) {
            return false;
         } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isAvailable();
         }
      } catch (Exception e) {
         return false;
      }
   }

   public static String getNetworkTypeName(Context context) {
      return getNetworkTypeName(getNetworkType3(context));
   }

   /**
    * NONE has no case, so it yields the empty string. A null type also yields the empty string,
    * because switching on null throws NullPointerException and the empty catch swallows it.
    */
   public static String getNetworkTypeName(UploadClient.NetworkType2 type) {
      String name = "";
      try {
         switch (type) {
            case MOBILE:
               name = DecryptStringKt.decodeString(new byte[]{}, 51);
               break;
            case MOBILE_4G:
               name = NativeStringDecoder.decodeString(new byte[]{}, 220);
               break;
            case MOBILE_5G:
               name = DecryptStringKt.decodeString(new byte[]{}, 217);
               break;
            case MOBILE_3G:
               name = DecryptStringKt.decodeString(new byte[]{}, 116);
               break;
            case WIFI:
               name = NativeStringDecoder.decodeString(new byte[]{}, 107);
         }
      } catch (Exception e) {
      }
      return name;
   }

}
