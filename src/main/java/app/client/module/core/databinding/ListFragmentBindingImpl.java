/*
 * Binds a layout of three views found by mapBindings: the root at index 0, a CompoundButton at 1
 * that becomes mode, and a RecyclerView at 2 that becomes recyclerView. It declares no variables
 * and observes no fields, so setVariable refuses every id, onFieldChange ignores every change and
 * executeBindings has nothing to write.
 */
package app.client.module.core.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ListFragmentBindingImpl extends ListFragmentBinding {

    public ListFragmentBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View root) {
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 3, null, null));
    }

    private ListFragmentBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which matches onFieldChange never reacting to a
        // change.
        super(_bindingComponent, root, 0, (CompoundButton) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.mode.setTag(null);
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
