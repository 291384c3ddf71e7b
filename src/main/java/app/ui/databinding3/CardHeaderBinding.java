/*
 * Concrete card header binding whose root is a LinearLayoutCompat with five id-tagged child views
 * and no included layouts or variables. Each child view is found by id through mapBindings and
 * passed to CardHeaderBaseBinding. Binding work is limited to one dirty flag.
 */
package app.ui.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public class CardHeaderBinding extends CardHeaderBaseBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.li2, 1);
    sViewsWithIds.put(R.id.jvw, 2);
    sViewsWithIds.put(R.id.g0m, 3);
    sViewsWithIds.put(R.id.y38, 4);
    sViewsWithIds.put(R.id.lbf, 5);
  }
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

  public long mDirtyFlags = -1L;
  public CardHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 and the ids li2, jvw, g0m, y38 and lbf at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public CardHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means there are no observed fields, which is why onFieldChange
    // returns false. Slots reach the base in the order 1, 4, 5, 2, 3.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because nothing here is data-bound; the constructor's call turns the
        // initial -1 into 1.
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
        // Only resets the flag; no view is touched during a rebind.
        mDirtyFlags = 0;
    }
  }
}
