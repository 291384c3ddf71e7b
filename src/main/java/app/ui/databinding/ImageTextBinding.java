/*
 * Gives typed access to the ImageView and TextView of layout R.layout.xno and offers static ways
 * to get one, either by inflating that layout or by attaching to a view already inflated from it.
 * The four inflate overloads all end in inflateInternal with R.layout.xno. When the caller omits
 * an argument, they fill in a null parent, no attaching and the default binding component. The two
 * bind overloads end in the base class bind with the same layout id, so the registered mapper
 * picks the concrete class from that id and the root view's tag.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class ImageTextBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * The child views are found by the caller and passed in. _localFieldCount tells the base class
   * how many observable fields it must watch for changes.
   */
  public ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  @NonNull
  @Deprecated
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ImageTextBinding>inflateInternal(inflater, R.layout.xno, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflated root is never attached and its layout params are not resolved
    // against any container.
    return ViewDataBinding.<ImageTextBinding>inflateInternal(inflater, R.layout.xno, null, false, component);
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the mapper answering for R.layout.xno returns an ImageTextBinding for
    // this view.
    return (ImageTextBinding) bind(component, view, R.layout.xno);
  }

  public static ImageTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
