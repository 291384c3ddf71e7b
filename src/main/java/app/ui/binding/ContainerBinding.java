/*
 * Adds nothing to ViewDataBinding: the constructor only forwards the component, the root and the
 * local field count, which ContainerBindingImpl sets to 0.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of the fragment container layout (aod): the fragment goes into the content view, no view is bound. */
public abstract class ContainerBinding extends ViewDataBinding {
    protected ContainerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
