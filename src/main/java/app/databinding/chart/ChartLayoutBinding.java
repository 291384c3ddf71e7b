/*
 * Declares the typed view handles for the chart layout and the factory that inflates it through
 * the data binding library. inflate passes the default binding component to inflateInternal, which
 * asks ViewDataBinding to inflate the layout and build the concrete binding. The subclass
 * constructor then hands the views found in the layout to this class's constructor, which keeps
 * six of them as public final fields.
 */
package app.databinding.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selradex.widget.progress.WaveProgressView;
import com.dlsj.phonehelper.R;
import com.github.mikephil.charting.charts.LineChart;

public abstract class ChartLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LineChart chart;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final WaveProgressView waveProgress;

    /**
     * Takes ten views from the subclass but stores only six; rootLayout, the unitText argument,
     * separator and statusRow are accepted and not kept on this class.
     */
    public ChartLayoutBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            ConstraintLayout rootLayout,
            TextView titleText,
            LineChart chart,
            TextView valueText,
            TextView unitText,
            TextView statusText,
            TextView unitText2,
            View separator,
            WaveProgressView waveProgress,
            LinearLayout statusRow) {
        super(bindingComponent, root, localFieldCount);
        this.chart = chart;
        this.statusText = statusText;
        this.titleText = titleText;
        // The unitText field is filled from the unitText2 argument, not the unitText argument, so
        // it points at the view the subclass passes in that later slot.
        this.unitText = unitText2;
        this.valueText = valueText;
        this.waveProgress = waveProgress;
    }

    @NonNull
    public static ChartLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as its default, so callers need not supply
        // one.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChartLayoutBinding inflateInternal(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // ViewDataBinding inflates the layout resource and builds the matching binding through the
        // registered mapper; attachToRoot behaves as in LayoutInflater.inflate.
        return ViewDataBinding.<ChartLayoutBinding>inflateInternal(inflater, R.layout.q9l, root, attachToRoot, component);
    }
}
