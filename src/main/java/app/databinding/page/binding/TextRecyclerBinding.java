/*
 * Abstract binding base for layout hs4 that exposes its text view and recycler view as final
 * fields. The constructor stores those two views. It also receives a title icon but does not keep
 * it. Both inflate overloads end in ViewDataBinding.inflateInternal, and the shorter one passes
 * DataBindingUtil's default component.
 */
package app.databinding.page.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dlsj.phonehelper.R;

public abstract class TextRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final RecyclerView recyclerView;

  public TextRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, RecyclerView recyclerView, AppCompatImageView titleIcon) {
    // titleIcon is not assigned to any field, so callers cannot reach it through this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static TextRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TextRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates hs4 under root, attaching it only when attachToRoot is true, and
    // returns the binding typed as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.hs4, root, attachToRoot, component);
  }
}
