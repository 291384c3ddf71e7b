/*
 * Raises a single static flag when an extra display is added or when a file in a watched picture
 * subdirectory is modified, and lets callers read or set that flag. startMonitoring registers the
 * display listener on the main looper, builds the file observer, and runs it on a new thread that
 * watches for ten seconds and then stops. Only the listeners set the flag to true, and nothing
 * here resets it except a caller passing false to setDetected.
 */
package app.core.helpers;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.log2.Logger2;
import app.util.codec.string.decode.StringDecryptor;

import java.io.File;

public class ScreenshotDetector {

    /**
     * Shared by both listeners and the accessors. Once set to true it stays true until
     * setDetected(false) is called.
     */
    private static boolean detected = false;

    public static void startMonitoring(Context context) {
        registerDisplayListener2(context);
        FileObserver observer = createFileObserver();
        Thread thread = new Thread(() -> watchFor(observer));
        thread.start();
    }

    /**
     * Blocks its thread for 10000 ms, which is why startMonitoring runs it on a new thread. Events
     * arrive only between startWatching and stopWatching, and any exception ends the watch
     * silently.
     */
    private static void watchFor(FileObserver observer) {
        try {
            observer.startWatching();
            Thread.sleep(10000L);
            observer.stopWatching();
        } catch (Exception e) {
            // Ignore Exception
        }
    }

    private static void registerDisplayListener2(Context context) {
        // Display callbacks are delivered on the main thread through this handler.
        Handler handler = new Handler(context.getMainLooper());
        DisplayManager mDisplayManager = (DisplayManager) context.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 250));
        mDisplayManager.registerDisplayListener(new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
                // Display 0 is the built-in default display, so any other newly added display,
                // such as an external or virtual one, sets the flag.
                if (displayId != 0) {
                    ScreenshotDetector.setDetected(true);
                }
            }

            @Override
            public void onDisplayChanged(int displayId) {

            }

            @Override
            public void onDisplayRemoved(int displayId) {

            }
        }, handler);
    }

    private static FileObserver createFileObserver() {
        FileObserver observer;

        // Falls back to DCIM when the public Pictures directory cannot be listed, because
        // listFiles returns null when a directory is missing or unreadable.
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles() == null ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES);
        File screenshotDir = new File(picturesDir, NativeStringDecoder.decodeString(new byte[]{}, 132));

        // A null listing means the subdirectory is missing or unreadable, and the null returned
        // here is what startMonitoring then hands to watchFor.
        if (screenshotDir.listFiles() == null) {
            Logger2.logDebugMessage(NativeStringDecoder.decodeString(new byte[]{}, 3));
            return null;
        } else if (Build.VERSION.SDK_INT >= 29) {
            Logger2.logDebugMessage(StringDecryptor.decodeString(new byte[]{}, 52));

            observer = new FileObserver(screenshotDir) {
                @Override
                public void onEvent(int event, @Nullable String path) {
                    Logger2.logDebugMessage(NativeStringDecoder.decodeString(new byte[]{}, 137));
                    // 2 is FileObserver.MODIFY
                    if (event == 2) ScreenshotDetector.setDetected(true);
                }
            };

        } else {
            Logger2.logDebugMessage(StringDecryptor.decodeString(new byte[]{}, 166));

            observer = new FileObserver(screenshotDir.getAbsolutePath()) {
                @Override
                public void onEvent(int event, @Nullable String path) {
                    Logger2.logDebugMessage(NativeStringDecoder.decodeString(new byte[]{}, 204));
                    if (event == 2) ScreenshotDetector.setDetected(true);
                }
            };
        }

        return observer;
    }


    public static boolean isDetected() {
        return detected;
    }

    /**
     * Returns the value just stored, so the call can be used inline as a condition.
     */
    public static boolean setDetected(boolean detected) {
        ScreenshotDetector.detected = detected;
        return detected;
    }

}
