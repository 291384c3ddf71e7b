/*
 * Base for cache cleaners: subclasses decide which files to delete by implementing trim and the
 * two limit checks. trimAsync wraps the given file in a CleanTask and runs it on TaskExecutor. The
 * task touches that file, lists every file in its parent directory, and hands the list to trim.
 * totalSize sums file lengths for the subclasses' limit checks.
 */
package com.bytedance.sdk.openadsdk.core.cache;

import com.bytedance.sdk.component.thread.CallableFuture;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.FileDeleteUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class BaseFileCleaner {
   public abstract void trim(List<File> files);

   public abstract boolean isWithinLimit(long totalSize, int count);

   public abstract boolean isFileWithinLimit(File file, long totalSize, int count);

   /**
    * Any failure from touch is swallowed so that the listing and trimming still run.
    */
   private void trimFileDir(File dir) throws IOException {
      try {
         FileDeleteUtils.touch(dir);
      } catch (Throwable ignored) {
      }

      // Trims all files in the same directory
      List<File> fileList = FileDeleteUtils.listFiles(dir.getParentFile());
      Logger2.info(DecryptStringKt.decodeString(new byte[]{}, 90),new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 168)).append(fileList.size()).toString());
      trim(fileList);
   }

   public void trimAsync(File dir) throws IOException {
      // The task runs on the executor's thread, so trimAsync returns before any file is deleted.
      CallableFuture callable = new CallableFuture<>(new CleanTask(dir), 1, 2);
      TaskExecutor.execute(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 152), callable.getPriority()) {
         @Override
         public void run() {
            callable.run();
         }
      });
   }

   public static void trimDirectory(BaseFileCleaner cleaner, File dir) throws IOException {
      cleaner.trimFileDir(dir);
   }

   /**
    * Sums File.length over the list; an empty list gives 0.
    */
   public long totalSize(List<File> files) {
      long total = 0L;

      for (File file : files) {
         total += file.length();
      }
      return total;
   }

   /**
    * Inner, not static, so call can reach the enclosing cleaner's trim implementation.
    */
   public class CleanTask implements Callable<Void> {
      private final File file;

      private CleanTask(File file) {
         this.file = file;
      }

      @Override
      public Void call() throws Exception {
         BaseFileCleaner.trimDirectory(BaseFileCleaner.this, file);
         return null;
      }
   }
}
