/*
 * Declares the binding for R.layout.jel, which exposes its FrameLayout, and provides inflate
 * helpers that delegate to ViewDataBinding.inflateInternal with that layout id.
 */
package app.databinding.jel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class JelBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  public JelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // The child view is stored once at construction and is never reassigned.
    this.frameLayout = frameLayout;
  }

  @NonNull
  public static JelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component into the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Both overloads end here, so the layout id is fixed to R.layout.jel.
    return ViewDataBinding.<JelBinding>inflateInternal(inflater, R.layout.jel, root, attachToRoot, component);
  }

}
