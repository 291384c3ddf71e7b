/*
 * Click handler that finishes the host activity instead of only closing the dialog.
 */
package app.dialog.click;

import android.view.View;

/** The update prompt's cancel button in mode 1: the update is needed, so leaving it leaves the app. */
public class ExitClickListener implements View.OnClickListener {
    private final UpdateDialogRunnable prompt;
    private final int mode;

    public ExitClickListener(UpdateDialogRunnable prompt, int mode) {
        this.prompt = prompt;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Uses the activity stored on the prompt, so the prompt must carry the activity the dialog
        // was shown over.
        prompt.activity.finish();
    }
}
