/*
 * Builds the item binding by finding its four child views in an already inflated tree and passing
 * them to the parent class. The layout binds no variables, so the dirty flag only records whether
 * a rebind has been requested since the last executeBindings call.
 */
package app.ui.home.binding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public class ItemBindingImpl extends ItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    
    /**
     * Starts with every bit set, so the binding reports pending work until executeBindings first
     * clears it.
     */
    private long mDirtyFlags = -1L;
    
    static {
        // Each id gets a slot in the array that mapBindings fills. Slot 0 holds the root layout,
        // so the array needs five entries and the views take slots 1 to 4.
        VIEW_IDS.put(R.id.icon, 1);
        VIEW_IDS.put(R.id.subtitle, 2);
        VIEW_IDS.put(R.id.title, 3);
        VIEW_IDS.put(R.id.divider, 4);
    }
    
    @NonNull private final ConstraintLayout rootLayout;
    
    public ItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root
    ) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }
    
    private ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
    
    ) {
        super(bindingComponent, root, 0, (TextView)bindings[3],
            (View)bindings[4], (ImageView)bindings[1], (TextView)bindings[2]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Clears the root's tag after the lookup and records this binding on the root view. It
        // then marks the binding dirty and asks for a rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        synchronized(this) {
            // No variables feed these views, so running the bindings only clears the dirty state.
            mDirtyFlags = 0;
        }

    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; any id is accepted and nothing is stored.
        boolean variableSet = true;

        return variableSet;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is watched and a change never
        // triggers a rebind.
        return false;
    }

}
