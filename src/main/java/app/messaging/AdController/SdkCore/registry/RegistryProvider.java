/*
 * Keys are service interfaces; each SparseArray maps an int index to one implementation object.
 */
package app.messaging.AdController.SdkCore.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A table of the plug-in's services: for each service interface, its implementations by index. */
public interface RegistryProvider {
    HashMap<Class, SparseArray<Object>> getMap();
}
