/*
 * Binds one list row to an OptionItem by hand. The constructor finds the icon and title views
 * through the id map. setItem stores the item and marks the binding dirty, so the data binding
 * runtime later calls executeBindings, which copies the item's icon resource and title into those
 * views. One dirty flag is the only state that setItem, invalidateAll, hasPendingBindings and
 * executeBindings share.
 */
package app.databinding.mapper.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feature.welcome.OptionItem;

import com.dlsj.phonehelper.R;

/** A row of the consent dialog's first list (layout welcome_option_item): icon and title. */
public class ServerItemBinding extends ViewDataBinding {
    /**
     * Maps each view id in the layout to its slot in the array that mapBindings returns; slot 0 is
     * kept for the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.item_icon, 1);
        viewIdMap.put(R.id.item_title, 2);
    }

    @NonNull public final ImageView icon;
    @NonNull public final TextView title;
    @Nullable private OptionItem mItem;
    private boolean dirty = true;

    public ServerItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Three slots: the root at 0, the icon at 1 and the title at 2.
        this(component, root, mapBindings(component, root, 3, null, viewIdMap));
    }

    private ServerItemBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        icon = (ImageView) views[1];
        title = (TextView) views[2];
        ((View) views[0]).setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
    }

    @NonNull
    public static ServerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ServerItemBinding>inflateInternal(inflater, R.layout.welcome_option_item, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public void setItem(@Nullable OptionItem item) {
        mItem = item;
        // Every call schedules a full rebind, even when the same item is set again.
        invalidateAll();
    }

    @Nullable
    public OptionItem getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id, so the item reaches this binding only through setItem.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before mItem is read, so a setItem that arrives during the pass sets
        // it again and causes another pass.
        dirty = false;
        OptionItem item = mItem;
        // With a null item the views keep whatever they showed before.
        if (item != null) {
            icon.setImageResource(item.getIconRes());
            title.setText(item.getTitle());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }
}
