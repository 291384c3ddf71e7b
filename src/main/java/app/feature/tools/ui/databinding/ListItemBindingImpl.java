/*
 * Concrete binding for the list item that tracks pending work in mDirtyFlags. setItem sets bit 0x1
 * and invalidateAll sets 0x2, and each of them asks for a rebind. executeBindings clears the flags
 * and copies the item's prefix and subtitle into the two text views; when the item is null it
 * clears both views.
 */
package app.feature.tools.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.client.module.core.debug.RecyclerListFragment;

public class ListItemBindingImpl extends ListItemBinding {

    /**
     * Starts at -1, with all bits set, so the binding reports pending work even before the
     * constructor's invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public ListItemBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 3 tagged views into an array. Indices 1 and 2 become
        // the prefix and subtitle views, and index 0 is only untagged.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 3, null, null));
    }

    public ListItemBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // The tags used to find these views during mapping are cleared, now that the fields hold
        // the views.
        this.prefixText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, so any earlier 0x1 bit is replaced. The flags stay
            // non-zero, so hasPendingBindings reports true until executeBindings runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof RecyclerListFragment.ListItem) {
            setItem((RecyclerListFragment.ListItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable RecyclerListFragment.ListItem item) {
        this.mItem = item;
        synchronized(this) {
            // Marks the item bit and asks for a rebind; the views change only when executeBindings
            // later runs.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The item is read into a local before the flags are cleared, and both text views are set
        // from that local copy.
        RecyclerListFragment.ListItem item = mItem;
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // A null item clears both texts. For example, an item whose prefix is "A" shows "A" in
        // prefixText.
        prefixText.setText(item == null ? null : item.getPrefix());
        subtitleText.setText(item == null ? null : item.getSubtitle());
    }
}
