/*
 * Declares the abstract data-binding class for the R.layout.ozo layout, holding typed references
 * to an image view, a text label and a ConstraintLayout container. Both static inflate methods end
 * in ViewDataBinding.inflateInternal: the three-argument form fills in DataBindingUtil's default
 * component and forwards to the deprecated four-argument form.
 */
package app.ui.binding.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrevo.util.view.AutoStateInsetView;
import com.dlsj.phonehelper.R;

public abstract class DetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * The super call receives the binding component, the root view and the count of observed local
   * fields before any view field is assigned.
   */
  public DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView, TextView labelText, AutoStateInsetView autoStateInsetView,
      ConstraintLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.labelText = labelText;
    this.containerLayout = containerLayout;
  }

  @NonNull
  @Deprecated
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DetailBinding>inflateInternal(inflater, R.layout.ozo, root, attachToRoot, component);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so callers need no component argument of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
