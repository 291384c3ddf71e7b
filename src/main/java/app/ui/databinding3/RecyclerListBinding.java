/*
 * Abstract binding for layout ag1, exposing its title, action label, ConstraintLayout container
 * and RecyclerView as non-null fields, with static inflate methods for ag1.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dlsj.phonehelper.R;

public abstract class RecyclerListBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView actionLabel;

  public RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, TextView titleView, ConstraintLayout container,
      TextView descriptionView, TextView actionLabel, RecyclerView recyclerView) {
    // In ActivityHomeBinding this binding fills slot 3, reports changes as local field 1 and owns
    // dirty bit 0x2; a change with field id Constants.NONE sets that bit and makes the home
    // binding rebind.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.actionLabel = actionLabel;
  }

  @Deprecated
  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding class registered for ag1, cast to this base, and passes the component
    // object through unchanged.
    return ViewDataBinding.<RecyclerListBinding>inflateInternal(inflater, R.layout.ag1, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers without a component use this overload, which takes DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
