/*
 * Declares the toggle and list views of the debug_toggle_list layout and a static inflate that
 * builds the binding. inflate passes that layout id and the default binding component to
 * inflateInternal, which inflates the layout and returns the binding. attachToRoot decides whether
 * the inflated view is added to root.
 */
package app.client.module.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dlsj.phonehelper.R;

/** Binding of the debug list with a switch on top (layout debug_toggle_list). */
public abstract class ListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CompoundButton mode;

  @NonNull
  public final RecyclerView recyclerView;

  protected ListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompoundButton mode, RecyclerView recyclerView) {
    // The constructor only stores the views it is given; a subclass supplies them.
    super(_bindingComponent, _root, _localFieldCount);
    this.mode = mode;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ListFragmentBinding>inflateInternal(inflater, R.layout.debug_toggle_list, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
