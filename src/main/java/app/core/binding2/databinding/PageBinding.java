/*
 * Concrete page binding: it maps the inflated tree into an 11-slot array, hands ten slots to
 * PageBindingBase, and keeps slot 0, the root ConstraintLayout, as contentLayout. With no
 * variables or observed fields, rebinding reduces to a dirty flag guarded by the instance lock.
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is set.
 */
package app.core.binding2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dlsj.phonehelper.R;
import com.garmero.ui.ItemGridView;

public class PageBinding extends PageBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;
    @NonNull
    public final ConstraintLayout contentLayout;

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int parameterId, @Nullable Object variableId) {
        return true;
    }

    public PageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at index 0 plus the ten ids listed in viewIdMap at indices 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    public PageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow viewIdMap. For example, bindings[7] (R.id.k_d) becomes titleText,
        // bindings[6] (R.id.pdu) becomes the base rootLayout, and bindings[9] (R.id.eef) becomes
        // recyclerList.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8], (ConstraintLayout) bindings[6], (ItemGridView) bindings[2], (RecyclerView) bindings[9], (FrameLayout) bindings[10], (NestedScrollView) bindings[1], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[4], (LinearLayout) bindings[3]);
        this.dirtyFlags = -1L;
        this.contentLayout = (ConstraintLayout) bindings[0];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Runs last, once every field is assigned, moving dirtyFlags from -1 to 1 and scheduling a
        // binding pass that resets it to 0.
        invalidateAll();
    }

    static {
        viewIdMap.put(R.id.kyf, 1);
        viewIdMap.put(R.id.g63, 2);
        viewIdMap.put(R.id.x36, 3);
        viewIdMap.put(R.id.qzk, 4);
        viewIdMap.put(R.id.t1s, 5);
        viewIdMap.put(R.id.pdu, 6);
        viewIdMap.put(R.id.k_d, 7);
        viewIdMap.put(R.id.uvg, 8);
        viewIdMap.put(R.id.eef, 9);
        viewIdMap.put(R.id.bpz, 10);
    }
}
