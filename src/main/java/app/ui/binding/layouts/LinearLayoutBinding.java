/*
 * Binds the linearlayout-binding-base layout, keeping its root LinearLayoutCompat and handing four
 * TextViews to the base class; with no variables or observed fields, executing bindings only
 * clears the dirty flag.
 */
package app.ui.binding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public class LinearLayoutBinding extends LinearLayoutBindingBase {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // mapBindings places these views in slots 1 to 4 and the root in slot 0, which is why the
    // constructor passes an array size of 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backup, 1);
    sViewsWithIds.put(R.id.date, 2);
    sViewsWithIds.put(R.id.lunar, 3);
    sViewsWithIds.put(R.id.week, 4);
  }

  @NonNull
  public final LinearLayoutCompat mboundView0;

  /**
   * Starts at -1, with all bits set, so a new binding counts as pending until executeBindings
   * runs.
   */
  public long mDirtyFlags = -1L;

  public LinearLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public LinearLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each slot is cast to TextView, and a view of another type in the layout would throw
    // ClassCastException here.
    super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[2]);
    this.mboundView0 = (LinearLayoutCompat) bindings[0];
    // The root's layout tag is cleared after mapping, and setRootTag then registers this binding
    // so the framework can find it from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value marks a rebind as pending, and requestRebind schedules executeBindings.
      mDirtyFlags = (long) 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      // Accepts every variable id and ignores the value.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so binding only clears the flag, which makes
      // hasPendingBindings return false.
      mDirtyFlags = 0;
    }
  }
}
