/*
 * Re-runs a pending update prompt by building a new UpdateDialogRunnable from its dialog, activity
 * and info, passing true as the flag argument.
 */
package app.dialog.click;

/** Shows a postponed update prompt. */
public class DialogRunnable implements Runnable {
    private final UpdateDialogRunnable pending;

    public DialogRunnable(UpdateDialogRunnable pending) {
        this.pending = pending;
    }

    @Override
    public void run() {
        new UpdateDialogRunnable(pending.updateDialog, true, pending.activity, pending.info).run();
    }
}
