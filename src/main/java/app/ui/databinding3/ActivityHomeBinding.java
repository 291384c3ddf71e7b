/*
 * Concrete home screen binding that composes five included sub-layout bindings under a
 * ConstraintLayout root and drives their rebinding. Construction maps the inflated views into a
 * seven-slot array, casts the slots into the base fields, links each child as contained, and marks
 * everything dirty. One long of dirty bits, guarded by synchronizing on this binding, records
 * which child reported a change. executeBindings clears those bits and then runs each child's
 * pending bindings in a fixed order.
 */
package app.ui.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dlsj.phonehelper.R;

public class ActivityHomeBinding extends ActivityHomeBaseBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots: 0 is the root, 1 to 5 receive io5, exh, ag1, jj2 and qkb in that order, and 6
    // is the view with id eq1.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0,
            new String[] {"io5","exh","ag1","jj2","qkb"},
            new int[] {1,2,3,4,5},
            new int[] {R.layout.io5,R.layout.exh,R.layout.ag1,R.layout.jj2,R.layout.qkb});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.eq1, 6);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * -1 sets every bit until the constructor's invalidateAll replaces it. After that, bits 0x1 to
   * 0x10 belong to the five children and 0x20 to a full invalidation.
   */
  public long mDirtyFlags = -1L;
  public ActivityHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public ActivityHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast by include order: 1 header bar (io5), 2 list item (exh), 3 recycler list
    // (ag1), 4 Lottie (jj2), 5 constraint text (qkb), 6 the FrameLayout.
    super(bindingComponent, root, 5
        , (app.ui.databinding3.ConstraintTextBinding) bindings[5]
        , (app.ui.databinding3.RecyclerListBinding) bindings[3]
        , (android.widget.FrameLayout) bindings[6]
        , (app.ui.databinding3.LottieLayoutBinding) bindings[4]
        , (app.ui.databinding3.ListItemBinding) bindings[2]
        , (app.ui.databinding3.HeaderBarBinding) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Marking each child as contained makes its bindings run from this binding's executeBindings
    // rather than being scheduled on their own.
    setContainedBinding(this.constraintTextBinding);
    setContainedBinding(this.recyclerListBinding);
    setContainedBinding(this.lottieBinding);
    setContainedBinding(this.listItemBinding);
    setContainedBinding(this.headerBarBinding);
    // Storing this binding on the root lets DataBindingUtil.getBinding find it from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR, so earlier child bits are replaced by 0x20; each child
        // is then invalidated itself.
        mDirtyFlags = 0x20L;
    }
    headerBarBinding.invalidateAll();
    listItemBinding.invalidateAll();
    recyclerListBinding.invalidateAll();
    lottieBinding.invalidateAll();
    constraintTextBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Children are checked only when this binding's own flags are clear, and the first child with
    // pending work ends the search.
    if (headerBarBinding.hasPendingBindings()) {
        return true;
    }
    if (listItemBinding.hasPendingBindings()) {
        return true;
    }
    if (recyclerListBinding.hasPendingBindings()) {
        return true;
    }
    if (lottieBinding.hasPendingBindings()) {
        return true;
    }
    if (constraintTextBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // No layout variables exist, so every id is reported as set and the value is dropped.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Each child gets the same owner, so LiveData in the included layouts follows this screen's
    // lifecycle.
    headerBarBinding.setLifecycleOwner(lifecycleOwner);
    listItemBinding.setLifecycleOwner(lifecycleOwner);
    recyclerListBinding.setLifecycleOwner(lifecycleOwner);
    lottieBinding.setLifecycleOwner(lifecycleOwner);
    constraintTextBinding.setLifecycleOwner(lifecycleOwner);
  }

  // Each included binding owns one dirty bit, selected by its local field id
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids outside 0 to 4 fall through and return false, so no rebind is requested for them.
    switch (localFieldId) {
      case 0 :
        return onChangeLottie((app.ui.databinding3.LottieLayoutBinding) object, fieldId);
      case 1 :
        return onChangeRecyclerList((app.ui.databinding3.RecyclerListBinding) object, fieldId);
      case 2 :
        return onChangeHeaderBar((app.ui.databinding3.HeaderBarBinding) object, fieldId);
      case 3 :
        return onChangeConstraintText((app.ui.databinding3.ConstraintTextBinding) object, fieldId);
      case 4 :
        return onChangeListItem((app.ui.databinding3.ListItemBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeLottie(app.ui.databinding3.LottieLayoutBinding Lottie, int fieldId) {
    // Only a change reported with field id Constants.NONE sets the bit, and a true result makes
    // the base class schedule a rebind. Example: with flags at 0, a Lottie change ORs in 0x1,
    // leaving 0x1, so hasPendingBindings is true.
    if (fieldId == app.ui.storage.Constants.NONE) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  public final boolean onChangeRecyclerList(app.ui.databinding3.RecyclerListBinding RecyclerList, int fieldId) {
    if (fieldId == app.ui.storage.Constants.NONE) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  public final boolean onChangeHeaderBar(app.ui.databinding3.HeaderBarBinding HeaderBar, int fieldId) {
    if (fieldId == app.ui.storage.Constants.NONE) {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }
  public final boolean onChangeConstraintText(app.ui.databinding3.ConstraintTextBinding ConstraintText, int fieldId) {
    if (fieldId == app.ui.storage.Constants.NONE) {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    return false;
  }
  public final boolean onChangeListItem(app.ui.databinding3.ListItemBinding ListItem, int fieldId) {
    if (fieldId == app.ui.storage.Constants.NONE) {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Flags are cleared before the children run, so a change reported during their execution
        // sets a fresh bit and leads to another pass instead of being wiped.
        mDirtyFlags = 0;
    }
    executeBindingsOn(headerBarBinding);
    executeBindingsOn(listItemBinding);
    executeBindingsOn(recyclerListBinding);
    executeBindingsOn(lottieBinding);
    executeBindingsOn(constraintTextBinding);
  }
}
