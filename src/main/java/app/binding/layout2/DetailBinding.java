/*
 * Exposes the views of an inflated layout rooted in a ConstraintLayout through the ListBinding
 * fields. mapBindings uses the static id table to fill a 9-slot array, with slot 0 as the root,
 * and the second constructor casts each slot into the superclass. With no bound variables, binding
 * only sets and clears one dirty bit.
 */
package app.binding.layout2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dlsj.phonehelper.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public class DetailBinding extends ListBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewIds = new SparseIntArray();

  public long dirtyFlags = -1;

  @NonNull
  public final ConstraintLayout rootLayout;

  static {
    viewIds.put(R.id.rdw, 1);
    viewIds.put(R.id.lpl, 2);
    viewIds.put(R.id.z8f, 3);
    viewIds.put(R.id.ec, 4);
    viewIds.put(R.id.edy, 5);
    viewIds.put(R.id.xg8, 6);
    viewIds.put(R.id.pw6, 7);
    viewIds.put(R.id.c__, 8);
  }

  public DetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots are needed: the root at index 0 plus the eight ids numbered 1 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
  }

  public DetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots feed the ListBinding fields as titleView 2, progressIndicator 6, recyclerView 8,
    // emptyView 7 and countView 5; 0 means no observable fields.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (LinearProgressIndicator) bindings[6]
        , (RecyclerView) bindings[8]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty bit and schedules a rebind pass, which calls executeBindings after
    // construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the bit is the only work done, so hasPendingBindings is false until invalidateAll
      // runs again.
      this.dirtyFlags = 0;
    }
  }
}
