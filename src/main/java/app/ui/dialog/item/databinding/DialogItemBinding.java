/*
 * Data-binding class for the layout R.layout.dt8. It exposes the title and subtitle text views,
 * the icon, arrow and close images, the container and the root layout as final fields, set once in
 * the constructor. Every static factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id. The factories without a component argument pass
 * DataBindingUtil.getDefaultComponent.
 */
package app.ui.dialog.item.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.fontscale.FontScaleTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class DialogItemBinding extends ViewDataBinding {
  @NonNull
  public final FontScaleTextView titleText;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final ImageView arrowImage;
  @NonNull
  public final ImageView closeImage;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final FontScaleTextView subtitleText;
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The caller supplies the views and they are stored unchanged. bindingComponent, view and
   * localFieldCount go straight to ViewDataBinding.
   */
  public DialogItemBinding(Object bindingComponent, View view, int localFieldCount, FontScaleTextView titleText, ImageView iconImage, ImageView arrowImage, ImageView closeImage, LinearLayout container, FontScaleTextView subtitleText, ConstraintLayout rootLayout) {
    super(bindingComponent, view, localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.closeImage = closeImage;
    this.container = container;
    this.subtitleText = subtitleText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static DialogItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Inflates without a parent and without attaching, by way of inflate2 with the default
    // component.
    return inflate2(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogItemBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
    // The cast depends on inflateInternal returning a DialogItemBinding for dt8. With
    // LayoutInflater, attachToParent only takes effect when viewGroup is non-null.
    return (DialogItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dt8, viewGroup, attachToParent, bindingComponent);
  }

  @Deprecated
  public static DialogItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds a view that was already inflated from dt8 instead of inflating a new one.
    return (DialogItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dt8);
  }

  @NonNull
  public static DialogItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
    return inflateWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogItemBinding inflate2(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
    // With a null parent and false, no parent layout params are applied and the view is left
    // unattached.
    return (DialogItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dt8, null, false, bindingComponent);
  }
}
