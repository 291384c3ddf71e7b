/*
 * Runs each file download on TaskExecutor. The HTTP body is streamed into a file under the app's
 * files directory, and whole-percent progress, then success or failure, goes to the listeners
 * collected on the task. The tasks map keyed by URL is the shared state: it changes under the
 * instance lock, while the byte copying runs outside it. downLod either joins a running task or
 * starts a new one. removeListener and setDownloadProgressListener change who hears about a URL,
 * and setVideoDownloadFailed forgets a task and deletes its file.
 */
package app.ads.nativead;

import android.content.Context;

import app.assets.crypt.HandlerUtil;
import app.assets.crypt.PrefsStore;
import app.task.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads of the API ads' files (type 0: video, 1: apk), one task per URL: listeners that ask
 * for a URL already downloading join its task; progress and results reach them on the main thread.
 */
public class DownloadGroup {
    /**
     * A task's state moves from STATE_DOWNLOADING to STATE_FINISHED or STATE_FAILED and never
     * back; a new downLod builds a fresh task instead.
     */
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_FAILED = 3;

    private static final DownloadGroup INSTANCE = new DownloadGroup();

    /**
     * Entries stay after a task ends, until downLod replaces them or setVideoDownloadFailed
     * removes them.
     */
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    /**
     * Holds at most one extra listener per URL, and a later call replaces it. Unlike the task
     * listeners, it gets 100 on success but nothing on failure.
     */
    private final Map<String, DownloadProgressListener> progressListeners = new HashMap<>();

    public interface DownloadItem {
        void onDownloadFail(String errorMsg);

        /**
         * finish passes each listener itself as callback.
         */
        void onDownloadSuccess(String filePath, DownloadItem callback);

        void onDownloading(int progress);
    }

    public interface DownStatusListener extends DownloadItem {
        void installed(String pkgName);

        void uninstalled(String pkgName);
    }

    public interface DownloadProgressListener {
        void onProgress(int progress);
    }

    public static DownloadGroup getInstance() {
        return INSTANCE;
    }

    /** Where the download of this URL is written (type 1: an APK, else a video). */
    public static File getFile(Context context, String url, int type) {
        // The file name comes from the URL's hash code in hex, so a given URL and type always map
        // to the same path, and a new download overwrites the old file.
        String name = Integer.toHexString(url.hashCode()) + (type == 1 ? ".apk" : ".mp4");
        return new File(new File(context.getFilesDir(), "ad_download"), name);
    }

    /**
     * False for a URL that was never requested, or whose last task finished or failed.
     */
    public synchronized boolean isDownloading(String url) {
        DownloadTask task = tasks.get(url);
        return task != null && task.getDownloadState() == STATE_DOWNLOADING;
    }

    public synchronized void downLod(Context context, final String url, int type, DownloadItem listener) {
        DownloadTask task = tasks.get(url);
        // Only a running task is joined; a finished or failed one is replaced, and the file is
        // downloaded again.
        if (task != null && task.getDownloadState() == STATE_DOWNLOADING) {
            task.getList().add(listener);
            return;
        }
        final DownloadTask newTask = new DownloadTask();
        newTask.setDownloadUrl(url);
        newTask.setType(type);
        newTask.setDownloadState(STATE_DOWNLOADING);
        newTask.getList().add(listener);
        newTask.setPath(getFile(context, url, type).getAbsolutePath());
        // The task is registered before the worker starts, so a second call for the same URL made
        // in the meantime joins it.
        tasks.put(url, newTask);
        // The download runs off the caller's thread, and downLod returns at once.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                download(newTask);
            }
        });
    }

    private void download(final DownloadTask task) {
        HttpURLConnection con = null;
        try {
            File file = new File(task.getPath());
            // Creates the ad_download directory on first use.
            file.getParentFile().mkdirs();
            con = (HttpURLConnection) new URL(task.getDownloadUrl()).openConnection();
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(60 * 1000);
            // Any status other than 200, even another 2xx, fails with the code in the message,
            // such as "http 404".
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                fail(task, "http " + con.getResponseCode());
                return;
            }
            // getContentLength is -1 when the server sends no length, which keeps progress at 0
            // until finish reports 100.
            long total = con.getContentLength();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Worked: 50 of 200 bytes gives 25; multiplying before dividing keeps small
                    // steps from rounding to 0.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only a change in percent is posted, so listeners are not called for every 8
                    // KB buffer.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        progress(task, progress);
                    }
                }
            }
            // This runs only after try-with-resources has closed the file, so listeners hear of
            // success once every byte is written.
            finish(task);
        } catch (Exception e) {
            // The message may be null, and it is passed on as it is.
            fail(task, e.getMessage());
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    private void progress(final DownloadTask task, final int progress) {
        // The value is stored on the task at once; listeners hear it later, when the posted
        // runnable runs.
        task.setProgress(progress);
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                for (DownloadItem item : listenersOf(task)) {
                    item.onDownloading(progress);
                }
                DownloadProgressListener listener = progressListeners.get(task.getDownloadUrl());
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    private void finish(final DownloadTask task) {
        task.setDownloadState(STATE_FINISHED);
        task.setProgress(100);
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                for (DownloadItem item : listenersOf(task)) {
                    item.onDownloadSuccess(task.getPath(), item);
                }
                DownloadProgressListener listener = progressListeners.get(task.getDownloadUrl());
                if (listener != null) {
                    listener.onProgress(100);
                }
            }
        });
    }

    private void fail(final DownloadTask task, final String errorMsg) {
        task.setDownloadState(STATE_FAILED);
        // The partial file is deleted, so the path from getFile never holds half a download.
        new File(task.getPath()).delete();
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                for (DownloadItem item : listenersOf(task)) {
                    item.onDownloadFail(errorMsg);
                }
            }
        });
    }

    /**
     * Copies the list under the lock, so listeners added or removed during callbacks do not
     * disturb the loop.
     */
    private synchronized DownloadItem[] listenersOf(DownloadTask task) {
        return task.getList().toArray(new DownloadItem[0]);
    }

    /**
     * The task keeps running; only this listener stops hearing from it.
     */
    public synchronized void removeListener(String url, DownloadItem listener) {
        DownloadTask task = tasks.get(url);
        if (task != null) {
            task.getList().remove(listener);
        }
    }

    public synchronized void setDownloadProgressListener(String url, DownloadProgressListener listener) {
        progressListeners.put(url, listener);
    }

    /** A downloaded video that does not play is dropped, so that the next load fetches it again. */
    public synchronized void setVideoDownloadFailed(String url) {
        DownloadTask task = tasks.remove(url);
        if (task != null) {
            new File(task.getPath()).delete();
        }
        // Also writes an empty string for this URL through PrefsStore.
        PrefsStore.putString("api_prefix", url, "");
    }
}
