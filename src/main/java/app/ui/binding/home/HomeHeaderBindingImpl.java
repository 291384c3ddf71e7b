/*
 * Concrete binding for the home header layout with no bound variables. The constructor maps the
 * inflated tree into a three-slot array, passes slots 1 and 2 to the base class as the animation
 * and text views, and keeps slot 0 as the root. The dirty flag then only records whether a rebind
 * is pending: construction sets it and requests a rebind, and executeBindings clears it.
 */
package app.ui.binding.home;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dlsj.phonehelper.R;

public class HomeHeaderBindingImpl extends HomeHeaderBindingBase {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // mapBindings places views with these ids at slots 1 and 2, and the constructor's casts depend
    // on those indices.
    sViewsWithIds.put(R.id.sy9, 1);
    sViewsWithIds.put(R.id.hin, 2);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Starts at -1, with every bit set, so the binding counts as dirty even before invalidateAll
   * runs.
   */
  public long dirtyFlags = -1L;

  public HomeHeaderBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
    // 3 is the array size: the root at slot 0 plus the two id-mapped views.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, sIncludes, sViewsWithIds));
  }

  public HomeHeaderBindingImpl(DataBindingComponent _bindingComponent, 
      View _root, Object[] _bindings) {
    super(_bindingComponent, _root, 0
      , (LottieAnimationView) _bindings[1]
      , (TextView) _bindings[2]
      );
    this.rootLayout = (ConstraintLayout) _bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any nonzero bit means a rebind was requested and executeBindings has not yet cleared it.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports success for any id without storing the value.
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
      this.dirtyFlags = 0;
    }
  }
}
