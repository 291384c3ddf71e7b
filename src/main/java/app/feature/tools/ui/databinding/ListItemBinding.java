/*
 * Declares the binding for the debug list item layout: two text views and one nullable
 * RecyclerListFragment.ListItem variable. Subclasses keep the item in mItem through setItem and
 * copy its text into the views. inflate builds the concrete binding through the default
 * DataBindingComponent.
 */
package app.feature.tools.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

import app.client.module.core.debug.RecyclerListFragment;

public abstract class ListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView prefixText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the item last passed to setItem. It stays null until then, and getItem returns it
   * unchanged.
   */
  @Nullable
  protected RecyclerListFragment.ListItem mItem;

  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView prefixText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prefixText = prefixText;
    this.subtitleText = subtitleText;
  }

  public abstract void setItem(@Nullable RecyclerListFragment.ListItem item);

  @Nullable
  public RecyclerListFragment.ListItem getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates R.layout.debug_list_item and returns the binding created for it.
    // attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<ListItemBinding>inflateInternal(inflater, R.layout.debug_list_item, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
