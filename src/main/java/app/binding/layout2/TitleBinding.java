/*
 * Abstract base holding a title and a subtitle TextView, with inflate helpers that build the
 * binding for R.layout.hdw. FooterBinding supplies both views from its slot array.
 */
package app.binding.layout2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class TitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  public TitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @NonNull
  @Deprecated
  public static TitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; the result is the binding
    // registered for this layout.
    return ViewDataBinding.<TitleBinding>inflateInternal(inflater, R.layout.hdw, root, attachToRoot, component);
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
