/*
 * Binding for a layout whose single bound view is a LottieAnimationView, handed to
 * ListItemBinding. The constructor maps the views, tags the root with this binding and requests a
 * rebind. A dirty bit records that a rebind is pending until executeBindings clears it, and no
 * view values are set.
 */
package app.module.storage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ui.databinding3.ListItemBinding;

/** The binding of layout exh: its views are tagged binding_1 to binding_1 in the order of the base's constructor. */
public class ListItemBindingImpl extends ListItemBinding {
    private long dirtyFlags;

    public ListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root and index 1 is the one tagged animation view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, so onFieldChange never triggers a rebind.
        super(bindingComponent, root, 0, (com.airbnb.lottie.LottieAnimationView) bindings[1]);
        // -1 sets every bit, and invalidateAll right after stores 1, which is still nonzero, so a
        // rebind stays pending.
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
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
            // Nonzero from construction until the first executeBindings, then zero until
            // invalidateAll runs again.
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
