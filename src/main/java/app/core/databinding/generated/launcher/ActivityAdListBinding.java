/*
 * Holds the ad list layout's one looked-up view, the frame called mode. ActivityAdListBindingImpl
 * finds that view and passes it to the constructor.
 */
package app.core.databinding.generated.launcher;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/** Binding of the ad list layout (activity_ad_list): the container its ads show in. */
public abstract class ActivityAdListBinding extends ViewDataBinding {
    public final FrameLayout mode;

    protected ActivityAdListBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout mode) {
        super(bindingComponent, root, localFieldCount);
        this.mode = mode;
    }
}
