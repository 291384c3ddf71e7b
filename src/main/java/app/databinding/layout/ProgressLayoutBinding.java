/*
 * Abstract data binding holder for the layout R.layout.maa that exposes its content frame, error
 * frame, progress bar and root view as final fields. Each inflate overload without a component
 * passes DataBindingUtil.getDefaultComponent() on to the overload that takes one, and that
 * overload calls inflateInternal with R.layout.maa. The bind overloads work the same way, but they
 * wrap a view that has already been inflated instead of creating a new one. The class is abstract,
 * so a subclass supplies the binding logic.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class ProgressLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout errorFrame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View rootView;

  /**
   * Passes the component, root and local field count to ViewDataBinding and stores the four views.
   * The caller must supply views taken from the inflated layout, because the fields are final and
   * are never looked up again.
   */
  public ProgressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFrame, FrameLayout errorFrame, ProgressBar progressBar, View rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.errorFrame = errorFrame;
    this.progressBar = progressBar;
    this.rootView = rootView;
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout parameters, and the returned
    // binding's root view is not added to it.
    return ViewDataBinding.<ProgressLayoutBinding>inflateInternal(inflater, R.layout.maa, root, attachToRoot, component);
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the inflated root gets no layout parameters from a parent.
    return ViewDataBinding.<ProgressLayoutBinding>inflateInternal(inflater, R.layout.maa, null, false, component);
  }

  public static ProgressLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from R.layout.maa and casts the result to this type.
    return (ProgressLayoutBinding)bind(component, view, R.layout.maa);
  }
}
