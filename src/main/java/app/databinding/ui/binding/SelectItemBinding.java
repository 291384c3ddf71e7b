/*
 * Gives code typed access to a picture row's selection mark and thumbnail; a subclass finds both
 * views and passes them to the constructor in that order.
 */
package app.databinding.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.d99, one picture of the file list: its thumbnail and its selection mark. */
public abstract class SelectItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView selectIcon;
    @NonNull
    public final ImageView thumbnailImage;

    protected SelectItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView selectIcon,
            ImageView thumbnailImage) {
        super(bindingComponent, root, localFieldCount);
        this.selectIcon = selectIcon;
        this.thumbnailImage = thumbnailImage;
    }
}
