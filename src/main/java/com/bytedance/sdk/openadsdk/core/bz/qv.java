/*
 * Parses one nested JSON object into string fields and a list of two-string entries, checks that
 * the required values are present, and writes everything back out as a JSON string. The
 * constructor reads all parsed values once, cy() checks them, and x() serializes them. x() also
 * writes a float and a JSONArray that only the two vf setters assign, so those setters must run
 * before x() for their values to appear. The nested vf class parses and re-serializes each list
 * entry.
 */
package com.bytedance.sdk.openadsdk.core.bz;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class qv {

   private String cy;
   private String x;
   private String b;
   private String v;
   private String uv;
   private String m;
   private String s;
   private String vf_4;
   private String n_3;
   private float ei;
   private JSONArray fc;
   private List<vf> qv_3;
   private JSONObject p;

   /**
    * Reads use opt calls, so a missing string key gives an empty string rather than an exception.
    * If the nested object itself is absent, info is null and the first read throws. The catch then
    * leaves every field at its Java default, including a null list.
    */
   public qv(JSONObject object) {
      try {
         JSONObject info = object.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 229));
         this.vf_4 = info.optString(DecryptStringKt.decodeString(new byte[]{}, 67));
         this.s = info.optString(NativeStringDecoder.decodeString(new byte[]{}, 135));
         this.m = info.optString(NativeStringDecoder.decodeString(new byte[]{}, 238));
         // The list is created before the array is read, so it exists even when the array key is
         // absent.
         this.qv_3 = new ArrayList();
         JSONArray array = info.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 3));
         if (array != null) {
            int index = 0;

            // Builds one entry per array index, keeping the array's order.
            while (index < array.length()) {
               this.qv_3.add(new vf(array.optJSONObject(index)));
               index++;
            }
         }

         this.cy = info.optString(DecryptStringKt.decodeString(new byte[]{}, 195));
         this.x = info.optString(NativeStringDecoder.decodeString(new byte[]{}, 145));
         // Falls back to a second key when the first is missing or holds an empty string.
         if (TextUtils.isEmpty(this.x)) {
            this.x = info.optString(DecryptStringKt.decodeString(new byte[]{}, 41));
         }

         this.uv = info.optString(DecryptStringKt.decodeString(new byte[]{}, 209));
         this.v = info.optString(DecryptStringKt.decodeString(new byte[]{}, 58));
         this.b = info.optString(NativeStringDecoder.decodeString(new byte[]{}, 147));
         this.n_3 = info.optString(DecryptStringKt.decodeString(new byte[]{}, 30));
         this.p = info.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 57));
      } catch (Throwable e) {
      }
   }

   /**
    * Returns true only when vf_4, s, m (read through s()), cy and v are all non-empty and the list
    * has at least one entry. uv, x, b, n_3, ei, fc and p are not checked. For example, an object
    * with every string set but an empty array returns false.
    */
   public boolean cy() {
      if (TextUtils.isEmpty(this.vf_4)) {
         return false;
      } else if (TextUtils.isEmpty(this.s)) {
         return false;
      } else if (TextUtils.isEmpty(this.s())) {
         return false;
      } else if (this.qv_3 != null && this.qv_3.size() != 0) {
         if (TextUtils.isEmpty(this.cy)) {
            return false;
         } else if (TextUtils.isEmpty(this.v)) {
            return false;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   public String m() {
      return this.uv;
   }

   public String qv() {
      return this.v;
   }

   public String s() {
      return this.m;
   }

   public String vf() {
      return this.vf_4;
   }

   /**
    * Builds a new JSONObject with one put per field, each in its own try, so a failing key is
    * logged and skipped while later keys are still written. For example, an ei of NaN makes put
    * throw, and that key is left out. A null value such as an unset fc or a missing p makes
    * org.json drop the key.
    */
   public String x() {
      JSONObject json = new JSONObject();
      String key = DecryptStringKt.decodeString(new byte[]{}, 79);

      try {
         json.put(key, this.vf_4);
      } catch (JSONException e) {
         com.bytedance.sdk.component.utils.n.vf(e);
      }

      key = NativeStringDecoder.decodeString(new byte[]{}, 227);

      try {
         json.put(key, this.s);
      } catch (JSONException e) {
         com.bytedance.sdk.component.utils.n.vf(e);
      }

      key = DecryptStringKt.decodeString(new byte[]{}, 77);

      try {
         json.put(key, this.m);
      } catch (JSONException e) {
         com.bytedance.sdk.component.utils.n.vf(e);
      }

      key = DecryptStringKt.decodeString(new byte[]{}, 17);

      try {
         json.put(key, this.x);
      } catch (JSONException e) {
         com.bytedance.sdk.component.utils.n.vf(e);
      }

      JSONArray array = new JSONArray();

      // Entries are converted in list order through the static helper, because the instance method
      // that builds each entry is private. Iterating requires qv_3 to be non-null.
      for (vf item : this.qv_3) {
         array.put(vf.vf(item));
      }

      key = NativeStringDecoder.decodeString(new byte[]{}, 102);

      try {
         json.put(key, array);
      } catch (JSONException e) {
         com.bytedance.sdk.component.utils.n.vf(e);
      }

      key = NativeStringDecoder.decodeString(new byte[]{}, 35);

      try {
         json.put(key, this.cy);
      } catch (JSONException e) {
         com.bytedance.sdk.component.utils.n.vf(e);
      }

      key = NativeStringDecoder.decodeString(new byte[]{}, 108);

      try {
         json.put(key, this.ei);
      } catch (JSONException e) {
         com.bytedance.sdk.component.utils.n.vf(e);
      }

      key = NativeStringDecoder.decodeString(new byte[]{}, 1);

      try {
         json.put(key, this.fc);
      } catch (JSONException e) {
         com.bytedance.sdk.component.utils.n.vf(e);
      }

      key = NativeStringDecoder.decodeString(new byte[]{}, 174);

      try {
         json.put(key, this.v);
      } catch (JSONException e) {
         com.bytedance.sdk.component.utils.n.vf(e);
      }

      key = NativeStringDecoder.decodeString(new byte[]{}, 42);

      try {
         json.put(key, this.b);
      } catch (JSONException e) {
         com.bytedance.sdk.component.utils.n.vf(e);
      }

      key = DecryptStringKt.decodeString(new byte[]{}, 0);

      try {
         json.put(key, this.uv);
      } catch (JSONException e) {
         com.bytedance.sdk.component.utils.n.vf(e);
      }

      key = DecryptStringKt.decodeString(new byte[]{}, 8);

      try {
         json.put(key, this.n_3);
      } catch (JSONException e) {
         com.bytedance.sdk.component.utils.n.vf(e);
      }

      key = DecryptStringKt.decodeString(new byte[]{}, 67);

      try {
         json.put(key, this.p);
      } catch (JSONException e) {
         com.bytedance.sdk.component.utils.n.vf(e);
      }

      return json.toString();
   }

   /**
    * This is the only place ei is assigned. Without this call, x() writes 0.0.
    */
   public void vf(float ei) {
      this.ei = ei;
   }

   /**
    * This is the only place fc is assigned. While it is null, x() omits its key.
    */
   public void vf(JSONArray fc) {
      this.fc = fc;
   }

   /**
    * Holds the two strings of one list entry, read by the constructor and written back by the
    * private vf().
    */
   public static class vf {

      private final String vf;
      private final String s;

      /**
       * The object must be non-null, since optString is called on it directly. A missing key gives
       * an empty string.
       */
      public vf(JSONObject object) {
         this.vf = object.optString(NativeStringDecoder.decodeString(new byte[]{}, 26));
         this.s = object.optString(NativeStringDecoder.decodeString(new byte[]{}, 206));
      }

      /**
       * Lets the outer class serialize an entry without reaching the private instance method
       * directly.
       */
      public static JSONObject vf(vf item) {
         return item.vf();
      }

      private JSONObject vf() {
         JSONObject json = new JSONObject();
         String key = DecryptStringKt.decodeString(new byte[]{}, 52);

         try {
            json.put(key, this.s);
         } catch (JSONException e) {
            com.bytedance.sdk.component.utils.n.vf(e);
         }

         key = DecryptStringKt.decodeString(new byte[]{}, 225);

         try {
            json.put(key, this.vf);
         } catch (JSONException e) {
            com.bytedance.sdk.component.utils.n.vf(e);
         }

         return json;
      }
   }
}
