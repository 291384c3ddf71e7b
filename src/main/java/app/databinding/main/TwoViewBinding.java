/*
 * Abstract binding type for layout R.layout.w6i that exposes an image view and a text view as
 * public final fields. The static helpers either inflate that layout or bind an existing root,
 * delegating to ViewDataBinding's inflateInternal or bind, which pick the concrete subclass
 * through the registered mappers. The default variants pass DataBindingUtil's default component.
 * The inflate variants without a parent return a detached root that the caller must attach.
 */
package app.databinding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class TwoViewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final AppCompatTextView textView;

    /**
     * Both views are supplied by the subclass from the array that mapBindings builds, and each is
     * assigned once here after the base constructor runs.
     */
    public TwoViewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView imageView, AppCompatTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }

    @Deprecated
    @NonNull
    public static TwoViewBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated root detached and without
        // parent layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.w6i, null, false, component);
    }

    @Deprecated
    @NonNull
    public static TwoViewBinding inflateWithGroupComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.w6i, root, attachToRoot, component);
    }

    @NonNull
    public static TwoViewBinding inflateDefault(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TwoViewBinding bindDefault(@NonNull View root) {
        // The default variant simply forwards DataBindingUtil's default component to
        // bindWithComponent.
        return bindWithComponent( root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TwoViewBinding bindWithComponent(@NonNull View root, @Nullable Object component) {
        // bind resolves the binding for R.layout.w6i through the registered mappers; the cast
        // assumes that mapping produces a TwoViewBinding subclass.
        return (TwoViewBinding) ViewDataBinding.bind( component, root, R.layout.w6i);
    }

    @NonNull
    public static TwoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithGroupComponent( inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
