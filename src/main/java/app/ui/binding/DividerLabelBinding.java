/*
 * Abstract data binding for a layout holding a divider view and a label text, exposed as public
 * final fields set once in the constructor. The static inflate methods build it from layout
 * resource v62 with either the default or a given binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class DividerLabelBinding extends ViewDataBinding {

    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView labelText;

    public DividerLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View dividerView
        , TextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.labelText = labelText;
    }

    @NonNull
    public static DividerLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters for the inflated view and receives it when attachToRoot
        // is true, following LayoutInflater's rules.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DividerLabelBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DividerLabelBinding>inflateInternal(inflater, R.layout.v62, root, attachToRoot, component);
    }
}
