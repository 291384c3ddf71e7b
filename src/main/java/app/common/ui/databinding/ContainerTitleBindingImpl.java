/*
 * Finds the container and the toolbar by id in the inflated root instead of going through
 * mapBindings. It has no variables, so every rebinding hook does nothing.
 */
package app.common.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dlsj.phonehelper.R;

/** The titled fragment container layout (container_title) bound. */
public class ContainerTitleBindingImpl extends ContainerTitleBinding {

    public ContainerTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // If the layout lacks either id, findViewById gives null and the matching field is null.
        super(bindingComponent, root, 0, root.findViewById(R.id.container),
                new TitleBarBinding(root.findViewById(R.id.toolbar)));
        setRootTag(root);
    }

    /**
     * Returns false for every id, because the layout declares no variables.
     */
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
