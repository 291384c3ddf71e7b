/*
 * Binding for a layout with an image, three text views, a ConstraintLayout and a RecyclerView,
 * handed to RecyclerListBinding in that order. The constructor maps the seven slots, stores this
 * binding on the root and schedules a rebind. executeBindings only clears the dirty bit, because
 * the layout binds no expressions, and the RecyclerView's adapter and items are left to callers.
 */
package app.module.storage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ui.databinding3.RecyclerListBinding;

/** The binding of layout ag1: its views are tagged binding_1 to binding_6 in the order of the base's constructor. */
public class RecyclerListBindingImpl extends RecyclerListBinding {
    private long dirtyFlags;

    public RecyclerListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, and 1 to 6 follow the super constructor's parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private RecyclerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The index of each cast must match its constructor parameter, for example index 6 is the
        // RecyclerView and index 3 the ConstraintLayout.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[1], (android.widget.TextView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[6]);
        // Every bit is set at first, and invalidateAll below then leaves exactly 1 pending.
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Comes after the root's plain tag is nulled, so the root holds this binding instead of
        // its layout mapping tag.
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
            // Guarded by the same lock as every write of dirtyFlags.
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
