/*
 * Binds a WebViewModel's progress and loading LiveData to the progress bar and to the view held in
 * Mode. Bits in mDirtyFlags record what changed: 0x1 is the progress LiveData, 0x2 the loading
 * LiveData, 0x4 the view model, and 0x8 a full invalidate. Setters and LiveData callbacks set bits
 * and request a rebind. executeBindings then takes and clears the flags, rereads only the affected
 * values, re-registers the observers and updates the views.
 */
package app.module.base.web.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dlsj.phonehelper.R;

import app.binding.adapters.BindingAdapters;
import app.shared.core.common.util.result.Result2;
import app.module.base.web.BR;
import app.module.pipe.sense.databinding.WebPageBinding;
import app.feature.common.browser.web.WebViewModel;

public class WebViewBindingImpl extends WebPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The web view and the button have IDs but no expressions, so they are found by ID and
        // placed at binding indexes 3 and 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 3);
        sViewsWithIds.put(R.id.j1b, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;

    /**
     * This all-ones start value is replaced by the constructor's call to invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WebViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: 0 is the root FrameLayout, 1 the ProgressBar, 2 the
        // LinearLayout, 3 the web view and 4 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData fields, local ids 0 and 1, that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.webkit.WebView) bindings[3]
            );
        // Clears the tags that were used to locate these views during mapBindings.
        this.Mode.setTag(null);
        this.mboundView0 =  (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 =  (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both the 0xd and 0xe masks, so the next pass recomputes
                // progress and loading.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WebViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls inside both masks, so a new view model rereads both LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the progress LiveData registered with updateLiveDataRegistration(0, ...),
        // and id 1 is the loading one.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressData((MutableLiveData<Result2<Integer>>) object, fieldId);
            case 1 :
                return onChangeEnabledData((MutableLiveData<Result2<Boolean>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressData(MutableLiveData<Result2<Integer>> ProgressData, int fieldId) {
        // Only a whole-value change (BR._all) marks the field dirty; returning true makes the base
        // class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledData(MutableLiveData<Result2<Boolean>> EnabledData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ViewModelProgressBooleanFalse = false;
        boolean ViewModelLoadingBooleanTrueBooleanFalse = false;
        boolean ViewModelProgressIntegerFalseViewModelProgressValueIntegerFalse = false;
        int ViewModelProgressIntegerFalse = 0;
        Result2<Boolean> ViewModelLoadingValue = null;
        Result2<Integer> ViewModelProgressValue = null;
        Integer viewModelProgressValueIntegerFalse = null;
        LiveData<Result2<Integer>> ViewModelProgress = null;
        boolean ViewModelLoadingValueBooleanTrueBooleanFalse = false;
        LiveData<Result2<Boolean>> ViewModelLoading = null;

        WebViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd covers the progress LiveData, a new view model, or a full invalidate.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read ViewModel.progress
                    ViewModelProgress = viewModel.getProgress();
                }
                // Runs even when the LiveData is null, which drops the observer on the previous
                // progress LiveData.
                updateLiveDataRegistration(0, ViewModelProgress);


                if (ViewModelProgress != null) {
                    // read ViewModel.progress.getValue()
                    ViewModelProgressValue = ViewModelProgress.getValue();
                }


                // With a null Result2 the value stays null, safeUnbox turns it into 0, and the
                // completed flag stays false, so the bar gets progress 0 and setGone receives
                // true.
                if (ViewModelProgressValue != null) {
                    // read ViewModel.progress.getValue().getValue()
                    viewModelProgressValueIntegerFalse = ViewModelProgressValue.getValue();
                    // read ViewModel.progress.getValue().isCompleted()
                    ViewModelProgressIntegerFalseViewModelProgressValueIntegerFalse = ViewModelProgressValue.isCompleted();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.progress.getValue().getValue())
                    ViewModelProgressIntegerFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressValueIntegerFalse);

                    // read !ViewModel.progress.getValue().isCompleted()
                    ViewModelProgressBooleanFalse = !ViewModelProgressIntegerFalseViewModelProgressValueIntegerFalse;
            }
            // 0xe covers the loading LiveData, a new view model, or a full invalidate.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read ViewModel.loading
                    ViewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(1, ViewModelLoading);


                if (ViewModelLoading != null) {
                    // read ViewModel.loading.getValue()
                    ViewModelLoadingValue = ViewModelLoading.getValue();
                }



                    // read ViewModel.loading.getValue().isRetryable()
                    boolean viewModelLoadingValueBooleanTrueBooleanFalse = false;
                    // read ViewModel.loading.getValue().isRetryable() == false
                    boolean viewModelLoadingValueBooleanFalseViewModelLoadingValueBooleanTrueBooleanFalse = false;
                // Example: a retryable value gives false for setGone, while a non-retryable value
                // or a null value gives true.
                if (ViewModelLoadingValue != null) {
                    // read ViewModel.loading.getValue().isRetryable()
                    viewModelLoadingValueBooleanTrueBooleanFalse = ViewModelLoadingValue.isRetryable();
                }
                if (viewModelLoadingValueBooleanTrueBooleanFalse) {
                        viewModelLoadingValueBooleanFalseViewModelLoadingValueBooleanTrueBooleanFalse = false;
                } else {
                        viewModelLoadingValueBooleanFalseViewModelLoadingValueBooleanTrueBooleanFalse = true;
                }
                        ViewModelLoadingValueBooleanTrueBooleanFalse = viewModelLoadingValueBooleanFalseViewModelLoadingValueBooleanTrueBooleanFalse;
                        ViewModelLoadingBooleanTrueBooleanFalse = ViewModelLoadingValueBooleanTrueBooleanFalse;
            }
        }
        // Mode is updated only when loading-related bits are dirty; the computed value comes from
        // the block above.
        if ((dirtyFlags & 0xeL) != 0) {

            BindingAdapters.setGone(this.Mode, ViewModelLoadingBooleanTrueBooleanFalse);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: a Result2 holding 40 and not completed gives setProgress(40) and
            // setGone(bar, true).
            this.mboundView1.setProgress(ViewModelProgressIntegerFalse);
            BindingAdapters.setGone(this.mboundView1, ViewModelProgressBooleanFalse);
        }
    }
}
