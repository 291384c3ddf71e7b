/*
 * Every part is inert: no variable is accepted, nothing is ever pending, and executeBindings and
 * invalidateAll do nothing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The fragment container layout (aod) bound: its root only. */
public class ContainerBindingImpl extends ContainerBinding {

    public ContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields, because the layout observes no data.
        super(bindingComponent, root, 0);
        // setRootTag stores this binding on the root, so DataBindingUtil.getBinding on that root
        // finds it.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
