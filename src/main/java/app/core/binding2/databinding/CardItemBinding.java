/*
 * Abstract binding for layout R.layout.dvx that keeps six of the card's views as public final
 * fields for callers to fill in. A concrete subclass maps the inflated view tree and hands each
 * view to the constructor. The inflate overloads return whichever binding the library built for
 * that layout.
 */
package app.core.binding2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class CardItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView countText;
    @NonNull
    public final AppCompatTextView descText;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView priceText;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * titleText is taken from the sellerText argument and iconView from iconImage. The other four
     * fields take the argument of the same name.
     */
    public CardItemBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView sellerText, AppCompatImageView iconImage, CardView detailBtn, AppCompatTextView centerHint, AppCompatTextView descText, View dashView, AppCompatImageView expandIcon, AppCompatTextView priceText, AppCompatTextView countText, AppCompatTextView priceSymbol, AppCompatTextView descDetail, AppCompatTextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = sellerText;
        this.iconView = iconImage;
        this.descText = descText;
        this.priceText = priceText;
        this.countText = countText;
        this.statusText = statusText;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.dvx, and the cast assumes the binding generated for it
        // extends CardItemBinding, as CardItemDetailBinding does.
        return (CardItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dvx, root, attachToRoot, component);
    }
}
