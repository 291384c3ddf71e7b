/*
 * Binds the ad list layout, which has no variables. The constructor looks up the mode frame by id
 * and tags the root, and every binding hook is a no-op, so the layout never changes after it is
 * inflated.
 */
package app.core.databinding.generated.launcher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dlsj.phonehelper.R;

/** The ad list layout (activity_ad_list) bound. */
public class ActivityAdListBindingImpl extends ActivityAdListBinding {

    public ActivityAdListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // findViewById returns null when the inflated root has no view with the id mode, and the
        // field then stays null.
        super(bindingComponent, root, 0, root.findViewById(R.id.mode));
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
