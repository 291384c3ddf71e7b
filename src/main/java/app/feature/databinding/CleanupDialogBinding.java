/*
 * Binds a consent dialog layout whose two paragraph texts come from two LiveData on
 * AgreementViewModel, while the check box and buttons are exposed for the caller to wire up.
 * executeBindings registers both LiveData in local field slots 0 and 1, so a change to either
 * calls onFieldChange. That marks the binding dirty and schedules a rebind that re-reads both
 * values. Because there is a single dirty flag, any change rebinds both paragraphs.
 */
package app.feature.databinding;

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

import app.feature.welcome.AgreementViewModel;

import com.dlsj.phonehelper.R;

/** The binding of the consent dialog with a check box (layout cleanup_dialog): its two paragraphs follow the view model's. */
public class CleanupDialogBinding extends ViewDataBinding {
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Indexes 1 to 5 are the views' slots in the array mapBindings returns, and slot 0 is the
        // root.
        viewIdMap.put(R.id.first_paragraph, 1);
        viewIdMap.put(R.id.second_paragraph, 2);
        viewIdMap.put(R.id.agree_check_box, 3);
        viewIdMap.put(R.id.confirm_button, 4);
        viewIdMap.put(R.id.cancel_button, 5);
    }

    @NonNull public final TextView firstParagraphView;
    @NonNull public final TextView secondParagraphView;
    @NonNull public final CheckBox agreeCheckBox;
    @NonNull public final View confirmButton;
    @NonNull public final View cancelButton;
    @Nullable private AgreementViewModel mViewModel;
    private boolean dirty = true;

    public CleanupDialogBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Six slots: the root plus the five mapped views.
        this(component, root, mapBindings(component, root, 6, null, viewIdMap));
    }

    private CleanupDialogBinding(DataBindingComponent component, View root, Object[] views) {
        // Two local fields, one for each paragraph LiveData registered in executeBindings.
        super(component, root, 2);
        firstParagraphView = (TextView) views[1];
        secondParagraphView = (TextView) views[2];
        agreeCheckBox = (CheckBox) views[3];
        confirmButton = (View) views[4];
        cancelButton = (View) views[5];
        ((View) views[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CleanupDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CleanupDialogBinding>inflateInternal(inflater, R.layout.cleanup_dialog, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * setVariable handles no id, so this setter is the only way to supply the view model. Every
     * call forces a full rebind.
     */
    public void setViewModel(@Nullable AgreementViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        AgreementViewModel viewModel = mViewModel;
        // A null view model clears both texts and unregisters any LiveData observed before.
        LiveData<CharSequence> first = viewModel == null ? null : viewModel.getFirstParagraph();
        LiveData<CharSequence> second = viewModel == null ? null : viewModel.getSecondParagraph();
        // Registering before reading means a later value change triggers a rebind. LiveData
        // delivers changes only while a lifecycle owner is set on the binding.
        updateLiveDataRegistration(0, first);
        updateLiveDataRegistration(1, second);
        // getValue is null before the LiveData is first set, which shows an empty text.
        firstParagraphView.setText(first == null ? null : first.getValue());
        secondParagraphView.setText(second == null ? null : second.getValue());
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
