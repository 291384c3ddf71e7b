/*
 * Maps the wij layout's views by id into the ItemListBinding fields and keeps a dirty flag. The
 * layout has no variables. Construction marks everything dirty and requests a rebind,
 * executeBindings only clears the flag, and hasPendingBindings reports whether that has happened
 * yet.
 */
package app.core.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dlsj.phonehelper.R;
import com.zenrevo.appui01.style02.view.AppHeaderView;

public class ItemListBindingImpl extends ItemListBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Set to -1 (all bits) during construction, to 1 by invalidateAll and to 0 once bindings run.
     * Only zero versus non-zero is ever tested.
     */
    public long dirtyFlags;

    static {
        // The numbers are slots in the array that mapBindings fills. Slot 0 is the root, so ids
        // start at 1 and the array needs 9 entries.
        viewIdMap.put(R.id.wij_list, 1);
        viewIdMap.put(R.id.wij_count, 2);
        viewIdMap.put(R.id.wij_header, 3);
        viewIdMap.put(R.id.wij_status, 4);
        viewIdMap.put(R.id.wij_status_bar, 5);
        viewIdMap.put(R.id.wij_summary, 6);
        viewIdMap.put(R.id.wij_empty_title, 7);
        viewIdMap.put(R.id.wij_empty_subtitle, 8);
    }

    public ItemListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private ItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type its field expects. A view in the layout of another type
        // under the same id fails here with a ClassCastException.
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.TextView) bindings[2], (com.zenrevo.appui01.style02.view.AppHeaderView) bindings[3], (android.widget.TextView) bindings[4], (android.view.View) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8]);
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
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resetting the flag to 1 makes hasPendingBindings true until the next
            // executeBindings, whatever the flag held before.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
