/*
 * Abstract binding for the debug_info layout. inflate passes the layout id to the data binding
 * library, which picks the concrete binding, and that binding hands the RecyclerView to the
 * constructor. The view model lives only in mViewModel: the subclass's setter stores it and
 * getViewModel reads it back.
 */
package app.main.core.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.client.module.core.debug.ToggleViewModel;
import com.dlsj.phonehelper.R;

/** Binding of the debug info page (layout debug_info): its list and its view model variable. */
public abstract class DebugInfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Nullable
  protected ToggleViewModel mViewModel;

  protected DebugInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The list arrives already found by the subclass, so this class never looks views up itself.
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable ToggleViewModel viewModel);

  @Nullable
  public ToggleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DebugInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DebugInfoBinding>inflateInternal(inflater, R.layout.debug_info, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
