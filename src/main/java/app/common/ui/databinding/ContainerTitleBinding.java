/*
 * Holds the two views that a titled container layout exposes, and subclasses supply them. The
 * title bar is a plain holder rather than a binding, so it takes no part in rebinding.
 */
package app.common.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/** Binding of the titled fragment container layout (container_title): its title bar and the fragment's container. */
public abstract class ContainerTitleBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final TitleBarBinding titleBar;

    protected ContainerTitleBinding(Object bindingComponent, View root, int localFieldCount,
                                    FrameLayout container, TitleBarBinding titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleBar = titleBar;
    }
}
