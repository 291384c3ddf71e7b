/*
 * Maps the content_loader layout's tagged views into ContentBinding by slot. It holds no variables
 * and no dirty state.
 */
package app.core.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContentBindingImpl extends ContentBinding {

    public ContentBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View root) {
        // With no id map, mapBindings fills slots only from the views' binding tags. Six slots
        // cover the root at 0 and the five views at 1 to 5.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 6, null, null));
    }

    private ContentBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 0, (View) bindings[1], (FrameLayout) bindings[2],
                (View) bindings[3], (View) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Once the slots are mapped, the binding tags are no longer needed, so they are cleared
        // from all five views as well as the root.
        for (int i = 1; i < 6; i++) {
            ((View) bindings[i]).setTag(null);
        }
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
