/*
 * Finds six views by id but binds only messageText. executeBindings reads the model's
 * first-paragraph LiveData, registers it as local field 0, and shows its current value. When that
 * LiveData changes, onFieldChange marks the binding dirty and the library schedules another pass.
 * Those updates arrive only once setLifecycleOwner has been called, and the other views are left
 * to the caller.
 */
package app.databinding.mapper.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.welcome.AgreementViewModel;

import com.dlsj.phonehelper.R;

/** The binding of the consent dialog with lists and a check box (layout dialog): its message follows the view model's agreement text. */
public class DialogBinding extends ViewDataBinding {
    /**
     * Slots 1 to 6 for mapBindings; 0 is the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.message_text, 1);
        viewIdMap.put(R.id.option_recycler, 2);
        viewIdMap.put(R.id.action_recycler, 3);
        viewIdMap.put(R.id.check_box, 4);
        viewIdMap.put(R.id.confirm_button, 5);
        viewIdMap.put(R.id.cancel_button, 6);
    }

    @NonNull public final TextView messageText;
    @NonNull public final RecyclerView optionRecycler;
    @NonNull public final RecyclerView actionRecycler;
    @NonNull public final CheckBox checkBox;
    @NonNull public final View confirmButton;
    @NonNull public final View cancelButton;
    @Nullable private AgreementViewModel mModel;
    /**
     * Read and written only under this object's lock.
     */
    private boolean dirty = true;

    public DialogBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Seven slots: the root plus six views.
        this(component, root, mapBindings(component, root, 7, null, viewIdMap));
    }

    private DialogBinding(DataBindingComponent component, View root, Object[] views) {
        // One local field, which is the LiveData registered in executeBindings under id 0.
        super(component, root, 1);
        messageText = (TextView) views[1];
        optionRecycler = (RecyclerView) views[2];
        actionRecycler = (RecyclerView) views[3];
        checkBox = (CheckBox) views[4];
        confirmButton = (View) views[5];
        cancelButton = (View) views[6];
        ((View) views[0]).setTag(null);
        setRootTag(root);
        // The first pass runs with no model and sets messageText to null, which shows as empty
        // text.
        invalidateAll();
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogBinding>inflateInternal(inflater, R.layout.dialog, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public void setModel(@Nullable AgreementViewModel model) {
        // The next pass moves the field-0 registration to the new model's LiveData.
        mModel = model;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so setModel is the only way to supply the model.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Returning true tells the library a rebind is needed, and it schedules one.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        // A null model gives a null LiveData, and passing null to updateLiveDataRegistration drops
        // any earlier registration.
        LiveData<CharSequence> message = mModel == null ? null : mModel.getFirstParagraph();
        updateLiveDataRegistration(0, message);
        // getValue is null until the LiveData has a value, which also shows as empty text.
        messageText.setText(message == null ? null : message.getValue());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }
}
