/*
 * Abstract binding for the pug layout, exposing an action button, an icon and three text views as
 * final fields. Inflation and binding go through ViewDataBinding.inflateInternal and the protected
 * bind with R.layout.pug. The shorter overloads supply DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated versions that take a component. Results are cast, so the mapper for
 * pug must produce a subclass of this type.
 */
package app.ui.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class PugLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton actionButton;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The three TextViews arrive in the order footer, subtitle, title, with the ImageView between
     * the second and third; swapping arguments would silently mislabel views of the same type.
     */
    public PugLayoutBinding(Object obj, View view, int i, ImageButton imagebutton, TextView textview, TextView textview1, ImageView imageview, TextView textview2)
    {
        super(obj, view, i);
        actionButton = imagebutton;
        footerText = textview;
        subtitleText = textview1;
        iconImage = imageview;
        titleText = textview2;
    }

    @Deprecated
    @NonNull
    public static PugLayoutBinding inflateWithComponent(@NonNull LayoutInflater layoutinflater, @Nullable Object obj)
    {
        // A null parent with attach false yields a detached root that the caller must attach.
        return (PugLayoutBinding)ViewDataBinding.inflateInternal(layoutinflater, R.layout.pug, null, false, obj);
    }

    @NonNull
    public static PugLayoutBinding inflateDefault(@NonNull LayoutInflater layoutinflater)
    {
        return inflateWithComponent(layoutinflater, DataBindingUtil.getDefaultComponent());
    }

    public static PugLayoutBinding bind(@NonNull View view)
    {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PugLayoutBinding bindWithComponent(@NonNull View view, @Nullable Object obj)
    {
        // Arity selects the inherited ViewDataBinding.bind here, so this does not call back into
        // the one-argument bind.
        return (PugLayoutBinding)bind(obj, view, R.layout.pug);
    }

    @Deprecated
    @NonNull
    public static PugLayoutBinding inflateWithGroupAndComponent(@NonNull LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, boolean flag, @Nullable Object obj)
    {
        // If flag is true and viewgroup is non-null, the root is added to viewgroup during
        // inflation.
        return (PugLayoutBinding)ViewDataBinding.inflateInternal(layoutinflater, R.layout.pug, viewgroup, flag, obj);
    }

    @NonNull
    public static PugLayoutBinding inflate(@NonNull LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, boolean flag)
    {
        return inflateWithGroupAndComponent(layoutinflater, viewgroup, flag, DataBindingUtil.getDefaultComponent());
    }
}
