/*
 * Picks and opens the landing page for an ad click. The entry point vf(Map) first asks vf() for an
 * activity class, then vf(Class) logs an event and takes one of three routes: opens the ad URL
 * with an external view intent, hands the click to a video controller, or starts the chosen
 * activity with extras copied from the shared map cy. The setters must run before the entry point,
 * since the selection and launch read their flags, the controller and the map. The force-web flag
 * lasts for one selection only.
 */
package com.bytedance.sdk.openadsdk.core.v.vf.vf.s;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.g;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.device.hs;
import com.bytedance.sdk.openadsdk.core.mp_2;
import com.bytedance.sdk.openadsdk.core.nativeexpress.s_2;
import com.bytedance.sdk.openadsdk.core.ugeno.b_2;
import com.bytedance.sdk.openadsdk.core.v.vf.vf.vf_2;
import com.bytedance.sdk.openadsdk.kk.m.s.v;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class vf implements vf_2 {
   private yr m;
   /**
    * 上下文
    */
   private Context s_3;
   private String uv;
   private int ei;
   /**
    * 是否强制跳转网页
    */
   private boolean vf = false;
   private String b;
   /**
    * Gates s(), so the ad's own fields reach the intent extras only when this is true.
    */
   private boolean v = false;

   /**
    * Shared extras map, filled by m(), s(Class) and s(), then copied onto the intent as strings.
    */
   private Map<String, Object> cy;

   private Object qv;

   /**
    * Lets s(Class) consider the scroll page even when no playback state is available.
    */
   private boolean x;

   private com.bytedance.sdk.openadsdk.core.video.s.s fc;

   public vf(yr adInfo, Context context, String slotId, int creativeType) {
      this.m = adInfo;
      this.s_3 = context;
      this.uv = slotId;
      this.ei = creativeType;
   }

   /**
    * Enables s(), which adds the ad's fields to the extras before launch.
    */
   public void m(boolean reportEnabled) {
      this.v = reportEnabled;
   }

   public void s(boolean videoPreferred) {
      this.x = videoPreferred;
   }

   public void vf(com.bytedance.sdk.openadsdk.core.video.s.s controller) {
      this.fc = controller;
   }

   /**
    * 读取视频状态并写入附加参数
    */
   private com.bytedance.sdk.openadsdk.core.multipro.s.vf m() {
      // Only ads that pass yr.s(m) carry playback state; others yield null.
      if (!yr.s(m)) return null;

      com.bytedance.sdk.openadsdk.core.multipro.s.vf state = null;
      if (qv == null) {
         return null;
      }

      if (qv instanceof com.bytedance.sdk.openadsdk.core.multipro.s.vf.vf_2) {
         state = ((com.bytedance.sdk.openadsdk.core.multipro.s.vf.vf_2) qv).r_();
      }

      if (state != null)
         cy.put(NativeStringDecoder.decodeString(new byte[]{}, 99), state.vf().toString());

      // When qv also implements s_2, its fc() state replaces the first one and is returned, even
      // if null.
      if (!(qv instanceof s_2)) {
         return state;
      }

      state = ((s_2) qv).fc();
      if (state != null)
         cy.put(DecryptStringKt.decodeString(new byte[]{}, 152), state.vf().toString());
      return state;
   }

   public void s(Map<String, Object> extras) {
      this.cy = extras;
   }

   /**
    * 是否强制跳转网页
    */
   public void vf(boolean forceWebPage) {
      this.vf = forceWebPage;
   }

   private boolean s(String url) {
      // A URL rejected by g.vf, or one Uri.parse throws on, returns false without launching
      // anything.
      if (!g.vf(url))  return false;

      Intent intent = new Intent(DecryptStringKt.decodeString(new byte[]{}, 163));
      try {
         intent.setData(Uri.parse(url));
      } catch (Exception e) {
         return false;
      }

      if (!(this.s_3 instanceof Activity)) {
         // This value is FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity from a
         // context that is not an Activity.
         intent.addFlags(268435456);
      }
      com.bytedance.sdk.component.utils.s.vf(this.s_3, intent, null);
      return true;
   }

   public Class<?> vf() {
      Class activityClass = null;
      boolean mForceWebPage = vf;
      // The force flag is read and then cleared, so a vf(true) call affects only the next
      // selection.
      vf = false;

      if (qv instanceof v) {
         if (b_2.x(m)) {
            activityClass = TTNativePageActivity.class;
         } else {
            activityClass = TTWebPageActivity.class;
         }
      } else {
         // The video page is considered only for an ad that passes yr.s and hs.cy, when the web
         // page is not forced and qv is not a playable whose m_() returns true.
         if (yr.s(m) && !mForceWebPage && !vf(qv) && hs.cy(m)) {
            if (b_2.x(m)) {
               activityClass = TTNativePageActivity.class;
            } else if (m != null && m.v()) {
               activityClass = TTWebPageActivity.class;
            } else {
               // May swap in TTVideoScrollWebPageActivity and adds playback state to the extras.
               activityClass = s(TTVideoWebPageActivity.class);
            }
         } else if (b_2.x(m)) {
            activityClass = TTNativePageActivity.class;
         } else {
            activityClass = TTWebPageActivity.class;
         }
      }
      return activityClass;
   }

   /**
    * 填充跳转参数
    */
   private void s() {
      if (!v) return;

      if (m == null) return;

      if (cy == null) {
         cy = new HashMap<>();
      }

      // The URL set through vf(String) wins, and m.sa() fills in only when it is empty.
      if (TextUtils.isEmpty(b)) {
         b = m.sa();
      }
      cy.put(NativeStringDecoder.decodeString(new byte[]{}, 55), b);
      cy.put(DecryptStringKt.decodeString(new byte[]{}, 129), m.pf());
      cy.put(NativeStringDecoder.decodeString(new byte[]{}, 138), m.rz());
      cy.put(NativeStringDecoder.decodeString(new byte[]{}, 26), mp_2.s);
      cy.put(NativeStringDecoder.decodeString(new byte[]{}, 144), m.ic());
      cy.put(DecryptStringKt.decodeString(new byte[]{}, 63), m.xw());
      String cid = m.o() == null ? null : m.o().vf();
      cy.put(NativeStringDecoder.decodeString(new byte[]{}, 216), cid);
      cy.put(DecryptStringKt.decodeString(new byte[]{}, 147), uv);

      cy.put(DecryptStringKt.decodeString(new byte[]{}, 198), ei);
      cy.put(NativeStringDecoder.decodeString(new byte[]{}, 171), Boolean.TRUE);

      // Runs last, so it sees every entry written above.
      hs.vf(cy, m);
   }

   /**
    * True only when obj implements the playable interface and its m_() returns true; a throw
    * counts as false.
    */
   private static boolean vf(Object obj) {
      if (obj == null) return false;
      if (!(obj instanceof com.bytedance.sdk.openadsdk.core.multipro.s.vf.vf_2)) return false;

      com.bytedance.sdk.openadsdk.core.multipro.s.vf.vf_2 playable = (com.bytedance.sdk.openadsdk.core.multipro.s.vf.vf_2) obj;
      try {
         return playable.m_();
      } catch (Throwable e) {
         return false;
      }
   }

   public boolean vf(Class clz) {
      JSONObject ext = new JSONObject();
      try {
         ext.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 134), m.xw());
         ext.putOpt(DecryptStringKt.decodeString(new byte[]{}, 36), m.mz());
         ext.putOpt(DecryptStringKt.decodeString(new byte[]{}, 218), m.zt());
         ext.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 239), Boolean.TRUE);
         ext.putOpt(DecryptStringKt.decodeString(new byte[]{}, 32), Boolean.TRUE);
         ext.putOpt(DecryptStringKt.decodeString(new byte[]{}, 50), m.c());
      } catch (JSONException e) {

      }
      // The event is logged before any branch, so every call reports it, including the early
      // returns below.
      com.bytedance.sdk.openadsdk.core.tt.g.vf().vf(NativeStringDecoder.decodeString(new byte[]{}, 19), NativeStringDecoder.decodeString(new byte[]{}, 153), 0, ext);
      // When c() is 2, the ad's sa() URL goes to an external view intent, and that result is
      // returned instead of starting an activity.
      if (m.c() == 2) {
         return s(m.sa());
      }

      boolean success = false;
      if (fc != null) {
         // A controller that reports success handles the click, and no activity is started.
         if (new s(fc).vf(new HashMap<String, Object>())) {
            success = true;
         }
      }

      if (success) {
         return true;
      }

      Intent intent = new Intent(s_3, clz);
      if(!(s_3 instanceof Activity)) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      intent.putExtra(NativeStringDecoder.decodeString(new byte[]{}, 185), true);
      intent.putExtra(NativeStringDecoder.decodeString(new byte[]{}, 229), m.m());
      // Runs after the intent exists but before the copy loop, so the ad fields it adds are
      // included.
      s();
      if (cy == null) {
         cy = new HashMap<>();
      }

      for (Map.Entry<String, Object> entry : cy.entrySet()) {
         Object val = entry.getValue();
         // Values are passed as strings, and null entries are skipped.
         if (val != null) {
            intent.putExtra(entry.getKey(), val.toString());
         }
      }

      // Both callbacks are empty, so a failed start still returns true.
      com.bytedance.sdk.component.utils.s.vf(s_3, intent, new com.bytedance.sdk.component.utils.s.vf() {
         @Override
         public void vf() {
         }

         @Override
         public void vf(Throwable e) {
         }
      });
      return true;
   }

   /**
    * 按 rr() 给出的比例决定是否换用 TTVideoScrollWebPageActivity
    */
   private Class s(Class clz) {
      // Computes playback state first, so its extras are written even when clz is returned
      // unchanged.
      com.bytedance.sdk.openadsdk.core.multipro.s.vf state = m();
      if (state != null) {
         cy.put(NativeStringDecoder.decodeString(new byte[]{}, 58), state.qv);
      }

      if (!TTVideoWebPageActivity.class.equals(clz)) return clz;
      // With no playback state and x false, the video page is kept.
      if (state == null && !x) return clz;

      try {
         int playPercent = 100;
         if (state != null) {
            // Example: uv 30 and cy 60 give 30/60*100 = 50. If cy is 0, the float division gives
            // infinity (cast to Integer.MAX_VALUE) or NaN (cast to 0) rather than throwing.
            playPercent = (int) ((state.uv / (float) state.cy) * 100);
         } else {
            // With no real state, a finished state (uv 100) is built and written to the extras,
            // and playPercent stays 100.
            state = new com.bytedance.sdk.openadsdk.core.multipro.s.vf();
            state.uv = 100;
            state.vf = true;
            state.qv = hs.bz(m);
            cy.put(NativeStringDecoder.decodeString(new byte[]{}, 37), state.vf().toString());
         }

         // An rr() of 0 always selects the scroll page.
         if (m.rr() == 0) {
            return TTVideoScrollWebPageActivity.class;
         }

         // Example: with rr() 40 and hs.bz(m) true, playPercent 50 exceeds 40 and the scroll page
         // is chosen. A negative rr() keeps clz.
         if (m.rr() > 0 && playPercent > m.rr() && hs.bz(m)) {
            return TTVideoScrollWebPageActivity.class;
         }
      } catch (Throwable e) {
      }
      return clz;
   }

   /**
    * Read by s() as the target URL; an empty value falls back to m.sa().
    */
   public void vf(String targetUrl) {
      this.b = targetUrl;
   }

   @Override
   public boolean vf(Map<String, Object> map) {
      // Without ad info nothing is launched; otherwise the class from vf() is passed to vf(Class),
      // whose result is returned.
      if(m == null) return false;
      Class cls = vf();
      return vf(cls);
   }
}
