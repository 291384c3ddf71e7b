/*
 * Holds one UpdateInfo for callers that read it through getTask. It also shows a Dialog in the
 * app's style with a layout chosen by the caller.
 */
package app.dialog.click;

import android.app.Activity;
import android.app.Dialog;

import com.dlsj.phonehelper.R;

/** The app-update prompt: it holds the update task the server sent. */
public class UpdateDialog {
    private final UpdateInfo task;

    public UpdateDialog(UpdateInfo task) {
        this.task = task;
    }

    /**
     * Static accessor, so callers read the task through a static call instead of an instance
     * getter.
     */
    public static UpdateInfo getTask(UpdateDialog updateDialog) {
        return updateDialog.task;
    }

    /** Shows the update in the host app's own layout. */
    public static void openDialog(UpdateDialog updateDialog, Activity activity, int layoutId, UpdateInfo info, int mode) {
        Dialog dialog = new Dialog(activity, R.style.cxu);
        dialog.setContentView(layoutId);
        dialog.show();
    }
}
