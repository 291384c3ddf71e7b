/*
 * Holds the views of the Wi-Fi check page as final public fields, so page code reaches them
 * without lookups. A subclass finds the views and passes them to the protected constructor, which
 * stores each one unchanged. The ViewDataBinding superclass receives the component, the root and
 * the count of observed fields.
 */
package app.binding.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selradex.widget.inset.InsetSpacerView;

/** Binding of R.layout.ao3 (the Wi-Fi check page): its views in the order the Impl hands them over. */
public abstract class RecyclerPanelBindingBase extends ViewDataBinding {
    @NonNull
    public final InsetSpacerView actionBarSpacer;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView loadingIcon;
    @NonNull
    public final ImageView logoView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout statusPanel;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final View topBar;

    /**
     * Parameter order is the contract with the subclass: eight views after localFieldCount, in
     * field order. backButton, loadingIcon and logoView share a type, so swapping them would still
     * compile and bind the wrong views.
     */
    protected RecyclerPanelBindingBase(Object bindingComponent, View root, int localFieldCount,
            InsetSpacerView actionBarSpacer, ImageView backButton, ImageView loadingIcon, ImageView logoView,
            RecyclerView recyclerView, ConstraintLayout statusPanel, TextView titleView, View topBar) {
        super(bindingComponent, root, localFieldCount);
        this.actionBarSpacer = actionBarSpacer;
        this.backButton = backButton;
        this.loadingIcon = loadingIcon;
        this.logoView = logoView;
        this.recyclerView = recyclerView;
        this.statusPanel = statusPanel;
        this.titleView = titleView;
        this.topBar = topBar;
    }
}
