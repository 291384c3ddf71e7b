/*
 * Binding for a ConstraintLayout root that holds an image view and a text view. The public
 * constructor has mapBindings walk the root and fill a three-slot array: slot 0 is the root, and
 * slots 1 and 2 hold the views whose ids are listed in viewIdMap. The private constructor casts
 * these slots for the superclass, sets the root's tag and requests an initial rebind. No variables
 * or observable fields are bound, so the dirty flag only tracks whether a rebind is pending.
 */
package app.databinding.main;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;
import app.util.codec.text.decode.StringDecryptor;

public class TwoViewBindingImpl extends TwoViewBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout childViews;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Indexes 1 and 2 must match the bindings[1] and bindings[2] casts in the private
        // constructor; swapping them would cast the wrong view and throw ClassCastException.
        viewIdMap.put(R.id.w6f, 1);
        viewIdMap.put(R.id.luo, 2);
    }

    public TwoViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 covers the root slot plus the two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
                // Every variable id is reported as handled, even though none is stored.
                return true;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0l;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1l;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private TwoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The flag starts at -1, and invalidateAll then sets it to 1 and requests a rebind, so
        // hasPendingBindings is true until executeBindings resets it to 0.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.childViews = (ConstraintLayout) bindings[0];
        // The root's tag is overwritten only after mapBindings has already walked the view tree in
        // the public constructor.
        this.childViews.setTag(StringDecryptor.decodeString(new byte[]{}, 100));
        setRootTag(root);
        invalidateAll();
    }
}
