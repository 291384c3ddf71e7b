/*
 * Abstract binding for the loading layout. inflate asks the data binding library for the concrete
 * binding by layout id, and that subclass resolves the container and icon and passes them here. No
 * variables are declared, so these two fields are the only way to reach the views.
 */
package app.main.loading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

/** The binding of the loading overlay (layout loading): the ad container and the icon shown until an ad comes. */
public abstract class LoadingBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView icon;

    protected LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container,
            ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        // Both fields are final and set once here, so they keep the views found at inflation for
        // the binding's whole life.
        this.container = container;
        this.icon = icon;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<LoadingBinding>inflateInternal(inflater, R.layout.loading, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
