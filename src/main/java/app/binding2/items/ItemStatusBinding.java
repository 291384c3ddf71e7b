/*
 * Holds the title, detail and status text views of a layout with no binding variables, so
 * setVariable, the change hooks and executeBindings do nothing. mapBindings fills a four-slot
 * array whose slot 0 belongs to the root. The views come from slots 1 to 3 in field order, and
 * setRootTag stores this binding on the root.
 */
package app.binding2.items;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of the file row with a sort badge (layout be4): its name, path and badge; it binds no variables. */
public class ItemStatusBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final TextView detail;

    @NonNull
    public final TextView statusText;

    public ItemStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.detail = (TextView) bindings[2];
        this.statusText = (TextView) bindings[3];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // False reports every variable as unknown, so setting one has no effect.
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
