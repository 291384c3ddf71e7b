/*
 * Maps the progress popup's four id'd views into ProgressLayoutBinding's fields by array position
 * and keeps a dirty flag. With no variables, a rebind only clears that flag.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public class ProgressLayoutBindingImpl extends ProgressLayoutBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * these run from 1 to 4.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.popup_content_frame, 1);
        viewIdMap.put(R.id.popup_cover_frame, 2);
        viewIdMap.put(R.id.popup_progress, 3);
        viewIdMap.put(R.id.popup_touch_view, 4);
    }

    public ProgressLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 5 is the root plus the four id'd views, and it must exceed the largest slot
        // in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private ProgressLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The positions must match viewIdMap: 1 popup_content_frame, 2 popup_cover_frame, 3
        // popup_progress, 4 popup_touch_view. Changing one without the other breaks the casts.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (FrameLayout) bindings[2],
                (ProgressBar) bindings[3], (View) bindings[4]);
        // All bits are set until invalidateAll below narrows the value to 1; either way,
        // hasPendingBindings reports true.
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
        // Accepts any variable id without storing anything.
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
            // Reads under the same lock as the writes, so the answer agrees with executeBindings
            // running on another thread.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock before requestRebind, so the scheduled pass finds work pending.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
