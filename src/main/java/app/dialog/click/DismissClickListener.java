/*
 * Click handler that only dismisses the dialog it was given, leaving the host activity running.
 */
package app.dialog.click;

import android.app.Dialog;
import android.view.View;

/** The update prompt's cancel button in mode 2: closes the prompt. */
public class DismissClickListener implements View.OnClickListener {
    private final UpdateDialogRunnable prompt;
    private final int mode;
    private final Dialog dialog;

    public DismissClickListener(UpdateDialogRunnable prompt, int mode, Dialog dialog) {
        this.prompt = prompt;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Unlike ExitClickListener, this only closes the dialog and does not finish the activity.
        dialog.dismiss();
    }
}
