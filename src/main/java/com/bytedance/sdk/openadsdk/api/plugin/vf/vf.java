/*
 * Routes plugin-management requests that arrive as SparseArray messages to the Zeus plugin
 * framework. apply casts its argument and hands it to vf(SparseArray). That method wraps the array
 * into a ValueSet, reads an action code from key -99999987 and, for most actions, reads a plugin
 * name from index 0. The version and config queries resolve the plugin through vf(ValueSet), so an
 * empty or unknown name gives null or a fallback for them. Callers share one instance obtained
 * through vf().
 */
package com.bytedance.sdk.openadsdk.api.plugin.vf;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;
import com.bytedance.sdk.openadsdk.TTPluginListener;
import com.bytedance.sdk.openadsdk.api.plugin.v;

import runtime.proto.values.sets.builder.impl.MemoryCache;

import java.util.function.Function;

public final class vf implements Function {
   /**
    * Volatile so that, under double-checked locking, other threads only ever see a fully
    * constructed instance.
    */
   private static volatile vf vf;

   /**
    * Creates the instance on first call; the second null check inside the lock stops two threads
    * that both saw null from each building one.
    */
   public static vf vf() {
      if (vf == null) {
         synchronized (vf.class) {
            if (vf == null) {
               vf = new vf();
            }
         }
      }

      return vf;
   }

   @Override
   public Object apply(Object value) {
      // The cast is unchecked, so an argument that is not a SparseArray throws ClassCastException
      // here.
      return this.vf((SparseArray) value);
   }

   // Resolves the plugin whose name is stored at index 0, or null when there is none.
   private Plugin vf(ValueSet set) {
      if (set == null) {
         return null;
      }
      String name = set.stringValue(0);
      if (TextUtils.isEmpty(name)) {
         return null;
      }
      return Zeus.getPlugin(name);
   }

   public Object vf(SparseArray<Object> array) {
      Object result = null;
      // A null message yields null before any ValueSet is built.
      if (array == null) {
         return result;
      } else {
         ValueSet set = MemoryCache.wrap(array).build();
         // Selects the action; for example {-99999987: 101, 0: "x"} returns the API version code
         // of plugin "x", or null if there is none.
         int action = set.intValue(-99999987);
         if (action != 13) {
            switch (action) {
            case -99999986:
               // The reply for -99999986 is a fresh array holding only 10000 → 4, the same shape
               // action 13 returns when no plugin is found.
               MemoryCache builder = MemoryCache.obtain();
               builder.put(10000, 4);
               return builder.build().sparseArray();
            case 4:
               // Unlike 101 to 103, this looks the plugin up directly, so no null check stands
               // between the lookup and the class loader access.
               return Zeus.getPlugin(set.stringValue(0)).mClassLoader;
            case 5:
               return Zeus.loadPlugin(set.stringValue(0));
            case 6:
               return Zeus.isPluginInstalled(set.stringValue(0));
            case 7:
               return Zeus.isPluginLoaded(set.stringValue(0));
            case 8:
               // Action 8 tries v.vf first and calls v.s only when that gives an empty string;
               // both are skipped when the name is empty.
               String name = set.stringValue(0);
               String value = "";
               if (!TextUtils.isEmpty(name)) {
                  value = v.vf(name);
                  String resolved = value;
                  if (TextUtils.isEmpty(value)) {
                     resolved = v.s(name);
                  }

                  value = resolved;
               }

               if (TextUtils.isEmpty(value)) {
                  // When both attempts give nothing, a decoded constant is returned instead of the
                  // empty string.
                  return NativeStringDecoder.decodeString(new byte[]{}, 59);
               }

               return value;
            default:
               Plugin plugin;
               // Codes 100 to 106 are handled here; 104 and 105 repeat the checks of 7 and 6.
               switch (action) {
               case 100:
                  // Uninstalling produces no value, so the caller always receives null.
                  Zeus.unInstallPlugin(set.stringValue(0));
                  return result;
               case 101:
                  // Codes 101, 102 and 103 each return null when the name is empty or no plugin is
                  // found.
                  plugin = this.vf(set);
                  if (plugin != null) {
                     return plugin.getApiVersionCode();
                  }

                  return result;
               case 102:
                  plugin = this.vf(set);
                  if (plugin != null) {
                     return plugin.getInternalVersionCode();
                  }

                  return result;
               case 103:
                  plugin = this.vf(set);
                  if (plugin != null) {
                     return plugin.getVersion();
                  }

                  return result;
               case 104:
                  return Zeus.isPluginLoaded(set.stringValue(0));
               case 105:
                  return Zeus.isPluginInstalled(set.stringValue(0));
               case 106:
                  // Action 106 reads a listener object rather than a name from index 0; a missing
                  // entry is ignored and null is returned.
                  TTPluginListener listener = set.objectValue(0, TTPluginListener.class);
                  if (listener != null) {
                     v.vf(TTAppContextHolder.getContext()).s(listener);
                  }

                  return result;
               default:
                  return null;
               }
            }
         } else {
            // Action 13 returns the plugin's JSON config, or the {10000: 4} array when the name is
            // empty or the plugin is absent.
            Plugin plugin = this.vf(set);
            if (plugin != null) {
               return plugin.getJsonConfig();
            } else {
               MemoryCache builder = MemoryCache.obtain();
               builder.put(10000, 4);
               return builder.build().sparseArray();
            }
         }
      }
   }
}
