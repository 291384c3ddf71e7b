/*
 * Abstract binding for layout R.layout.n1z. Both inflate overloads funnel into the data binding
 * library's inflateInternal, which builds the concrete binding for that layout and returns it cast
 * to Analytics.
 */
package app.core.binding2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class Analytics extends ViewDataBinding {
    public Analytics(Object bindingComponent, View root, int localFieldCount, View eventBtn, ImageView idImage, TextView idText) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static Analytics inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component, so callers without a custom component
        // need only this overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static Analytics inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the binding built for this layout is not an
        // Analytics.
        return (Analytics) ViewDataBinding.inflateInternal(inflater, R.layout.n1z, root, attachToRoot, component);
    }
}
