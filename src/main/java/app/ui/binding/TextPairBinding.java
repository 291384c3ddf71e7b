/*
 * Abstract binding that exposes a subtitle and a title text view from one layout as final fields.
 * Its constructor takes a third text view too. Both inflate overloads converge on the library's
 * inflateInternal with the same layout resource; the short overload supplies the default
 * component.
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

import com.dlsj.phonehelper.R;

public abstract class TextPairBinding extends ViewDataBinding {
  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  public TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subTitle, TextView title, TextView cta) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitleView = subTitle;
    // Both fields are set only here, so their argument order is the contract subclasses must
    // follow.
    this.titleView = title;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the library-created binding for this layout as this class.
    return ViewDataBinding.<TextPairBinding>inflateInternal(inflater, R.layout.bqi, root, attachToRoot, component);
  }

}
