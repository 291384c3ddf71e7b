package com.belderex.core;

import android.util.SparseArray;

import app.messaging.AdController.SdkCore.registry.RegistryProvider;
import app.messaging.AdController.SdkCore.registry.lifecycle.AppLifecycleListener2;
import app.messaging.callback.impl.LifecycleCallbacks;

import java.util.HashMap;

public final class ServiceRegistry implements RegistryProvider {

  private static final HashMap<Class, SparseArray<Object>> services;

  static {
    services = new HashMap<>();
    SparseArray<Object> objects = new SparseArray<>();
    objects.put(0, new LifecycleCallbacks());
    services.put(AppLifecycleListener2.class, objects);
  }

  @Override public HashMap<Class, SparseArray<Object>> getMap() {
    return services;
  }
}
