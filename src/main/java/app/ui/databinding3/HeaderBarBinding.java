/*
 * Abstract binding for the header bar layout io5, keeping its title view and ConstraintLayout
 * container as non-null fields and offering static inflate methods.
 */
package app.ui.databinding3;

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

import com.dlsj.phonehelper.R;

public abstract class HeaderBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout container;

  public HeaderBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, TextView titleView, TextView subtitleView,
      ConstraintLayout container, TextView link, TextView actionLabel,
      TextView actionLink) {
    // In ActivityHomeBinding this binding fills slot 1 and is the first child to be invalidated,
    // checked for pending work and executed.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.container = container;
  }

  @Deprecated
  @NonNull
  public static HeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Layout io5 is the same one the home screen includes in slot 1.
    return ViewDataBinding.<HeaderBarBinding>inflateInternal(inflater, R.layout.io5, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
