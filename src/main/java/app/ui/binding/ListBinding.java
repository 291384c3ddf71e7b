/*
 * Abstract binding that holds seven views from one layout: three image views, two text views, a
 * RecyclerView and a LinearLayout. The constructor assigns them to final fields under names that
 * differ from its parameter names. Both inflate overloads lead to the library's inflateInternal
 * with a single layout resource; the short one adds the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dlsj.phonehelper.R;

public abstract class ListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView actionView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout panelLayout;

  public ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView cancel, TextView contextTxt, RecyclerView listView, AppCompatImageView ok,
      LinearLayout richLyt, AppCompatImageView view, TextView title, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters map to fields by name change: ok to actionView, view to iconView, contextTxt to
    // footerText, cancel to closeButton and title to headerText, so a caller must pass views in
    // parameter order, not field order.
    this.actionView = ok;
    this.iconView = view;
    this.footerText = contextTxt;
    this.closeButton = cancel;
    this.headerText = title;
    // listView and richLyt keep their parameter order as listView and panelLayout.
    this.listView = listView;
    this.panelLayout = richLyt;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and shares the four-argument path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the library's binding for this layout as this class.
    return ViewDataBinding.<ListBinding>inflateInternal(inflater, R.layout.jg7, root, attachToRoot, component);
  }

}
