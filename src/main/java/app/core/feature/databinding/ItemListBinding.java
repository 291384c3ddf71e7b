/*
 * Gives typed access to the eight named views of the wij layout: a header, a list with its count,
 * a status row with its bar and summary, and an empty-state title and subtitle. The static inflate
 * methods go through the data binding library, which builds the binding class registered for this
 * layout; that result is cast here. The constructor only stores the views it is handed.
 */
package app.core.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dlsj.phonehelper.R;
import com.zenrevo.appui01.style02.view.AppHeaderView;

/** Binding of one level's page of an app's details (layout wij). */
public abstract class ItemListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final com.zenrevo.appui01.style02.view.AppHeaderView header;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.view.View statusContainer;
    @NonNull
    public final android.widget.TextView summaryText;
    @NonNull
    public final android.widget.TextView emptyTitle;
    @NonNull
    public final android.widget.TextView emptySubtitle;

    /**
     * Each view arrives already found. ItemListBindingImpl passes them from its mapped bindings
     * array in this same parameter order, so reordering either side swaps views between fields.
     */
    public ItemListBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView countText, com.zenrevo.appui01.style02.view.AppHeaderView header, android.widget.TextView statusText, android.view.View statusContainer, android.widget.TextView summaryText, android.widget.TextView emptyTitle, android.widget.TextView emptySubtitle) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.countText = countText;
        this.header = header;
        this.statusText = statusText;
        this.statusContainer = statusContainer;
        this.summaryText = summaryText;
        this.emptyTitle = emptyTitle;
        this.emptySubtitle = emptySubtitle;
    }

    @NonNull
    public static ItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the binding the library maps to R.layout.wij. The cast fails if
        // a binding of another class is registered for that layout.
        return (ItemListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wij, root, attachToRoot, component);
    }
}
