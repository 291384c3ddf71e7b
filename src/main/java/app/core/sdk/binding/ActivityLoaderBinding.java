/*
 * Holds the two views the ad loader screen uses: the frame an ad is placed in and the loading
 * view. ActivityLoaderBindingImpl looks them up and passes them to the constructor.
 */
package app.core.sdk.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/** Binding of the ad loader layout (btt): the ad's container and the loading cover shown until the ad shows. */
public abstract class ActivityLoaderBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final View loadingView;

    protected ActivityLoaderBinding(Object bindingComponent, View root, int localFieldCount,
                                    FrameLayout adContainer, View loadingView) {
        super(bindingComponent, root, localFieldCount);
        this.adContainer = adContainer;
        this.loadingView = loadingView;
    }
}
