/*
 * Provides a cached device location, held as an m built from latitude, longitude and a millisecond
 * timestamp. vf(boolean) returns the cache and starts a refresh only when the cache is missing or
 * older than 30 minutes and more than a minute has passed since the last request. A refresh first
 * tries the copy persisted through core.m.qv, then either takes the location from the
 * b_2.kk().xg() policy object or starts a background task that reads LocationManager. That task
 * stores the result, persists it, and clears the request time so a later call may request again.
 * Last-known-location reads are bounded by 1-second timeouts, and one-shot update listeners remove
 * themselves after one update or after 30 seconds.
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class qv {
  // Minimum interval between two location requests, in ms
  private static long s = 60000L;
  // How long a cached location stays valid, in ms
  private static long vf_4 = 1800000L;
  /**
   * Timestamp of the cached location; qv() compares the current time against it.
   */
  private static volatile long cy;
  /**
   * Time of the last refresh request, reset to 0 when a request finishes; cy() compares the
   * current time against it.
   */
  private static volatile long qv_3;
  /**
   * Cached location, written from background tasks and read by callers on other threads, hence
   * volatile.
   */
  private static volatile m m;

  /**
   * Callable that x() runs on an executor so the policy object's location read can be cut off
   * after 1 second.
   */
  public static class vf implements Callable<com.bytedance.sdk.openadsdk.kk.m.m.m> {
    private vf() {
    }

    @Override
    public com.bytedance.sdk.openadsdk.kk.m.m.m call() throws Exception {
      return b_2.kk().xg().v();
    }
  }

  /**
   * Callable that reads the last known location of one provider, so that vf(LocationManager,
   * String) can bound the read with a timeout.
   */
  public static class s implements Callable<Location> {
    private LocationManager vf;
    private String s;

    public s(LocationManager locationManager, String provider) {
      this.vf = locationManager;
      this.s = provider;
    }

    @Override
    public Location call() throws Exception {
      long st = System.currentTimeMillis();
      Location location = this.vf.getLastKnownLocation(this.s);
      long et = System.currentTimeMillis();
      return location;
    }
  }

  private static void m() {
    // Background refresh: fetches through s(Context), clears the request time, and only when a
    // location came back stores it in the cache and persists it as plain JSON and as the
    // utils.vf.s encoded form under two keys.
    com.bytedance.sdk.component.b.uv.s(new com.bytedance.sdk.component.b.v(DecryptStringKt.decodeString(new byte[] {}, 241)) {
      @Override
      public void run() {
        m location = qv.vf(if__2.getContext());
        // Setting the time to 0 makes cy() true at once, because now minus 0 is far above 60000,
        // so the next vf(boolean) may request again.
        qv.vf(0L);
        if (location != null) {
          qv.vf(location);
          try {
            JSONObject locJson = new JSONObject();
            locJson.put(DecryptStringKt.decodeString(new byte[] {}, 6), Float.toString(location.vf));
            locJson.put(DecryptStringKt.decodeString(new byte[] {}, 22), Float.toString(location.s));
            locJson.put(DecryptStringKt.decodeString(new byte[] {}, 94), location.m);
            String locString = locJson.toString();
            String base64Str = com.bytedance.sdk.component.utils.vf.s(locString);
            com.bytedance.sdk.openadsdk.core.m.qv.vf().qv(DecryptStringKt.decodeString(new byte[] {}, 20), locString);
            com.bytedance.sdk.openadsdk.core.m.qv.vf().qv(DecryptStringKt.decodeString(new byte[] {}, 169), base64Str);
          } catch (JSONException e) {
            com.bytedance.sdk.component.utils.n.vf(e);
          }
        }
      }
    });
  }

  public static void s() {
    m();
  }

  public static long vf(long value) {
    qv_3 = value;
    return value;
  }

  private static m s(final Context context) {
    m result = null;
    // When the policy's vf() is false, the system LocationManager is never touched; the location
    // comes from the policy object within 1 second, or null on timeout or error.
    if (!b_2.kk().xg().vf()) {
      try {
        com.bytedance.sdk.openadsdk.kk.m.m.m locInfo = x();
        if (locInfo != null) {
          float lat = Double.valueOf(locInfo.vf()).floatValue();
          float lng = Double.valueOf(locInfo.s()).floatValue();
          return new m(lat, lng, System.currentTimeMillis());
        }
      } catch (Throwable th) {
      }
      return null;
    }
    final LocationManager locationManager = m(context);
    if (locationManager != null) {
      try {
        Location lastKnown = vf(locationManager);
        // A last-known fix with a zero latitude or longitude is discarded, leaving result null.
        if (lastKnown != null && s(lastKnown)) {
          result = new m((float) lastKnown.getLatitude(), (float) lastKnown.getLongitude(), System.currentTimeMillis());
        }
        // A single-update request is posted whether or not a last-known fix was found; its outcome
        // does not affect the value returned here.
        com.bytedance.sdk.component.utils.ei.vf().post(new Runnable() {
          @Override
          public void run() {
            qv.vf(context, locationManager);
          }
        });
      } catch (Throwable th2) {
        if (com.bytedance.sdk.component.utils.n.m()) {
          com.bytedance.sdk.component.utils.n.vf(th2);
        }
      }
    }
    return result;
  }

  public static m vf(Context context) {
    return s(context);
  }

  public static m vf(m location) {
    m = location;
    return location;
  }

  public static void vf(Context context, LocationManager locationManager) {
    s(context, locationManager);
  }

  public static void vf(LocationManager locationManager, LocationListener listener) {
    s(locationManager, listener);
  }

  public static boolean vf(Location location) {
    return s(location);
  }

  private static boolean cy() {
    // True when more than 60000 ms have passed since the last request, e.g. request at 100000 and
    // now 150000 gives 50000, so false.
    return System.currentTimeMillis() - qv_3 > s;
  }

  public static m vf() {
    // Passes the negation of core.m.vf.s() as the flag of vf(boolean).
    return vf(!com.bytedance.sdk.openadsdk.core.m.vf.s());
  }

  private static boolean qv() {
    // True when the cached location is over 1800000 ms old; with cy still 0 it is always true.
    return System.currentTimeMillis() - cy > vf_4;
  }

  public static m vf(final boolean privacyAllowed) {
    // Only refresh when the cached location is missing or stale and a new request is due
    if ((m == null || qv()) && cy()) {
      // Reads the persisted string, with Integer.MAX_VALUE passed as the second argument, and
      // decodes it through utils.vf.m; a null result skips straight to the policy or background
      // path.
      String cachedLocationJson = com.bytedance.sdk.component.utils.vf.m(com.bytedance.sdk.openadsdk.core.m.qv.vf().qv(NativeStringDecoder.decodeString(new byte[] {}, 52), 2147483647L));
      if (cachedLocationJson != null) {
        try {
          JSONObject locJson = new JSONObject(cachedLocationJson);
          String cachedLat = locJson.optString(DecryptStringKt.decodeString(new byte[] {}, 182));
          String cachedLng = locJson.optString(DecryptStringKt.decodeString(new byte[] {}, 112));
          long cacheTime = locJson.optLong(DecryptStringKt.decodeString(new byte[] {}, 121));
          if (!TextUtils.isEmpty(cachedLat) && !TextUtils.isEmpty(cachedLng)) {
            // The stored time becomes cy, so an old stored entry still leaves qv() true and the
            // refresh below runs; a non-numeric coordinate throws and is only logged.
            m = new m(Float.valueOf(cachedLat), Float.valueOf(cachedLng), cacheTime);
            cy = cacheTime;
          }
        } catch (Throwable t) {
          com.bytedance.sdk.component.utils.n.vf(t);
        }
        // With the flag true and a stored entry present, returns the cache as it is now, even if
        // stale or null, without any refresh.
        if (privacyAllowed) {
          return m;
        }
      }
      // Checked again because the stored entry may just have filled a fresh cache.
      if (m == null || qv()) {
        com.bytedance.sdk.openadsdk.kk.m.m.qv adPolicy = b_2.kk().xg();
        if (!adPolicy.vf()) {
          com.bytedance.sdk.openadsdk.kk.m.m.m locationInfo = adPolicy.v();
          if (locationInfo != null) {
            // The timestamps change only when the policy supplies a location; otherwise the old
            // cache, possibly null, is persisted and returned.
            cy = System.currentTimeMillis();
            m = new m((float) locationInfo.vf(), (float) locationInfo.s(), System.currentTimeMillis());
          }
          try {
            JSONObject locJson2 = new JSONObject();
            // With a null cache the persisted JSON is just "{}".
            if (m != null) {
              locJson2.put(NativeStringDecoder.decodeString(new byte[] {}, 145), Float.toString(m.vf));
              locJson2.put(DecryptStringKt.decodeString(new byte[] {}, 112), Float.toString(m.s));
              locJson2.put(NativeStringDecoder.decodeString(new byte[] {}, 232), m.m);
            }
            String jsonStr = locJson2.toString();
            String locBase64 = com.bytedance.sdk.component.utils.vf.s(jsonStr);
            com.bytedance.sdk.openadsdk.core.m.qv.vf().qv(NativeStringDecoder.decodeString(new byte[] {}, 99), jsonStr);
            com.bytedance.sdk.openadsdk.core.m.qv.vf().qv(DecryptStringKt.decodeString(new byte[] {}, 212), locBase64);
          } catch (Exception e) {
            com.bytedance.sdk.component.utils.n.vf(e);
          }
          return m;
        } else if (com.bytedance.sdk.openadsdk.core.qv.vf.ei()) {
          // Both timestamps are set to now, so calls within the next 60 s skip the refresh until
          // the runnable clears the request time.
          cy = System.currentTimeMillis();
          qv_3 = System.currentTimeMillis();
          // Passes one runnable that clears the request time and one that starts the background
          // refresh through s().
          new com.bytedance.sdk.openadsdk.core.qv.s(NativeStringDecoder.decodeString(new byte[] {}, 77)).vf(5).vf(new Runnable() {
            @Override
            public void run() {
              qv.vf(0L);
            }
          }).s(new Runnable() {
            @Override
            public void run() {
              qv.s();
            }
          });
        } else {
          cy = System.currentTimeMillis();
          qv_3 = System.currentTimeMillis();
          m();
        }
      }
    }
    // Returns the current cache, which may be stale or null while a background refresh is in
    // progress.
    return m;
  }

  /**
   * Returns the first enabled provider out of three checked in order, or null when none is
   * enabled.
   */
  private static String s(LocationManager locationManager) {
    String provider = null;
    if (locationManager.isProviderEnabled(DecryptStringKt.decodeString(new byte[] {}, 178))) {
      provider = DecryptStringKt.decodeString(new byte[] {}, 192);
    } else if (locationManager.isProviderEnabled(DecryptStringKt.decodeString(new byte[] {}, 137))) {
      provider = NativeStringDecoder.decodeString(new byte[] {}, 41);
    } else if (locationManager.isProviderEnabled(DecryptStringKt.decodeString(new byte[] {}, 112))) {
      provider = NativeStringDecoder.decodeString(new byte[] {}, 104);
    }
    return provider;
  }

  /**
   * Registers a one-shot listener; whichever comes first, the first update or the 30-second timer,
   * removes it.
   */
  private static void s(Context context, final LocationManager locationManager) {
    if (context != null && locationManager != null) {
      final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
          if (location != null) {
            qv.vf(location);
          }
          // The listener unregisters itself after its first callback, even when the location is
          // null.
          qv.vf(locationManager, this);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
      };
      try {
        String provider = s(locationManager);
        // A request is made only when at least one of the three providers is enabled.
        if (!TextUtils.isEmpty(provider)) {
          locationManager.requestSingleUpdate(DecryptStringKt.decodeString(new byte[] {}, 103), listener, Looper.myLooper());
          // Stop listening if no update arrives in time
          com.bytedance.sdk.component.utils.ei.vf().postDelayed(new Runnable() {
            @Override
            public void run() {
              qv.vf(locationManager, listener);
            }
          }, 30000L);
        }
      } catch (Throwable t) {
        if (com.bytedance.sdk.component.utils.n.m()) {
          com.bytedance.sdk.component.utils.n.vf(t);
        }
        // On any failure the listener is removed so it does not stay registered.
        s(locationManager, listener);
      }
    }
  }

  /**
   * Errors from removeUpdates are logged only when n.m() is true and are otherwise ignored.
   */
  private static void s(LocationManager locationManager, LocationListener listener) {
    if (locationManager != null && listener != null) {
      try {
        locationManager.removeUpdates(listener);
      } catch (Throwable t) {
        if (com.bytedance.sdk.component.utils.n.m()) {
          com.bytedance.sdk.component.utils.n.vf(t);
        }
      }
    }
  }

  /**
   * Either coordinate equal to 0.0 rejects the fix, e.g. (0.0, 35.2) gives false.
   */
  private static boolean s(Location location) {
    return (location.getLatitude() == 0.0d || location.getLongitude() == 0.0d) ? false : true;
  }

  /**
   * Tries three providers in order and returns the first non-null fix, or null when all three give
   * none.
   */
  private static Location vf(LocationManager locationManager) {
    Location locationGps = vf(locationManager, NativeStringDecoder.decodeString(new byte[] {}, 71));
    if (locationGps == null && (locationGps = vf(locationManager, DecryptStringKt.decodeString(new byte[] {}, 132))) == null) {
      return vf(locationManager, DecryptStringKt.decodeString(new byte[] {}, 185));
    }
    return locationGps;
  }

  /**
   * The read runs in a b.ei wrapper executed by a task queued on uv.s, and get waits at most 1
   * second; a timeout or any exception, such as a denied permission, gives null.
   */
  private static Location vf(LocationManager locationManager, String provider) {
    try {
      s callableFetcher = new s(locationManager, provider);
      final com.bytedance.sdk.component.b.ei callable = new com.bytedance.sdk.component.b.ei<>(callableFetcher, 1, 2);
      com.bytedance.sdk.component.b.uv.s(new com.bytedance.sdk.component.b.v(NativeStringDecoder.decodeString(new byte[] {}, 155)) {
        @Override
        public void run() {
          callable.run();
        }
      });
      return (Location) callable.get(1L, TimeUnit.SECONDS);
    } catch (Throwable th) {
      return null;
    }
  }

  /**
   * Same timeout pattern as the provider read, applied to the policy object's location.
   */
  private static com.bytedance.sdk.openadsdk.kk.m.m.m x() {
    try {
      vf fetcher = new vf();
      final com.bytedance.sdk.component.b.ei callable = new com.bytedance.sdk.component.b.ei<>(fetcher, 1, 2);
      com.bytedance.sdk.component.b.uv.s(new com.bytedance.sdk.component.b.v(DecryptStringKt.decodeString(new byte[] {}, 71)) {
        @Override
        public void run() {
          callable.run();
        }
      });
      return (com.bytedance.sdk.openadsdk.kk.m.m.m) callable.get(1L, TimeUnit.SECONDS);
    } catch (Throwable th) {
      return null;
    }
  }

  /**
   * Returns null when getSystemService throws; the exception is dropped without logging.
   */
  private static LocationManager m(Context context) {
    LocationManager locationManager = null;
    try {
      locationManager = (LocationManager) context.getSystemService(NativeStringDecoder.decodeString(new byte[] {}, 119));
    } catch (Exception e) {
    }
    return locationManager;
  }
}
