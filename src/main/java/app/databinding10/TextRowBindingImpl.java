/*
 * Concrete binding for a row layout rooted in a LinearLayoutCompat. mapBindings fills a four-slot
 * array with the root at slot 0 and three text views at slots 1 to 3. The constructor passes these
 * views to the TextRowBinding constructor in the order 2, 3, 1. mDirtyFlags, under the object's
 * lock, tracks pending work, but because the layout has no variables executeBindings only clears
 * it.
 */
package app.databinding10;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public class TextRowBindingImpl extends TextRowBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot indices for mapBindings; slot 0 is kept for the root.
        sViewsWithIds.put(R.id.ira, 1);
        sViewsWithIds.put(R.id.y38, 2);
        sViewsWithIds.put(R.id.lbf, 3);
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    public long mDirtyFlags = -1L;

    public TextRowBindingImpl(@Nullable DataBindingComponent _bindingComponent,
            @NonNull View root) {
        // Four slots: the root plus three ids.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public TextRowBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings
            ) {
        // Passed out of id order, as slot 2, then slot 3, then slot 1. The superclass's parameter
        // order, not the map order, decides which view each parameter receives.
        super(_bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // initialize components
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero flag means a rebind is pending; the constructor reaches here,
                // replacing the -1 initial value.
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
        // Every variable id is accepted and ignored, since the layout declares none.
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
            // Nothing is bound, so a pass only resets the flags to zero.
            mDirtyFlags = 0;
        }
    }
}
