/*
 * Reads and writes small text and JSON files. Text reads go through readFile, which joins lines
 * with an optional separator, and parseConfig builds on readFileText to turn a JSON file into a
 * ConfigInfo. Writes go through writeFile, which creates the parent directories and then either
 * appends or truncates. writeJsonFile wraps a payload in a four-field envelope before writing, and
 * saveLog appends one formatted record to the cache file from AppPaths. writeFile passes
 * IOException to its caller, while writeJsonFile and saveLog only log write failures.
 */
package com.bytedance.device.info;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.crash.report.ConfigInfo;
import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFileStore {

   /**
    * Reads the whole file with line breaks removed and fills ConfigInfo from four keys. The opt
    * lookups mean a missing key yields an empty string, a null header object or false rather than
    * an exception. An empty path makes readFile return null, which makes the JSONObject
    * constructor throw, so that case also ends in a null result, as does any read or parse error.
    */
   public static ConfigInfo parseConfig(String configPath) {
      try {
         String content = readFileText(configPath);
         JSONObject json = new JSONObject(content);
         ConfigInfo configInfo = new ConfigInfo();
         configInfo.setUrl(json.optString(NativeStringDecoder.decodeString(new byte[]{}, 67)));
         configInfo.setHeaders(json.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 180)));
         configInfo.setBody(json.optString(NativeStringDecoder.decodeString(new byte[]{}, 68)));
         configInfo.setEnabled(json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 174), false));
         return configInfo;
      } catch (Throwable e) {
         return null;
      }
   }

   /**
    * No separator is passed, so line terminators are dropped: a file holding "a" and "b" on two
    * lines reads as "ab".
    */
   public static String readFileText(String path) throws IOException {
      return readFile(path, null);
   }

   public static void writeFile(@NonNull File path, @NonNull String content, boolean isInsert) throws IOException {
      // Null or empty content is a no-op: nothing is written and no file or directory is created.
      if (!TextUtils.isEmpty(content)) {
         // The path must have a parent component, because getParentFile() is dereferenced. mkdirs
         // does nothing when the directory already exists.
         path.getParentFile().mkdirs();
         FileOutputStream fout = null;
         try {
            // isInsert true appends to an existing file; false truncates it first.
            fout = new FileOutputStream(path, isInsert);
            fout.write(content.getBytes());
            fout.flush();
         } finally {
            IoUtils.close(fout);
         }
      }
   }

   public static boolean deleteFile(String file) {
      if (TextUtils.isEmpty(file)) {
         return false;
      } else {
         File f = new File(file);
         return f.exists() && f.delete();
      }
   }

   public static boolean deleteFile(File file) {
      return file.exists() && file.delete();
   }

   /**
    * The separator follows every line, including the last: lines "a" and "b" with "," give "a,b,".
    * An empty path returns null, and a missing file throws FileNotFoundException.
    */
   public static String readFile(String path, String separator) throws IOException {
      if (TextUtils.isEmpty(path)) {
         return null;
      } else {
         File file = new File(path);
         BufferedReader reader = null;
         StringBuilder stringBuilder = new StringBuilder();
         try {
            reader = new BufferedReader(new FileReader(file));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
               stringBuilder.append(line);
               if (separator != null) {
                  stringBuilder.append(separator);
               }
            }
         } finally {
            IoUtils.close(reader);
         }
         return stringBuilder.toString();
      }
   }

   public static String writeJsonFile(File path, String fileName, String version, JSONObject jsonObject, boolean flushNow) {
      // Passes version into the envelope's type slot with no session id.
      return writeJsonFile(path, fileName, version, jsonObject, null, flushNow);
   }

   /**
    * Overwrites fileName inside path with an envelope holding the type, the payload, the session
    * id (an empty string when null) and the flush flag. The absolute path is returned whether or
    * not the write succeeded.
    */
   public static String writeJsonFile(File path, String fileName, String type, JSONObject jsonObject, String sessionId, boolean flushNow) {
      if (!path.exists()) {
         path.mkdirs();
      }
      File dataFile = new File(path, fileName);
      JSONObject out = new JSONObject();
      try {
         out.put(NativeStringDecoder.decodeString(new byte[]{}, 225), type);
         out.put(NativeStringDecoder.decodeString(new byte[]{}, 99), jsonObject);
         out.put(DecryptStringKt.decodeString(new byte[]{}, 37), sessionId == null ? "" : sessionId);
         out.put(DecryptStringKt.decodeString(new byte[]{}, 129), flushNow);
         writeFile(dataFile, out.toString(), false);
      } catch (JSONException e) {
         Logger2.logError(e);
      } catch (IOException e) {
         Logger2.logError(e);
      }
      return dataFile.getAbsolutePath();
   }

   public static void saveLog(Context context, String tag, String msg) {
      try {
         // Builds one record from the current time in milliseconds, the tag and the message,
         // joined by fixed separators. A null tag or message is replaced by a fixed fallback. The
         // record is appended, never truncated.
         String log = System.currentTimeMillis() + NativeStringDecoder.decodeString(new byte[]{}, 13) + (tag == null ? NativeStringDecoder.decodeString(new byte[]{}, 20) : tag) + DecryptStringKt.decodeString(new byte[]{}, 96) + (msg == null ? NativeStringDecoder.decodeString(new byte[]{}, 154) : msg) + DecryptStringKt.decodeString(new byte[]{}, 225);
         writeFile(AppPaths.getCacheFile(context), log, true);
      } catch (IOException e) {
         Logger2.logError(e);
      }
   }
}
