/*
 * Concrete binding for the TextRecyclerBinding layout, with no variables or observable fields. The
 * two-argument constructor uses mapBindings to gather four views: the root, plus three found by
 * id. The three-argument constructor casts those entries for the superclass. setVariable accepts
 * any id, onFieldChange reports no change, and executeBindings only clears the dirty flags that
 * invalidateAll sets.
 */
package app.databinding.page.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dlsj.phonehelper.R;

public class RecyclerListBinding extends TextRecyclerBinding {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The values are slots in the bindings array; slot 0 is the root, which is why mapBindings is
    // asked for 4.
    sViewsWithIds.put(R.id.hcu, 1);
    sViewsWithIds.put(R.id.d_w, 2);
    sViewsWithIds.put(R.id.p36, 3);
  }

  // views
  @NonNull
  public final ConstraintLayout mboundView0;

  /**
   * Starts with all bits set; the constructor's invalidateAll then replaces it with 1 until
   * executeBindings clears it.
   */
  public long mDirtyFlags = -1L;
  public RecyclerListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public RecyclerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 (p36) becomes textView, slot 2 (d_w) recyclerView and slot 1 (hcu) titleIcon.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's layout tag, then setRootTag ties the root view to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Reports success for any variable id without storing anything.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
