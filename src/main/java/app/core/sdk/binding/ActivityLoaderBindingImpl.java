/*
 * Binds the btt layout, which has no variables. The constructor finds the two views by id and tags
 * the root, and every other hook is a no-op, so nothing is ever pending.
 */
package app.core.sdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dlsj.phonehelper.R;

/** The ad loader layout (btt) bound. */
public class ActivityLoaderBindingImpl extends ActivityLoaderBinding {

    public ActivityLoaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Either field is null when the inflated layout lacks that id, because findViewById
        // returns null when it finds no match.
        super(bindingComponent, root, 0, root.findViewById(R.id.ad_container), root.findViewById(R.id.loading_view));
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
