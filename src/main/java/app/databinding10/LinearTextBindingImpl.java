/*
 * Concrete binding for a layout whose root is a LinearLayout with one registered text view.
 * mapBindings fills a two-slot array: slot 1 holds the text view passed to the SingleViewBinding
 * constructor, and slot 0 holds the root. Pending work is tracked in mDirtyFlags under the
 * object's lock: invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package app.databinding10;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public class LinearTextBindingImpl extends SingleViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only one id is looked up, at slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.t9t, 1);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public LinearTextBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View root) {
        // Size 2 is the root plus the single registered id.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public LinearTextBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings
            ) {
        super(_bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // initialize components
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks pending work; requestRebind then schedules the pass instead of binding
                // here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, and is true from construction until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no declared variables, any id and value are accepted and ignored.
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
            // Clearing the flags is all a pass does, since no views take bound values.
            mDirtyFlags = 0;
        }
    }
}
