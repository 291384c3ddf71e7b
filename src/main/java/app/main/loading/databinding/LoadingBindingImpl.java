/*
 * Concrete loading binding. mapBindings scans the root into a two-slot array: slot 0 is the root
 * itself, used as the container, and slot 1 is the icon found through viewIdMap. With no variables
 * or expressions, every binding hook does nothing.
 */
package app.main.loading.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dlsj.phonehelper.R;

/** The generated-style binding of the layout loading. */
public class LoadingBindingImpl extends LoadingBinding {
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.icon, 1);
    }

    public LoadingBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 2, null, viewIdMap));
    }

    private LoadingBindingImpl(DataBindingComponent component, View root, Object[] views) {
        // The root doubles as the container, so the layout's root must be a FrameLayout or this
        // cast fails.
        super(component, root, 0, (FrameLayout) views[0], (ImageView) views[1]);
        ((View) views[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
