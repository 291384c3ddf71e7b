/*
 * Abstract binding type for layout R.layout.poz that exposes its TabPagerLayout as a public final
 * field. The static helpers either inflate that layout or bind an already inflated root view,
 * delegating to ViewDataBinding's inflateInternal or bind, which resolve the concrete subclass
 * through the registered mappers. The default variants pass DataBindingUtil's default component.
 * The variants without a parent inflate with a null parent and attachToRoot false, so the caller
 * must add the returned root to a view hierarchy.
 */
package app.databinding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;
import com.velmetro.TabPagerLayout;

/**
 * R.layout.poz 页面的数据源类
 */
public abstract class SingleViewBinding extends ViewDataBinding {
    @NonNull
    public final TabPagerLayout tabPagerLayout;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable fields it
     * tracks; the pager comes from the subclass's bindings array.
     */
    public SingleViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TabPagerLayout tabPagerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabPagerLayout = tabPagerLayout;
    }

    @Deprecated
    @NonNull
    public static SingleViewBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned root is detached and receives no
        // layout params from a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.poz, null, false, component);
    }

    @Deprecated
    @NonNull
    public static SingleViewBinding inflateWithGroupComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.poz, root, attachToRoot, component);
    }

    @NonNull
    public static SingleViewBinding inflateDefault(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SingleViewBinding bindDefault(@NonNull View root) {
        // Binding an existing root relies on that root having been inflated from R.layout.poz.
        return bindWithComponent(root,DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SingleViewBinding bindWithComponent(@NonNull View root, @Nullable Object component) {
        // bind looks up the binding for R.layout.poz through the registered mappers; the cast
        // assumes that lookup yields a SingleViewBinding subclass.
        return (SingleViewBinding) ViewDataBinding.bind(component, root, R.layout.poz);
    }

    @NonNull
    public static SingleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithGroupComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
