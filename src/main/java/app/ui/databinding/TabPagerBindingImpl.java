/*
 * Concrete binding for the tab-and-pager layout: it collects its three child views by id in the
 * constructor and passes them to the superclass. Nothing is bound to data, so only the dirty flags
 * change. invalidateAll marks the binding dirty and requests a rebind, executeBindings resets the
 * flags to zero, and hasPendingBindings stays true until that reset.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public class TabPagerBindingImpl extends TabPagerBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot order here differs from the field order: dbx goes to 1 (the ViewPager2), mm to 2 (the
    // FrameLayout) and am4 to 3 (the TabLayout). Slot 0 is the root.
    sViewsWithIds.put(R.id.dbx, 1);
    sViewsWithIds.put(R.id.mm, 2);
    sViewsWithIds.put(R.id.am4, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public TabPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus three mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private TabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are passed in reverse so they match the superclass parameters: bindings[3] becomes
    // tabLayout, bindings[2] frameLayout and bindings[1] viewPager. Swapping these would fail with
    // ClassCastException.
    super(bindingComponent, root, 0
        , (com.google.android.material.tabs.TabLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        , (androidx.viewpager2.widget.ViewPager2) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the layout tag, then attaches this binding to the root through setRootTag, so the
    // binding can be looked up from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single flag bit stands for everything, since there are no variables to track.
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
