/*
 * Abstract binding for layout R.layout.y3_ that exposes one AppCompatTextView as titleText. The
 * inflate overloads let the data binding library build the concrete binding and return it as this
 * type.
 */
package app.core.binding2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class TitleBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView titleText;

    public TitleBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView appCompatTextView) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = appCompatTextView;
    }

    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component so the four-argument overload does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if the binding built for R.layout.y3_ extends TitleBinding.
        return (TitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.y3_, root, attachToRoot, component);
    }
}
