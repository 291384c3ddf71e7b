/*
 * Declares the abstract data-binding base for a layout that exposes no views and no variables. Its
 * only member is a constructor that passes the binding component, root view and observed-field
 * count up to ViewDataBinding.
 */
package app.feature.screen.main.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The binding of the page layout lml (app.feature.ui.ViewCacheFragment); the page binds no view of it. */
public abstract class ScreenBinding extends ViewDataBinding {
    protected ScreenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
