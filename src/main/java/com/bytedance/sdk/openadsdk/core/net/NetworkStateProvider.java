/*
 * Supplies network status to the device layer by overriding NetworkStateBase. Connectivity is
 * passed to the base class, and the allow flag comes from the AdSdkManager singleton. The network
 * type is derived from the string AppInfo.getOsVersion() returns, which is matched against decoded
 * constants and mapped to one of five NetworkType2 values, or TYPE_OTHER when nothing matches.
 */
package com.bytedance.sdk.openadsdk.core.net;

import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.info.AppInfo;
import com.bytedance.sdk.openadsdk.device.NetworkStateBase;
import com.bytedance.sdk.openadsdk.device.NetworkType2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class NetworkStateProvider extends NetworkStateBase {

   @Override
   public boolean isConnected() {
      return super.isConnected();
   }

   @Override
   public NetworkType2 getNetworkType() {
      return resolveNetworkType();
   }

   @Override
   public boolean isNetworkAllowed() {
      return AdSdkManager.getInstance().isAllowed();
   }

   // Matches the reported value against the known encoded values; anything else falls back to TYPE_OTHER.
   private NetworkType2 resolveNetworkType() {
      String type = AppInfo.getOsVersion();
      // 65535 is the largest char value and marks "no match"; it is never 0 to 4, so unmatched
      // input reaches TYPE_OTHER.
      char c = 65535;
      // The hashCode switch narrows the input to one candidate, and the equals check in each case
      // is still needed because different strings can share a hash; the value must be non-null,
      // since hashCode is called on it directly.
      switch (type.hashCode()) {
         case 1653:
            if (type.equals(NativeStringDecoder.decodeString(new byte[]{}, 129))) {
               c = 0;
            }
            break;
         case 1684:
            if (type.equals(NativeStringDecoder.decodeString(new byte[]{}, 229))) {
               c = 1;
            }
            break;
         case 1715:
            if (type.equals(NativeStringDecoder.decodeString(new byte[]{}, 119))) {
               c = 2;
            }
            break;
         case 1746:
            if (type.equals(DecryptStringKt.decodeString(new byte[]{}, 48))) {
               c = 3;
            }
            break;
         case 3649301:
            if (type.equals(NativeStringDecoder.decodeString(new byte[]{}, 157))) {
               c = 4;
            }
            break;
      }

      if (c == 0) {
         return NetworkType2.TYPE_FIRST;
      }
      if (c == 1) {
         return NetworkType2.TYPE_SECOND;
      }
      if (c == 2) {
         return NetworkType2.TYPE_THIRD;
      }
      if (c == 3) {
         return NetworkType2.TYPE_FOURTH;
      }
      // Only index 4 reaches TYPE_FIFTH; any other remaining value, including the 65535 marker,
      // yields TYPE_OTHER.
      if (c != 4) {
         return NetworkType2.TYPE_OTHER;
      }
      return NetworkType2.TYPE_FIFTH;
   }
}
