/*
 * Gives typed access to the title, subtitle, icon and divider views of the item layout. Callers
 * either inflate that layout with an inflate overload or wrap an already inflated view with bind.
 * Each overload without a component argument passes the default binding component to its
 * deprecated twin, and that twin hands the fixed layout id to ViewDataBinding.
 */
package app.ui.home.binding.layout;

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

public abstract class ItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    
    @NonNull
    public final View divider;
    
    @NonNull
    public final ImageView icon;
    
    @NonNull
    public final TextView subtitle;
    
    /**
     * Only stores the views it is given; a subclass must find them in the inflated tree and pass
     * them in.
     */
    public ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView title, View divider, ImageView icon, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.divider = divider;
        this.icon = icon;
        this.subtitle = subtitle;
    }
    
    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup root, boolean attachToRoot) {
        return ItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup root, boolean attachToRoot,
                                      @Nullable Object component) {
        // The layout id is fixed, so whatever parent is passed, the result always describes the
        // item layout.
        return ViewDataBinding.<ItemBinding>inflateInternal(inflater, R.layout.item, root, attachToRoot, component);
    }
    
    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy itself.
        return ViewDataBinding.<ItemBinding>inflateInternal(inflater, R.layout.item, null, false, component);
    }
    
    public static ItemBinding bind(@NonNull View view) {
        return ItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static ItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from the item layout; the layout id tells ViewDataBinding which
        // binding type to build for it.
        return ViewDataBinding.<ItemBinding>bind(component, view, R.layout.item);
    }
}
