/*
 * Declares the abstract data-binding class for the R.layout.bqh header layout, exposing its title
 * and subtitle TextViews. The three-argument inflate adds DataBindingUtil's default component and
 * forwards to the deprecated four-argument form, which inflates through
 * ViewDataBinding.inflateInternal.
 */
package app.ui.binding.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlsj.phonehelper.R;

public abstract class HomeHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The super call receives the binding component, root view and observed local-field count; only
   * the subtitle and title views are then stored.
   */
  public HomeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subtitleText, TextView titleText, TextView titleText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  @Deprecated
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<HomeHeaderBinding>inflateInternal(inflater, R.layout.bqh, root, attachToRoot, component);
  }

  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
