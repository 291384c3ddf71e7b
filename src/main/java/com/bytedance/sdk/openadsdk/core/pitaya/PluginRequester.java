/*
 * Loads a plugin through PitayaService, but only when the subclass reports it is enabled and the
 * service exists and is available. The call passes the subclass-built extras and a callback. Each
 * time the callback runs, it reports the SparseArray found under key -99999979 together with those
 * extras. It then wraps the array in an EventInfo and forwards it to onPluginEvent with the same
 * type.
 */
package com.bytedance.sdk.openadsdk.core.pitaya;

import android.content.Context;
import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.stats.EventReporter;
import com.bytedance.sdk.openadsdk.core.plugin.PluginFunction;

import org.json.JSONObject;

public abstract class
PluginRequester {
  public abstract JSONObject buildExtras(Context context);
  public abstract void onPluginEvent(int eventType, EventInfo eventInfo);
  public abstract boolean isEnabled();

  public void loadPlugin(Context context) {
    if (!isEnabled()) {
      return;
    }

    PitayaService service = AutoService.get(PitayaService.class);
    if (service == null || !service.isAvailable()) {
      return;
    }

    JSONObject extras = buildExtras(context);
    // The anonymous callback captures extras, so every later event is reported against the same
    // JSONObject that was built when loadPlugin ran.
    service.invoke(
      NativeStringDecoder.decodeString(
        new byte[] {},
        211
      ),
      extras,
      new PluginFunction() {
        @Override
        public <T> T applyFunction(int type, PluginValueSet args, Class<T> cls) {
          SparseArray<Object> args2 =
            args.objectValue(-99999979, SparseArray.class);
          EventReporter.getInstance().reportPluginValues(args2, extras);
          EventInfo eventInfo = new EventInfo(args2, type);
          PluginRequester.this.onPluginEvent(type, eventInfo);
          return null;
        }
      }
    );
  }
}
