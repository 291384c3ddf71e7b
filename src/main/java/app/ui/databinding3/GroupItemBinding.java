/*
 * Base binding for the group row layout R.layout.l7z, holding its title, checkbox, selector view
 * and size text. inflate creates it through inflateInternal with the default component and returns
 * the binding the registered mapper builds for that layout.
 */
package app.ui.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class GroupItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final android.widget.CheckBox checkBox;

  @NonNull
  public final android.view.View groupSelector;

  @NonNull
  public final android.widget.TextView sizeView;

  /**
   * Views arrive in the order title, checkbox, selector, size. A subclass must keep that order,
   * because the two TextViews would swap without a type error.
   */
  public GroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView titleView, android.widget.CheckBox checkBox, android.view.View groupSelector, android.widget.TextView sizeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.checkBox = checkBox;
    this.groupSelector = groupSelector;
    this.sizeView = sizeView;
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<GroupItemBinding>inflateInternal(inflater, R.layout.l7z, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
