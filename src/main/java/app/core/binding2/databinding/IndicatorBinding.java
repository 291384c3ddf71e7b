/*
 * Abstract binding for layout R.layout.y57 that exposes a MagicIndicator tab strip, a RecyclerView
 * and a FrameLayout container as public fields set once in the constructor. The inflate overloads
 * let the data binding library build the concrete binding for the layout.
 */
package app.core.binding2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dlsj.phonehelper.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class IndicatorBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The three view arguments map to indicator, recyclerView and container, in that order.
     */
    public IndicatorBinding(Object bindingComponent, View root, int localFieldCount, MagicIndicator idIndicator, RecyclerView idRecycler, FrameLayout idContainer) {
        super(bindingComponent, root, localFieldCount);
        this.indicator = idIndicator;
        this.recyclerView = idRecycler;
        this.container = idContainer;
    }

    @NonNull
    public static IndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component so callers can skip the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the binding built for R.layout.y57 extends IndicatorBinding.
        return (IndicatorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.y57, root, attachToRoot, component);
    }
}
