/*
 * Abstract data binding for a card layout that exposes five views as public final fields: a badge
 * text, a card image, an icon image, a subtitle and a title. Subclasses map the inflated view tree
 * onto these fields through the constructor. The static inflate methods create the binding from
 * layout resource j6p.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class BaseCardBinding extends ViewDataBinding {

    @NonNull
    public final TextView badgeText;
    @NonNull
    public final ShapeableImageView cardImage;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * Parameter order differs from field order: subtitleText comes before iconImage, so callers
     * must pass the views in this sequence.
     */
    public BaseCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView badgeText
        , ShapeableImageView cardImage
        , TextView subtitleText
        , AppCompatImageView iconImage
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeText = badgeText;
        this.cardImage = cardImage;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @NonNull
    public static BaseCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil, which is null when none has
        // been set.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static BaseCardBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BaseCardBinding>inflateInternal(inflater, R.layout.j6p, root, attachToRoot, component);
    }
}
