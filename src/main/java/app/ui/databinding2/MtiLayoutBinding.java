/*
 * Abstract binding for the mti layout, holding five views as final fields set once by the
 * constructor. Static factories inflate or bind R.layout.mti through
 * ViewDataBinding.inflateInternal or the protected bind. The no-component overloads forward
 * DataBindingUtil.getDefaultComponent() to the deprecated component-taking versions. The casts
 * rely on the mapper for mti producing a subclass of this class.
 */
package app.ui.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class MtiLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton actionButton;

    @NonNull
    public final ImageView app;

    @NonNull
    public final TextView clickListener;

    @NonNull
    public final FrameLayout extras;

    @NonNull
    public final TextView mode;

    /**
     * Unlike the ju_ binding, mode here is a TextView; the first TextView goes to mode and the
     * second to clickListener, with the ImageButton, ImageView and FrameLayout filling the other
     * three fields.
     */
    public MtiLayoutBinding(Object obj, View view, int i, TextView textview, ImageButton imagebutton, ImageView imageview, TextView textview1, FrameLayout frameLayout)
    {
        super(obj, view, i);
        mode = textview;
        actionButton = imagebutton;
        app = imageview;
        clickListener = textview1;
        extras = frameLayout;
    }

    @Deprecated
    @NonNull
    public static MtiLayoutBinding inflateWithComponent(@NonNull LayoutInflater layoutinflater, @Nullable Object obj)
    {
        // With a null parent and attach false, the inflated root has no parent until the caller
        // adds it.
        return (MtiLayoutBinding)ViewDataBinding.inflateInternal(layoutinflater, R.layout.mti, null, false, obj);
    }

    @NonNull
    public static MtiLayoutBinding inflateDefault(@NonNull LayoutInflater layoutinflater)
    {
        return inflateWithComponent(layoutinflater, DataBindingUtil.getDefaultComponent());
    }

    public static MtiLayoutBinding bind(@NonNull View view)
    {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtiLayoutBinding bindWithComponent(@NonNull View view, @Nullable Object obj)
    {
        // Resolves to the inherited three-argument ViewDataBinding.bind, not the one-argument bind
        // of this class, so no recursion occurs.
        return (MtiLayoutBinding)bind(obj, view, R.layout.mti);
    }

    @Deprecated
    @NonNull
    public static MtiLayoutBinding inflateWithGroupAndComponent(@NonNull LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, boolean flag, @Nullable Object obj)
    {
        // A true flag with a non-null viewgroup attaches the root to viewgroup; a false flag uses
        // viewgroup only for layout parameters.
        return (MtiLayoutBinding)ViewDataBinding.inflateInternal(layoutinflater, R.layout.mti, viewgroup, flag, obj);
    }

    @NonNull
    public static MtiLayoutBinding inflate(@NonNull LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, boolean flag)
    {
        return inflateWithGroupAndComponent(layoutinflater, viewgroup, flag, DataBindingUtil.getDefaultComponent());
    }
}
