/*
 * Abstract data-binding class for a layout holding one Toolbar. inflate builds the concrete
 * binding through the default binding component, and subclasses pass the toolbar view to the
 * constructor.
 */
package app.feature.common.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

/** The binding of the browser's title bar (web_toolbar). */
public abstract class WebToolbarBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    protected WebToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    @NonNull
    public static WebToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and finds the binding class registered for that
        // layout id through the binding mapper, so a concrete class must be registered for it.
        return ViewDataBinding.<WebToolbarBinding>inflateInternal(inflater, R.layout.web_toolbar, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
