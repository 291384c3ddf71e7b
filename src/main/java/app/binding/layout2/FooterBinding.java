/*
 * Exposes an inflated layout rooted in a LinearLayoutCompat and hands its two text views to
 * TitleBinding. mapBindings fills a 3-slot array from the id table, with the root in slot 0. With
 * no variables, binding only clears a dirty bit that invalidateAll sets.
 */
package app.binding.layout2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public class FooterBinding extends TitleBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewIds = new SparseIntArray();

  public long dirtyFlags = -1;

  @NonNull
  public final LinearLayoutCompat rootView;

  static {
    viewIds.put(R.id.aso, 1);
    viewIds.put(R.id.aw2, 2);
  }

  public FooterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
  }

  public FooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 becomes TitleBinding.titleView and slot 1 becomes its subtitleView, so the id mapped
    // to 2 is the title.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootView = (LinearLayoutCompat) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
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
      // Returns true for any variable id even though nothing is stored, so callers always see the
      // variable as accepted.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void executeBindings() {
    synchronized(this) {
      // After this, hasPendingBindings reports false until invalidateAll sets the bit again.
      this.dirtyFlags = 0;
    }
  }
}
