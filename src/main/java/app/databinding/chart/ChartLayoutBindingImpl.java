/*
 * Concrete binding for the chart layout that locates the views by id, hands them to the abstract
 * base and tracks a pending-rebind flag. The public constructor has mapBindings fill an
 * eleven-slot array, slot 0 being the root and slots 1 to 10 the ids listed in sViewsWithIds. The
 * array constructor then casts those slots into the base constructor. The layout binds no
 * variables or observable fields, so executeBindings only clears dirtyFlags, while invalidateAll
 * and requestRebind keep hasPendingBindings and the rebind cycle consistent.
 */
package app.databinding.chart;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selradex.widget.progress.WaveProgressView;
import com.dlsj.phonehelper.R;
import com.github.mikephil.charting.charts.LineChart;

public class ChartLayoutBindingImpl extends ChartLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1, every bit set, so hasPendingBindings reports true until the first
     * executeBindings; it is read and written under the instance lock.
     */
    public long dirtyFlags = -1L;

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound to views, so running the bindings reduces to clearing the flags.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for any variable id without storing the value.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty before requestRebind schedules executeBindings, which clears
            // the mark again.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    static {
        sIncludes = null;
        // Each id maps to its index in the array that mapBindings returns; for example, the view
        // with id u8 lands at index 2 and becomes the base's rootLayout argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ira, 1);
        sViewsWithIds.put(R.id.u8, 2);
        sViewsWithIds.put(R.id.hq, 3);
        sViewsWithIds.put(R.id.hcu, 4);
        sViewsWithIds.put(R.id.n7g, 5);
        sViewsWithIds.put(R.id.t8, 6);
        sViewsWithIds.put(R.id.j6p, 7);
        sViewsWithIds.put(R.id.yg3, 8);
        sViewsWithIds.put(R.id.st, 9);
        sViewsWithIds.put(R.id.dhl, 10);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public ChartLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 covers the root at index 0 plus the ten ids registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since localFieldCount is 0, so a field change never
        // requests a rebind.
        return false;
    }

    public ChartLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order matters: bindings[9] is titleText, bindings[10] chart, bindings[3]
        // valueText, bindings[8] the unitText2 argument that becomes the unitText field, and
        // bindings[1] the unitText argument that the base does not keep.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (TextView) bindings[9], (LineChart) bindings[10], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[8], (View) bindings[4], (WaveProgressView) bindings[7], (LinearLayout) bindings[6]);
        // Index 0 is the layout's root view, which is a different view from the ConstraintLayout
        // at index 2 that the base receives as rootLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that the mapper compared when choosing this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Schedules the first binding pass right after construction.
        this.invalidateAll();
    }
}
