/*
 * Base binding for the web_page layout. It keeps final references to the layout's LinearLayout,
 * WebView and Button, plus a WebViewModel slot that only a subclass can fill through setViewModel.
 * Callers get an instance from inflate, which inflates R.layout.web_page and builds the concrete
 * subclass through the data binding runtime with the default component.
 */
package app.module.pipe.sense.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feature.common.browser.web.WebViewModel;

import com.dlsj.phonehelper.R;

/** The binding of the browser page layout (web_page): its WebView, the reload panel and its button (Impl: app.module.base.web.databinding.WebViewBindingImpl). */
public abstract class WebPageBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout Mode;
    @NonNull
    public final WebView childViews;
    @NonNull
    public final Button reloadButton;
    @Nullable
    protected WebViewModel mViewModel;

    /**
     * The views arrive as Mode, reloadButton, childViews, which is not the order the fields are
     * declared in, so a subclass must pass its views in this parameter order.
     */
    protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout Mode,
            Button reloadButton, WebView childViews) {
        super(_bindingComponent, _root, _localFieldCount);
        this.Mode = Mode;
        this.childViews = childViews;
        this.reloadButton = reloadButton;
    }

    public abstract void setViewModel(@Nullable WebViewModel viewModel);

    @Nullable
    public WebViewModel getViewModel() {
        // Stays null until mViewModel is assigned, and nothing in this class assigns it.
        return mViewModel;
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<WebPageBinding>inflateInternal(inflater, R.layout.web_page, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
