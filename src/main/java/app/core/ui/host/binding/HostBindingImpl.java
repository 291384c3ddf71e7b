/*
 * Binds the host layout by plain id lookups and declares no variables, so every data-binding hook
 * here does nothing and reports nothing pending.
 */
package app.core.ui.host.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dlsj.phonehelper.R;

/** The fragment host layout (host) bound. */
public class HostBindingImpl extends HostBinding {

    public HostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A local field count of 0 means nothing observable is tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0, root.findViewById(R.id.host_back), root.findViewById(R.id.host_title));
        // Tags the root with this binding so DataBindingUtil.getBinding(root) can return it later.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // false tells the caller that no variable has this id, because the layout declares none.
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
