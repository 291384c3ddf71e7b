/*
 * An abstract base holding typed references to the views of layout co2, which the constructor
 * stores once; ViewDataBinding supplies the binding machinery. inflate delegates to
 * ViewDataBinding.inflateInternal with a null binding component and returns the concrete binding
 * for co2 as this type.
 */
package app.ui.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dlsj.phonehelper.R;

/** Binding of the ad popup's layout co2 (its Impl is app.ui.databinding2.ConstraintLottieBindingImpl). */
public abstract class MediaPopupBinding extends ViewDataBinding {
    /**
     * All ten fields are final and set only in the constructor, so they stay tied to one inflated
     * view tree.
     */
    @NonNull public final TextView actionView;
    @NonNull public final ImageView closeView;
    @NonNull public final TextView descView;
    @NonNull public final ImageView iconView;
    @NonNull public final ImageView logoView;
    @NonNull public final LottieAnimationView lottieView;
    @NonNull public final TextView titleView;
    @NonNull public final FrameLayout mediaContainer;
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final ConstraintLayout rootView;

    /**
     * localFieldCount goes to ViewDataBinding, which sizes its observed-field slots by it; the
     * view arguments arrive in the order the fields are declared.
     */
    protected MediaPopupBinding(Object component, View root, int localFieldCount, TextView actionView,
            ImageView closeView, TextView descView, ImageView iconView, ImageView logoView,
            LottieAnimationView lottieView, TextView titleView, FrameLayout mediaContainer,
            ConstraintLayout contentLayout, ConstraintLayout rootView) {
        super(component, root, localFieldCount);
        this.actionView = actionView;
        this.closeView = closeView;
        this.descView = descView;
        this.iconView = iconView;
        this.logoView = logoView;
        this.lottieView = lottieView;
        this.titleView = titleView;
        this.mediaContainer = mediaContainer;
        this.contentLayout = contentLayout;
        this.rootView = rootView;
    }

    @NonNull
    public static MediaPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated tree is added to root at once; with false, root
        // only supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.co2, root, attachToRoot, null);
    }
}
