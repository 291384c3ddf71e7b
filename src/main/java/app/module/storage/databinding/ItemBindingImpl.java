/*
 * Binding for a layout with two TextViews and a CheckBox and no variables, passed to ItemBinding
 * in constructor order. Construction maps the tagged views, stores the binding on the root and
 * schedules a rebind. The only state is one dirty bit, set by invalidateAll and cleared by
 * executeBindings, which binds nothing.
 */
package app.module.storage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ui.databinding3.ItemBinding;

/** The binding of layout pp7: its views are tagged binding_1 to binding_3 in the order of the base's constructor. */
public class ItemBindingImpl extends ItemBinding {
    private long dirtyFlags;

    public ItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at index 0 and the three tagged views at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the view types in the layout, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.CheckBox) bindings[3]);
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Runs after the root's plain tag is nulled, so the root then carries this binding rather
        // than the mapping tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
