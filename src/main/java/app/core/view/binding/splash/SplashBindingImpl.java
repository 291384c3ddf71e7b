/*
 * Binds the ad layout by looking up ad_container and splash_view by id; it has no variables and no
 * expressions to run.
 */
package app.core.view.binding.splash;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dlsj.phonehelper.R;

/** The full-screen ad layout (ne6) bound. */
public class SplashBindingImpl extends SplashBinding {

    public SplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With zero local fields nothing is observed, and both views come from findViewById on the
        // inflated root.
        super(bindingComponent, root, 0, root.findViewById(R.id.ad_container), root.findViewById(R.id.splash_view));
        // Tagging the root lets DataBindingUtil.getBinding return this object for that view.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending because executeBindings has no work to do.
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
