/*
 * Holds the full-screen ad layout's container and cover view as final fields that the subclass
 * sets once. There is no inflate helper here, so instances come from SplashBindingImpl.
 */
package app.core.view.binding.splash;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/** Binding of the full-screen ad layout (ne6): the ad's container and the cover shown until the ad shows. */
public abstract class SplashBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    /**
     * Typed as a plain View, so any view with id splash_view fits.
     */
    public final View splashView;

    protected SplashBinding(Object bindingComponent, View root, int localFieldCount,
                            FrameLayout adContainer, View splashView) {
        super(bindingComponent, root, localFieldCount);
        this.adContainer = adContainer;
        this.splashView = splashView;
    }
}
