/*
 * Base binding for the two-button layout R.layout.me0, exposing its negative and positive
 * TextViews. The short inflate overload forwards to the component overload, which calls
 * inflateInternal and returns the binding the registered mapper creates for that layout.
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

public abstract class ItemViews extends ViewDataBinding {
    @NonNull
    public final TextView negativeButton;

    @NonNull
    public final TextView positiveButton;

    /**
     * Negative comes before positive. Both are TextViews, so swapped arguments would still
     * compile.
     */
    public ItemViews(Object bindingComponent, View root, int localFieldCount, TextView negativeButton, TextView positiveButton) {
        super(bindingComponent, root, localFieldCount);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

    @NonNull
    public static ItemViews inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemViews inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemViews>inflateInternal(inflater, R.layout.me0, root, attachToRoot, component);
    }
}
