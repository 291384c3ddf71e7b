/*
 * Base type of the toolbar layout's binding. The implementation passes the bound back icon and
 * title views up, and this type exposes them as final fields.
 */
package lib.view.common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of the toolbar layout (han): back icon and title. */
public abstract class ToolbarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final TextView title;

    protected ToolbarBinding(Object bindingComponent, View root, int localFieldCount, ImageView backIcon, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.backIcon = backIcon;
        this.title = title;
    }
}
