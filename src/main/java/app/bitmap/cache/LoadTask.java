/*
 * Reads one disk-cached bitmap on the TaskExecutor thread, as scheduled by
 * BitmapLoader.loadFromFile. doWork looks up the file through BitmapLoader.getFileCache, decodes
 * it at full size, and on success posts a SuccessNotifier to HandlerUtil's handler. Its failure
 * paths call callback.onLoadFail directly on the worker thread.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.HandlerUtil;
import app.assets.crypt.LogUtil;
import app.task.Task;
import app.util.codec.DecryptStringKt;

import java.io.File;

public class LoadTask extends Task{
    public final String path;
    private final BitmapLoader loader;
    public final BitmapLoader.LoadCallback callback;
    public LoadTask(BitmapLoader loader, String path, BitmapLoader.LoadCallback callback){
        this.loader=loader;
        this.path=path;
        this.callback=callback;

    }

    @Override
    public void doWork(){
        // The entry is read again here, after scheduling. If it has been evicted, get returns null
        // and new File(null) throws before the try.
        File f = new File((String) BitmapLoader.getFileCache(loader).get(path));
        if(f.exists()) {
            try {
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[] {}, 206),
                        DecryptStringKt.decodeString(new byte[] {}, 184)
                        + (String) BitmapLoader.getFileCache(loader).get(path));
                // Read bitmap from cache file
                Bitmap readBitmap = BitmapFactory.decodeFile((String) BitmapLoader.getFileCache(loader).get(path));
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[] {}, 139),
                        DecryptStringKt.decodeString(new byte[] {}, 245) + (readBitmap == null));
                // A null decode throws NullPointerException at getByteCount, so the catch reports
                // it through onLoadFail.
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[] {}, 146),
                        NativeStringDecoder.decodeString(new byte[] {}, 78) + readBitmap.getByteCount()
                        + DecryptStringKt.decodeString(new byte[] {}, 176) + BitmapLoader.formatBytes(readBitmap.getByteCount()));
                // Decoded successfully, notify the callback
                if(readBitmap!=null) {
                    // Success is handed to the handler thread, while the failures below are
                    // reported on this worker thread.
                    HandlerUtil.getHandler().post(new SuccessNotifier(this, readBitmap));
                }
            } catch (Throwable e) {
                callback.onLoadFail(path, NativeStringDecoder.decodeString(new byte[] {}, 185));
                e.printStackTrace();
            }
        } else {
            callback.onLoadFail(path, DecryptStringKt.decodeString(new byte[] {}, 86));
        }
    }
}
