/*
 * Base for checkers that decide whether a download needs confirmation and then show it through a
 * subclass's show(). The owner sets context, ad info and the enabled flag before calling tryShow.
 * On success tryShow raises x.vf and x.m.
 */
package com.bytedance.sdk.openadsdk.core.fc.m.m;

import android.content.Context;

import com.bytedance.sdk.component.utils.g;
import com.bytedance.sdk.component.utils.i;
import com.bytedance.sdk.component.utils.tt;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.settings.bz;
import com.bytedance.sdk.openadsdk.core.settings.yr;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

public abstract class DownloadGuard {

   public int type;
   public Context context;
   public yr adInfo;
   public boolean enabled = true;

   /**
    * Mode comes from bz.d: -1 asks unless b_2 accepts the network type, 0 never asks, 2 asks
    * unless the type is 4, and 3 always asks. Any other mode first skips when the network is
    * accepted, then compares a size with bz.q. With no positive size known, 104857600 is used, so
    * confirmation happens when bz.q is below it.
    */
   public boolean needsConfirmation() {
      int networkType = g.m(context);
      if (adInfo == null) {
         return false;
      }
      int loadStrategy = bz.d(adInfo);
      switch (loadStrategy) {
         case -1:
            return !b_2.kk().m(networkType);
         case 0:
            return false;
         case 2:
            if (networkType == 4) {
               return false;
            }
            return true;
         case 3:
            return true;
         default:
            if (b_2.kk().m(networkType)) {
               return false;
            }
            // Falls back to 100 MB when no positive size is known
            com.bytedance.sdk.openadsdk.core.bz.cy reportInfo = adInfo.gf();
            long status = reportInfo != null && reportInfo.uv() > 0 ? reportInfo.uv() : 1024 * 1024 * 100;
            if (status <= bz.q(adInfo)) {
               return false;
            }
            return true;
      }
   }

   public abstract boolean show();

   public int getType() {
      return this.type;
   }

   public void setContext(Context context) {
      this.context = context;
   }

   public void setAdInfo(yr adinfo) {
      this.adInfo = adinfo;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * Missing ad info or context lets the action through, while a disabled checker blocks it. When
    * g.m returns 0, a notice is shown before show() and its errors are ignored.
    */
   public boolean tryShow() {
      if (adInfo == null || context == null) {
         return true;
      }
      if (!enabled) {
         return false;
      }
      if (g.m(context) == 0) {
         try {
            i.vf(context, tt.vf(context, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 207)), 0);
         } catch (Throwable e) {
         }
      }
      boolean result = show();
      if (result) {
         x.vf = true;
         x.m = true;
      }
      return result;
   }
}
