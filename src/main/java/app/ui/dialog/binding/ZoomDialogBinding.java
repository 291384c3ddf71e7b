/*
 * Base binding for layout R.layout.dtv, exposing two TextViews, zoomIn and zoomOut. inflate
 * forwards to the component overload, which calls inflateInternal and returns the binding the
 * mapper creates for that layout.
 */
package app.ui.dialog.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class ZoomDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView zoomIn;

    @NonNull
    public final TextView zoomOut;

    /**
     * zoomIn comes first. Both are TextViews, so swapped arguments would still compile.
     */
    public ZoomDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView zoomIn, TextView zoomOut) {
        super(bindingComponent, root, localFieldCount);
        this.zoomIn = zoomIn;
        this.zoomOut = zoomOut;
    }

    @NonNull
    public static ZoomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ZoomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // This deprecated overload is still the one every inflation ends in.
        return ViewDataBinding.<ZoomDialogBinding>inflateInternal(inflater, R.layout.dtv, root, attachToRoot, component);
    }
}
