/*
 * Declares the views of a page with a back control, a title, a divider, a tab indicator and a
 * ViewPager2, each held in a final field. The constructor only passes the binding component, root
 * and local field count to ViewDataBinding and stores the views it is given. A subclass supplies
 * those views and does the binding work.
 */
package app.binding2.link;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** Binding of an app's detail page (layout x2): back control, title, level tabs over their pager. */
public abstract class ItemLinkBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final ViewPager2 pager;

    public ItemLinkBinding(Object bindingComponent, View root, int localFieldCount, View divider,
            AppCompatImageView backButton, MagicIndicator magicIndicator, ConstraintLayout rootLayout,
            AppCompatTextView title, ViewPager2 pager) {
        // localFieldCount is the number of observable fields the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.backButton = backButton;
        this.magicIndicator = magicIndicator;
        this.rootLayout = rootLayout;
        this.title = title;
        this.pager = pager;
    }
}
