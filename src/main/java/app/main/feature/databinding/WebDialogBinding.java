/*
 * Binding for web_dialog that resolves its views once. The public constructor's mapBindings scans
 * the root with viewIdMap into a three-slot array, and the private constructor takes the toolbar
 * and container from it and clears the root's tag. There are no variables or expressions, so
 * setVariable refuses everything and the rebind hooks do nothing.
 */
package app.main.feature.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

/** The binding of the web dialog (layout web_dialog): its title bar and the frame the page goes in. */
public class WebDialogBinding extends ViewDataBinding {
    /**
     * Maps view ids to array slots: slot 0 is the root, 1 the toolbar and 2 the container, so the
     * array size of 3 in the constructor must cover the highest slot.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.web_dialog_container, 2);
    }

    @NonNull public final Toolbar toolbar;
    @NonNull public final FrameLayout container;

    public WebDialogBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 3, null, viewIdMap));
    }

    private WebDialogBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        toolbar = (Toolbar) views[1];
        container = (FrameLayout) views[2];
        ((View) views[0]).setTag(null);
        setRootTag(root);
    }

    @NonNull
    public static WebDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<WebDialogBinding>inflateInternal(inflater, R.layout.web_dialog, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every set is refused, and callers learn this from the false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }
}
