/*
 * Abstract base for the home screen binding, holding the bindings of five included sub-layouts as
 * non-null public fields. A concrete subclass pulls each nested binding out of its mapped view
 * array and hands it to the constructor, so callers reach the included layouts through these
 * fields. The static inflate methods build an instance from R.layout.ekv.
 */
package app.ui.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class ActivityHomeBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintTextBinding constraintTextBinding;

  @NonNull
  public final RecyclerListBinding recyclerListBinding;

  @NonNull
  public final LottieLayoutBinding lottieBinding;

  @NonNull
  public final ListItemBinding listItemBinding;

  @NonNull
  public final HeaderBarBinding headerBarBinding;

  public ActivityHomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintTextBinding constraintTextBinding, RecyclerListBinding recyclerListBinding,
      FrameLayout lottieContainer, LottieLayoutBinding lottieBinding,
      ListItemBinding listItemBinding, HeaderBarBinding headerBarBinding) {
    // The local field count tells ViewDataBinding how many observed fields to track;
    // ActivityHomeBinding passes 5, one per included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintTextBinding = constraintTextBinding;
    this.recyclerListBinding = recyclerListBinding;
    this.lottieBinding = lottieBinding;
    this.listItemBinding = listItemBinding;
    this.headerBarBinding = headerBarBinding;
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns whatever binding class data binding
    // registered for it, typed here as this base.
    return ViewDataBinding.<ActivityHomeBaseBinding>inflateInternal(inflater, R.layout.ekv, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
