/*
 * Downloads an update file over HTTP on a background thread while driving a progress bar, then
 * opens it and saves its path in preferences. The button also holds state: its tag stores the
 * saved path, and it is disabled during a download so a second tap cannot start another. proceed
 * is shared with InstallClickListener, which passes another preference name and a dismiss
 * callback.
 */
package app.dialog.click;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.FileOpener;
import app.assets.crypt.PrefsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The update prompt's download button: installs the downloaded file, or downloads it first. */
public class ProceedClickListener implements View.OnClickListener {
    private final UpdateDialogRunnable prompt;
    private final TextView button;
    private final TextView title;
    private final ProgressBar progressBar;
    private final int mode;

    public ProceedClickListener(UpdateDialogRunnable prompt, TextView button, TextView title, ProgressBar progressBar, int mode) {
        this.prompt = prompt;
        this.button = button;
        this.title = title;
        this.progressBar = progressBar;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // No completion callback here, so the dialog stays open after the file is opened.
        proceed(prompt, NativeStringDecoder.decodeString(new byte[0], 157), button, progressBar, null);
    }

    /** Installs the file kept under [prefsName], or downloads the update there, then installs it and runs [done]. */
    static void proceed(UpdateDialogRunnable prompt, String prefsName, TextView button, ProgressBar progressBar, Runnable done) {
        // Both checks are needed, because the info can say ready while this button has no path in
        // its tag yet. In that case the file is downloaded again.
        if (prompt.info.isFileReady() && button.getTag() != null) {
            FileOpener.openFile(prompt.activity, new File((String) button.getTag()));
            if (done != null) done.run();
            return;
        }
        button.setEnabled(false);
        // The copy runs off the main thread. Button state, preferences and opening the file happen
        // only in the block posted back to the button.
        new Thread(() -> {
            String path = prompt.info.getFilePath();
            boolean ok = download(prompt.info.getUrl(), new File(path), progressBar);
            button.post(() -> {
                button.setEnabled(true);
                if (!ok) return;
                // Written only when the download returned true, so a failed download is never
                // saved as the file to open.
                PrefsStore.putString(prefsName, path, path);
                prompt.info.setFileReady(true);
                // The tag lets the next tap open the file directly through the first branch.
                button.setTag(path);
                FileOpener.openFile(prompt.activity, new File(path));
                if (done != null) done.run();
            });
        }).start();
    }

    private static boolean download(String url, File target, ProgressBar progressBar) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Skipped when the server sends no length (-1). For example, 4096 of 8192
                    // bytes sets 50.
                    if (total > 0) progressBar.setProgress((int) (done * 100 / total));
                }
            } finally {
                connection.disconnect();
            }
            progressBar.setProgress(100);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
