/*
 * Concrete binding for the list layout. mapBindings fills an eight-slot array once, with slot 0 as
 * the root and slots 1 to 7 as the ids registered in the static block. The constructor passes
 * these views to the base class in that class's parameter order. mDirtyFlags, guarded by the
 * object's lock, records whether a rebind is pending, and executeBindings only clears it because
 * the layout has no variables.
 */
package app.databinding10;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public class ContentListBindingImpl extends ContentListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are array indices for mapBindings; 0 is reserved for the root.
        sViewsWithIds.put(R.id.hcu, 1);
        sViewsWithIds.put(R.id.ete, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.y38, 4);
        sViewsWithIds.put(R.id.a8, 5);
        sViewsWithIds.put(R.id.mzv, 6);
        sViewsWithIds.put(R.id.z4s, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public ContentListBindingImpl(@Nullable DataBindingComponent _bindingComponent,
            @NonNull View root) {
        // Size 8 covers slot 0 for the root plus the seven registered ids.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ContentListBindingImpl(DataBindingComponent _bindingComponent, View root,
            Object[] bindings) {
        // Slots are not passed in order. For example, slot 2 (the id registered second) becomes
        // backButton, slot 5 becomes recyclerView, slot 7 becomes cleanButton and slot 6 becomes
        // emptyView. Slots 3 and 1 feed the last two parameters, which the base class does not
        // store.
        super(_bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        // initialize components
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right away so the first rebind pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock so that hasPendingBindings, which reads under the same
                // lock, sees a consistent value.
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
            // The layout binds no variables, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
