/*
 * Holds the host layout's back button and title view in final fields that the subclass fills once
 * at construction. inflate goes through the data-binding library, so the object returned is the
 * implementation registered for R.layout.host, not this abstract type.
 */
package app.core.ui.host.binding;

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

/** Binding of the fragment host layout (host): its back button, its title and the fragment's container (ga3). */
public abstract class HostBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    /**
     * Holds the view with id host_title, as passed in by HostBindingImpl.
     */
    @NonNull
    public final TextView clickListener;

    protected HostBinding(Object bindingComponent, View root, int localFieldCount,
                          ImageView backButton, TextView clickListener) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.clickListener = clickListener;
    }

    /**
     * attachToRoot has the usual LayoutInflater meaning, and the default binding component is
     * passed on to the binding.
     */
    @NonNull
    public static HostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<HostBinding>inflateInternal(inflater, R.layout.host, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
