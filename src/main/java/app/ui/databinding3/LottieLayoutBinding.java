/*
 * Abstract binding for layout jj2, exposing a LottieAnimationView and its LinearLayoutCompat
 * container as non-null fields, with static inflate methods.
 */
package app.ui.databinding3;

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

public abstract class LottieLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LinearLayoutCompat container;

  public LottieLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView lottieView, LinearLayoutCompat container) {
    // In ActivityHomeBinding this binding sits in slot 4, reports changes as local field 0, and
    // owns dirty bit 0x1.
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieView = lottieView;
    this.container = container;
  }

  @Deprecated
  @NonNull
  public static LottieLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding class registered for jj2, typed as this base.
    return ViewDataBinding.<LottieLayoutBinding>inflateInternal(inflater, R.layout.jj2, root, attachToRoot, component);
  }

  @NonNull
  public static LottieLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as above, with DataBindingUtil's default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
