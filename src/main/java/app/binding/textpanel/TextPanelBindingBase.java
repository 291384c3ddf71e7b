/*
 * Holds the five views of layout R.layout.g_6 as public fields and provides the static ways to get
 * a binding for it. inflate, inflateWithoutParent and bind pass DataBindingUtil's default
 * component to the deprecated variants. Those call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.g_6, and the registered mapper decides which concrete
 * subclass is built. Subclasses pass the views, already looked up and cast, through the
 * constructor.
 */
package app.binding.textpanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;
import com.selradex.widget.inset.InsetSpacerView;

public abstract class TextPanelBindingBase extends ViewDataBinding {
    @NonNull
    public final InsetSpacerView customView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    @Deprecated
    @NonNull
    public static TextPanelBindingBase inflateLegacy(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attaching, so the root gets no layout params from a
        // parent.
        return (TextPanelBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.g_6, null, false, component);
    }

    @Deprecated
    @NonNull
    public static TextPanelBindingBase inflateLegacyGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, inflation adds the new view to root.
        return (TextPanelBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.g_6, root, attachToRoot, component);
    }

    @NonNull
    public static TextPanelBindingBase inflateWithoutParent(@NonNull LayoutInflater inflater) {
        return inflateLegacy(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TextPanelBindingBase bind(@NonNull View view) {
        return bindLegacy(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextPanelBindingBase bindLegacy(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast expects the mapper to return a
        // TextPanelBindingBase for this layout.
        return (TextPanelBindingBase) ViewDataBinding.bind(component, view, R.layout.g_6);
    }

    @NonNull
    public static TextPanelBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateLegacyGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The footerView parameter is stored in footerText; TextPanelBinding fills titleText,
     * subtitleText and footerView from slots 2, 5 and 4.
     */
    public TextPanelBindingBase(Object component, View root, int localFieldCount, InsetSpacerView customView, ImageView iconView, TextView titleText, TextView subtitleText, TextView footerView) {
        super(component, root, localFieldCount);
         this.customView = customView;
         this.iconView = iconView;
         this.titleText = titleText;
         this.subtitleText = subtitleText;
         this.footerText = footerView;
    }
}
