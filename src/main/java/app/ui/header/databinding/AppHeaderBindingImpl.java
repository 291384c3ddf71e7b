/*
 * Concrete header binding. mapBindings walks the root and puts each view whose id appears in
 * viewIdMap at the mapped slot of a five-slot array, with the root at slot 0. The constructor
 * passes slots 1 to 4 up as list, title, subtitle and icon, clears the root's tag, stores itself
 * on the root and requests one rebind. The layout has no variables, so a rebind only clears
 * dirtyFlags.
 */
package app.ui.header.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dlsj.phonehelper.R;

public class AppHeaderBindingImpl extends AppHeaderBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Slot numbers fix each view's constructor argument. app_header_icon at 4 is cast to
        // ImageView, so moving it to another slot fails with ClassCastException.
        viewIdMap.put(R.id.app_header_list, 1);
        viewIdMap.put(R.id.app_header_title, 2);
        viewIdMap.put(R.id.app_header_subtitle, 3);
        viewIdMap.put(R.id.app_header_icon, 4);
    }

    public AppHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private AppHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4]);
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
            // Flag 1 makes hasPendingBindings true until executeBindings runs.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
