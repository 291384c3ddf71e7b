/*
 * Reads and writes cache files as string-keyed maps, handing the byte-level parsing and
 * serializing to two static methods found once by reflection in the static initializer. In both
 * directions the map passes through a CacheCodec conversion set up with the source and the
 * compression flag. When reflection fails, reads return an empty map and writes do nothing, and
 * isAvailable reports which case holds. Streams opened here are closed in finally blocks, and
 * errors on close are ignored.
 */
package com.bytedance.sdk.component.cache2;

import com.bytedance.sdk.component.cache.source.CacheSource;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.storage.CacheReader;
import com.bytedance.sdk.component.storage.CacheWriter;
import com.bytedance.sdk.component.codec.CacheCodec;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FileCacheStore implements CacheReader, CacheWriter {

   private final CacheSource source;
   /**
    * Passed unchanged into every CacheCodec conversion; the one-argument constructor sets it to
    * false.
    */
   private final boolean compressed;
   /**
    * Set only by the static initializer, and true only after both methods were found and made
    * accessible.
    */
   private static boolean reflectReady;
   private static Method readMethod;
   private static Method writeMethod;

   public FileCacheStore(CacheSource source) {
      this.source = source;
      this.compressed = false;
   }

   public FileCacheStore(CacheSource source, boolean compress) {
      this.source = source;
      this.compressed = compress;
   }

   public static boolean isAvailable() {
      return reflectReady;
   }

   @Override
   public Map<String, Object> readFile(File file) {
      BufferedInputStream bis = null;

      try {
         // A missing file or failed reflection gives an empty map; only an existing but unreadable
         // file gives null.
         if (reflectReady && file.exists()) {
            if (!file.canRead()) {
               Logger2.error(NativeStringDecoder.decodeString(new byte[]{}, 255), NativeStringDecoder.decodeString(new byte[]{}, 160).concat(String.valueOf(file)));
               return null;
            }

            Map<String, Object> decoded;
            try {
               // The buffer is 49152 bytes, which is 48 KiB.
               bis = new BufferedInputStream(new FileInputStream(file), 49152);

               // Parse the file through the reflectively resolved read method
               final Map objectMap = (Map) readMethod.invoke(null, bis);

               decoded = new CacheCodec().convert(objectMap, this.source, this.compressed);
            } catch (Exception e) {
               Logger2.error(NativeStringDecoder.decodeString(new byte[]{}, 127), DecryptStringKt.decodeString(new byte[]{}, 140).concat(String.valueOf(file)), e);
               // A parse or conversion failure is logged with the file path and gives the same
               // empty map as a missing file.
               return Collections.emptyMap();
            }

            return decoded;
         }

         return Collections.emptyMap();
      } finally {
         if (bis != null) {
            try {
               bis.close();
            } catch (IOException var9) {
            }
         }

      }
   }

    @Override
    public void writeFile(Map<String, Object> data, File file) throws IOException {
        if (reflectReady && file != null) {
            // Null data is written as an empty map, so the file is still created.
            if (data == null) {
                data = new HashMap<>();
            }

            // An existing file is deleted and recreated so the new content replaces it fully;
            // otherwise the parent directories are created first.
            if (file.exists()) {
                file.delete();
            } else {
                file.getParentFile().mkdirs();
            }

            file.createNewFile();
            FileOutputStream fos = null;

            try {
                fos = new FileOutputStream(file);
                final Map<String, Object> objectData = (new CacheCodec()).convert(data, this.source, this.compressed);
                // The method is static, so it is invoked with a null receiver.
                writeMethod.invoke(null, objectData, fos);
            } catch (Exception e) {
                Logger2.error(DecryptStringKt.decodeString(new byte[]{}, 217), DecryptStringKt.decodeString(new byte[]{}, 151).concat(String.valueOf(file)), e);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException var10) {
                    }
                }
            }
        }
    }

   static {
       // Resolve the serializer's read and write methods by reflection
       try {
            // If the class lookup or either method lookup throws, reflectReady stays false, and
            // readFile and writeFile check it before using the Method fields.
            Class<?> nativeClass = Class.forName(NativeStringDecoder.decodeString(new byte[]{}, 225));
            readMethod = nativeClass.getDeclaredMethod(DecryptStringKt.decodeString(new byte[]{}, 95), InputStream.class);
            writeMethod = nativeClass.getDeclaredMethod(DecryptStringKt.decodeString(new byte[]{}, 17), Map.class, OutputStream.class);
            readMethod.setAccessible(true);
            writeMethod.setAccessible(true);
            reflectReady = true;
       } catch (Exception var2) {
           reflectReady = false;
       }

   }
}
