/*
 * Concrete binding for the RecyclerBinding layout. mapBindings fills a six-slot array, with slot 0
 * as the root and slots 1 to 5 as the registered ids. The constructor passes the slots to the base
 * class out of order. invalidateAll marks the binding dirty and schedules a rebind,
 * executeBindings clears the mark, and hasPendingBindings reports it, all under the object's lock.
 */
package app.databinding10;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public class RecyclerBindingImpl extends RecyclerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the bindings array, starting at 1 because slot 0 is the root.
        sViewsWithIds.put(R.id.rdw, 1);
        sViewsWithIds.put(R.id.jvw, 2);
        sViewsWithIds.put(R.id.g0m, 3);
        sViewsWithIds.put(R.id.xjx, 4);
        sViewsWithIds.put(R.id.x4t, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public RecyclerBindingImpl(@Nullable DataBindingComponent _bindingComponent,
            @NonNull View root) {
        // Six slots: the root plus five ids.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public RecyclerBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings
            ) {
        // Slot 5, the last registered id, becomes header and slot 4 becomes recyclerView. Slot 1
        // goes to the image parameter, and slots 2 and 3 go to the two trailing text parameters,
        // none of which are stored.
        super(_bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // initialize components
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts dirty so the first scheduled pass calls executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables exist for this layout, so any id is reported as set without effect.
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
            // Clearing the flags ends the pass; hasPendingBindings then returns false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
