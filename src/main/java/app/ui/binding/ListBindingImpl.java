/*
 * Concrete binding for the list screen. mapBindings walks the root and puts each view whose id is
 * in viewIdMap at the mapped index of a nine-slot array, with the root at slot 0. The constructor
 * hands slots 1 to 8 to ListBinding in index order, clears the root's tag, stores itself on the
 * root and requests a rebind. No variables are bound, so a rebind only resets dirtyFlags to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dlsj.phonehelper.R;

public class ListBindingImpl extends ListBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots, and the indices must match the casts in the private constructor. For
     * example, R.id.list_rows at 3 becomes the RecyclerView argument, so a wrong index fails there
     * with ClassCastException.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags;

    static {
        viewIdMap.put(R.id.list_empty, 1);
        viewIdMap.put(R.id.list_title, 2);
        viewIdMap.put(R.id.list_rows, 3);
        viewIdMap.put(R.id.list_select, 4);
        viewIdMap.put(R.id.list_delete, 5);
        viewIdMap.put(R.id.list_back, 6);
        viewIdMap.put(R.id.list_cancel, 7);
        viewIdMap.put(R.id.list_footer, 8);
    }

    public ListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private ListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3], (AppCompatImageView) bindings[4], (LinearLayout) bindings[5], (AppCompatImageView) bindings[6], (TextView) bindings[7], (View) bindings[8]);
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction, when the flags are 1, until the first executeBindings sets them
        // to 0.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
