/*
 * Adds nothing to the platform Dialog; the constructor only hands it the context and the theme
 * resource.
 */
package ui.dialog.confirm;

import android.app.Dialog;
import android.content.Context;

/** The prompt's confirm dialog, in the theme its caller gives. */
public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
