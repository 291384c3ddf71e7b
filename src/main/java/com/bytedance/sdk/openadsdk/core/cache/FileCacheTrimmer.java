/*
 * Trims a cache directory by file count, ignoring total byte size. Trimming starts only when the
 * count exceeds maxCount. Deletion then continues until the count falls to maxRetainCount or the
 * candidate files run out. trim chooses the strategy: while firstRun is set it deletes
 * oldest-modified files first and clears the flag; otherwise it deletes files in the order the
 * listing returned them.
 */
package com.bytedance.sdk.openadsdk.core.cache;

import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FileCacheTrimmer extends BaseFileCleaner {
   private int maxCount = 15;
   private int maxRetainCount = 3;
   /**
    * Volatile so that a value written on one thread is seen by the cleaner's background task.
    */
   private volatile boolean firstRun;

   public FileCacheTrimmer(int cacheCount, int retainCount) {
      // Only cacheCount is checked; retainCount is stored as given.
      if (cacheCount <= 0) {
         throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 59));
      } else {
         this.maxCount = cacheCount;
         this.maxRetainCount = retainCount;
      }
   }

   /**
    * For example, with maxCount 15, maxRetainCount 3 and 20 files: 20 is over 15, so deletion
    * begins and stops once the count reaches 3, after 17 successful deletes. A failed delete
    * leaves count unchanged, so the loop moves on to the next file.
    */
   private void deleteFiles(List<File> files) {
      long totalSize = totalSize(files);
      int count = files.size();
      if (!isWithinLimit(totalSize, count)) {
         Iterator<File> iterator = files.iterator();

         // Deletes in list order until the retain limit is reached
         while(iterator.hasNext()) {
            File file = iterator.next();
            long fileSize = file.length();
            if (file.delete()) {
               --count;
               totalSize -= fileSize;
               Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 62), NativeStringDecoder.decodeString(new byte[]{}, 21) + file + DecryptStringKt.decodeString(new byte[]{}, 195));
            } else {
               Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 91), NativeStringDecoder.decodeString(new byte[]{}, 99) + file + DecryptStringKt.decodeString(new byte[]{}, 41));
            }
            // The check runs after every attempt, successful or not. If the list runs out first,
            // the method ends with more files than the retain limit.
            if (isFileWithinLimit(file, totalSize, count)) {
               return;
            }
         }

      }
   }

   private void trimByModifiedTime(List<File> files) {
      try {
         // A null or empty list is a no-op. Any Throwable below is swallowed, so a failure partway
         // leaves the files deleted so far gone.
         if (files != null && files.size() != 0) {
            long totalSize = totalSize(files);
            int count = files.size();
            boolean isWithinRange = isWithinLimit(totalSize, count);
            if (isWithinRange) {
               Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 131), NativeStringDecoder.decodeString(new byte[]{}, 251) + isWithinRange);
            } else {
               // Sorted by last modification time, oldest first
               Map<Long, File> fileMap = new TreeMap<>();
               for (File file : files) {
                  fileMap.put(file.lastModified(), file);
               }

               // For example, 5 files with maxCount 3 and maxRetainCount 1: 5 is over 3, so the
               // oldest files are deleted until the count reaches 1, which leaves the newest file.
               for (Map.Entry<Long, File> entry : fileMap.entrySet()) {
                  if (entry != null && !isWithinRange) {
                     long lastModified = entry.getKey();
                     Logger2.info(DecryptStringKt.decodeString(new byte[]{}, 145), NativeStringDecoder.decodeString(new byte[]{}, 210) + lastModified);
                     File eldestFile = entry.getValue();
                     long fileSize = eldestFile.length();
                     if (eldestFile.delete()) {
                        --count;
                        totalSize -= fileSize;
                        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 130), NativeStringDecoder.decodeString(new byte[]{}, 238) + count);
                     } else {
                        Logger2.info(DecryptStringKt.decodeString(new byte[]{}, 149), NativeStringDecoder.decodeString(new byte[]{}, 201) + eldestFile + DecryptStringKt.decodeString(new byte[]{}, 215));
                     }
                     if (isFileWithinLimit(eldestFile, totalSize, count)) {
                        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 60), NativeStringDecoder.decodeString(new byte[]{}, 195) + count + DecryptStringKt.decodeString(new byte[]{}, 39) + maxCount + DecryptStringKt.decodeString(new byte[]{}, 252) + maxRetainCount);
                        break;
                     }
                  }
               }

            }
         }
      } catch (Throwable ignored) {
      }
   }

   @Override
   public boolean isWithinLimit(long totalSize, int count) {
      // The size argument is ignored; only the file count matters.
      return count <= this.maxCount;
   }

   @Override
   public boolean isFileWithinLimit(File file, long totalSize, int count) {
      // Uses the lower retain limit, so trimming runs well below maxCount once it starts.
      return count <= this.maxRetainCount;
   }

   @Override
   public void trim(List<File> files) {
      // The flag is cleared after the first pass, so later calls use list-order deletion.
      if (this.firstRun) {
         this.trimByModifiedTime(files);
         this.firstRun = false;
      } else {
         this.deleteFiles(files);
      }
   }
}
