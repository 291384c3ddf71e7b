/*
 * Gives the storage page typed access to its arc chart, grant button, category list, status line
 * and free-space text; StorageCleanBindingImpl finds these views and passes them to the
 * constructor. The constructor's argument order must match the slot order the subclass reads.
 */
package app.databinding6;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garmero.ads.ArcProgressView;

/** Binding of R.layout.ja5, the storage page: usage chart, free space, status, category grid and grant button. */
public abstract class StorageCleanBinding extends ViewDataBinding {
    @NonNull
    public final ArcProgressView chart;
    @NonNull
    public final TextView grantButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView storageInfoText;

    protected StorageCleanBinding(Object bindingComponent, View root, int localFieldCount, ArcProgressView chart,
            TextView grantButton, RecyclerView recyclerView, TextView statusText, TextView storageInfoText) {
        super(bindingComponent, root, localFieldCount);
        this.chart = chart;
        this.grantButton = grantButton;
        this.recyclerView = recyclerView;
        this.statusText = statusText;
        this.storageInfoText = storageInfoText;
    }
}
