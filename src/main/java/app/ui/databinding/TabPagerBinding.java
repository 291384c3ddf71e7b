/*
 * Gives typed access to the TabLayout, FrameLayout and ViewPager2 of layout R.layout.zyh, and
 * creates instances either by inflating that layout or by wrapping an already inflated view. Every
 * inflate overload ends in inflateInternal with R.layout.zyh; the shorter ones supply a null
 * parent, no attaching and DataBindingUtil's default component. The bind overloads pass the same
 * layout id to the base class, which chooses the concrete binding through the registered mapper
 * using the root view's tag. The constructor only stores the three views it is given, in the order
 * tabLayout, frameLayout, viewPager.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dlsj.phonehelper.R;
import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Callers must pass the views in the declared parameter order, whatever order their ids were
   * collected in.
   */
  public TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, FrameLayout frameLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.frameLayout = frameLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  @Deprecated
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<TabPagerBinding>inflateInternal(inflater, R.layout.zyh, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent means the root is neither attached nor given layout params from a container.
    return ViewDataBinding.<TabPagerBinding>inflateInternal(inflater, R.layout.zyh, null, false, component);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper for R.layout.zyh producing a TabPagerBinding for this view.
    return (TabPagerBinding) bind(component, view, R.layout.zyh);
  }

  public static TabPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
