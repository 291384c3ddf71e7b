/*
 * Holds the five views of the installed-app row so an adapter can reach them without lookups; a
 * subclass finds the views and passes them to the constructor.
 */
package app.databinding.mapping.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** The installed-app row cxb of AppListAdapter (its Impl: app.binding.mapping.databinding.ItemAppBindingImpl). */
public abstract class ItemAppBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView appName;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final TextView fileSize;

    /**
     * Despite its name, clickListener holds an ImageView, not a listener.
     */
    @NonNull
    public final ImageView clickListener;

    public ItemAppBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView appName,
            TextView sizeText, TextView fileSize, ImageView clickListener) {
        // localFieldCount tells the base class how many observable fields it must track.
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.appName = appName;
        this.sizeText = sizeText;
        this.fileSize = fileSize;
        this.clickListener = clickListener;
    }
}
