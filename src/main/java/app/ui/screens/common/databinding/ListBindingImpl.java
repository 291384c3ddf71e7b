/*
 * Implements the title binding for debug_list. A setter marks a dirty bit and asks for a rebind,
 * and executeBindings later copies the title into the title view and clears every bit. The dirty
 * bits are read and written under the object's lock because both the setters and the binding pass
 * touch them.
 */
package app.ui.screens.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ListBindingImpl extends ListBinding {

    /**
     * Bit 0x1 marks a title change and 0x2 a full invalidation; starting at -1 sets every bit, so
     * bindings count as pending even before the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ListBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's three tagged views into an array: index 0 is the root,
        // 1 the title view and 2 the list.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 3, null, null));
    }

    private ListBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so an earlier title bit is replaced; executeBindings sets
            // the text either way.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A String value becomes the title and returns true; any other value, null included,
        // returns false and leaves the title unchanged.
        if (variable instanceof String) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads the title before the flags are cleared, and sets the text on every pass, whichever
        // bit was dirty.
        String title = mTitle;
        synchronized (this) {
            mDirtyFlags = 0;
        }
        titleView.setText(title);
    }
}
