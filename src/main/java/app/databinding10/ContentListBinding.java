/*
 * Abstract data-binding base for a list screen layout that exposes five of its views as public
 * final fields for callers to wire up. The subclass supplies the views in constructor order. The
 * inflate overloads go through ViewDataBinding.inflateInternal with one fixed layout, which builds
 * the concrete binding.
 */
package app.databinding10;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dlsj.phonehelper.R;

public abstract class ContentListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView deselectAllButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView cleanButton;

  @NonNull
  public final AppCompatImageView emptyView;

  /**
   * Arguments are stored by position: the first five go to backButton, deselectAllButton,
   * recyclerView, cleanButton and emptyView in that order, and the last two are not kept. The
   * parameter names differ from the field names, so position alone decides where each view lands.
   */
  public ContentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView searchIcon, TextView sectionTitle, RecyclerView recyclerList,
      AppCompatTextView sectionHint, AppCompatImageView clearSearch, TextView base,
      View statusBarPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = searchIcon;
    this.deselectAllButton = sectionTitle;
    this.recyclerView = recyclerList;
    this.cleanButton = sectionHint;
    this.emptyView = clearSearch;
  }

  @NonNull
  public static ContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentListBinding>inflateInternal(inflater, R.layout.jl6, root, attachToRoot, component);
  }
}
