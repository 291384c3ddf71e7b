/*
 * Holds the three frame containers of a scrolling content layout and inflates that layout through
 * the data binding runtime, which picks the concrete subclass. Both inflate overloads end in
 * inflateInternal; the shorter one passes the default binding component.
 */
package app.databinding.scroll;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class ScrollContentBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final FrameLayout thirdFrame;

    /**
     * A subclass resolves the frames from the inflated tree and passes them here in order: first,
     * second, third.
     */
    public ScrollContentBaseBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout firstFrame,
            FrameLayout secondFrame, FrameLayout thirdFrame) {
        super(bindingComponent, root, localFieldCount);
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.thirdFrame = thirdFrame;
    }

    @NonNull
    public static ScrollContentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ScrollContentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates xn1 and returns the binding the runtime maps to that layout,
        // cast to this type.
        return ViewDataBinding.<ScrollContentBaseBinding>inflateInternal(inflater, R.layout.xn1, root, attachToRoot, component);
    }
}
