/*
 * Binds the profile layout's avatar, name, edit button and bio views and holds no variables, so
 * every data-binding hook is a no-op. The static map ties each view id to its slot in the array
 * that mapBindings fills. The public constructor builds that array, and the private one hands the
 * views to ProfileBinding in slot order.
 */
package app.binding.screens.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import app.databinding10.ProfileBinding;

import com.dlsj.phonehelper.R;
import com.google.android.material.imageview.ShapeableImageView;

/** The binding of the file row z_k (ProfileBinding): name, size and the check mark. */
public class ProfileBindingImpl extends ProfileBinding {
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.avatar_image, 1);
        viewIdMap.put(R.id.profile_name, 2);
        viewIdMap.put(R.id.edit_button, 3);
        viewIdMap.put(R.id.profile_bio, 4);
    }

    public ProfileBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 5, null, viewIdMap));
    }

    private ProfileBindingImpl(DataBindingComponent component, View root, Object[] views) {
        // Slots 1 to 4 are cast in the order ProfileBinding's constructor takes them. A view of
        // another type, after a layout change, fails here with ClassCastException. Slot 0, the
        // root's tagged view, then has its tag cleared.
        super(component, root, 0, (ShapeableImageView) views[1], (TextView) views[2], (AppCompatImageView) views[3],
                (TextView) views[4]);
        ((View) views[0]).setTag(null);
        // setRootTag stores this binding on the root view, where the data binding library looks it
        // up later.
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
