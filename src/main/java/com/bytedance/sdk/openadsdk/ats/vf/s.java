/*
 * Reads typed values for a string key by reflectively calling declared methods of a class the
 * constructor loads by name. The constructor resolves the String reader eagerly and records in x
 * whether that worked, which vf() reports. The long, boolean and int readers look up their methods
 * on first use and cache them in fields. Every read goes through vf(Method, String), and a null
 * from it becomes 0 or false in the typed readers.
 */
package com.bytedance.sdk.openadsdk.ats.vf;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Method;

public class s implements com.bytedance.sdk.component.qv.m {
   /**
    * cy, m and qv stay null while their lookup fails, so each later call retries the lookup.
    */
   private Method cy;
   private Method s;
   private Method m;
   private boolean x;
   private Method qv;
   /**
    * Null when loading failed; it is used both for method lookup and as the receiver passed to
    * invoke.
    */
   private Class vf;

   public s() {
      try {
         // Any failure in loading, lookup or setAccessible ends in the catch, which leaves x
         // false.
         this.vf = this.getClass().getClassLoader().loadClass(NativeStringDecoder.decodeString(new byte[]{}, 74));
         this.s = this.vf.getDeclaredMethod(DecryptStringKt.decodeString(new byte[]{}, 68), String.class);
         this.s.setAccessible(true);
         this.x = true;
      } catch (Exception e) {
         this.vf = null;
         this.x = false;
      }

   }

   // Looks up a declared method on the loaded class and makes it accessible; null if it is missing.
   private Method vf(String name, Class<?>... parameterTypes) {
      try {
         // If the constructor failed, this call throws on the null class; the throw is caught, so
         // null comes back.
         Method method = this.vf.getDeclaredMethod(name, parameterTypes);
         method.setAccessible(true);
         return method;
      } catch (Exception e) {
         return null;
      }
   }

   @Override
   @ATSMethod(3)
   public long m(String key) {
      if (this.qv == null) {
         // The lookup uses the parameter types String and long.
         this.qv = this.vf(DecryptStringKt.decodeString(new byte[]{}, 246), String.class, Long.TYPE);
      }

      // A null from the helper (missing method or failed call) maps to 0, so an unreadable key
      // reads as 0L.
      Long value = (Long)this.vf(this.qv, key);
      long result;
      if (value != null) {
         result = value;
      } else {
         result = 0L;
      }

      return result;
   }

   @Override
   @ATSMethod(4)
   public boolean qv(String key) {
      if (this.cy == null) {
         // The lookup uses String and boolean; a null result later reads as false.
         this.cy = this.vf(DecryptStringKt.decodeString(new byte[]{}, 123), String.class, Boolean.TYPE);
      }

      Boolean value = (Boolean)this.vf(this.cy, key);
      boolean result;
      if (value != null) {
         result = value;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   @ATSMethod(2)
   public int s(String key) {
      if (this.m == null) {
         // The lookup uses String and int; a null result later reads as 0.
         this.m = this.vf(DecryptStringKt.decodeString(new byte[]{}, 200), String.class, Integer.TYPE);
      }

      Integer value = (Integer)this.vf(this.m, key);
      int result;
      if (value != null) {
         result = value;
      } else {
         result = 0;
      }

      return result;
   }

   /**
    * The write is discarded; no setter is looked up.
    */
   @Override
   @ATSMethod(5)
   public void vf(String key, String value) {
   }

   // Invokes the method statically with the given key; failures are logged and yield null.
   private <T> T vf(Method method, String key) {
      Object none = null;
      T result;
      // A method whose lookup failed is never invoked.
      if (method == null) {
         result = (T)none;
      } else {
         try {
            // Exceptions from invoke, including argument mismatches and errors thrown by the
            // target, go to the catch.
            result = (T)method.invoke(this.vf, key);
         } catch (Exception e) {
            // The exception and two decoded strings are passed to n.s, and null is returned.
            n.s(NativeStringDecoder.decodeString(new byte[]{}, 6), NativeStringDecoder.decodeString(new byte[]{}, 222), e);
            return (T)none;
         }
      }

      return result;
   }

   /**
    * True only when the constructor loaded the class and found the String reader.
    */
   public boolean vf() {
      return this.x;
   }

   @Override
   @ATSMethod(1)
   public String vf(String key) {
      // Unlike the typed readers, null is passed through here rather than replaced with a default.
      return (String)this.vf(this.s, key);
   }
}
