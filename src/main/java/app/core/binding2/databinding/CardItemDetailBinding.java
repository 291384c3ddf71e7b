/*
 * Concrete binding for the card layout: it maps the inflated view tree into a 13-slot array,
 * passes the slots to CardItemBinding, and keeps the root ConstraintLayout itself. It declares no
 * variables or observed fields, so its binding cycle only tracks a dirty flag. invalidateAll sets
 * it and asks for a rebind, executeBindings clears it, and hasPendingBindings reports it, all
 * under the instance lock.
 */
package app.core.binding2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public class CardItemDetailBinding extends CardItemBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Nonzero while a rebind is pending; it is -1 only until the constructor's invalidateAll runs.
     */
    public long dirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int parameterId, @Nullable Object variableId) {
        // Returns true for any id without storing the value.
        return true;
    }

    public CardItemDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: slot 0 holds the root layout, and slots 1 to 12 hold the views whose ids
        // viewIdMap lists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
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

    public CardItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index matches viewIdMap. For example, bindings[4] is the R.id.r_3 view, which
        // CardItemBinding stores as titleText, and bindings[2], R.id.md3, becomes iconView.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[4], (AppCompatImageView) bindings[2], (CardView) bindings[1], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[11], (View) bindings[12], (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7]);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view, so the
        // binding can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        viewIdMap.put(R.id.fjp, 1);
        viewIdMap.put(R.id.md3, 2);
        viewIdMap.put(R.id.g33, 3);
        viewIdMap.put(R.id.r_3, 4);
        viewIdMap.put(R.id.rw9, 5);
        viewIdMap.put(R.id.ukb, 6);
        viewIdMap.put(R.id.ndh, 7);
        viewIdMap.put(R.id.mv6, 8);
        viewIdMap.put(R.id.obo, 9);
        viewIdMap.put(R.id.d1_, 10);
        viewIdMap.put(R.id.tfn, 11);
        viewIdMap.put(R.id.line, 12);
    }
}
