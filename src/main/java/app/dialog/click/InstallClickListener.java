/*
 * Click handler that delegates to ProceedClickListener.proceed with its own preference name and a
 * callback that dismisses the dialog once the file is opened.
 */
package app.dialog.click;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.codec.DecryptStringKt;

/** The update prompt's install button (mode 2): installs, downloading first if needed, and closes the prompt. */
public class InstallClickListener implements View.OnClickListener {
    private final UpdateDialogRunnable prompt;
    private final Dialog dialog;
    private final TextView button;
    private final ProgressBar progressBar;
    private final int mode;

    public InstallClickListener(UpdateDialogRunnable prompt, Dialog dialog, TextView button, ProgressBar progressBar, int mode) {
        this.prompt = prompt;
        this.dialog = dialog;
        this.button = button;
        this.progressBar = progressBar;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The dismiss callback runs only after the file is opened: at once if it is already on
        // disk, otherwise after a successful download. On failure the dialog stays up with the
        // button re-enabled.
        ProceedClickListener.proceed(prompt, DecryptStringKt.decodeString(new byte[0], 55), button, progressBar, dialog::dismiss);
    }
}
