/*
 * Loads a bitmap for a path or URL, keeps the downloaded image in a private disk cache, and merges
 * requests for the same path that overlap in time. load first checks filePaths, which maps each
 * request path to its cached file. On a hit, the work goes to a LoadTask on the TaskExecutor. On a
 * miss, load registers the callback in pendingCallbacks and enqueues an OkHttp GET. The response
 * is bounds-decoded and sampled, then either recompressed through compressAndSave or written raw
 * through saveToDisk; both paths record the file in filePaths. notifySuccess and notifyFailure
 * post to HandlerUtil's handler, call every callback queued for the path, then remove the pending
 * entry so a later load starts over.
 */
package app.bitmap.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.lorrinor.nativecodec.NativeStringDecoder;

import com.bumptech.glide.Glide;
import app.assets.crypt.DigestUtils;
import app.assets.crypt.HandlerUtil;
import app.assets.crypt.LogUtil;
import app.messaging.base.SingletonBase;
import app.task.TaskExecutor;
import app.util.codec.DecryptStringKt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BitmapLoader extends SingletonBase {
    private static final String LOG_TAG = NativeStringDecoder.decodeString(new byte[] {}, 78);
    /**
     * Pixel budget for decoding a download: 1024*256 = 262144 pixels, which is 512x512. It is
     * passed as maxNumOfPixels when the sample size is chosen.
     */
    private static final int LARGE_DECODE_SIZE = 1024*256;

    /**
     * Byte target of 81920 for compressed output. The download handler also divides by it to get
     * its times count.
     */
    private static final int COMPRESS_LIMIT = 1024*80;

    /**
     * Smaller pixel budget of 65536 (256x256), used when an oversized PNG is decoded again in
     * compressAndSave.
     */
    private static final int DECODE_SIZE = 1024*64;


    public OkHttpClient client = new OkHttpClient();

    /**
     * Heap limit in MB, computed lazily by getCacheSize; 0 means it has not been computed yet.
     */
    private float maxMemoryMb = 0;
    /**
     * Tiers in MB, in rising order. getCacheSize returns the first tier at or above the heap
     * limit, or cacheTierHuge when the heap is larger than cacheTierXLarge.
     */
    private int cacheTierSmall = 128;
    private int cacheTierMedium = 256;
    private int cacheTierLarge = 512;
    private int cacheTierXLarge = 1024;
    private int cacheTierHuge = 2048;

    /**
     * Request path to absolute cached file path. saveToDisk writes it; isCached, loadFromFile,
     * LoadTask and the raw-save branch read it.
     */
    private LruCache<String, String> filePaths;
    /**
     * A key is present while a download for that path is in flight. Its set holds every callback
     * waiting for that download.
     */
    private ConcurrentHashMap<String, CopyOnWriteArraySet<LoadCallback>> pendingCallbacks;
    private LruCache<String, Bitmap> memoryCache;

    @Deprecated
    public BitmapLoader() {
        // LruCache's default sizeOf counts each entry as 1, so both caches hold 500 entries, not
        // 500 bytes.
        final int cacheSize = 500;
        filePaths = new LruCache<String, String>(cacheSize);
        pendingCallbacks = new ConcurrentHashMap<>();
        LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize);
        memoryCache = cache;
    }

    /**
     * Callbacks delivered through notifySuccess and notifyFailure run on HandlerUtil's handler
     * thread. The direct onLoadFail calls in loadFromFile and LoadTask run on the calling or
     * worker thread.
     */
    public interface LoadCallback {
        void onLoadFail(String path, String error);
        void onLoadSuccess(String path, Bitmap bitmap);
    }

    /**
     * The policy argument is not read; the call goes straight to load with the other arguments.
     */
    public void loadWithPolicy(Context ctx, String path, int policy, LoadCallback callback) {

        load(ctx, path, callback);
    }

    public void loadDefault(Context context, String path, LoadCallback callback) {
        loadWithPolicy(context, path, 2, callback);
    }

    /**
     * Result comes from one of three routes: the disk cache, joining an in-flight download for the
     * same path, or a new download. Each route ends in one of the callback's two methods.
     */
    public void load(Context context, final String path, LoadCallback callback) {

        // isCached decodes the cached file fully just to check it. A hit skips the network and
        // pendingCallbacks entirely.
        if (isCached(path)) {
            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[] {}, 115),
                    NativeStringDecoder.decodeString(new byte[] {}, 130) + path);
            loadFromFile(path, callback);
            return;
        }

        // Check if pending load exists
        if (pendingCallbacks.containsKey(path)) {
            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[] {}, 17),
                    NativeStringDecoder.decodeString(new byte[] {}, 200) + path);
            // Joining adds the callback to the existing set, so the running download notifies it
            // too and no second request is made.
            CopyOnWriteArraySet<LoadCallback> existSet = pendingCallbacks.get(path);
            if(existSet == null) {
                existSet = new CopyOnWriteArraySet<>();
            }
            existSet.add(callback);
            return;
        }

        try {
            // The set is stored before the call is enqueued, so a later load of the same path
            // takes the join branch above.
            CopyOnWriteArraySet<LoadCallback> callbackSet = new CopyOnWriteArraySet<>();
            callbackSet.add(callback);
            pendingCallbacks.put(path, callbackSet);
            String finalPath = path;
            // Index just past the last separator. When the separator is absent, -1 + 1 gives 0 and
            // the path is left unchanged.
            int lastSlash = finalPath.lastIndexOf(DecryptStringKt.decodeString(new byte[] {}, 94)) + 1;
            if(lastSlash > 0) {
                String file = finalPath.substring(lastSlash);
                // Only the final segment is URL-encoded, and only when isUrl matches it. The
                // prefix is kept as is, and notifications and cache keys still use the original
                // path.
                if (isUrl(file)) {
                    file = URLEncoder.encode(file, DecryptStringKt.decodeString(new byte[] {}, 26));
                }
                finalPath = finalPath.substring(0, lastSlash) + file;
            }

            Request request = new Request.Builder().get().url(finalPath).build();
            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[] {}, 220),
                    NativeStringDecoder.decodeString(new byte[] {}, 29) + path);
            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[] {}, 66),
                    DecryptStringKt.decodeString(new byte[] {}, 199) + finalPath);

            // OkHttp runs these callbacks on its own worker thread, so the decoding below and the
            // blocking Glide wait stay off the caller's thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyFailure(path, NativeStringDecoder.decodeString(new byte[] {}, 53) + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // Get response body byte array
                        byte[] bytes = response.body().bytes();

                        // First decode with inJustDecodeBounds=true to check dimensions
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;

                        // With inJustDecodeBounds set, this only fills outWidth and outHeight and
                        // allocates no pixels.
                        ByteArrayInputStream is = new ByteArrayInputStream(bytes);
                        BitmapFactory.decodeStream(is, null, options);
                        is.close(); //Ensure close
                        int size = bytes.length;

                        // Counts the COMPRESS_LIMIT blocks beyond the first. For example, 200000
                        // bytes gives 200000/81920 = 2, minus 1 = 1. Anything under 81920 bytes
                        // gives -1.
                        int times = bytes.length / COMPRESS_LIMIT - 1;

                        // decode sampling
                        final int minSideLength = -1;
                        // Example: a 2000x1500 image has 3000000 pixels. 3000000/262144 ≈ 11.44,
                        // sqrt ≈ 3.38, ceil gives 4, so the bitmap is decoded at 500x375.
                        final int maxNumOfPixels = LARGE_DECODE_SIZE;
                        options.inSampleSize =
                                calculateInSampleSize(options, minSideLength, maxNumOfPixels);
                        // The byte count is scaled by the sampled area. For example, 400000 bytes
                        // at sample 2 gives 100000/81920 = 1, minus 1 = 0.
                        if(options.inSampleSize > 1){
                            times = bytes.length / (options.inSampleSize * options.inSampleSize) / COMPRESS_LIMIT-1;
                        }

                        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[] {}, 221),
                                DecryptStringKt.decodeString(new byte[] {}, 112) + formatBytes(size));
                        if (times > 1) {
                            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[] {}, 194),
                                    DecryptStringKt.decodeString(new byte[] {}, 197) + options.inSampleSize);
                        }
                        // Do the actual decode
                        options.inJustDecodeBounds = false;

                        Bitmap decodedBitmap = null;

                        // The sampled path is taken when the sample is at least 2 or the bytes
                        // reach 81920. Only smaller images within the pixel budget are saved raw
                        // in the else branch.
                        if (options.inSampleSize >= 2 || times >= 0) {
                            // Sampling
                            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
                            decodedBitmap = BitmapFactory.decodeStream(in, null, options);
                            in.close(); //Ensure close
                            if (decodedBitmap != null) {
                                // Decoded successfully
                                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[] {}, 23),
                                        DecryptStringKt.decodeString(new byte[] {}, 113));
                                // Compress decoded image and save to disk
                                compressFor(BitmapLoader.this, context, 90, path, decodedBitmap);
                                if (decodedBitmap != null) {
                                    notifySuccess(path, decodedBitmap);
                                    return;
                                }
                            }
                        } else {
                            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[] {}, 101),
                                    DecryptStringKt.decodeString(new byte[] {}, 95));
                            // The downloaded bytes are stored unchanged under the digest name for
                            // path.
                            saveToDisk(context, path, bytes);
                            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[] {}, 118),
                                    NativeStringDecoder.decodeString(new byte[] {}, 247)
                                    + (String) getFileCache(BitmapLoader.this).get(path));
                            // Now check cache file
                            File f = new File((String) getFileCache(BitmapLoader.this).get(path));
                            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[] {}, 67),
                                    f.exists() + NativeStringDecoder.decodeString(new byte[] {}, 30)
                                    + (String) getFileCache(BitmapLoader.this).get(path)
                                    + DecryptStringKt.decodeString(new byte[] {}, 36) + f.getTotalSpace());

                            Bitmap result = BitmapFactory.decodeFile((String) getFileCache(BitmapLoader.this).get(path));
                            if (result == null) {
                                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[] {}, 237),
                                        DecryptStringKt.decodeString(new byte[] {}, 149));
                                decodeBitmap(bytes);
                            }

                            //Convert bytes to a InputStream, use BitmapFactory#decodeStream
                            ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
                            Bitmap decodedBm = BitmapFactory.decodeStream(byteStream);
                            byteStream.close();

                            if (decodedBm != null) {
                                notifySuccess(path, decodedBm);
                                return;
                            }

                            // Fall back to the image loader
                            Future loadTask = Glide.with(context).asBitmap().load(path).submit();
                            decodedBm = null;
                            try {
                                // get blocks this OkHttp thread until Glide finishes. Any
                                // exception leaves decodedBm null and falls through to the final
                                // failure.
                                decodedBm = (Bitmap) loadTask.get();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            if (decodedBm != null) {
                                notifySuccess(path, decodedBm);
                                return;
                            }
                        }

                        // Finally fail
                        notifyFailure(path, NativeStringDecoder.decodeString(new byte[] {}, 164));

                    } catch (Throwable e) {
                        // Any Throwable from reading or decoding, including an allocation failure,
                        // ends the request as a failure and clears its pending entry.
                        e.printStackTrace();
                        notifyFailure(path, DecryptStringKt.decodeString(new byte[] {}, 160) + e.getMessage());
                    }
                }
            });
        } catch (Throwable throwable) {
            // Covers failures raised before the call is enqueued, such as Request.Builder.url
            // rejecting a malformed URL with IllegalArgumentException. The entry added at put is
            // cleared through notifyFailure.
            notifyFailure(path, NativeStringDecoder.decodeString(new byte[] {}, 228) + throwable.getMessage());
        }
    }

    /**
     * Compiles the pattern on every call and uses find, so a match anywhere in s returns true.
     */
    public boolean isUrl(String s) {
        Pattern p = Pattern.compile(NativeStringDecoder.decodeString(new byte[] {}, 69));
        Matcher m = p.matcher(s);
        return m.find();
    }

    /**
     * The early return skips posting when nobody waits. The lookup, calls and removal all run
     * later on the handler thread.
     */
    private void notifyFailure(final String path, final String error) {
        // If no callbacks for this path, return
        if (!pendingCallbacks.containsKey(path)) {
            return;
        }
        HandlerUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArraySet<LoadCallback> callbackSet = pendingCallbacks.get(path);
                if (callbackSet != null && callbackSet.size() > 0) {
                    for (LoadCallback callback : callbackSet) {
                        callback.onLoadFail(path, error);
                    }
                    callbackSet.clear();
                }
                // Removing the key lets the next load of this path either hit the disk cache or
                // start a new request.
                removePending(path);
            }
        });
    }

    private void notifySuccess(final String path, final Bitmap bitmap) {
        // If no callbacks for this path, return

        if (!pendingCallbacks.containsKey(path)) {
            return;
        }
        HandlerUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArraySet<LoadCallback> callbackSet = pendingCallbacks.get(path);
                if (callbackSet != null && callbackSet.size() > 0) {
                    for (LoadCallback callback : callbackSet) {
                        try {
                            // Each callback gets its own mutable RGB_565 copy, which has no alpha
                            // channel. For example, a 500x375 ARGB_8888 source of 750000 bytes
                            // gives a 375000-byte copy. A null copy or an exception becomes that
                            // callback's failure.
                            Bitmap coped = bitmap.copy(Bitmap.Config.RGB_565, true);
                            if (coped != null) {
                                callback.onLoadSuccess(path, coped);
                            } else {
                                callback.onLoadFail(path, NativeStringDecoder.decodeString(new byte[] {}, 142));
                            }
                        } catch (Exception e) {
                            callback.onLoadFail(path, DecryptStringKt.decodeString(new byte[] {}, 143));
                        }
                    }
                    callbackSet.clear();
                    // The shared source is recycled only after every callback has its copy.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                removePending(path);
            }
        });
    }

    private void removePending(String path) {
        pendingCallbacks.remove(path);
    }

    /**
     * The file name comes from DigestUtils.digestHexSuffix(path), so a repeated path overwrites
     * its own file in the private app directory. filePaths is updated only after write and close
     * succeed; an IOException is just logged, leaving no entry.
     */
    private void saveToDisk(Context context, String path, byte[] bytes) {
        File dir = context.getDir(NativeStringDecoder.decodeString(new byte[] {}, 95), Context.MODE_PRIVATE);
        // prepareDir deletes every file left in the directory when filePaths is still empty, which
        // is the first save by a new loader instance.
        prepareDir(dir);
        try {
            String file = DigestUtils.digestHexSuffix(path);
            File f = new File(dir.getAbsolutePath(), file);
            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[] {}, 3),
                    DecryptStringKt.decodeString(new byte[] {}, 219) + f.getAbsolutePath());

            FileOutputStream fos = new FileOutputStream(f);
            fos.write(bytes);

            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[] {}, 134),
                    DecryptStringKt.decodeString(new byte[] {}, 122) + formatSize(f.length()));
            fos.flush();
            fos.close();

            filePaths.put(path, f.getAbsolutePath());
        } catch (IOException e) {
            String error = NativeStringDecoder.decodeString(new byte[] {}, 206) + e.getMessage();
            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[] {}, 39), error);
        }
    }

    /**
     * Heap maxMemory is converted from bytes to MB once. For example, a 192 MB heap is above 128
     * and at most 256, so the result is 256; 3000 MB gives 2048.
     */
    private int getCacheSize() {
        if(maxMemoryMb == 0) {
            maxMemoryMb = (float) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));
        }
        int cacheSize = 0;
        if ( maxMemoryMb <= cacheTierSmall ) {
            cacheSize = cacheTierSmall;
        } else if ( maxMemoryMb <= cacheTierMedium) {
            cacheSize = cacheTierMedium;
        } else if (maxMemoryMb <= cacheTierLarge ) {
            cacheSize = cacheTierLarge;
        } else if (maxMemoryMb <= cacheTierXLarge) {
            cacheSize = cacheTierXLarge;
        } else {
            cacheSize = cacheTierHuge;
        }
        return cacheSize;
    }

    public static String formatBytes(long size) {
        return formatSize(size);
    }

    /**
     * These static accessors expose private state and methods to LoadTask and other callers. They
     * return raw types, so callers cast the results.
     */
    public static LruCache getFileCache(BitmapLoader bitmapLoader) {
        return bitmapLoader.filePaths;
    }

    public static ConcurrentHashMap getPendingCallbacks(BitmapLoader bitmapLoader) {
        return bitmapLoader.pendingCallbacks;
    }

    public static Bitmap compressFor(BitmapLoader bitmapLoader, Context context, int i, String str, Bitmap bitmap) {
        return bitmapLoader.compressAndSave(context, i, str, bitmap);
    }

    public static void removePendingOf(BitmapLoader bitmapLoader, String str) {
        bitmapLoader.removePending(str);
    }

    public static void saveToDiskOf(BitmapLoader bitmapLoader, Context context, String str, byte[] bArr) {
        bitmapLoader.saveToDisk(context, str, bArr);
    }

    public static void notifyFailureOf(BitmapLoader bitmapLoader, String str, String error) {
        bitmapLoader.notifyFailure(str, error);
    }

    public static void notifySuccessOf(BitmapLoader bitmapLoader, String str, Bitmap bitmap) {
        bitmapLoader.notifySuccess(str, bitmap);
    }

    /**
     * Decodes at full resolution with inSampleSize 1. The SoftReference is read right away into a
     * strong local, which keeps the bitmap alive. Returns null when the bytes do not decode.
     */
    public static Bitmap decodeBitmap(byte[] bArr) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
        SoftReference softReference = new SoftReference(BitmapFactory.decodeStream(byteArrayInputStream, null, options));
        Bitmap bitmap = (Bitmap) softReference.get();
        try {
            byteArrayInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Encodes opaque bitmaps as JPEG and bitmaps with alpha as PNG, then saves the bytes through
     * saveToDisk. Returns the input bitmap, or the resampled one from the PNG branch. An
     * IOException still returns the current bitmap.
     */
    private Bitmap compressAndSave(Context context, int i, String str, Bitmap bitmap) {
        Bitmap.CompressFormat compressFormat;
        Bitmap bitmap2 = bitmap;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            if (!bitmap.hasAlpha()) {
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[] {}, 126),
                        DecryptStringKt.decodeString(new byte[] {}, 243));
                compressFormat = Bitmap.CompressFormat.JPEG;
                int compress = i;
                // Lower the quality in steps until the output fits the limit
                while ((byteArrayOutputStream.toByteArray().length > COMPRESS_LIMIT && compress > 5) || compress == 90) {
                    byteArrayOutputStream.reset();
                    bitmap.compress(compressFormat, compress, byteArrayOutputStream);
                    compress -= 5;
                }
            } else {
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[] {}, 90),
                        NativeStringDecoder.decodeString(new byte[] {}, 146));
                compressFormat = Bitmap.CompressFormat.PNG;
                // PNG is lossless, so the quality value is ignored here and only resampling can
                // shrink the output.
                bitmap.compress(compressFormat, i, byteArrayOutputStream);
                if (byteArrayOutputStream.toByteArray().length > COMPRESS_LIMIT) {
                    // Too large: decode again with sampling and recompress
                    LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[] {}, 155),
                            NativeStringDecoder.decodeString(new byte[] {}, 244)
                            + formatSize(byteArrayOutputStream.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, options);
                    // Example: a 1000x1000 image gives 1000000/65536 ≈ 15.26, sqrt ≈ 3.9, ceil 4,
                    // so the decode is 250x250. RGB_565 drops alpha before the PNG re-encode.
                    int calculateInSampleSize = calculateInSampleSize(options, -1, DECODE_SIZE);
                    options.inSampleSize = calculateInSampleSize;
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap2 = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, options);
                    byteArrayOutputStream.reset();
                    bitmap2.compress(compressFormat, i, byteArrayOutputStream);
                }
            }
            saveToDisk(context, str, byteArrayOutputStream.toByteArray());
            byteArrayOutputStream.close();
            return bitmap2;
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap2;
        }
    }

    /**
     * Requires both a filePaths entry and a file that decodes. decodeFile returns null for a
     * missing file, and a hit decodes the file again later in LoadTask.
     */
    private boolean isCached(String url) {
        return filePaths.get(url) != null && BitmapFactory.decodeFile(filePaths.get(url)) != null;
    }

    /**
     * Creates the directory if it is absent. Otherwise it clears old files, but only while this
     * loader has recorded no cached paths.
     */
    private void prepareDir(File dir) {
        if(!dir.exists()) {
            dir.mkdirs();
        } else {
            if(filePaths.size() == 0) {
                File[] files = dir.listFiles();
                if(files != null && files.length > 0) {
                    for(File file : files) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Picks the unit by powers of 1024 and formats with the decoded pattern. For example, 1536
     * falls in the second branch and formats 1536/1024 = 1.5. Zero has its own fixed string.
     */
    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat(NativeStringDecoder.decodeString(new byte[] {}, 247));
        String fileSizeString;
        if (size == 0) {
            fileSizeString = DecryptStringKt.decodeString(new byte[] {}, 224);
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + DecryptStringKt.decodeString(new byte[] {}, 171);
        } else if (size < 1024 * 1024) {
            fileSizeString = df.format((double) size / 1024) + NativeStringDecoder.decodeString(new byte[] {}, 35);
        } else if (size < 1024 * 1024 * 1024) {
            fileSizeString = df.format((double) size / (1024 * 1024)) + NativeStringDecoder.decodeString(new byte[] {}, 128);
        } else {
            fileSizeString = df.format((double) size / (1024 * 1024 * 1024)) + DecryptStringKt.decodeString(new byte[] {}, 121);
        }
        return fileSizeString;
    }
    /**
     * Rounds the raw sample up to a power of two when it is at most 8, otherwise up to a multiple
     * of 8. For example, 3 gives 4, 11 gives 16 and 17 gives 24.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * lowerBound is the smallest integer side scale that brings w*h under maxNumOfPixels. Both
     * callers here pass minSideLength -1, so upperBound is 128 and the result is lowerBound. A
     * failed bounds decode sets outWidth and outHeight to -1, their product is 1, and the sample
     * is 1.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt((w * h) / maxNumOfPixels));
        int upperBound;
        if (minSideLength == -1) {
            upperBound = 128;
        } else {
            upperBound = (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        }
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        if (minSideLength == -1) {
            return lowerBound;
        }
        return upperBound;
    }

    /**
     * Fails right away on the calling thread when the entry is gone. Otherwise the LoadTask calls
     * this callback directly, bypassing pendingCallbacks.
     */
    private void loadFromFile(String path, LoadCallback callback) {
        LruCache<String, String> cache = filePaths;
        if (cache == null || cache.get(path) == null) {
            callback.onLoadFail(path, NativeStringDecoder.decodeString(new byte[] {}, 205));
            return;
        }
        TaskExecutor.getInstance().execute(new LoadTask(this,path,callback));
    }

    /**
     * Casts the object that SingletonBase.getInstance returns for BitmapLoader.class.
     */
    public static BitmapLoader getShared() {
        return (BitmapLoader) getInstance(BitmapLoader.class);
    }

}
