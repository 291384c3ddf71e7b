/*
 * Binds the memory-cache layout with a NestedScrollView root, mapping six child views into slots
 * that go to the superclass constructor. It declares no variables or observable fields. Its only
 * state is the dirty flag, which creation and invalidation set and executeBindings clears.
 */
package app.ui.binding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public class NestedScrollBinding extends NoctualityUiMemoryCacheBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // These views fill slots 1 to 6 and the root fills slot 0, matching the count of 7 passed to
    // mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.glide_recycle_view, 1);
    sViewsWithIds.put(R.id.icon_view, 2);
    sViewsWithIds.put(R.id.text_view_4, 3);
    sViewsWithIds.put(R.id.text_view_5, 4);
    sViewsWithIds.put(R.id.text_view_6, 5);
    sViewsWithIds.put(R.id.text_view_7, 6);
  }

  @NonNull
  public final NestedScrollView mboundView0;

  /**
   * The value -1 marks everything dirty until the first executeBindings.
   */
  public long mDirtyFlags = -1L;

  public NestedScrollBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public NestedScrollBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed out of order and cast to the types the superclass constructor expects, such
    // as slot 1 to AppCompatImageView and slot 4 to LinearLayout; a view of a different type
    // throws ClassCastException.
    super(bindingComponent, root, 0, (TextView) bindings[5], (AppCompatImageView) bindings[1], (TextView) bindings[6], (LinearLayout) bindings[4], (TextView) bindings[2], (FrameLayout) bindings[3]);
    this.mboundView0 = (NestedScrollView) bindings[0];
    // The root's layout tag is cleared once the views are mapped, and setRootTag links this
    // binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A nonzero value means a rebind is pending, and requestRebind schedules executeBindings to
      // clear it.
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
    // Every variable id is reported as set, although nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields and a local field count of 0, no change ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so execution only clears the pending flag under the same lock that
      // hasPendingBindings uses.
      mDirtyFlags = 0;
    }
  }
}
