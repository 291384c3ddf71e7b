/*
 * Concrete binding for a layout with no bound variables. The public constructor asks
 * ViewDataBinding.mapBindings to collect ten views: the root plus the nine ids in VIEW_IDS. The
 * private constructor then casts each slot and hands it to the MediaPopupBinding superclass. A
 * dirty flag is set by invalidateAll and cleared by executeBindings, both under the instance lock,
 * so hasPendingBindings is true only between a rebind request and the next execution. No
 * expression is ever evaluated against the views.
 */
package app.ui.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dlsj.phonehelper.R;

public class ConstraintLottieBindingImpl extends app.ui.ad.databinding.MediaPopupBinding {

    /**
     * A null INCLUDES means mapBindings maps no included sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    /**
     * Starts nonzero so a binding is reported as pending even before invalidateAll sets the flag
     * to 1.
     */
    private long pendingFlags = -1L;

    static
    {
        // Each id maps to its slot in the bindings array; slot 0 is taken by the root view, so the
        // ids occupy 1 to 9.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.k2i, 1);
        VIEW_IDS.put(R.id.kv8, 2);
        VIEW_IDS.put(R.id.o12, 3);
        VIEW_IDS.put(R.id.fyw, 4);
        VIEW_IDS.put(R.id.fg8, 5);
        VIEW_IDS.put(R.id.rgc, 6);
        VIEW_IDS.put(R.id.e_r, 7);
        VIEW_IDS.put(R.id.xqd, 8);
        VIEW_IDS.put(R.id.omf, 9);
    }

    public ConstraintLottieBindingImpl(@Nullable final DataBindingComponent dataBindingCompoent, @NonNull final View view)
    {
        // 10 equals the root at index 0 plus the nine indexed ids, so every index used below
        // exists.
        this(dataBindingCompoent, view, ViewDataBinding.mapBindings(dataBindingCompoent, view, 10, INCLUDES, VIEW_IDS));
    }

    @Override
    public void executeBindings()
    {
        synchronized (ConstraintLottieBindingImpl.this)
        {
            // Clearing the flag is the whole rebind, because no variables or expressions exist to
            // push into views.
            pendingFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (ConstraintLottieBindingImpl.this)
        {
            return pendingFlags != 0L;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (ConstraintLottieBindingImpl.this)
        {
            pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value)
    {
        // Every variable id is reported as handled and the value is discarded.
        return true;
    }

    private ConstraintLottieBindingImpl(@Nullable final DataBindingComponent dataBindingCompoent, @NonNull final View view, @Nullable final Object[] bindings)
    {
        // The 0 is the count of observed local fields, consistent with onFieldChange returning
        // false. Arguments follow the superclass parameter order, not slot order; for example,
        // slot 1 arrives as a ConstraintLayout just before the root at slot 0.
        super(dataBindingCompoent,
        view,
        0,
        (TextView)bindings[7],
        (ImageView)bindings[8],
        (TextView)bindings[5],
        (ImageView)bindings[3],
        (ImageView)bindings[9],
        (LottieAnimationView)bindings[6],
        (TextView)bindings[4],
        (FrameLayout)bindings[2],
        (ConstraintLayout)bindings[1],
        (ConstraintLayout)bindings[0]);
        // Clears the layout tag that mapBindings read, then setRootTag stores this binding on the
        // view so it can be looked up from the view later.
        rootView.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

}
