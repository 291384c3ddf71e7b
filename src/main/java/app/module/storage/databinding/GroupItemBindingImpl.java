/*
 * Concrete binding for a layout with four bound views and no variables. The public constructor
 * collects the tagged views, hands them to GroupItemBinding in a fixed order and requests a first
 * rebind. A single dirty bit tracks whether a rebind is pending: invalidateAll sets it and
 * executeBindings clears it without touching any view.
 */
package app.module.storage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ui.databinding3.GroupItemBinding;

/** The binding of layout l7z: its views are tagged binding_1 to binding_4 in the order of the base's constructor. */
public class GroupItemBindingImpl extends GroupItemBinding {
    private long dirtyFlags;

    public GroupItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for five slots, where slot 0 is the root and slots 1 to 4 are the tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private GroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super call gets 0 local fields, so nothing is observed, which is why onFieldChange
        // always answers false.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.CheckBox) bindings[2], (android.view.View) bindings[3], (android.widget.TextView) bindings[4]);
        // Starts with every bit set, and the invalidateAll call just below narrows it to 1, which
        // still reads as pending.
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // The root's plain tag is cleared just above, and setRootTag then attaches this binding to
        // the root view.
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
            // True between invalidateAll and the next executeBindings, so right after
            // construction, with the flags at 1, it returns true.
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
