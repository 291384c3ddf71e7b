/*
 * Abstract view binding that exposes a toolbar panel and a label text view from one inflated
 * layout. Subclasses pass in the views they looked up, and the constructor keeps two of them as
 * final fields. Both inflate overloads end in the library's inflateInternal with the same layout
 * resource; the shorter one only supplies the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belderex.nativebridge.ToolbarView;
import com.dlsj.phonehelper.R;

public abstract class BaseLottieBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarView animationPanel;

  @NonNull
  public final TextView labelView;

  public BaseLottieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarView container, LottieAnimationView lottieView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here and final, so these view references stay fixed for the binding's lifetime.
    this.animationPanel = container;
    this.labelView = textView;
  }

  @NonNull
  public static BaseLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the four-argument overload so there is a single inflation path to maintain.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that the data binding library creates for this layout, typed as this
    // class; attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<BaseLottieBinding>inflateInternal(inflater, R.layout.nan, root, attachToRoot, component);
  }

}
