package com.dlsj.phonehelper;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.feature.scan.fragment.binding.AdEvent;

// The app module's own bound layouts that no other mapper owns: the splash page.
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String TAG_FRAGMENT_LOADING = "layout/fragment_loading_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId != R.layout.fragment_loading) {
      return null;
    }
    final Object tag = view.getTag();
    if (!TAG_FRAGMENT_LOADING.equals(tag)) {
      throw new IllegalArgumentException("The tag for fragment_loading is invalid. Received: " + tag);
    }
    return new AdEvent(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return TAG_FRAGMENT_LOADING.equals(tag) ? R.layout.fragment_loading : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
