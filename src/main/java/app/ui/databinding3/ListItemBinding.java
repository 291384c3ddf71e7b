/*
 * Base binding for R.layout.exh, whose only exposed view is a Lottie animation view. inflate
 * obtains the concrete binding through inflateInternal using DataBindingUtil's default component.
 */
package app.ui.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class ListItemBinding extends ViewDataBinding {
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView animationView;

  public ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.airbnb.lottie.LottieAnimationView animationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // No overload takes a component, so every inflation uses the default one.
    return ViewDataBinding.<ListItemBinding>inflateInternal(inflater, R.layout.exh, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
