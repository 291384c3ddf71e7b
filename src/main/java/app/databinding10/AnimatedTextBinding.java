/*
 * Abstract data-binding base for a layout holding an animation view and a text view, of which only
 * the text view is kept, as label. Both inflate overloads end in ViewDataBinding.inflateInternal
 * with one fixed layout resource, which creates the concrete binding.
 */
package app.databinding10;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dlsj.phonehelper.R;

public abstract class AnimatedTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  /**
   * The animation view argument is accepted but kept in no field, so callers reach only label
   * through this type.
   */
  public AnimatedTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView loadingIndicator, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = title;
  }

  @NonNull
  public static AnimatedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component from DataBindingUtil, so this overload and the
    // four-argument one inflate the same layout the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnimatedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AnimatedTextBinding>inflateInternal(inflater, R.layout.dp9, root, attachToRoot, component);
  }
}
