/*
 * Base binding for the item row layout R.layout.pp7, with a title, a size text and a checkbox.
 * inflate goes through inflateInternal with the default component.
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

public abstract class ItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final android.widget.TextView sizeView;

  @NonNull
  public final android.widget.CheckBox checkBox;

  /**
   * Both TextViews share a type, so a subclass that passed title and size in the other order would
   * compile and bind them swapped.
   */
  public ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView titleView, android.widget.TextView sizeView, android.widget.CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.sizeView = sizeView;
    this.checkBox = checkBox;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemBinding>inflateInternal(inflater, R.layout.pp7, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
