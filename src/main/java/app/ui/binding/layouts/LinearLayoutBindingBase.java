/*
 * Declares the binding type for the linearlayout-binding-base layout and inflates it through the
 * data binding framework, which resolves the concrete LinearLayoutBinding through the mapper's
 * layout table.
 */
package app.ui.binding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class LinearLayoutBindingBase extends ViewDataBinding {

  public LinearLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backup, TextView date, TextView lunar, TextView week) {
    // The four TextViews are accepted but not stored; only the component, root and local field
    // count reach ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LinearLayoutBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinearLayoutBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because the mapper gives this layout id code 2 and returns a
    // LinearLayoutBinding when the root tag matches.
    return (LinearLayoutBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.noctuality_ui_linearlayout_binding_base, root, attachToRoot, component);
  }
}
