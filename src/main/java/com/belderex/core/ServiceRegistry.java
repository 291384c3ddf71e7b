/*
 * Hands out a registry map built once in the static initializer. AppLifecycleListener2.class maps
 * to a SparseArray holding one LifecycleServiceImpl at key 0, and getMap returns that same shared
 * instance on each call.
 */
package com.belderex.core;

import android.util.SparseArray;

import app.messaging.AdController.SdkCore.registry.RegistryProvider;
import app.callback.AppLifecycleListener2;
import analytics.events.LifecycleServiceImpl;

import java.util.HashMap;

public final class ServiceRegistry implements RegistryProvider {

  private static final HashMap<Class, SparseArray<Object>> services;

  static {
    services = new HashMap<>();
    SparseArray<Object> objects = new SparseArray<>();
    objects.put(0, new LifecycleServiceImpl());
    services.put(AppLifecycleListener2.class, objects);
  }

  @Override public HashMap<Class, SparseArray<Object>> getMap() {
    return services;
  }
}
