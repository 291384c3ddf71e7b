/*
 * Concrete binding for a ConstraintLayout-rooted layout with two id-tagged text views and no
 * variables or observed fields. mapBindings fills a three-slot array whose entries are cast into
 * ConstraintTextBinding's fields. Binding work is limited to one dirty flag, which executeBindings
 * clears.
 */
package app.ui.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public class SimpleCardBinding extends ConstraintTextBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ec, 1);
    sViewsWithIds.put(R.id.cb3, 2);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll turns it into 1, and
   * executeBindings zeroes it.
   */
  public long mDirtyFlags = -1L;
  public SimpleCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 is the root, and slots 1 and 2 are the views with ids ec and cb3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public SimpleCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root itself becomes constraintRoot, so no separate root field is needed. Slot 2 is
    // passed as text and slot 1 as the third argument.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the plain tag that mapBindings read from the root view.
    this.constraintRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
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
      // No variables are declared, so every id is reported as set and the value is ignored.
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
