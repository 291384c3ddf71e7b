/*
 * Base class that holds the layout's FrameLayout and two TextViews in final fields.
 * KjLayoutBindingImpl supplies them from slots 1 to 3 of its mapped view array.
 */
package app.ui.binding.layouts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** The binding of the storage-permission page kj3: the frame of its inner page and its two actions. */
public abstract class KjLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    /**
     * Protected, so only subclasses such as KjLayoutBindingImpl create it, passing views that are
     * already cast.
     */
    protected KjLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout container, TextView firstText, TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
