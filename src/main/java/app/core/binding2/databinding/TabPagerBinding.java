/*
 * Concrete binding that maps the inflated tree into a 6-slot array and passes all six slots, root
 * included, to ItemLinkBinding's constructor. It defines no variables or observed fields, so the
 * rebind cycle is only a dirty flag under the instance lock. invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reads it.
 */
package app.core.binding2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dlsj.phonehelper.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TabPagerBinding extends app.binding2.link.ItemLinkBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int parameterId, @Nullable Object variableId) {
        return true;
    }

    public TabPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at index 0 and the five ids in viewIdMap at indices 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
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

    public TabPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots by id: bindings[1] (R.id.g63) is the AppCompatImageView, bindings[3] (R.id.title)
        // the text view, bindings[4] (R.id.x97) the MagicIndicator, and bindings[5] (R.id.dnu) the
        // ViewPager2.
        super(bindingComponent, root, 0, (View) bindings[2], (AppCompatImageView) bindings[1], (MagicIndicator) bindings[4], (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[3], (ViewPager2) bindings[5]);
        this.dirtyFlags = -1L;
        // rootLayout is inherited, so this line needs the superclass constructor to have set it,
        // or it throws NullPointerException.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        viewIdMap.put(R.id.g63, 1);
        viewIdMap.put(R.id.lkl, 2);
        viewIdMap.put(R.id.title, 3);
        viewIdMap.put(R.id.x97, 4);
        viewIdMap.put(R.id.dnu, 5);
    }
}
