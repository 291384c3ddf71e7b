/*
 * Builds the main-screen binding by finding the pager and navigation bar in an inflated tree, with
 * the root layout taken from slot 0. No variables are bound, so the dirty flag only tracks whether
 * a rebind is pending.
 */
package app.ui.home.binding.layout;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dlsj.phonehelper.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainBindingImpl extends MainBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    
    /**
     * All bits set at construction, so a binding counts as pending until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    
    static {
        // Slots 1 and 2 go to the pager and the navigation bar. Slot 0 is the root, which makes
        // the three entries requested from mapBindings.
        VIEW_IDS.put(R.id.view_pager, 1);
        VIEW_IDS.put(R.id.bottom_navigation, 2);
    }
    
    public MainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root
    ) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }
    
    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
    
    ) {
        super(bindingComponent, root, 0, (BottomNavigationView)bindings[2]
        , (ConstraintLayout)bindings[0], (ViewPager)bindings[1]
        );
        // The root is reached through the inherited field set by super, so it is only usable after
        // that call returns.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind.
        invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, executing only clears the pending state.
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
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

}
