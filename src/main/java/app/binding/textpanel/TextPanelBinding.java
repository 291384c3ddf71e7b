/*
 * Binds the text panel layout that BindingMapper builds when a root's tag matches; it has no
 * variables, so only one dirty flag is tracked. mapBindings fills 6 slots, with the root
 * ConstraintLayout at 0 and the five views from VIEW_ID_MAP after it. The private constructor
 * casts these and hands them to TextPanelBindingBase. Construction ends with invalidateAll, which
 * requests a rebind, and executeBindings clears the flag.
 */
package app.binding.textpanel;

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
import com.selradex.widget.inset.InsetSpacerView;

public class TextPanelBinding extends TextPanelBindingBase {
    @Nullable
    private static final IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        INCLUDED_LAYOUTS = null;
        VIEW_ID_MAP = new SparseIntArray();
        // Slots 1 to 5: the constructor expects slots 2, 4 and 5 to be TextViews and slot 3 an
        // ImageView.
        VIEW_ID_MAP.put(R.id.s0b, 1);
        VIEW_ID_MAP.put(R.id.x5s, 2);
        VIEW_ID_MAP.put(R.id.p0j, 3);
        VIEW_ID_MAP.put(R.id.je8, 4);
        VIEW_ID_MAP.put(R.id.iv, 5);
    }

    public TextPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 covers slot 0 for the root plus the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings
                (bindingComponent, root, 6, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after construction or invalidateAll, until executeBindings runs.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    private TextPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes titleText, slot 5 subtitleText and slot 4 the footer view, which is not
        // slot order.
        super(bindingComponent, root, 0, (InsetSpacerView) bindings[1], (ImageView) bindings[3],
                (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4]);
        // Replaced with 1 by the invalidateAll call below.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
