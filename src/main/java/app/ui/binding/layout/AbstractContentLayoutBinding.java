/*
 * Abstract base binding for a layout with text views. It keeps references to the title and
 * description TextViews. It inflates that layout through the data binding runtime, using either
 * the default component or one the caller gives.
 */
package app.ui.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class AbstractContentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView titleText;

    public AbstractContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView descriptionText, TextView titleText, TextView detail, TextView logo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }
    @NonNull
    public static AbstractContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component, so
        // callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AbstractContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on inflateInternal returning a binding of this type for this layout. Any
        // other binding class for the layout would fail here with a ClassCastException.
        return (AbstractContentLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.rgl, root, attachToRoot, component);
    }
}
