/*
 * Concrete debug page binding. The public constructor scans the root into a two-slot array, with
 * slot 0 the root and slot 1 the list. The private constructor passes the list up, clears both
 * tags and requests a rebind. There are no binding expressions, so executeBindings does nothing
 * and a ToggleViewModel variable is only stored.
 */
package app.main.core.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.client.module.core.debug.ToggleViewModel;

public class DebugInfoBindingImpl extends DebugInfoBinding {

    public DebugInfoBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View root) {
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 2, null, null));
    }

    private DebugInfoBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 0, (RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts a ToggleViewModel whatever variableId comes with it; any other object is refused
        // with false.
        if (variable instanceof ToggleViewModel) {
            setViewModel((ToggleViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ToggleViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
