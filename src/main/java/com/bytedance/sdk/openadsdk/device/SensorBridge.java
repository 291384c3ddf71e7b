/*
 * Exposes a table of named handlers that answer JSON calls on behalf of a host object, plus four
 * sensor listeners that stream motion readings back to that host. The constructor takes the host's
 * context, keeps the host only through a weak reference, and fills the handler map. dispatch then
 * looks up a name, runs the matching handler with the caller's JSON argument and returns its JSON
 * reply. Most handlers fetch the host at call time and reply with an integer status: 1 when the
 * host was reachable and the work ran, -1 when it was not. The sensor handlers start or stop one
 * listener through b using this bridge's context, and a started listener pushes readings to the
 * host through host.vf.
 */
package com.bytedance.sdk.openadsdk.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bytedance.sdk.openadsdk.device.b;
import com.bytedance.sdk.openadsdk.device.ei;
import com.bytedance.sdk.openadsdk.device.uv;
import com.bytedance.sdk.openadsdk.device.vf;
import app.util.codec.StringDecoder;

import strings.cipher.runtime.support.StringCipher;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SensorBridge {
  /**
   * Held strongly for the lifetime of this bridge and passed to every start and stop call, so the
   * stop calls in unregisterSensors use the same context as the start handlers.
   */
  private Context context;
  /**
   * Weak so this bridge does not keep the host alive; once the referent is cleared, getHost
   * returns null, handlers fall back to their -1 replies and the listeners drop their readings.
   */
  private WeakReference<ei> hostRef;

  /**
   * host must be non-null: getContext is called on it directly, so a null host throws
   * NullPointerException before either field is set.
   */
  public SensorBridge(ei host) {
    this.context = host.getContext();
    this.hostRef = new WeakReference<ei>(host);
    // This call works in the constructor because field initializers run before the constructor
    // body, including those declared further down. The handler map therefore already exists, and
    // so do the listener objects the handlers later pass along.
    registerHandlers();
  }

  /**
   * Contract for one bridge call: data is the caller's argument object and may be null, and the
   * returned object is the reply; any throwable that escapes is caught by dispatch.
   */
  public interface ApiHandler {
    JSONObject handle(JSONObject data) throws Throwable;
  }

  // Bridge calls by name; each handler answers with a JSON result.
  private Map<String, ApiHandler> handlers = new HashMap<String, ApiHandler>();
  /**
   * Returns null both when hostRef itself is null and when the host has been garbage collected, so
   * every caller must treat null as "host gone".
   */
  private ei getHost() {
    WeakReference<ei> ref = this.hostRef;
    if (ref == null) return null;
    return ref.get();
  }
  /**
   * Goes through getHost, so it also yields null when the host is gone; callers cannot tell that
   * case apart from a live host whose kk returns null.
   */
  private vf getHostProvider() {
    ei h = getHost();
    if (h == null) return null;
    return h.kk();
  }

  /**
   * Accelerometer listener for Android sensor type 1; it forwards the three axis values unchanged,
   * in the units the platform reports.
   */
  private SensorEventListener accelerometerListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
      if (event.sensor.getType() == 1) {
        ei host = getHost();
        if (host == null) return;
        // The three axes are copied out before the host call, so the JSON holds plain numbers and
        // not the event's own array.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // A float passed to put widens to put(String, double), which throws JSONException for NaN
        // or infinite values; the empty catch then drops that one event without reporting it.
        try {
          JSONObject m = new JSONObject();
          m.put(StringDecoder.decode(new byte[]{}, 6), x);
          m.put(StringDecoder.decode(new byte[]{}, 154), y);
          m.put(StringCipher.decrypt(new byte[]{}, 22), z);
          // Each reading reaches the host as one object of three numbers, with the decoded string
          // here as the first argument of the two-argument host.vf.
          host.vf(StringCipher.decrypt(new byte[]{}, 236), m);
        } catch (Throwable t) {}
      }
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
  };

  /**
   * Same shape as the accelerometer listener, but for gyroscope events (type 4), whose rates the
   * platform reports in radians per second.
   */
  private SensorEventListener gyroscopeListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
      if (event.sensor.getType() == 4) {
        ei host = getHost();
        if (host == null) return;
        // Rates are converted to degrees before sending: 1.0 rad/s goes out as about 57.3, and
        // 3.14159 rad/s as about 180.0.
        float x = (float) Math.toDegrees(event.values[0]);
        float y = (float) Math.toDegrees(event.values[1]);
        float z = (float) Math.toDegrees(event.values[2]);
        try {
          JSONObject m = new JSONObject();
          m.put(StringCipher.decrypt(new byte[]{}, 2), x);
          m.put(StringCipher.decrypt(new byte[]{}, 220), y);
          m.put(StringDecoder.decode(new byte[]{}, 166), z);
          host.vf(StringCipher.decrypt(new byte[]{}, 242), m);
        } catch (Throwable t) {}
      }
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
  };

  /**
   * Linear-acceleration listener (type 10); like the accelerometer listener, it forwards the raw
   * axis values without conversion.
   */
  private SensorEventListener linearAccelerationListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
      if (event.sensor.getType() == 10) {
        ei host = getHost();
        if (host == null) return;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        try {
          JSONObject m = new JSONObject();
          m.put(StringCipher.decrypt(new byte[]{}, 27), x);
          m.put(StringDecoder.decode(new byte[]{}, 91), y);
          m.put(StringCipher.decrypt(new byte[]{}, 84), z);
          host.vf(StringCipher.decrypt(new byte[]{}, 210), m);
        } catch (Throwable t) {}
      }
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
  };

  // Combines accelerometer and magnetometer readings into azimuth, pitch and roll.
  private SensorEventListener orientationListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
      // Accelerometer (type 1) and magnetic field (type 2) samples are copied into the static
      // arrays b.s and b.m. The latest value of each therefore persists between callbacks and is
      // shared by every SensorBridge instance. An event of any other type copies nothing but still
      // triggers the recomputation below.
      if (event.sensor.getType() == 1) {
        System.arraycopy(event.values, 0, b.s, 0, b.s.length);
      } else if (event.sensor.getType() == 2) {
        System.arraycopy(event.values, 0, b.m, 0, b.m.length);
      }
      float[] rotationMatrix = b.qv;
      // The rotation matrix is rebuilt on every event from both arrays. On the earliest events
      // only one array has been refreshed, so the result combines a new reading with whatever the
      // other array held before. The inclination matrix is not requested, which is why null is
      // passed.
      SensorManager.getRotationMatrix(rotationMatrix, null, b.s, b.m);
      float[] orientation = b.cy;
      // getOrientation fills azimuth, pitch and roll in radians, and they are sent unconverted,
      // unlike the gyroscope rates; a quarter turn about the vertical axis shows up as an azimuth
      // magnitude of about 1.57, not 90.
      SensorManager.getOrientation(rotationMatrix, orientation);
      // The host is checked only after the matrices are computed, so the work on b.qv and b.cy
      // still happens when the reading is then discarded.
      ei bridgeHost = getHost();
      if (bridgeHost == null) return;
      float azimuth = orientation[0];
      float pitch = orientation[1];
      float roll = orientation[2];
      try {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put(StringCipher.decrypt(new byte[]{}, 163), azimuth);
        jsonObj.put(StringDecoder.decode(new byte[]{}, 198), pitch);
        jsonObj.put(StringDecoder.decode(new byte[]{}, 165), roll);
        bridgeHost.vf(StringDecoder.decode(new byte[]{}, 29), jsonObj);
      } catch (Throwable ignored) {}
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {}
  };

  /**
   * Fills the name-to-handler map once, from the constructor. Every handler fetches the host when
   * it runs rather than capturing it here, so a handler registered while the host was alive still
   * answers -1 after the host is collected.
   */
  private void registerHandlers() {
    // On success, returns the host's own u object with a success flag written into it. When u
    // gives null, a fresh object carries -1, and a missing host also gives -1. The status key is
    // decoded separately in each branch.
    handlers.put(StringDecoder.decode(new byte[]{}, 95), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        if (host == null) {
          JSONObject resp = new JSONObject();
          resp.put(StringDecoder.decode(new byte[]{}, 160), -1);
          return resp;
        }
        JSONObject info = host.u();
        JSONObject resp;
        if (info != null) {
          resp = info;
          resp.put(StringCipher.decrypt(new byte[]{}, 181), 1);
        } else {
          resp = new JSONObject();
          resp.put(StringDecoder.decode(new byte[]{}, 143), -1);
        }
        return resp;
      }
    });

    // Describes the bridge itself. It returns a fixed status, two constant string fields and the
    // names of all registered handlers. When the host is present, it also adds five host values,
    // followed by every entry of the host's vf map.
    handlers.put(StringDecoder.decode(new byte[]{}, 61), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        JSONObject resp = new JSONObject();
        resp.put(StringCipher.decrypt(new byte[]{}, 137), 1);
        resp.put(StringCipher.decrypt(new byte[]{}, 50), StringCipher.decrypt(new byte[]{}, 250));
        resp.put(StringCipher.decrypt(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 101));
        JSONArray jsonArray = new JSONArray();
        // getHandlerNames exposes the HashMap's key view, so the array lists every registered
        // name, in no guaranteed order.
        for (String key : getHandlerNames()) {
          jsonArray.put(key);
        }
        resp.put(StringDecoder.decode(new byte[]{}, 85), jsonArray);

        ei obj = getHost();
        if (obj != null) {
          resp.put(StringDecoder.decode(new byte[]{}, 219), obj.x());
          resp.put(StringCipher.decrypt(new byte[]{}, 243), obj.q());
          resp.put(StringDecoder.decode(new byte[]{}, 120), obj.m());
          resp.put(StringDecoder.decode(new byte[]{}, 130), obj.qv());
          resp.put(StringCipher.decrypt(new byte[]{}, 128), obj.cy());
          // Entries of the vf map are written at the top level of the reply, so a key equal to a
          // field set above replaces that field. A null map throws NullPointerException here,
          // which dispatch turns into a null reply.
          Map<String, String> env = obj.vf();
          for (String key : env.keySet()) {
            resp.put(key, env.get(key));
          }
        }
        return resp;
      }
    });

    // Uses neither the host nor the argument: it replies with a success flag and three constant
    // string pairs, all decoded on each call.
    handlers.put(StringCipher.decrypt(new byte[]{}, 89), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        JSONObject resp = new JSONObject();
        resp.put(StringCipher.decrypt(new byte[]{}, 234), 1);
        resp.put(StringDecoder.decode(new byte[]{}, 6), StringCipher.decrypt(new byte[]{}, 45));
        resp.put(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 171));
        resp.put(StringCipher.decrypt(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 137));
        return resp;
      }
    });

    // Reports only whether getHostProvider finds a provider: 1 when kk yields an object, -1 when
    // either the host or its provider is missing. The provider itself is never used.
    handlers.put(StringCipher.decrypt(new byte[]{}, 57), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        vf provider = getHostProvider();
        JSONObject resp = new JSONObject();
        if (provider == null) {
          resp.put(StringCipher.decrypt(new byte[]{}, 113), -1);
        } else {
          resp.put(StringDecoder.decode(new byte[]{}, 100), 1);
        }
        return resp;
      }
    });

    // Same provider check as the previous handler, registered under its own decoded name and with
    // its own decoded status keys.
    handlers.put(StringDecoder.decode(new byte[]{}, 109), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        vf provider = getHostProvider();
        JSONObject resp = new JSONObject();
        if (provider == null) {
          resp.put(StringCipher.decrypt(new byte[]{}, 155), -1);
        } else {
          resp.put(StringDecoder.decode(new byte[]{}, 88), 1);
        }
        return resp;
      }
    });

    // Copies the value of host.ei() into a fresh reply next to the success flag, instead of
    // returning a host-supplied object.
    handlers.put(StringDecoder.decode(new byte[]{}, 67), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        if (host == null) {
          JSONObject resp = new JSONObject();
          resp.put(StringDecoder.decode(new byte[]{}, 60), -1);
          return resp;
        }
        JSONObject resp = new JSONObject();
        resp.put(StringDecoder.decode(new byte[]{}, 108), 1);
        resp.put(StringCipher.decrypt(new byte[]{}, 146), host.ei());
        return resp;
      }
    });

    // Mirrors the previous handler, with host.uv() as the copied value.
    handlers.put(StringCipher.decrypt(new byte[]{}, 6), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        if (host == null) {
          JSONObject resp = new JSONObject();
          resp.put(StringDecoder.decode(new byte[]{}, 138), -1);
          return resp;
        }
        JSONObject resp = new JSONObject();
        resp.put(StringCipher.decrypt(new byte[]{}, 204), 1);
        resp.put(StringCipher.decrypt(new byte[]{}, 121), host.uv());
        return resp;
      }
    });

    // Returns the host's xg object itself with the flag written into it. If xg gives null, the put
    // throws NullPointerException and dispatch replies null instead of -1.
    handlers.put(StringDecoder.decode(new byte[]{}, 94), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        if (host == null) {
          JSONObject resp = new JSONObject();
          resp.put(StringCipher.decrypt(new byte[]{}, 105), -1);
          return resp;
        }
        JSONObject info = host.xg();
        info.put(StringCipher.decrypt(new byte[]{}, 192), 1);
        return info;
      }
    });

    // Starts accelerometer updates by handing this bridge's listener and a rate to b.vf.
    handlers.put(StringCipher.decrypt(new byte[]{}, 138), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        JSONObject resp = new JSONObject();
        try {
          // The rate comes from an integer field of data. When data is null, the field is missing,
          // or optInt cannot coerce its value, the rate falls back to
          // SensorManager.SENSOR_DELAY_UI, whose platform value is 2; a string field of "3" would
          // be coerced to 3.
          int interval = (data != null) ? data.optInt(StringDecoder.decode(new byte[]{}, 104), SensorManager.SENSOR_DELAY_UI) : SensorManager.SENSOR_DELAY_UI;
          b.vf(context, accelerometerListener, interval);
          resp.put(StringCipher.decrypt(new byte[]{}, 216), 1);
        } catch (Throwable e) {
          uv.vf(StringCipher.decrypt(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 40), e);
          resp.put(StringDecoder.decode(new byte[]{}, 77), -1);
          resp.put(StringDecoder.decode(new byte[]{}, 218), e.toString());
        }
        return resp;
      }
    });

    // Stops accelerometer updates with the same two-argument b.vf call that unregisterSensors
    // makes for this listener; errors are reported as in the start handler.
    handlers.put(StringDecoder.decode(new byte[]{}, 117), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        JSONObject resp = new JSONObject();
        try {
          b.vf(context, accelerometerListener);
          resp.put(StringCipher.decrypt(new byte[]{}, 34), 1);
        } catch (Throwable t) {
          uv.vf(StringDecoder.decode(new byte[]{}, 132), StringCipher.decrypt(new byte[]{}, 26), t);
          resp.put(StringCipher.decrypt(new byte[]{}, 20), -1);
          resp.put(StringCipher.decrypt(new byte[]{}, 1), t.toString());
        }
        return resp;
      }
    });

    // Gyroscope start: same rate fallback as the accelerometer handler, but the listener and rate
    // go to b.s rather than b.vf.
    handlers.put(StringCipher.decrypt(new byte[]{}, 165), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        JSONObject resp = new JSONObject();
        try {
          int interval = (data != null) ? data.optInt(StringCipher.decrypt(new byte[]{}, 171), SensorManager.SENSOR_DELAY_UI) : SensorManager.SENSOR_DELAY_UI;
          b.s(context, gyroscopeListener, interval);
          resp.put(StringDecoder.decode(new byte[]{}, 184), 1);
        } catch (Throwable t) {
          uv.vf(StringCipher.decrypt(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 207), t);
          resp.put(StringDecoder.decode(new byte[]{}, 134), -1);
          resp.put(StringCipher.decrypt(new byte[]{}, 46), t.toString());
        }
        return resp;
      }
    });

    // Passes the gyroscope listener to the two-argument b.vf, the same call unregisterSensors uses
    // for it.
    handlers.put(StringCipher.decrypt(new byte[]{}, 165), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        JSONObject resp = new JSONObject();
        try {
          b.vf(context, gyroscopeListener);
          resp.put(StringDecoder.decode(new byte[]{}, 143), 1);
        } catch (Throwable t) {
          uv.vf(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 148), t);
          resp.put(StringDecoder.decode(new byte[]{}, 161), -1);
          resp.put(StringDecoder.decode(new byte[]{}, 189), t.toString());
        }
        return resp;
      }
    });

    // Linear-acceleration start: rate read with the same SENSOR_DELAY_UI fallback and passed with
    // the listener to b.m.
    handlers.put(StringCipher.decrypt(new byte[]{}, 190), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        JSONObject resp = new JSONObject();
        try {
          int interval = (data != null) ? data.optInt(StringDecoder.decode(new byte[]{}, 178), SensorManager.SENSOR_DELAY_UI) : SensorManager.SENSOR_DELAY_UI;
          b.m(context, linearAccelerationListener, interval);
          resp.put(StringCipher.decrypt(new byte[]{}, 138), 1);
        } catch (Throwable t) {
          uv.vf(StringDecoder.decode(new byte[]{}, 181), StringCipher.decrypt(new byte[]{}, 71), t);
          resp.put(StringCipher.decrypt(new byte[]{}, 147), -1);
          resp.put(StringDecoder.decode(new byte[]{}, 221), t.toString());
        }
        return resp;
      }
    });

    // Stops the linear-acceleration listener through two-argument b.vf, matching its entry in
    // unregisterSensors.
    handlers.put(StringCipher.decrypt(new byte[]{}, 26), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        JSONObject resp = new JSONObject();
        try {
          b.vf(context, linearAccelerationListener);
          resp.put(StringDecoder.decode(new byte[]{}, 16), 1);
        } catch (Throwable t) {
          uv.vf(StringCipher.decrypt(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 20), t);
          resp.put(StringDecoder.decode(new byte[]{}, 21), -1);
          resp.put(StringCipher.decrypt(new byte[]{}, 173), t.toString());
        }
        return resp;
      }
    });

    // Orientation start: the single listener passed to b.qv reacts to both type 1 and type 2
    // events, so the reported angles change only as those events reach it.
    handlers.put(StringCipher.decrypt(new byte[]{}, 226), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        JSONObject resp = new JSONObject();
        try {
          int interval = (data != null) ? data.optInt(StringDecoder.decode(new byte[]{}, 22), SensorManager.SENSOR_DELAY_UI) : SensorManager.SENSOR_DELAY_UI;
          b.qv(context, orientationListener, interval);
          resp.put(StringCipher.decrypt(new byte[]{}, 183), 1);
        } catch (Throwable t) {
          uv.vf(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 17), t);
          resp.put(StringDecoder.decode(new byte[]{}, 244), -1);
          resp.put(StringDecoder.decode(new byte[]{}, 194), t.toString());
        }
        return resp;
      }
    });

    // Stops the orientation listener; the last samples stay in b.s and b.m, because stopping does
    // not clear them.
    handlers.put(StringCipher.decrypt(new byte[]{}, 108), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        JSONObject resp = new JSONObject();
        try {
          b.vf(context, orientationListener);
          resp.put(StringDecoder.decode(new byte[]{}, 39), 1);
        } catch (Throwable t) {
          uv.vf(StringCipher.decrypt(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 60), t);
          resp.put(StringDecoder.decode(new byte[]{}, 112), -1);
          resp.put(StringDecoder.decode(new byte[]{}, 87), t.toString());
        }
        return resp;
      }
    });

    // Calls b.vf with the context and the long value 300L, and reports 1 when it returns normally.
    handlers.put(StringDecoder.decode(new byte[]{}, 91), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        JSONObject resp = new JSONObject();
        try {
          b.vf(context, 300L);
          resp.put(StringDecoder.decode(new byte[]{}, 148), 1);
        } catch (Throwable t) {
          uv.vf(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 202), t);
          resp.put(StringDecoder.decode(new byte[]{}, 131), -1);
          resp.put(StringCipher.decrypt(new byte[]{}, 192), t.toString());
        }
        return resp;
      }
    });

    // Identical to the previous handler except that it passes 150L to b.vf.
    handlers.put(StringCipher.decrypt(new byte[]{}, 45), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        JSONObject resp = new JSONObject();
        try {
          b.vf(context, 150L);
          resp.put(StringCipher.decrypt(new byte[]{}, 102), 1);
        } catch (Throwable t) {
          uv.vf(StringDecoder.decode(new byte[]{}, 19), StringCipher.decrypt(new byte[]{}, 50), t);
          resp.put(StringCipher.decrypt(new byte[]{}, 83), -1);
          resp.put(StringCipher.decrypt(new byte[]{}, 195), t.toString());
        }
        return resp;
      }
    });

    // Returns host.s() with the flag added, or a fresh -1 reply when the host is gone; as with xg,
    // a null from s ends in a null reply from dispatch.
    handlers.put(StringCipher.decrypt(new byte[]{}, 108), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei obj = getHost();
        JSONObject resp = new JSONObject();
        if (obj != null) {
          JSONObject info = obj.s();
          info.put(StringDecoder.decode(new byte[]{}, 200), 1);
          return info;
        } else {
          resp.put(StringCipher.decrypt(new byte[]{}, 10), -1);
        }
        return resp;
      }
    });

    // Runs host.bz() only for its effect; the reply carries nothing from it beyond the status.
    handlers.put(StringCipher.decrypt(new byte[]{}, 84), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei obj = getHost();
        JSONObject resp = new JSONObject();
        if (obj != null) {
          obj.bz();
          resp.put(StringCipher.decrypt(new byte[]{}, 65), 1);
        } else {
          resp.put(StringDecoder.decode(new byte[]{}, 25), -1);
        }
        return resp;
      }
    });

    // Replies with an empty object: it does no host check, does not read data and sets no status,
    // so callers see neither 1 nor -1.
    handlers.put(StringCipher.decrypt(new byte[]{}, 168), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        return new JSONObject();
      }
    });

    // Needs both a host and an argument; a null data gives -1 even when the host exists. The
    // string field defaults to null, and optJSONObject gives null when its field is absent or not
    // an object. Both values go to the two-argument host.s as they are.
    handlers.put(StringDecoder.decode(new byte[]{}, 134), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei obj = getHost();
        JSONObject resp = new JSONObject();
        if (obj != null && data != null) {
          obj.s(data.optString(StringCipher.decrypt(new byte[]{}, 209), null), data.optJSONObject(StringCipher.decrypt(new byte[]{}, 41)));
          resp.put(StringCipher.decrypt(new byte[]{}, 74), 1);
        } else {
          resp.put(StringCipher.decrypt(new byte[]{}, 187), -1);
        }
        return resp;
      }
    });

    // Host presence probe: 1 if getHost returns a host, -1 otherwise; it reads and calls nothing
    // else.
    handlers.put(StringDecoder.decode(new byte[]{}, 226), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei bridgeHost = getHost();
        JSONObject jsonObject = new JSONObject();
        if (bridgeHost == null) {
          jsonObject.put(StringCipher.decrypt(new byte[]{}, 222), -1);
          return jsonObject;
        } else {
          jsonObject.put(StringCipher.decrypt(new byte[]{}, 5), 1);
          return jsonObject;
        }
      }
    });

    // Another presence probe, with its own decoded status keys and no use of data.
    handlers.put(StringDecoder.decode(new byte[]{}, 246), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei obj = getHost();
        JSONObject resp = new JSONObject();
        if (obj != null) {
          resp.put(StringCipher.decrypt(new byte[]{}, 81), 1);
        } else {
          resp.put(StringCipher.decrypt(new byte[]{}, 219), -1);
        }
        return resp;
      }
    });

    // Presence probe written with an early return; the outcome matches the probe above.
    handlers.put(StringDecoder.decode(new byte[]{}, 157), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        JSONObject resp = new JSONObject();
        if (host == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 76), -1);
          return resp;
        }
        resp.put(StringDecoder.decode(new byte[]{}, 58), 1);
        return resp;
      }
    });

    // Returns host.tt() with the flag added; a null from tt leads to a null reply through
    // dispatch.
    handlers.put(StringCipher.decrypt(new byte[]{}, 177), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei obj = getHost();
        JSONObject result;
        if (obj == null) {
          result = new JSONObject();
          result.put(StringDecoder.decode(new byte[]{}, 129), -1);
          return result;
        } else {
          result = obj.tt();
          result.put(StringDecoder.decode(new byte[]{}, 214), 1);
          return result;
        }
      }
    });

    // Calls host.dj() and ignores data entirely.
    handlers.put(StringCipher.decrypt(new byte[]{}, 93), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei obj = getHost();
        JSONObject resp = new JSONObject();
        if (obj == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 20), -1);
        } else {
          obj.dj();
          resp.put(StringCipher.decrypt(new byte[]{}, 96), 1);
        }
        return resp;
      }
    });

    // Forwards data to host.fc without a null check, so whatever the caller sent, including null,
    // reaches the host.
    handlers.put(StringCipher.decrypt(new byte[]{}, 139), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei obj = getHost();
        JSONObject resp = new JSONObject();
        if (obj == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 46), -1);
        } else {
          obj.fc(data);
          resp.put(StringCipher.decrypt(new byte[]{}, 22), 1);
        }
        return resp;
      }
    });

    // Returns host.v() with the flag written into it, the no-argument counterpart of the
    // host.v(data) handler further down.
    handlers.put(StringCipher.decrypt(new byte[]{}, 93), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei bridgeHost = getHost();
        if (bridgeHost == null) {
          JSONObject error = new JSONObject();
          error.put(StringCipher.decrypt(new byte[]{}, 206), -1);
          return error;
        } else {
          JSONObject result = bridgeHost.v();
          result.put(StringDecoder.decode(new byte[]{}, 152), 1);
          return result;
        }
      }
    });

    // On success the host's n object is returned directly, so the fresh resp is used only for the
    // -1 case.
    handlers.put(StringDecoder.decode(new byte[]{}, 231), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei obj = getHost();
        JSONObject resp = new JSONObject();
        if (obj == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 192), -1);
        } else {
          JSONObject info = obj.n();
          info.put(StringCipher.decrypt(new byte[]{}, 39), 1);
          return info;
        }
        return resp;
      }
    });

    // Returns the host's p object, marked by whether one of its fields is set.
    handlers.put(StringCipher.decrypt(new byte[]{}, 145), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei bridgeHost = getHost();
        JSONObject resp = new JSONObject();
        if (bridgeHost == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 6), -1);
        } else {
          JSONObject netInfo = bridgeHost.p();
          // isNull is true when the field is absent or holds JSONObject.NULL, so both cases mark
          // the object -1. Any other value, even 0 or an empty string, marks it 1. In both cases
          // the host object, not resp, is returned.
          if (netInfo.isNull(StringCipher.decrypt(new byte[]{}, 41))) {
            netInfo.put(StringDecoder.decode(new byte[]{}, 123), -1);
          } else {
            netInfo.put(StringDecoder.decode(new byte[]{}, 235), 1);
          }
          return netInfo;
        }
        return resp;
      }
    });

    // Uses the one-argument host.vf(data), a different overload from the two-argument one the
    // listeners use for readings.
    handlers.put(StringCipher.decrypt(new byte[]{}, 77), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        JSONObject resp = new JSONObject();
        if (host == null) {
          resp.put(StringCipher.decrypt(new byte[]{}, 62), -1);
        } else {
          host.vf(data);
          resp.put(StringDecoder.decode(new byte[]{}, 235), 1);
        }
        return resp;
      }
    });

    // Passes the raw data to one-argument host.s, unlike the two-argument form an earlier handler
    // builds from data's fields.
    handlers.put(StringDecoder.decode(new byte[]{}, 210), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei bridgeHost = getHost();
        JSONObject responseJson = new JSONObject();
        if (bridgeHost == null) {
          responseJson.put(StringCipher.decrypt(new byte[]{}, 181), -1);
        } else {
          bridgeHost.s(data);
          responseJson.put(StringDecoder.decode(new byte[]{}, 181), 1);
        }
        return responseJson;
      }
    });

    // Hands data, possibly null, to host.m and reports 1 once that call returns.
    handlers.put(StringCipher.decrypt(new byte[]{}, 115), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        JSONObject resp = new JSONObject();
        if (host == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 127), -1);
        } else {
          host.m(data);
          resp.put(StringDecoder.decode(new byte[]{}, 128), 1);
        }
        return resp;
      }
    });

    // Hands data to host.qv; an exception from it propagates to dispatch, which returns null.
    handlers.put(StringDecoder.decode(new byte[]{}, 115), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei obj = getHost();
        JSONObject resp = new JSONObject();
        if (obj == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 10), -1);
        } else {
          obj.qv(data);
          resp.put(StringDecoder.decode(new byte[]{}, 93), 1);
        }
        return resp;
      }
    });

    // Returns the host's g object with the flag added, or -1 when the host is gone.
    handlers.put(StringCipher.decrypt(new byte[]{}, 233), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei h = getHost();
        JSONObject resp = new JSONObject();
        if (h == null) {
          resp.put(StringCipher.decrypt(new byte[]{}, 173), -1);
          return resp;
        }
        JSONObject info = h.g();
        info.put(StringCipher.decrypt(new byte[]{}, 157), 1);
        return info;
      }
    });

    // Calls host.be() and ignores data.
    handlers.put(StringDecoder.decode(new byte[]{}, 93), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei obj = getHost();
        JSONObject resp = new JSONObject();
        if (obj == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 129), -1);
        } else {
          obj.be();
          resp.put(StringDecoder.decode(new byte[]{}, 79), 1);
        }
        return resp;
      }
    });

    // Hands data to host.x without inspecting it.
    handlers.put(StringCipher.decrypt(new byte[]{}, 39), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        JSONObject resp = new JSONObject();
        if (host == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 94), -1);
        } else {
          host.x(data);
          resp.put(StringCipher.decrypt(new byte[]{}, 64), 1);
        }
        return resp;
      }
    });

    // Calls host.if__3() and replies 1 once it returns.
    handlers.put(StringDecoder.decode(new byte[]{}, 150), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei bridgeHost = getHost();
        JSONObject res = new JSONObject();
        if (bridgeHost == null) {
          res.put(StringCipher.decrypt(new byte[]{}, 160), -1);
          return res;
        } else {
          bridgeHost.if__3();
          res.put(StringCipher.decrypt(new byte[]{}, 17), 1);
          return res;
        }
      }
    });

    // Calls host.ia(), with an early return for the missing-host case.
    handlers.put(StringDecoder.decode(new byte[]{}, 131), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei obj = getHost();
        JSONObject resp = new JSONObject();
        if (obj == null) {
          resp.put(StringCipher.decrypt(new byte[]{}, 103), -1);
          return resp;
        }
        obj.ia();
        resp.put(StringDecoder.decode(new byte[]{}, 196), 1);
        return resp;
      }
    });

    // Calls host.yq(); both branches return their own reply object directly.
    handlers.put(StringCipher.decrypt(new byte[]{}, 144), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei obj = getHost();
        JSONObject resp = new JSONObject();
        if (obj == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 168), -1);
          return resp;
        } else {
          obj.yq();
          resp.put(StringCipher.decrypt(new byte[]{}, 168), 1);
          return resp;
        }
      }
    });

    // Calls host.f(), then builds the success reply only after that call returns.
    handlers.put(StringDecoder.decode(new byte[]{}, 14), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        JSONObject result;
        if (host == null) {
          result = new JSONObject();
          result.put(StringDecoder.decode(new byte[]{}, 206), -1);
          return result;
        } else {
          host.f();
          result = new JSONObject();
          result.put(StringCipher.decrypt(new byte[]{}, 56), 1);
          return result;
        }
      }
    });

    // Presence probe; no host method is called.
    handlers.put(StringCipher.decrypt(new byte[]{}, 113), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei bridgeHost = getHost();
        JSONObject res = new JSONObject();
        if (bridgeHost == null) {
          res.put(StringCipher.decrypt(new byte[]{}, 121), -1);
        } else {
          res.put(StringDecoder.decode(new byte[]{}, 182), 1);
        }
        return res;
      }
    });

    // Hands data to host.uv, the one-argument overload distinct from the no-argument uv used
    // earlier.
    handlers.put(StringCipher.decrypt(new byte[]{}, 53), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        JSONObject resp = new JSONObject();
        if (host == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 36), -1);
        } else {
          host.uv(data);
          resp.put(StringCipher.decrypt(new byte[]{}, 100), 1);
        }
        return resp;
      }
    });

    // Presence probe with its own decoded keys.
    handlers.put(StringCipher.decrypt(new byte[]{}, 186), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei obj = getHost();
        JSONObject resp = new JSONObject();
        if (obj == null) {
          resp.put(StringCipher.decrypt(new byte[]{}, 113), -1);
        } else {
          resp.put(StringDecoder.decode(new byte[]{}, 188), 1);
        }
        return resp;
      }
    });

    // Calls host.i() and ignores data.
    handlers.put(StringCipher.decrypt(new byte[]{}, 83), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        JSONObject resp = new JSONObject();
        if (host == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 109), -1);
        } else {
          host.i();
          resp.put(StringDecoder.decode(new byte[]{}, 138), 1);
        }
        return resp;
      }
    });

    // Calls host.pa() and ignores data.
    handlers.put(StringCipher.decrypt(new byte[]{}, 23), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei h = getHost();
        JSONObject resp = new JSONObject();
        if (h == null) {
          resp.put(StringCipher.decrypt(new byte[]{}, 16), -1);
        } else {
          h.pa();
          resp.put(StringCipher.decrypt(new byte[]{}, 102), 1);
        }
        return resp;
      }
    });

    // Hands data to host.ei, the one-argument overload of the ei used earlier.
    handlers.put(StringCipher.decrypt(new byte[]{}, 142), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        JSONObject resp = new JSONObject();
        if (host == null) {
          resp.put(StringCipher.decrypt(new byte[]{}, 97), -1);
        } else {
          host.ei(data);
          resp.put(StringCipher.decrypt(new byte[]{}, 43), 1);
        }
        return resp;
      }
    });

    // Presence probe; no host method is called.
    handlers.put(StringDecoder.decode(new byte[]{}, 157), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei obj = getHost();
        JSONObject resp = new JSONObject();
        if (obj == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 90), -1);
        } else {
          resp.put(StringDecoder.decode(new byte[]{}, 120), 1);
        }
        return resp;
      }
    });

    // Presence probe; the argument is ignored.
    handlers.put(StringCipher.decrypt(new byte[]{}, 12), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        JSONObject jsonObject = new JSONObject();
        if (host == null) {
          jsonObject.put(StringDecoder.decode(new byte[]{}, 100), -1);
        } else {
          jsonObject.put(StringDecoder.decode(new byte[]{}, 63), 1);
        }
        return jsonObject;
      }
    });

    // Presence probe with its own decoded keys.
    handlers.put(StringDecoder.decode(new byte[]{}, 232), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        JSONObject result = new JSONObject();
        if (host == null) {
          result.put(StringCipher.decrypt(new byte[]{}, 84), -1);
        } else {
          result.put(StringCipher.decrypt(new byte[]{}, 170), 1);
        }
        return result;
      }
    });

    // Presence probe; no host method is called.
    handlers.put(StringCipher.decrypt(new byte[]{}, 26), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei bridgeHost = getHost();
        JSONObject jsonObject = new JSONObject();
        if (bridgeHost == null) {
          jsonObject.put(StringDecoder.decode(new byte[]{}, 96), -1);
        } else {
          jsonObject.put(StringDecoder.decode(new byte[]{}, 112), 1);
        }
        return jsonObject;
      }
    });

    // Returns whatever host.v(data) gives with the flag added; a null result there becomes a null
    // reply through dispatch.
    handlers.put(StringDecoder.decode(new byte[]{}, 122), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        JSONObject resp = new JSONObject();
        if (host == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 212), -1);
          return resp;
        }
        JSONObject result = host.v(data);
        result.put(StringDecoder.decode(new byte[]{}, 174), 1);
        return result;
      }
    });

    // Returns host.b(data) with the flag added, following the same pattern and null outcome as the
    // host.v(data) handler.
    handlers.put(StringDecoder.decode(new byte[]{}, 93), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        ei host = getHost();
        JSONObject resp = new JSONObject();
        if (host == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 114), -1);
          return resp;
        }
        JSONObject result = host.b(data);
        result.put(StringDecoder.decode(new byte[]{}, 99), 1);
        return result;
      }
    });

    // Provider check like the earlier ones: only whether kk yields an object decides between 1 and
    // -1.
    handlers.put(StringDecoder.decode(new byte[]{}, 89), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        vf provider = getHostProvider();
        JSONObject resp = new JSONObject();
        if (provider == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 97), -1);
        } else {
          resp.put(StringCipher.decrypt(new byte[]{}, 67), 1);
        }
        return resp;
      }
    });

    // Provider check; the provider is obtained but never called.
    handlers.put(StringCipher.decrypt(new byte[]{}, 62), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        vf provider = getHostProvider();
        JSONObject resp = new JSONObject();
        if (provider == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 43), -1);
        } else {
          resp.put(StringCipher.decrypt(new byte[]{}, 29), 1);
        }
        return resp;
      }
    });

    // Provider check with its own decoded keys.
    handlers.put(StringCipher.decrypt(new byte[]{}, 153), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        vf provider = getHostProvider();
        JSONObject resp = new JSONObject();
        if (provider == null) {
          resp.put(StringCipher.decrypt(new byte[]{}, 130), -1);
        } else {
          resp.put(StringDecoder.decode(new byte[]{}, 7), 1);
        }
        return resp;
      }
    });

    // Provider check; data is ignored.
    handlers.put(StringCipher.decrypt(new byte[]{}, 174), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        vf provider = getHostProvider();
        JSONObject resp = new JSONObject();
        if (provider == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 140), -1);
        } else {
          resp.put(StringCipher.decrypt(new byte[]{}, 73), 1);
        }
        return resp;
      }
    });

    // Last provider check, following the same rule.
    handlers.put(StringDecoder.decode(new byte[]{}, 19), new ApiHandler() {
      @Override
      public JSONObject handle(JSONObject data) throws Throwable {
        vf provider = getHostProvider();
        JSONObject resp = new JSONObject();
        if (provider == null) {
          resp.put(StringDecoder.decode(new byte[]{}, 190), -1);
        } else {
          resp.put(StringCipher.decrypt(new byte[]{}, 203), 1);
        }
        return resp;
      }
    });
  }

  /**
   * Stops all four listeners with the same two-argument b.vf call each stop handler makes. It does
   * not reset the static arrays in b.
   */
  public void unregisterSensors() {
    b.vf(this.context, accelerometerListener);
    b.vf(this.context, gyroscopeListener);
    b.vf(this.context, linearAccelerationListener);
    b.vf(this.context, orientationListener);
  }

  /**
   * Returns the map's live key view rather than a copy, so later changes to the map show through
   * it.
   */
  public Set<String> getHandlerNames() { return handlers.keySet(); }

  /**
   * Looks up apiName and runs its handler with param exactly as given. An unknown name, including
   * null (HashMap accepts a null key lookup), yields a reply with -1. Anything a handler throws is
   * logged through uv.vf and turned into a null return, so callers must handle a null reply as
   * well as a -1 one.
   */
  public JSONObject dispatch(String apiName, JSONObject param) {
    try {
      ApiHandler h = handlers.get(apiName);
      if (h == null) {
        JSONObject o = new JSONObject();
        o.put(StringDecoder.decode(new byte[]{}, 151), -1);
        return o;
      }
      return h.handle(param);
    } catch (Throwable e) {
      uv.vf(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 219), e);
      return null;
    }
  }
}
