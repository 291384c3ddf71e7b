/*
 * Resolves the storage page's five views from the id map and passes them to StorageCleanBinding in
 * slot order 1 to 5. The layout has no variables, so the binding holds only a dirty flag.
 * Construction and invalidateAll set it and request a rebind, executeBindings clears it without
 * touching any view, and hasPendingBindings reads it under the same lock.
 */
package app.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmero.ads.ArcProgressView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dlsj.phonehelper.R;

public class StorageCleanBindingImpl extends StorageCleanBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags;

    static {
        // The slot numbers decide the casts in the constructor: chart must be an ArcProgressView,
        // category_grid a RecyclerView and the rest TextViews, or construction throws
        // ClassCastException.
        viewIdMap.put(R.id.chart, 1);
        viewIdMap.put(R.id.grant_button, 2);
        viewIdMap.put(R.id.category_grid, 3);
        viewIdMap.put(R.id.status_text, 4);
        viewIdMap.put(R.id.storage_info, 5);
    }

    public StorageCleanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private StorageCleanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ArcProgressView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        // All bits are set until invalidateAll narrows the value to 1; either way,
        // hasPendingBindings reports true until the first pass.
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
        // Returns true for any id but stores nothing, so setVariable calls leave the views as they
        // are.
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
