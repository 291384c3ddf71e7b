/*
 * Base binding for R.layout.noctuality_ui_memory_cache. Its constructor receives six views but
 * keeps only three of them in fields. The inflate overloads obtain the concrete binding through
 * inflateInternal.
 */
package app.ui.binding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class NoctualityUiMemoryCacheBinding extends ViewDataBinding {

  @NonNull
  public final TextView backup;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView date;

  public NoctualityUiMemoryCacheBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backup, AppCompatImageView imageView, TextView lunar, LinearLayout week,
      TextView ascending, FrameLayout decrease) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backup = backup;
    // Stores lunar in date and decrease in container; imageView, week and ascending are not kept
    // by this class.
    this.date = lunar;
    this.container = decrease;
  }

  @NonNull
  public static NoctualityUiMemoryCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one was set
    // app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NoctualityUiMemoryCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and casts the binding returned for it, so a mapper that returns another
    // type fails here with ClassCastException.
    return (NoctualityUiMemoryCacheBinding)ViewDataBinding.inflateInternal(inflater, R.layout.noctuality_ui_memory_cache, root, attachToRoot, component);
  }
}
