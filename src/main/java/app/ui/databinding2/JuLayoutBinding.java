/*
 * Abstract binding for the ju_ layout, exposing five views as final fields assigned once in the
 * constructor. Each static factory ends in ViewDataBinding.inflateInternal or the protected bind
 * with R.layout.ju_. Overloads without a component pass DataBindingUtil.getDefaultComponent() on
 * to the deprecated variants that take one. Each cast assumes the mapper registered for ju_
 * returns a subclass of this type.
 */
package app.ui.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class JuLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView app;

    @NonNull
    public final TextView clickListener;

    @NonNull
    public final FrameLayout extras;

    @NonNull
    public final ImageView mode;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order differs from field order: the first ImageView becomes mode and the second
     * becomes app, while the two TextViews become titleText and then clickListener.
     */
    public JuLayoutBinding(Object obj, View view, int i, ImageView imageview, TextView textview, ImageView imageview1, TextView textview1, FrameLayout frameLayout)
    {
        super(obj, view, i);
        mode = imageview;
        titleText = textview;
        app = imageview1;
        clickListener = textview1;
        extras = frameLayout;
    }

    @Deprecated
    @NonNull
    public static JuLayoutBinding inflateWithComponent(@NonNull LayoutInflater layoutinflater, @Nullable Object obj)
    {
        // Passing a null parent with attach false leaves the inflated root detached, so the caller
        // must add it to a hierarchy.
        return (JuLayoutBinding)ViewDataBinding.inflateInternal(layoutinflater, R.layout.ju_, null, false, obj);
    }

    @NonNull
    public static JuLayoutBinding inflateDefault(@NonNull LayoutInflater layoutinflater)
    {
        return inflateWithComponent(layoutinflater, DataBindingUtil.getDefaultComponent());
    }

    public static JuLayoutBinding bind(@NonNull View view)
    {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static JuLayoutBinding bindWithComponent(@NonNull View view, @Nullable Object obj)
    {
        // This three-argument bind is the inherited ViewDataBinding static, chosen by arity, not a
        // recursive call to the one-argument bind above.
        return (JuLayoutBinding)bind(obj, view, R.layout.ju_);
    }

    @Deprecated
    @NonNull
    public static JuLayoutBinding inflateWithGroupAndComponent(@NonNull LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, boolean flag, @Nullable Object obj)
    {
        // When flag is true and viewgroup is non-null, the inflated root is attached to viewgroup;
        // otherwise viewgroup only supplies layout parameters.
        return (JuLayoutBinding)ViewDataBinding.inflateInternal(layoutinflater, R.layout.ju_, viewgroup, flag, obj);
    }

    @NonNull
    public static JuLayoutBinding inflate(@NonNull LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, boolean flag)
    {
        return inflateWithGroupAndComponent(layoutinflater, viewgroup, flag, DataBindingUtil.getDefaultComponent());
    }
}
