/*
 * Finds eight views by id and binds three texts to the AgreementViewModel's header and paragraph
 * LiveData. Instead of library field registration, it attaches its own observers on the first pass
 * that has both a model and a lifecycle owner. Each observed change calls invalidateAll, and the
 * next pass copies the current values into the views. The lists, animation and buttons are left to
 * the caller.
 */
package app.databinding.mapper.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.welcome.AgreementViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.dlsj.phonehelper.R;

/** The binding of the consent dialog (layout fragment_welcome): its three texts follow the view model's once it has an owner. */
public class FragmentWelcomeBinding extends ViewDataBinding {
    /**
     * Slots 1 to 8 for mapBindings; 0 is the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.welcome_header, 1);
        viewIdMap.put(R.id.link_text, 2);
        viewIdMap.put(R.id.welcome_second, 3);
        viewIdMap.put(R.id.first_list, 4);
        viewIdMap.put(R.id.second_list, 5);
        viewIdMap.put(R.id.animation_view, 6);
        viewIdMap.put(R.id.start_button, 7);
        viewIdMap.put(R.id.cancel_button, 8);
    }

    @NonNull public final TextView headerView;
    @NonNull public final TextView linkText;
    @NonNull public final TextView secondText;
    @NonNull public final RecyclerView firstList;
    @NonNull public final RecyclerView secondList;
    @NonNull public final LottieAnimationView animationView;
    @NonNull public final View startButton;
    @NonNull public final View cancelButton;
    @Nullable private AgreementViewModel mViewModel;
    /**
     * Starts at 1 so a pass is pending from construction.
     */
    private long dirtyFlags = 1L;
    /**
     * Set once and never cleared, so observers go only to the model present on the first pass that
     * has an owner. For a later model, changes show only when something calls invalidateAll.
     */
    private boolean observing;

    public FragmentWelcomeBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Nine slots: the root plus eight views.
        this(component, root, mapBindings(component, root, 9, null, viewIdMap));
    }

    private FragmentWelcomeBinding(DataBindingComponent component, View root, Object[] views) {
        // With zero local fields, LiveData changes arrive through the observers below, not through
        // onFieldChange.
        super(component, root, 0);
        headerView = (TextView) views[1];
        linkText = (TextView) views[2];
        secondText = (TextView) views[3];
        firstList = (RecyclerView) views[4];
        secondList = (RecyclerView) views[5];
        animationView = (LottieAnimationView) views[6];
        startButton = (View) views[7];
        cancelButton = (View) views[8];
        ((View) views[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentWelcomeBinding>inflateInternal(inflater, R.layout.fragment_welcome, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public void setViewModel(@Nullable AgreementViewModel viewModel) {
        mViewModel = viewModel;
        // Schedules a pass; if an owner is already set, that pass may attach the observers.
        invalidateAll();
    }

    @Nullable
    public AgreementViewModel getViewModel() {
        return mViewModel;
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
        synchronized (this) {
            // Cleared first, so an invalidateAll raised by an observer during this pass leaves
            // another pass pending.
            dirtyFlags = 0L;
        }
        AgreementViewModel viewModel = mViewModel;
        if (viewModel == null) {
            // With no model the views keep their current text.
            return;
        }
        LifecycleOwner owner = getLifecycleOwner();
        // observe needs an owner. Without one, this pass sets the texts once and the next pass
        // tries to attach again.
        if (!observing && owner != null) {
            observing = true;
            // One observer is shared by all three LiveData. LiveData delivers its current value to
            // an active owner on observe, so attaching can itself schedule a rebind.
            Observer<CharSequence> rebind = text -> invalidateAll();
            viewModel.getHeaderText().observe(owner, rebind);
            viewModel.getFirstParagraph().observe(owner, rebind);
            viewModel.getSecondParagraph().observe(owner, rebind);
        }
        // Values are read directly, so a LiveData without a value yet shows as empty text.
        headerView.setText(viewModel.getHeaderText().getValue());
        linkText.setText(viewModel.getFirstParagraph().getValue());
        secondText.setText(viewModel.getSecondParagraph().getValue());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // requestRebind merges repeated requests into one pending pass, so bursts of observer
            // calls cause a single rebind.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
