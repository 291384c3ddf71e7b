/*
 * Abstract binding base for layout nmq that keeps none of its views. The constructor hands only
 * the component, root and local-field count to ViewDataBinding. Both inflate overloads end in
 * inflateInternal, and the three-argument one supplies DataBindingUtil's default component.
 */
package app.databinding.page.binding;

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
  public ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sdl, ImageView un3, TextView title) {
    // The sdl, un3 and title arguments are dropped here, so the binding gives no field access to
    // them.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.nmq, root, attachToRoot, component);
  }
}
