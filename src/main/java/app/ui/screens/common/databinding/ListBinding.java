/*
 * Holds the two views of the debug_list layout and the title shown in its title view. inflate goes
 * through the data binding library, which asks the registered mapper for the concrete binding.
 * DataBinderMapperImpl answers debug_list with ListBindingImpl, which implements setTitle.
 */
package app.ui.screens.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dlsj.phonehelper.R;

/** Binding of a titled debug list (layout debug_list): its title variable and its list. */
public abstract class ListBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Written only by setTitle in the subclass; getTitle returns it as last set, and null before any
   * call.
   */
  @Nullable
  protected String mTitle;

  protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.recyclerView = recyclerView;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and passes attachToRoot through, so with false the view
    // is inflated against root but not added to it.
    return ViewDataBinding.<ListBinding>inflateInternal(inflater, R.layout.debug_list, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
