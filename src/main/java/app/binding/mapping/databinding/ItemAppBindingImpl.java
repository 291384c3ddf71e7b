/*
 * Binds the row layout whose views carry the item_app_ ids. mapBindings finds the root
 * LinearLayout and the five views listed in viewIdMap. The private constructor hands those five
 * views to ItemAppBinding in index order 1 to 5. The binding has no variables or observed fields,
 * so executeBindings only clears dirtyFlags.
 */
package app.binding.mapping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.mapping.binding.ItemAppBinding;
import com.dlsj.phonehelper.R;

public class ItemAppBindingImpl extends ItemAppBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;

    static {
        // The numbers are indexes into the bindings array. Index 0 is kept for the root, which is
        // why the constructor asks for an array of 6.
        viewIdMap.put(R.id.item_app_icon, 1);
        viewIdMap.put(R.id.item_app_name, 2);
        viewIdMap.put(R.id.item_app_time, 3);
        viewIdMap.put(R.id.item_app_size, 4);
        viewIdMap.put(R.id.item_app_check, 5);
    }

    public ItemAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private ItemAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (ImageView) bindings[5]);
        // Starts at -1 (all bits set), and invalidateAll then sets it to 1. hasPendingBindings is
        // therefore true until the first executeBindings.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag that mapBindings read, then setRootTag stores this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing anything.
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
        // requestRebind runs outside the lock, after the flag is set.
        requestRebind();
    }
}
