/*
 * Implements the binding for a layout that has no variables, no observed fields and no bound
 * views, so every data-binding hook does nothing. The only real work is done in the constructor,
 * which tags the root view.
 */
package app.feature.screen.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The generated-style binding of the layout lml, as its mapper in the tree names it. */
public class ScreenBindingImpl extends ScreenBinding {
    public ScreenBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // A field count of zero means nothing is observed, so onFieldChange never has anything to
        // handle.
        super(component, root, 0);
        root.setTag(null);
        // setRootTag stores this binding on the root view, so the binding can be found again from
        // that view; the plain tag is cleared just before.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so every set is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever marked dirty, so no rebind is ever pending.
        return false;
    }

    @Override
    public void invalidateAll() {
    }
}
