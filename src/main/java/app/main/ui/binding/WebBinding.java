/*
 * Abstract binding for layout jzh. inflate asks the data binding library for the concrete binding
 * by layout id, and that subclass finds the WebView and passes it to this constructor. The
 * constructor keeps it in a final field as the binding's only view reference.
 */
package app.main.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

/** The binding of the web page layout (jzh) that WebFragment shows its WebView in. */
public abstract class WebBinding extends ViewDataBinding {
    @NonNull
    public final WebView webView;

    protected WebBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    @NonNull
    public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<WebBinding>inflateInternal(inflater, R.layout.jzh, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
