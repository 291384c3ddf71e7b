/*
 * Declares the abstract data-binding class for the R.layout.wm0 loading layout, exposing its
 * Lottie animation view and the LinearLayoutCompat container. The three-argument inflate fills in
 * DataBindingUtil's default component and forwards to the deprecated four-argument form, which
 * inflates through ViewDataBinding.inflateInternal.
 */
package app.ui.binding.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dlsj.phonehelper.R;

public abstract class LoadingBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayoutCompat containerLayout;

  /**
   * The super call receives the component, root and observed local-field count before the two
   * views are stored.
   */
  public LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, LinearLayoutCompat containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.containerLayout = containerLayout;
  }

  @NonNull
  @Deprecated
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoadingBinding>inflateInternal(inflater, R.layout.wm0, root, attachToRoot, component);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
