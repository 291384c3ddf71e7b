/*
 * Abstract binding for layout R.layout.a16 that stores eight of its views as public final fields:
 * title and subtitle texts, an ItemGridView, a RecyclerView, and a group of hint, more and action
 * views. A subclass maps the view tree and passes the views to the constructor. The inflate
 * overloads return the library-built binding cast to this type.
 */
package app.core.binding2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dlsj.phonehelper.R;
import com.garmero.ui.ItemGridView;

public abstract class PageBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout actionBar;
    @NonNull
    public final ItemGridView customView;
    @NonNull
    public final AppCompatTextView hintText;
    @NonNull
    public final AppCompatTextView moreText;
    /**
     * Filled from the idEmpty constructor argument rather than from the layout root.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Arguments map by position, for example idList to recyclerList, emptyHint to hintText,
     * emptyLoad to moreText and emptyAction to actionBar.
     */
    public PageBindingBase(Object bindingComponent, View root, int localFieldCount, AppCompatTextView idTitle, AppCompatTextView idSubtitle, ConstraintLayout idEmpty, ItemGridView idCustomView, RecyclerView idList, FrameLayout idLoading, NestedScrollView contentScroll, AppCompatTextView emptyHint, AppCompatTextView emptyLoad, LinearLayout emptyAction) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = idTitle;
        this.subtitleText = idSubtitle;
        this.rootLayout = idEmpty;
        this.customView = idCustomView;
        this.recyclerList = idList;
        this.hintText = emptyHint;
        this.moreText = emptyLoad;
        this.actionBar = emptyAction;
    }

    @NonNull
    public static PageBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PageBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds when the binding generated for R.layout.a16 extends PageBindingBase, as
        // PageBinding does.
        return (PageBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.a16, root, attachToRoot, component);
    }
}
