/*
 * Binding for a layout whose root is a ConstraintLayout holding one TabPagerLayout. The public
 * constructor has the library's mapBindings walk the root view and fill a two-slot array: slot 0
 * is the root, and slot 1 is the view whose id is listed in viewIdMap. The private constructor
 * casts these slots and passes the pager up to SingleViewBinding. No variables or observable
 * fields are bound, so the dirty flag only records whether a rebind has been requested since the
 * last executeBindings.
 */
package app.databinding.main;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dlsj.phonehelper.R;
import com.velmetro.TabPagerLayout;

public class ConstraintLayoutBindingImpl extends SingleViewBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout childViews;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // The value 1 is the index in the bindings array that mapBindings fills with the view
        // carrying this id; it must match the bindings[1] cast in the private constructor.
        viewIdMap.put(R.id.yl5, 1); //表现层界面id保存在Map中
    }

    public ConstraintLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the bindings array, one slot for the root and one for the mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
                return true;
        }
    }


    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0l;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1l;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ConstraintLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0, (TabPagerLayout) bindings[1]);
        // Starting at -1 and then calling invalidateAll leaves the flag at 1 with a rebind
        // requested, so hasPendingBindings reports true until the first executeBindings clears it.
        this.dirtyFlags = -1L;
        this.childViews = (ConstraintLayout) bindings[0];
        this.childViews.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
