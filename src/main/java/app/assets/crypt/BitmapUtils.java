/*
 * Loads, downloads, PNG-encodes and resizes Android bitmaps. Each of the two download methods
 * hands its request to a new single-thread executor and blocks the caller on a one-count latch
 * until the worker finishes. downloadBitmap passes its decoded result through the static
 * cachedBitmap field and then returns that field, so the field is state shared between calls.
 * compressToLimit shrinks an image with a scale matrix until its PNG encoding fits MAX_BYTES. The
 * file and resource decoders return null when the source cannot be opened or decoded.
 */
package app.assets.crypt;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.TypedValue;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BitmapUtils {

    /**
     * Byte budget for the PNG output of compressToLimit: 32 * 1024 = 32768 bytes.
     */
    private static final int MAX_BYTES = 32 * 1024;
    /**
     * Used as both the connect timeout and the read timeout of the download connections, in
     * milliseconds.
     */
    private static final int TIMEOUT_MS = 10000;
    /**
     * Quality argument passed to compress. Android ignores it for PNG, which is lossless.
     */
    private static final int PNG_QUALITY = 100;
    /**
     * Amount taken off the scale factor on each pass of compressToLimit while the factor is above
     * it.
     */
    private static final float SCALE_STEP = 0.1f;

    /**
     * Single slot written by cacheBitmap on downloadBitmap's worker thread and read by the caller
     * after the latch, so concurrent downloads overwrite one another here.
     */
    private static Bitmap cachedBitmap;

    private BitmapUtils() {
    }

    /**
     * Any exception, including an unknown resId, yields null, and the stream is closed whether
     * decoding succeeded or not.
     */
    public static Bitmap decodeRawResource(Resources resources, int resId) {
        Bitmap bmp = null;
        InputStream is = null;
        try {
            TypedValue value = new TypedValue();
            is = resources.openRawResource(resId, value);
            bmp = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            // ignored
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return bmp;
    }

    // Blocks the caller until the download has finished.
    public static Bitmap downloadBitmap(final String downloadUrl) {
        // The worker counts down once on success and once in its catch, so await below is released
        // on both paths.
        final CountDownLatch latch = new CountDownLatch(1);
        ExecutorService es = Executors.newSingleThreadExecutor();
        es.execute(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    URL url = new URL(downloadUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setRequestMethod(NativeStringDecoder.decodeString(new byte[]{}, 64));
                    // Only a 200 response is decoded. Other codes leave cachedBitmap as it was but
                    // still release the latch.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                        // decodeStream yields null for data it cannot decode, and that null is
                        // stored as the result.
                        cacheBitmap(BitmapFactory.decodeStream(is));
                    }
                    // The latch is released before the finally block runs, so the caller may
                    // resume while the connection is still closing.
                    latch.countDown();
                } catch (Exception e) {
                    e.printStackTrace();
                    latch.countDown();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        });
        try {
            // If the wait is interrupted, it ends early and whatever cachedBitmap holds at that
            // moment is returned.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return cachedBitmap;
    }

    /**
     * Returns null for a null path or a missing file, and otherwise whatever decodeStream yields,
     * which is null for undecodable content.
     */
    public static Bitmap decodeFile(String filepath) {
        FileInputStream in = null;
        Bitmap bmp = null;
        if (filepath == null) {
            return null;
        }
        try {
            in = new FileInputStream(filepath);
            bmp = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return bmp;
    }

    /**
     * The image is encoded to PNG in memory. When recycleImage is true the source bitmap is
     * recycled and must not be used by the caller afterwards.
     */
    public static byte[] compressToBytes(Bitmap image, boolean recycleImage) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, PNG_QUALITY, os);
        // Recycling has to come after compress, because Android refuses to compress a recycled
        // bitmap.
        if (recycleImage) {
            image.recycle();
        }
        byte[] imageBytes = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageBytes;
    }

    // Scales the image down until its PNG encoding fits into MAX_BYTES.
    public static Bitmap compressToLimit(Bitmap image) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        LogUtil.logDebug(
                NativeStringDecoder.decodeString(new byte[]{}, 69),
                DecryptStringKt.decodeString(new byte[]{}, 187));

        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        Bitmap selectedImgBitmap = image;
        os.reset();
        image.compress(Bitmap.CompressFormat.PNG, PNG_QUALITY, os);
        // The first guess uses a square root because encoded size grows roughly with pixel count,
        // which is the square of the factor. For example, a 131072-byte PNG gives
        // sqrt(32768/131072) = 0.5.
        float scale = (float) Math.sqrt(MAX_BYTES / (double) os.toByteArray().length);
        // The test reads the previous pass's encoding in os. If the original already fits, the
        // loop is skipped and the original image is returned as is.
        while (os.toByteArray().length > MAX_BYTES && scale > 0.f) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            // Every pass scales from the original image rather than the previous result, so each
            // candidate is resampled only once, with filtering on.
            selectedImgBitmap = Bitmap.createBitmap(image, 0, 0, imageWidth, imageHeight, matrix,
                    true);
            // The logged byte count is that of the previous encoding, because os is reset only
            // after this line.
            String info = NativeStringDecoder.decodeString(new byte[]{}, 211) + scale + NativeStringDecoder.decodeString(new byte[]{}, 13) + imageWidth + DecryptStringKt.decodeString(new byte[]{}, 161) + imageHeight + DecryptStringKt.decodeString(new byte[]{}, 206) + os.toByteArray().length;
            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 187), info);
            os.reset();
            selectedImgBitmap.compress(Bitmap.CompressFormat.PNG, PNG_QUALITY, os);

            // Above 0.1 the factor drops linearly, e.g. 0.5 to 0.4 to 0.3. At or below 0.1 it
            // halves instead, e.g. 0.1 to 0.05 to 0.025, so it stays positive.
            if (scale > SCALE_STEP) {
                scale -= SCALE_STEP;
            } else {
                scale *= 0.5f;
            }
        }
        LogUtil.logDebug(
                NativeStringDecoder.decodeString(new byte[]{}, 114),
                DecryptStringKt.decodeString(new byte[]{}, 33));
        // This is the last scaled bitmap, whether the loop ended because the size fit or because
        // the scale ran out.
        return selectedImgBitmap;
    }

    /**
     * Stores the bitmap in the shared slot and returns it. Passing null clears the slot.
     */
    public static Bitmap cacheBitmap(Bitmap bitmap) {
        cachedBitmap = bitmap;
        return cachedBitmap;
    }

    // Blocks the caller until the download has finished.
    public static String downloadFile(final String downloadUrl, String filepath) {
        final CountDownLatch latch = new CountDownLatch(1);
        ExecutorService es = Executors.newSingleThreadExecutor();
        // The File is created on the calling thread, and its absolute path is returned whether or
        // not any bytes were written.
        final File file = new File(filepath);
        es.execute(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // The output file is opened, and created or truncated, before connecting.
                    fos = new FileOutputStream(file);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
                try {
                    URL url = new URL(downloadUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setRequestMethod(DecryptStringKt.decodeString(new byte[]{}, 40));
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                        // Copies in 1 KiB chunks. read returns -1 at end of stream, which ends the
                        // loop.
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    }
                    // As in downloadBitmap, the latch is released on both the success path and the
                    // exception path.
                    latch.countDown();
                } catch (Exception e) {
                    e.printStackTrace();
                    latch.countDown();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * The x and y factors are independent, so the aspect ratio is not kept. For example, 200x100
     * to 100x100 uses 0.5 and 1.0.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        int newWidth2 = result.getWidth();
        int newHeight2 = result.getHeight();
        return result;
    }
}
