/*
 * Concrete binding for a layout made of a LinearLayout container and a Toolbar, built on
 * BaseLayoutBinding. The public constructor collects views from the root with mapBindings, hands
 * them to the superclass and then marks everything dirty. The layout has no variables or observed
 * fields, so executeBindings only clears the dirty flag.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public class ToolbarLayoutBinding extends BaseLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps R.id.wp4 to binding slot 1, which the private constructor casts to Toolbar; slot 0
    // holds the LinearLayout.
    sViewsWithIds.put(R.id.wp4, 1);
  }

  private long mDirtyFlags = -1; // all bits set: everything still needs binding
  public ToolbarLayoutBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 2 is the number of binding slots, which matches indices 0 and 1 used below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (Toolbar) bindings[1]
        );
    // Clears the tag that marked this view for mapBindings.
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only one flag bit is used; any nonzero value makes hasPendingBindings return true until
        // executeBindings runs.
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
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
      // Resets the flag under the same lock as invalidateAll, so hasPendingBindings sees a
      // consistent value.
      mDirtyFlags = 0;
    }
  }
}
