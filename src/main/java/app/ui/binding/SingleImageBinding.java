/*
 * Abstract binding that keeps one text view from its layout as a final field; the constructor also
 * accepts an image view. Both inflate overloads reach the library's inflateInternal with a single
 * layout resource, and the short overload fills in the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class SingleImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  public SingleImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView view, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once, so subclasses must supply the looked-up text view here.
    this.textView = textView;
  }

  @NonNull
  public static SingleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shares the four-argument path using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SingleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the library's binding for this layout, typed as this class.
    return ViewDataBinding.<SingleImageBinding>inflateInternal(inflater, R.layout.ani, root, attachToRoot, component);
  }

}
