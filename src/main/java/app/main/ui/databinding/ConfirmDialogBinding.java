/*
 * Binding built by hand rather than through the data binding mapper. inflate always inflates
 * confirm_dialog unattached and attaches it itself when asked to and a parent exists. The
 * constructor then finds the cover, progress and close views by id. There are no variables or
 * expressions, so every binding hook does nothing.
 */
package app.main.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

/**
 * Binding of the ad popup dialog (app.ui.picker.ConfirmDialogFragment). Nothing names its layout: it binds
 * confirm_dialog, which holds the ad's container, the loading cover and the close control.
 */
public class ConfirmDialogBinding extends ViewDataBinding {
    @NonNull public final ViewGroup coverView;
    @NonNull public final View progressView;
    @NonNull public final View clickListener;

    private ConfirmDialogBinding(@NonNull View root) {
        super(null, root, 0);
        // findViewById gives null for a missing id, yet these fields are marked non-null, so
        // confirm_dialog must hold all three ids.
        coverView = root.findViewById(R.id.confirm_dialog_cover);
        progressView = root.findViewById(R.id.confirm_dialog_progress);
        clickListener = root.findViewById(R.id.confirm_dialog_close);
    }

    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.confirm_dialog, parent, false);
        // attachToParent without a parent is ignored, and the view comes back unattached.
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return new ConfirmDialogBinding(view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
