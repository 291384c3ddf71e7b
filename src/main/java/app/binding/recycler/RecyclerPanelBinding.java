/*
 * Binds a recycler panel layout that has no variables or observed fields, so its state is a single
 * dirty flag. The public constructor asks ViewDataBinding.mapBindings for 9 slots: slot 0 is the
 * root ConstraintLayout and slots 1 to 8 come from VIEW_ID_MAP. The private constructor casts each
 * slot and passes it to RecyclerPanelBindingBase. invalidateAll sets the flag and requests a
 * rebind, and executeBindings clears it, so hasPendingBindings is true only between those calls.
 */
package app.binding.recycler;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dlsj.phonehelper.R;
import com.selradex.widget.inset.InsetSpacerView;

public class RecyclerPanelBinding extends RecyclerPanelBindingBase {
    @Nullable
    private static final IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        INCLUDED_LAYOUTS = null;
        // Each view id gets a slot index in the bindings array, and these indexes must match the
        // casts in the private constructor.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.acq, 1);
        VIEW_ID_MAP.put(R.id.r7f, 2);
        VIEW_ID_MAP.put(R.id.wre, 3);
        VIEW_ID_MAP.put(R.id.r42, 4);
        VIEW_ID_MAP.put(R.id.xtn, 5);
        VIEW_ID_MAP.put(R.id.xeu, 6);
        VIEW_ID_MAP.put(R.id.axl, 7);
        VIEW_ID_MAP.put(R.id.fx5, 8);
    }

    public RecyclerPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one more than the largest slot index, 8, which leaves slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                9, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound here, so executing only clears the pending state.
            this.dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // The value is not stored; returning true reports every variable id as handled.
        return true;
    }

    private RecyclerPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in argument order, for example slots 3, 5 and 4 go to the three
        // ImageView parameters in that order, so a change to VIEW_ID_MAP needs matching changes
        // here.
        super(bindingComponent, root, 0, (InsetSpacerView) bindings[1], (ImageView) bindings[3],
                (ImageView) bindings[5], (ImageView) bindings[4], (RecyclerView) bindings[8],
                (ConstraintLayout) bindings[2], (TextView) bindings[6], (View) bindings[7]);
        // This all-bits value is replaced with 1 by the invalidateAll call below.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it, then setRootTag registers this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
