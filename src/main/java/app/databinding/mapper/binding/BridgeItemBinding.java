/*
 * Binds one list row. The constructor finds the icon, title and description by id, setItem stores
 * an ActionInfo and schedules a pass, and executeBindings copies the item's id, title and
 * description into those views. It keeps its own dirty flag and accepts nothing through
 * setVariable, so the item must be given with setItem.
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

import app.feature.welcome.ActionInfo;

import com.dlsj.phonehelper.R;

/** A row of the consent dialog's second list (layout welcome_action_item): icon, title and what it is for. */
public class BridgeItemBinding extends ViewDataBinding {
    /**
     * Slot numbers for mapBindings; slot 0 is the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.item_icon, 1);
        viewIdMap.put(R.id.item_title, 2);
        viewIdMap.put(R.id.item_description, 3);
    }

    @NonNull public final ImageView icon;
    @NonNull public final TextView title;
    @NonNull public final TextView description;
    @Nullable private ActionInfo mItem;
    /**
     * Starts true. setItem and invalidateAll set it again, and executeBindings clears it.
     */
    private boolean dirty = true;

    public BridgeItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Four slots: the root plus three id'd views.
        this(component, root, mapBindings(component, root, 4, null, viewIdMap));
    }

    private BridgeItemBinding(DataBindingComponent component, View root, Object[] views) {
        // With zero local fields nothing is watched, so changes to an ActionInfo show only after
        // setItem or invalidateAll.
        super(component, root, 0);
        icon = (ImageView) views[1];
        title = (TextView) views[2];
        description = (TextView) views[3];
        ((View) views[0]).setTag(null);
        // The root is tagged with this binding after its layout tag has been cleared.
        setRootTag(root);
    }

    @NonNull
    public static BridgeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BridgeItemBinding>inflateInternal(inflater, R.layout.welcome_action_item, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public void setItem(@Nullable ActionInfo item) {
        mItem = item;
        // requestRebind schedules the pass, so the views change on the next frame unless
        // executePendingBindings is called.
        invalidateAll();
    }

    @Nullable
    public ActionInfo getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so setItem is the only way to give the row its data.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        ActionInfo item = mItem;
        // With a null item the views keep whatever they showed last; they are not cleared.
        if (item != null) {
            // getId is used as a drawable resource id, so it must name an image resource.
            icon.setImageResource(item.getId());
            title.setText(item.getTitle());
            description.setText(item.getDescription());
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
