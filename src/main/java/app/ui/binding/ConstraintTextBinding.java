/*
 * Concrete binding for a layout with a ConstraintLayout root, a text view and a RecyclerView.
 * mapBindings gathers the views into an array that the second constructor casts for the
 * superclass. No variables or observable fields are bound, so dirtyFlags is the only state, set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings under this object's
 * lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dlsj.phonehelper.R;

public class ConstraintTextBinding extends FragmentListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The value is the array slot: this id becomes slot 1, the text view, and the next id slot
        // 2, the RecyclerView.
        sViewsWithIds.put(R.id.lqr, 1);
        sViewsWithIds.put(R.id.tsa, 2);
    }
    // views
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * All bits set at first, so the binding reads as pending even before invalidateAll narrows the
     * value to 1.
     */
    public long dirtyFlags = -1L;

    public ConstraintTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root in slot 0 and the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ConstraintTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootView = (ConstraintLayout) bindings[0];
        // Clears the root's tag and then setRootTag ties this binding to root so it can be looked
        // up from the view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock because hasPendingBindings reads it the same way.
                dirtyFlags = 0x1L;
        }
        // Runs outside the lock and only schedules a later executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; no view is touched.
            dirtyFlags = 0L;
        }
    }
}
