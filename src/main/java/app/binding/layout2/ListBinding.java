/*
 * Abstract base for a list screen binding. It keeps five of the views a subclass passes in as
 * public final fields and offers inflate helpers that build a binding from a layout resource.
 * DetailBinding resolves these views by slot index and calls this constructor.
 */
package app.binding.layout2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dlsj.phonehelper.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ListBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView countView;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
   * from it; DetailBinding passes 0.
   */
  public ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivExpandIndicator, TextView groupFooterView, TextView titleView,
      LinearProgressIndicator progressIndicator, RecyclerView recyclerView, TextView emptyView,
      TextView countView, TextView headerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.countView = countView;
  }

  @NonNull
  @Deprecated
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.bid and returns the binding generated for that layout,
    // typed as ListBinding. The component is passed on for use by binding adapters.
    return ViewDataBinding.<ListBinding>inflateInternal(inflater, R.layout.bid, root, attachToRoot, component);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's app-wide default component, which stays null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
