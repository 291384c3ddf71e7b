/*
 * Intercepts WebView responses whose media type is on a configured list and keeps each body either
 * as a file in a per-key cache directory or in an in-memory map grouped by subtype. Each kept
 * resource is also recorded as a JSON entry in an array of params chosen by media type.
 * prepareCache then packs the params and the cached bodies into a zip beside that directory,
 * checks the zip against a size limit and free heap, and posts it with bounded retries. Every
 * packing attempt that gets past the SDK support check ends in onCacheFinished, which clears the
 * cache directories, lowers the shared instance counter and queues a timing and size report. The
 * static pendingFiles deque is emptied before the key of the latest successful upload is pushed,
 * and cancel and canHandle consult it.
 */
package com.bytedance.sdk.openadsdk.p.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.http.MediaType2;
import com.bytedance.sdk.component.http.RequestBody2;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.http.Response2;
import com.bytedance.sdk.component.http.RequestConfig;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.network.DownloadFactory;
import com.bytedance.sdk.openadsdk.core.stats.EventReporter;
import com.bytedance.sdk.openadsdk.core.tt.report.AdEventParams;
import com.bytedance.sdk.openadsdk.core.tt.report.JsonConvertible;
import com.bytedance.sdk.openadsdk.event.task.AdResult;
import com.bytedance.sdk.openadsdk.webcache.InterceptorHost;
import com.bytedance.sdk.openadsdk.playback.PlaybackBuffer;
import com.bytedance.sdk.openadsdk.web.WebRequest;
import com.bytedance.sdk.openadsdk.web.WebResourceInterceptor;
import com.bytedance.sdk.openadsdk.p.zip.CacheFileUtils;
import com.bytedance.sdk.openadsdk.p.zip.ZipUtils;

import app.util.codec.DecryptStringKt;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebResourceCacheHandler extends JsRequest {

   /**
    * Shared by every handler in the process, not one per instance; it is filled only in
    * prepareCache's success branch.
    */
   private static final ConcurrentLinkedDeque<String> pendingFiles = new ConcurrentLinkedDeque<>();
   private final String tagName = NativeStringDecoder.decodeString(new byte[]{}, 78);
   /**
    * Lazily filled by getCacheDir so the per-key directory path is built once.
    */
   private String cacheDirPath;
   /**
    * Set at the start of prepareCache and later subtracted from the current time in
    * reportCacheResult to give the elapsed time.
    */
   private long startTime;

   public WebResourceCacheHandler(InterceptorHost host, String key, String name, JSONObject params, String session, String request) {
      super(host, key, name, params, session, request);
   }

   /**
    * Forwards to the private finishing step; cancel's posted Runnable uses it to clean up without
    * packing again.
    */
   public static void finishCache(WebResourceCacheHandler handler, File file, String dir, Context context, long size, long freeMemory) {
      handler.onCacheFinished(file, dir, context, size, freeMemory);
   }

   /**
    * Gives true only when sourceDir is non-empty and zipping threw nothing; prepareCache turns
    * false into a failed CacheException.
    */
   private boolean saveToFile(String sourceDir, String targetPath) {
      try {
         if (!TextUtils.isEmpty(sourceDir)) {
            ZipUtils.zipDirectory(sourceDir, targetPath);
            return true;
         }
      } catch (Throwable e) {
         Logger2.logError(e);
      }
      return false;
   }

   /**
    * As written it returns false, so prepareCache never takes the early return that follows its
    * first check unless a subclass overrides this.
    */
   public boolean isPreloadEnabled() {
      return false;
   }

   /**
    * Runs one packing attempt from start to finish; whichever way it ends after the support check,
    * onCacheFinished is called exactly once at the end.
    */
   public void prepareCache() {
      this.startTime = System.currentTimeMillis();
      Context context = SdkContext.getContext();
      String cacheDir = this.getCacheDir(context);
      if (this.isPreloadEnabled()) {
         return;
      }
      // In preload mode 1 without Wi-Fi nothing is packed; finishing with -1 size and memory marks
      // in the report that no attempt was made.
      if (SdkContext.getConfig().getPreloadMode() == 1 && !DeviceUtils.isWifi(context)) {
         this.onCacheFinished(null, WebResourceInterceptor.getCachePath(context), context, -1L, -1L);
         return;
      }
      // When the SDK check fails, nothing happens at all, not even the cleanup or the report.
      if (WebResourceInterceptor.isSdkSupported()) {
         Runtime runtime = Runtime.getRuntime();
         // Example: max 256 MB, total 64 MB and free 10 MB give 192 MB unallocated and 202 MB
         // available.
         long unallocated = runtime.maxMemory() - runtime.totalMemory();
         // memory the VM can still hand out
         long availableMemory = runtime.freeMemory() + unallocated;
         File zipFile = null;
         long zipSize = 0L;

         try {
            byte[] paramBytes = this.params.toString().getBytes(StandardCharsets.UTF_8);
            // Outside strategy 1 the params JSON is written as a file into the per-key directory
            // so it is zipped with the resources; strategy 1 puts it into the in-memory map
            // instead.
            if (SdkContext.getConfig().getCacheStrategy() != 1 && !CacheFileUtils.writeStream(new ByteArrayInputStream(paramBytes), cacheDir, NativeStringDecoder.decodeString(new byte[]{}, 215), -2147483648L)) {
               throw new CacheException(false);
            }

            String cachePath = WebResourceInterceptor.getCachePath(context);
            File cacheRoot = new File(cachePath);
            if (!cacheRoot.exists()) {
               cacheRoot.mkdirs();
            }

            // The zip sits in the shared root as a sibling of the per-key directory, so zipping
            // that directory never includes the zip itself.
            String zipPath = cachePath + File.separator + this.cacheKey + DecryptStringKt.decodeString(new byte[]{}, 59);
            SdkContext.getConfig().getCacheStrategy();
            zipFile = new File(zipPath);
            // Deleting and recreating means each run starts from an empty zip file.
            if (zipFile.exists()) {
               zipFile.delete();
            }

            zipFile.createNewFile();
            String absolutePath = zipFile.getAbsolutePath();
            // Strategy 1 zips the map filled by startWith, with params added; otherwise the
            // directory filled by handleIntercept is zipped.
            if (SdkContext.getConfig().getCacheStrategy() == 1) {
               HashMap<String, byte[]> paramEntry = new HashMap<>();
               paramEntry.put(NativeStringDecoder.decodeString(new byte[]{}, 41), paramBytes);
               this.callback.getCache().put(NativeStringDecoder.decodeString(new byte[]{}, 29), paramEntry);
               if (TextUtils.isEmpty(cacheDir) || !ZipUtils.zipMapToFile(this.callback.getCache(), absolutePath)) {
                  throw new CacheException(false);
               }
            } else if (!this.saveToFile(cacheDir, absolutePath)) {
               throw new CacheException(false);
            }

            byte[] zipBytes = CacheFileUtils.readBytes(absolutePath);
            zipSize = (int) new File(absolutePath).length();
            // The limit is configured in megabytes; for example, 5 becomes 5242880 bytes.
            long maxSize = SdkContext.getConfig().getMaxCacheSizeMb() * 1048576L;
            SdkContext.getConfig().getMaxCacheSizeMb();
            if (zipSize > maxSize) {
               throw new CacheException(false);
            }
            // Keeps a 1 MB margin, so with 202 MB available a zip of up to 201 MB passes this
            // check.
            if (zipSize > availableMemory - 1048576L) {
               throw new CacheException(false);
            }

            // A null or oversized result counts as a failure, and the length is recorded in the
            // exception.
            byte[] payload = this.truncateData(zipBytes, (int) zipSize);
            if (payload == null || payload.length > maxSize) {
               throw new CacheException(false, true, payload == null ? 0L : payload.length);
            }
            // The try block ends only by throwing, so success and failure are both handled in one
            // catch; success carries true and the payload length.
            if (this.uploadAndVerify(payload, SdkContext.getConfig().getRetryCount(), zipFile) == 200) {
               throw new CacheException(true, payload.length);
            }
            throw new CacheException(false, payload.length);
         } catch (CacheException e) {
            Logger2.logError(e);
            try {
               // After a successful upload the deque holds this key, so later cancel and canHandle
               // calls for it take their shortcut.
               if (e.success) {
                  while (pendingFiles.size() > 0) {
                     pendingFiles.pollLast();
                  }

                  if (!TextUtils.isEmpty(this.cacheKey)) {
                     pendingFiles.push(this.cacheKey);
                  }
               }
            } catch (Exception ignored) {
            }
         } catch (IOException e) {
            // IO errors from creating or reading the zip also fall through to the cleanup below.
            Logger2.logError(e);
         }

         // The zip and per-key directory are deleted even after a successful upload, so nothing
         // cached outlives this attempt.
         this.onCacheFinished(zipFile, cacheDir, context, zipSize, availableMemory);
      }
   }

   @Override
   public void cancel() {
      // An already uploaded key only gets cleanup; no second packing run is posted.
      if (pendingFiles.contains(this.cacheKey)) {
         this.callback.post(new Runnable() {
            @Override
            public void run() {
               WebResourceCacheHandler.finishCache(WebResourceCacheHandler.this, null, WebResourceInterceptor.getCachePath(SdkContext.getContext()), SdkContext.getContext(), -1L, -1L);
            }
         });
         return;
      }
      // compareAndSet lets only one packing run be posted at a time; sent is reset after the run
      // so a later cancel can post again.
      if (this.sent.compareAndSet(false, true)) {
         this.callback.post(new Runnable() {
            @Override
            public void run() {
               try {
                  // finished is set before packing, so canHandle returns true while and after this
                  // runs.
                  WebResourceCacheHandler.this.finished.set(true);
                  WebResourceCacheHandler.this.prepareCache();
                  WebResourceCacheHandler.this.sent.set(false);
               } catch (Throwable e) {
                  Logger2.logError(e);
               }
            }
         });
      }
   }

   @Override
   public void notifyEvent(final String name, final String detail) {
      // The event JSON holding name and detail is built only when the reporter calls build.
      EventReporter.getInstance().enqueueRequest(new AdResult() {
         @Override
         public JsonConvertible build() throws Exception {
            JSONObject event = new JSONObject();

            try {
               event.put(DecryptStringKt.decodeString(new byte[]{}, 14), name);
               event.put(NativeStringDecoder.decodeString(new byte[]{}, 118), detail);
            } catch (Exception e) {
               Logger2.logError(e);
            }

            return AdEventParams.create().setType(DecryptStringKt.decodeString(new byte[]{}, 254)).build(event.toString());
         }
      }, DecryptStringKt.decodeString(new byte[]{}, 99));
   }

   /**
    * Elapsed time is computed inside build, so it counts up to when the reporter builds the event,
    * not up to the enqueue.
    */
   public void reportCacheResult(final String tagName, final String sessionId, final long startTime, final String requestId, final long fileSize, final long availableMemory) {
      EventReporter.getInstance().enqueueRequest(new AdResult() {
         @Override
         public JsonConvertible build() throws Exception {
            JSONObject event = new JSONObject();

            try {
               event.put(DecryptStringKt.decodeString(new byte[]{}, 166), tagName);
               event.put(NativeStringDecoder.decodeString(new byte[]{}, 186), sessionId);
               event.put(NativeStringDecoder.decodeString(new byte[]{}, 117), System.currentTimeMillis() - startTime);
               event.put(DecryptStringKt.decodeString(new byte[]{}, 140), requestId);
               event.put(NativeStringDecoder.decodeString(new byte[]{}, 34), fileSize);
               event.put(DecryptStringKt.decodeString(new byte[]{}, 224), availableMemory);
            } catch (Exception e) {
               Logger2.logError(e);
            }

            return AdEventParams.create().setType(DecryptStringKt.decodeString(new byte[]{}, 103)).build(event.toString());
         }
      }, DecryptStringKt.decodeString(new byte[]{}, 252));
   }

   @Override
   public void handleIntercept(Context context, String pageUrl, WebRequest request, WebResourceResponse response, MediaType2 mediaType, Map<String, Object> extras) {
      try {
         // This is the file-based path; startWith is the in-memory one.
         if (WebResourceInterceptor.isSdkSupported()) {
            String cacheDir = this.getCacheDir(context);
            String url = request.getUri().toString();
            String subtype = mediaType.subtype();
            // One specific subtype is swapped for another before it becomes the file extension.
            if (TextUtils.equals(subtype.toLowerCase(), NativeStringDecoder.decodeString(new byte[]{}, 168))) {
               subtype = NativeStringDecoder.decodeString(new byte[]{}, 201);
            }

            File dir = new File(cacheDir);
            if (!dir.exists()) {
               dir.mkdirs();
            }

            // The name comes from a hash of the URL, so a repeated URL maps to the same file and
            // replaces it.
            String fileName = FileHashUtils.hash(url) + DecryptStringKt.decodeString(new byte[]{}, 248) + subtype;
            File target = new File(cacheDir, fileName);
            if (target.exists()) {
               target.delete();
               target.createNewFile();
            }

            target.getAbsolutePath();
            SdkContext.getConfig().getMaxFileSizeMb();
            // The entry is recorded through invoke only when the body was written within the
            // per-file size limit; otherwise the resource is left out of params.
            if (CacheFileUtils.writeStream(response.getData(), cacheDir, fileName, SdkContext.getConfig().getMaxFileSizeMb())) {
               this.invoke(this.params, pageUrl, mediaType, fileName, url, request.getHeaders(), extras);
            }
         }
      } catch (Exception e) {
         Logger2.logError(e);
         e.getMessage();
      }
   }

   @Override
   public void fail(String reason) {
   }

   @Override
   public boolean canHandle(WebView view) {
      // Returns false only when a view is given, the key has not been uploaded, finished is unset
      // and the host's request counter is zero or below; for example, counter 0 with finished
      // false gives false, and counter 1 gives true.
      if (view != null && !pendingFiles.contains(this.cacheKey)) {
         AtomicBoolean finished = this.finished;
         if ((finished == null || !finished.get()) && this.callback.getRequestCounter().get() <= 0) {
            return false;
         }
      }
      return true;
   }

   @Override
   public void startWith(Context context, String pageUrl, WebRequest request, WebResourceResponse response, MediaType2 mediaType, Map<String, Object> extras) {
      // Keeps the body in the host's cache map under subtype and then file name instead of writing
      // it to disk.
      if (WebResourceInterceptor.isSdkSupported()) {
         String url = request.getUri().toString();
         String subtype = mediaType.subtype();
         if (TextUtils.equals(subtype.toLowerCase(), DecryptStringKt.decodeString(new byte[]{}, 40))) {
            subtype = NativeStringDecoder.decodeString(new byte[]{}, 177);
         }

         String fileName = FileHashUtils.hash(url) + DecryptStringKt.decodeString(new byte[]{}, 24) + subtype;
         if (!TextUtils.isEmpty(subtype)) {
            // The per-subtype map is created on first use and then reused, so bodies of the same
            // subtype share one inner map.
            HashMap typeCache = (HashMap) this.callback.getCache().get(subtype);
            if (typeCache == null) {
               typeCache = new HashMap<>();
               this.callback.getCache().put(subtype, typeCache);
            }

            // Bytes are gathered in 1024-byte reads into a growing list and copied into an array
            // once the stream reports end of input.
            List<Byte> collected = new ArrayList<>();
            byte[] buffer = new byte[1024];
            InputStream data = response.getData();

            try {
               while (true) {
                  int read = data.read(buffer);
                  if (read == -1) {
                     byte[] content = new byte[collected.size()];

                     for (int i = 0; i < collected.size(); ++i) {
                        content[i] = collected.get(i);
                     }

                     // Bodies over the limit are dropped and not recorded; with a limit of 2 MB,
                     // anything above 2097152 bytes is skipped.
                     if (collected.size() <= SdkContext.getConfig().getMaxFileSizeMb() * 1048576L) {
                        typeCache.put(fileName, content);
                        this.invoke(this.params, pageUrl, mediaType, fileName, url, request.getHeaders(), extras);
                     }
                     break;
                  }

                  for (int i = 0; i < read; ++i) {
                     collected.add(buffer[i]);
                  }
               }
            } catch (Exception e) {
               Logger2.logError(e);
            } finally {
               // The stream is closed whether reading finished, stopped at the size check or
               // threw.
               if (data != null) {
                  try {
                     data.close();
                  } catch (IOException e) {
                     Logger2.logError(e);
                  }
               }
            }
         }
      }
   }

   @Override
   public void respond(WebRequest request, WebResourceResponse response, MediaType2 mediaType, JsRequest.Callback2 callback) {
      // Reports success at once without looking at the request or response.
      callback.onResult(true, null);
   }

   @Override
   public void invoke(JSONObject target, String pageUrl, MediaType2 mediaType, String fileName, String url, Map<String, String> headers, Map<String, Object> extras) {
      // The entry holds the file name, the URL and, when present, the headers; the media type then
      // picks which params array receives it.
      JSONObject entry = new JSONObject();

      try {
         entry.putOpt(DecryptStringKt.decodeString(new byte[]{}, 226), fileName);
         entry.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 53), url);
         if (headers != null) {
            entry.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 47), new JSONObject(headers));
         }

         if (mediaType != null) {
            String type = mediaType.toString().toLowerCase();
            // The checks run in order and the first match wins, so a type matching several
            // substrings goes to the earliest array.
            if (type.contains(NativeStringDecoder.decodeString(new byte[]{}, 162))) {
               this.appendToArray(entry, target, NativeStringDecoder.decodeString(new byte[]{}, 175));
               return;
            }

            // Either of these two substrings sends the entry to the same array.
            if (!type.contains(DecryptStringKt.decodeString(new byte[]{}, 216)) && !type.contains(NativeStringDecoder.decodeString(new byte[]{}, 86))) {
               if (type.contains(DecryptStringKt.decodeString(new byte[]{}, 171))) {
                  this.appendToArray(entry, target, NativeStringDecoder.decodeString(new byte[]{}, 73));
                  return;
               }

               if (type.contains(NativeStringDecoder.decodeString(new byte[]{}, 71))) {
                  this.appendToArray(entry, target, DecryptStringKt.decodeString(new byte[]{}, 139));
               }
               // A type matching none of the four checks is not recorded anywhere.
               return;
            }

            this.appendToArray(entry, target, DecryptStringKt.decodeString(new byte[]{}, 51));
            return;
         }

         // Only a null media type reaches this default array.
         this.appendToArray(entry, target, DecryptStringKt.decodeString(new byte[]{}, 194));
      } catch (JSONException e) {
         Logger2.logError(e);
      }
   }

   // reads the existing array from source but always stores the result in params
   private void appendToArray(JSONObject entry, JSONObject source, String key) {
      // Every caller in this file passes params as source, so the array is read from and written
      // back to the same object; a missing array is replaced by a new one-element array.
      try {
         JSONArray array = source.optJSONArray(key);
         if (array == null) {
            JSONArray created = new JSONArray();
            created.put(entry);
            this.params.putOpt(key, created);
            return;
         }

         array.put(entry);
         this.params.putOpt(key, array);
      } catch (JSONException e) {
         Logger2.logError(e);
      }
   }

   @Override
   public void start() {
      try {
         // Resets the arrays to empty, discarding entries recorded earlier; the arrays are created
         // again on demand if start is never called.
         this.params.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 148), new JSONArray());
         this.params.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 42), new JSONArray());
         this.params.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 42), new JSONArray());
         this.params.putOpt(DecryptStringKt.decodeString(new byte[]{}, 169), new JSONArray());
      } catch (JSONException e) {
         Logger2.logError(e);
      }
   }

   @Override
   public boolean matches(MediaType2 mediaType) {
      try {
         // Compares a lowercased, trimmed type-and-subtype string with the configured set; any
         // exception, such as missing config, counts as not cacheable.
         Set<String> cacheableTypes = SdkContext.getConfig().getCacheableTypes();
         String fullType = mediaType.type().trim().toLowerCase() + NativeStringDecoder.decodeString(new byte[]{}, 215) + mediaType.subtype().trim().toLowerCase();
         new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 45)).append(cacheableTypes).append(DecryptStringKt.decodeString(new byte[]{}, 246)).append(fullType);
         return cacheableTypes.contains(fullType);
      } catch (Exception e) {
         Logger2.logError(e);
         return false;
      }
   }

   /**
    * Order: clear the per-key directory, delete the zip, then lower the shared counter and report.
    * The counter never drops below zero, and the whole root is cleared only when it was already
    * zero; a count of 1 becomes 0 without clearing, and the next call clears.
    */
   private void onCacheFinished(File file, String dir, Context context, long size, long freeMemory) {
      try {
         CacheFileUtils.clearDir(dir);
         if (file != null && file.exists()) {
            file.delete();
         }

         AtomicInteger counter = WebResourceInterceptor.instanceCount;
         int count = counter.get();
         if (count > 0) {
            counter.decrementAndGet();
         }
         if (count == 0) {
            CacheFileUtils.clearDir(WebResourceInterceptor.getCachePath(context));
         }

         this.reportCacheResult(this.cacheKey, this.sessionId, this.startTime, this.requestId, size, freeMemory);
      } catch (Exception e) {
         Logger2.logError(e);
      }
   }

   private byte[] truncateData(byte[] data, int length) {
      // Delegates to PlaybackBuffer.truncate with the zip's recorded size.
      return PlaybackBuffer.truncate(data, length);
   }

   private int retryWrite(byte[] data, int retries, File file) {
      // Each retry lowers the budget by one; an initial budget of 2 allows three attempts in total
      // before -1 is returned.
      if (retries <= 0) {
         return -1;
      }
      return this.uploadAndVerify(data, retries - 1, file);
   }

   // uploads the packed cache and retries until the server confirms or retries run out
   private int uploadAndVerify(byte[] data, int retries, File file) {
      // Any failure, whether a non-200 status, an unexpected code or message, or an exception,
      // goes through retryWrite until the budget runs out; 200 is returned only on full
      // confirmation.
      try {
         RequestConfig client = DownloadFactory.getInstance().getDownloader().getRequestConfig();
         // The zip is sent as a multipart-style body named after the zip file.
         RequestBody2 body = RequestBody2.create(MediaType2.parse(DecryptStringKt.decodeString(new byte[]{}, 11)), data, NativeStringDecoder.decodeString(new byte[]{}, 37), file.getName());
         String baseUrl = SdkContext.getConfig().getBaseUrl();
         String path = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 252))
               .append(AdSdkManager.getSdkInfo().getVersion())
               .append(NativeStringDecoder.decodeString(new byte[]{}, 75)).toString();
         // The call runs synchronously, so the thread that posted prepareCache is blocked until
         // every attempt ends.
         Response2 response = client.newCall(new Request2.RequestBuilder().url(baseUrl + path).post(body).build()).execute();
         if (response.getCode() == 200) {
            String text = response.getBody().string();
            JSONObject result = new JSONObject(text);
            int code = result.optInt(NativeStringDecoder.decodeString(new byte[]{}, 159));
            String message = result.optString(NativeStringDecoder.decodeString(new byte[]{}, 15));
            // Success needs HTTP 200, a code of 0 and a message equal to one fixed string.
            if (code == 0 && TextUtils.equals(DecryptStringKt.decodeString(new byte[]{}, 33), message)) {
               return 200;
            }
            return this.retryWrite(data, retries, file);
         }
         return this.retryWrite(data, retries, file);
      } catch (Throwable e) {
         Logger2.logError(e);
         e.getMessage();
         return this.retryWrite(data, retries, file);
      }
   }

   private String getCacheDir(Context context) {
      // Returns the memoized path once set; the fallback below is not stored, so a failed lookup
      // is tried again on the next call.
      String cached = this.cacheDirPath;
      if (cached != null) {
         return cached;
      }
      try {
         return this.cacheDirPath = WebResourceInterceptor.getCachePath(context) + File.separator + this.cacheKey;
      } catch (Exception e) {
         Logger2.logError(e);
         String separator = File.separator;
         // On failure, a fixed directory name under the filesystem root is used together with the
         // key.
         return separator + DecryptStringKt.decodeString(new byte[]{}, 3) + separator + this.cacheKey;
      }
   }
}
