/*
 * Reads typed values for a key by running an external command made of a decoded prefix followed by
 * the key, and taking the first line of its standard output. cy does all the process work and
 * closes the reader and destroys the process on every path. The typed readers parse what cy
 * returns and fall back to 0 or false when the output is empty or cannot be parsed. vf(String)
 * returns the raw line, and vf(String, String) does nothing.
 */
package com.bytedance.sdk.openadsdk.ats.vf;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

import app.util.codec.DecryptStringKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class vf implements com.bytedance.sdk.component.qv.m {
   // Runs the command built from the key and returns the first output line, or "" on failure.
   @SuppressLint({"[ByDesign12.1]UsingRuntimeExec"})
   private String cy(String key) {
      BufferedReader reader = null;
      Process process = null;
      String line;

      try {
         // String.valueOf turns a null key into the text "null" rather than failing.
         process = Runtime.getRuntime().exec(DecryptStringKt.decodeString(new byte[]{}, 165).concat(String.valueOf(key)));
         // Only standard output is read, through a 1024-character buffer; error output is not
         // read.
         reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
         // Only the first line is kept; readLine returns null when the process printed nothing,
         // and the callers' isEmpty checks treat that like "".
         line = reader.readLine();
      } catch (Throwable error) {
         try {
            // Any Throwable from exec or reading lands here; the key is appended to the message
            // handed to n.m.
            n.m(NativeStringDecoder.decodeString(new byte[]{}, 29), NativeStringDecoder.decodeString(new byte[]{}, 198).concat(String.valueOf(key)), error);
         } catch (Throwable logError) {
            // If n.m itself throws, the same cleanup still runs before that error is rethrown.
            if (reader != null) {
               try {
                  reader.close();
               } catch (IOException closeError) {
                  n.m(NativeStringDecoder.decodeString(new byte[]{}, 217), NativeStringDecoder.decodeString(new byte[]{}, 21), closeError);
               }
            }

            if (process != null) {
               try {
                  process.destroy();
               } catch (Throwable ignored) {
               }
            }

            throw logError;
         }

         // This cleanup mirrors the success path; afterwards the method returns "".
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException closeError) {
               n.m(DecryptStringKt.decodeString(new byte[]{}, 172), DecryptStringKt.decodeString(new byte[]{}, 206), closeError);
            }
         }

         if (process != null) {
            try {
               process.destroy();
            } catch (Throwable ignored) {
            }
         }

         return "";
      }

      try {
         // The reader is non-null here, because reaching this point means it was created and read
         // without error.
         reader.close();
      } catch (IOException closeError) {
         n.m(DecryptStringKt.decodeString(new byte[]{}, 158), DecryptStringKt.decodeString(new byte[]{}, 150), closeError);
      }

      // The process is destroyed only after its first line has been read.
      if (process != null) {
         try {
            process.destroy();
         } catch (Throwable ignored) {
         }
      }

      return line;
   }

   @Override
   @ATSMethod(3)
   public long m(String key) {
      String output = this.cy(key);
      long result;
      if (!TextUtils.isEmpty(output)) {
         try {
            // Output "42" gives 42, while "12abc" fails to parse and gives 0 instead of throwing.
            result = Long.parseLong(output);
            return result;
         } catch (Exception e) {
            return 0L;
         }
      }

      result = 0L;
      return result;
   }

   @Override
   @ATSMethod(4)
   public boolean qv(String key) {
      String output = this.cy(key);
      boolean result;
      if (!TextUtils.isEmpty(output)) {
         try {
            // parseBoolean does not throw; anything other than "true" in any letter case, for
            // example "1", gives false.
            result = Boolean.parseBoolean(output);
            return result;
         } catch (Exception e) {
            return false;
         }
      }

      result = false;
      return result;
   }

   @Override
   @ATSMethod(2)
   public int s(String key) {
      String output = this.cy(key);
      int result;
      if (!TextUtils.isEmpty(output)) {
         try {
            // Output outside the int range, such as "3000000000", fails to parse and gives 0.
            result = Integer.parseInt(output);
            return result;
         } catch (Exception e) {
            return 0;
         }
      }

      result = 0;
      return result;
   }

   /**
    * The write is discarded; no command is run.
    */
   @Override
   @ATSMethod(5)
   public void vf(String key, String value) {
   }

   @Override
   @ATSMethod(1)
   public String vf(String key) {
      // The raw line is returned unparsed, so it may be null or "".
      return this.cy(key);
   }
}
