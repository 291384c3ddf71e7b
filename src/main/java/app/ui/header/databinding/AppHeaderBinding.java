/*
 * Base binding for R.layout.app_header that keeps the inflated RecyclerView, two TextViews and
 * ImageView in final fields, each set once by the constructor. Both inflate overloads end in
 * inflateInternal, which inflates the layout and returns the binding the registered mapper creates
 * for it, cast to this type.
 */
package app.ui.header.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dlsj.phonehelper.R;

/** Binding of an app's header (layout app_header): its icon, name, package and a row of actions. */
public abstract class AppHeaderBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.ImageView iconView;

    /**
     * Argument order is list, title, subtitle, icon, and AppHeaderBindingImpl passes slots 1 to 4
     * in that order. The two TextViews could be swapped without a compile error.
     */
    public AppHeaderBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView titleView, android.widget.TextView subtitleView, android.widget.ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
    }

    @NonNull
    public static AppHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which is null unless one was set app-wide.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AppHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_header, root, attachToRoot, component);
    }
}
