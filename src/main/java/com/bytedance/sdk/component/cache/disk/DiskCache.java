/*
 * Stores and retrieves byte arrays in a size-bounded disk cache, keyed by string id. The
 * constructor opens the underlying DiskLruCache once and keeps both it and the requested size
 * limit. Reads go through snapshots and writes through editors, always at value index 0. I/O
 * failures are logged and reported as null or false rather than thrown. resize later rescales the
 * limit from the constructor's size.
 */
package com.bytedance.sdk.component.cache.disk;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.cache.CacheStore;
import com.bytedance.sdk.component.cache.core.util.IoUtils;

import shield.runtime.text.codec.impl.MemoryCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

public class DiskCache implements CacheStore {

    /**
     * Stays null if opening failed; readBytes, getStream and put check for that and return null or
     * false.
     */
    private DiskLruCache cache;

    /**
     * Baseline for resize, so scaling never compounds on an earlier resize.
     */
    private long maxSize = 0;

    public DiskCache(File dir, long maxSize, ExecutorService cleanService) {
        this.maxSize = maxSize;
        try {
            this.cache = DiskLruCache.open(dir, 20210302, 1, maxSize, cleanService);
        } catch (IOException e) {
            // The failure is only logged, so the instance is still built, with a null cache.
            LogUtils.log(NativeStringDecoder.decodeString(new byte[0], 221), e.toString());
        }
    }

    public boolean contains(String id) {
        DiskLruCache.Snapshot b = null;
        try {
            // A non-null snapshot means the id is present; the finally block closes it whether or
            // not it was found.
            b = cache.get(id);
            return b != null;
        } catch (IOException e) {
            LogUtils.log(MemoryCache.decodeString(new byte[0], 23), e.getMessage());
        } finally {
            IoUtils.closeQuietly(b);
        }
        return false;
    }

    @Override
    public boolean contains(Object id) {
        // A non-String id fails the cast with a ClassCastException.
        return contains((String) id);
    }

    @Override
    public Object get(Object id) {
        return readBytes((String) id);
    }

    public byte[] readBytes(String id) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        DiskLruCache.Snapshot b = null;
        if (cache == null || id == null) {
            return null;
        }
        try {
            try {
                b = cache.get(id);
                // A missing entry returns null before any stream is opened.
                if (b == null) return null;
                is = b.getInputStream(0);
                if (is != null) {
                    baos = new ByteArrayOutputStream();
                    // Copies the entry in 1024-byte chunks until read returns -1.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                }
                return baos.toByteArray();
            } catch (IOException e) {
                LogUtils.log(MemoryCache.decodeString(new byte[0], 6), e.toString());
            }
            // Reached only after an IOException, so read errors return null, not a partial array.
            return null;
        } finally {
            // Runs on every return path, including the early null return, closing the stream and
            // buffer.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(baos);
        }
    }
    
    @Override
    public InputStream getStream(String id) {
        if (cache == null) return null;
        try {
            // The snapshot is not closed here, so the caller owns the returned stream and must
            // close it.
            DiskLruCache.Snapshot b = cache.get(id);
            if (b != null) {
                return b.getInputStream(0);
            }
        } catch (IOException e) {
            LogUtils.log(MemoryCache.decodeString(new byte[0], 30), e.getMessage());
        }
        return null;
    }

    @Override
    public boolean put(String id, byte[] data) {
        DiskLruCache.Editor e = null;
        OutputStream os = null;
        if (cache == null || data == null || id == null) {
            return false;
        }
        try {
            e = cache.edit(id);
            if (e != null) {
                os = e.newOutputStream(0);
                // NULL_STREAM means there is no usable output, so nothing is written or committed
                // and the call returns false.
                if (os != DiskLruCache.NULL_STREAM) {
                    os.write(data);
                    e.commit();
                    // True is returned only after both commit and flush finish without an
                    // IOException.
                    cache.flush();
                    return true;
                } else {
                    LogUtils.log(NativeStringDecoder.decodeString(new byte[0], 110), MemoryCache.decodeString(new byte[0], 26) + id +
                            NativeStringDecoder.decodeString(new byte[]{-96, -58, -91, -63, -91, -2, -120, 3, 69, 70, 6, -65, -103, -90, -88, 83, -13, 36, -13, -30, 90, 57, -65, 47, 123, -115, -70, -86, 79}, 60));
                }
            } else {
                LogUtils.log(MemoryCache.decodeString(new byte[0], 38), MemoryCache.decodeString(new byte[0], 83) + id + MemoryCache.decodeString(new byte[]{48, 76, 98, 86, 115, 100, 87, 79, 43, 72, 77, 49, 78, 110, 98, 80, 52, 115, 122, 72, 74, 73, 82, 121, 112, 97, 119, 73, 10}, 94));
            }
        } catch (IOException ee) {
            LogUtils.log(MemoryCache.decodeString(new byte[0], 35), ee.toString());
            try {
                // Abort is tried only when an editor was obtained; its own IOException is ignored.
                if (e != null) {
                    e.abort();
                }
            } catch (IOException k) {
                // NO-OP
            }
        } finally {
            IoUtils.closeQuietly(os);
        }
        return false;
    }

    @Override
    public void resize(double scale) {
        // With a constructor size of 100 and scale 0.5 the limit becomes 50; a later scale of 2.0
        // gives 200, not 100.
        this.cache.setMaxSize((long) (((double)this.maxSize) * scale));
    }
}
