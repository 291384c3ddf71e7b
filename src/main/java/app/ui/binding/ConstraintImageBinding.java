/*
 * Concrete binding for a layout with a ConstraintLayout root, an image view and a text view. The
 * short constructor has mapBindings collect the views into an array, and the long one casts its
 * slots for the superclass. No variables or observable fields are bound, so dirtyFlags is the only
 * state: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it, each
 * under this object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public class ConstraintImageBinding extends SingleImageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot in the bindings array: this id fills slot 1 and becomes the text
        // view, the next fills slot 2 and becomes the image view.
        sViewsWithIds.put(R.id.g9h, 1);
        sViewsWithIds.put(R.id.md3, 2);
    }
    // views
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Starts with all bits set, so the binding already counts as pending before the constructor's
     * invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1L;

    public ConstraintImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the array length: slot 0 for the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ConstraintImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootView = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag, then setRootTag stores this binding on root so the library
        // can find it from the view later.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means pending; the lock pairs this write with the read in
                // hasPendingBindings.
                dirtyFlags = 0x1L;
        }
        // Called after the lock is released; it schedules executeBindings instead of running it
        // here.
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
        // Stores nothing and returns true for every id.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so field changes never mark the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated; the only work is clearing the flag, after which
            // hasPendingBindings returns false.
            dirtyFlags = 0L;
        }
    }
}
