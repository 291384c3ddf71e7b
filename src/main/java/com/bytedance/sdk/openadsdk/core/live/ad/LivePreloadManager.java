/*
 * Coordinates preloading of a live-streaming plugin for ads and routes events between ads and that
 * plugin. Construction, setLiveListener or the first qualifying ad event runs init. init reads
 * host config, records an app meta code and, when ad settings allow, schedules a delayed
 * reportStatus on the main handler; reportStatus registers a LiveBridge with an invoker and
 * derives the state. The volatile state field is shared by every path: 2 means ready, and load,
 * queryValue, isReady and getAdStatus all gate on it, while setState moves it and triggers
 * reporting and config refresh. Plugin results return through handleCallback, forwardEvent,
 * handleRequest and onFinish to a PluginCallback looked up by providerKey.
 */
package com.bytedance.sdk.openadsdk.core.live.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.O.O.OOO.Oooo;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.SdkLogger;
import com.bytedance.sdk.openadsdk.api.ParamBuilder;
import com.bytedance.sdk.openadsdk.api.plugin.callback.PluginCallback;
import com.bytedance.sdk.openadsdk.crash.ConfigWrapper;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.settings.AdEventRecord;
import com.bytedance.sdk.openadsdk.core.settings.ParamItem;
import com.bytedance.sdk.openadsdk.core.settings.AdExtraInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings;
import com.bytedance.sdk.openadsdk.core.settings2.ConfigKeys;
import com.bytedance.sdk.openadsdk.core.settings2.SettingItem;
import com.bytedance.sdk.openadsdk.core.AdProvider;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.ConfigHelper;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveBridge;
import com.bytedance.sdk.openadsdk.core.live.cache.LiveFrequencyCache;
import com.bytedance.sdk.openadsdk.core.live.cache.LiveSchemeChecker;
import com.bytedance.sdk.openadsdk.core.live.deeplink.DeepLinkOpener;
import com.bytedance.sdk.openadsdk.core.live.record.LiveReportRecorder;
import com.bytedance.sdk.openadsdk.core.stats.AdEventSender;
import com.bytedance.sdk.openadsdk.core.report.Builder;
import com.bytedance.sdk.openadsdk.core.stats.EventReporter;
import com.bytedance.sdk.openadsdk.report2.JsonCallback;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;
import com.bytedance.sdk.openadsdk.tools.StatsReporter;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePreloadManager extends LiveAdBase {
   /**
    * Starts at -5. init sets -4 when settings disallow, reportStatus sets 1 when the host reports
    * readiness, and setState stores any value; only 2 counts as ready.
    */
   private volatile int state = -5;
   /**
    * Set once by onEvent and never cleared. shouldLoad waits on it when the storage flag is on.
    */
   private volatile boolean triggered = false;
   /**
    * Wall-clock construction time; getDelay compares the time elapsed since then with the
    * configured timeout.
    */
   private final long startTime = System.currentTimeMillis();
   /**
    * Set by scheduleLoad and never reset, so reportStatus is posted at most once per instance even
    * though init can run several times.
    */
   private volatile boolean scheduled = false;
   private volatile Set<String> allowedKeys;
   /**
    * Stays -1 until init restores the stored value (0 if none) or setState(2) records the elapsed
    * realtime.
    */
   private long timestamp = -1L;
   /**
    * Digit string built by readAppCode, or null when the manifest value is absent or unreadable.
    */
   public String metaCode;
   /**
    * Once onClose reaches its final branch this becomes true, and later onClose calls only log.
    */
   private final AtomicBoolean running = new AtomicBoolean(false);
   /**
    * While preload is enabled and this is null, shouldLoad refuses to schedule; buildParams hands
    * it to ConfigHelper.getSourceJson.
    */
   public volatile ConfigWrapper liveListener = null;

   public LivePreloadManager() {
      // With async enabled, init runs on the executor, so the constructor returns before metaCode,
      // state or timestamp are set.
      if (TaskExecutor.isAsyncEnabled()) {
         TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
               LivePreloadManager.this.init();
            }
         });
      } else {
         this.init();
      }
   }

   private void init() {
      // Can run again from onEvent and setLiveListener. Config is consumed before the meta code is
      // recorded and before scheduling.
      this.loadConfig();
      this.metaCode = this.readAppCode(SdkContext.getContext());
      AdSdkManager.getInstance().putRecord(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 136), this.metaCode, this.cacheKey, null);
      // When settings disallow, state becomes -4, nothing is scheduled and timestamp is left
      // untouched.
      if (!SdkContext.getAdSettings().isAllowed()) {
         this.state = -4;
         SdkLogger.w(Oooo.ii1ILL1ILI(new byte[]{}, 145), Oooo.ii1ILL1ILI(new byte[]{}, 98));
      } else {
         this.scheduleLoad();
         this.timestamp = SettingsManager.getInstance().getLong(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 2), 0L);
      }
   }

   private void scheduleLoad() {
      // After the first successful schedule, every repeat call only logs.
      if (this.scheduled) {
         SdkLogger.d(Oooo.ii1ILL1ILI(new byte[]{}, 36), Oooo.ii1ILL1ILI(new byte[]{}, 252));
      } else if (!this.shouldLoad()) {
         SdkLogger.d(Oooo.ii1ILL1ILI(new byte[]{}, 206), Oooo.ii1ILL1ILI(new byte[]{}, 10) + this.triggered);
      } else {
         this.scheduled = true;
         // reportStatus runs on the main thread after getDelay milliseconds, possibly 0.
         HandlerHolder.getMainHandler().postDelayed(new NamedTask(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 197)) {
            @Override
            public void run() {
               LivePreloadManager.this.reportStatus();
            }
         }, this.getDelay());
      }
   }

   private boolean shouldLoad() {
      // Returns false when preload is on but no listener is set. Otherwise, when the storage flag
      // (or ConfigKeys.defaultEnabled if there is no storage) is true, the answer waits on
      // triggered; when the flag is false, loading goes ahead at once. Example: flag true and
      // triggered false gives false, so nothing is scheduled until onEvent sets triggered and
      // reruns init.
      if (AdSdkManager.getInstance().isPreloadEnabled() && this.liveListener == null) {
         return false;
      } else {
         SettingItem item = SdkContext.getAdSettings().getStorage();
         if (item != null) {
            return item.getEnabled() ? this.triggered : true;
         } else {
            return ConfigKeys.defaultEnabled ? this.triggered : true;
         }
      }
   }

   private boolean checkConditions() {
      AdSettings settings = SdkContext.getAdSettings();
      ParamItem config = settings.getBzConfig();
      int type = AdSdkManager.getInstance().getNetwork().getType();
      // All of these must hold: the bz config is present and active, settings allow, and the
      // network type is neither 4 nor 5.
      return config != null && config.isActive() && settings.isAllowed() && type != 4 && type != 5;
   }

   private long getDelay() {
      SettingItem item = SdkContext.getAdSettings().getStorage();
      long timeout = ConfigKeys.defaultTimeout;
      if (item != null) {
         timeout = item.getTimeout();
      }

      // Returns the full timeout, not the time remaining, unless it has already elapsed. Example:
      // timeout 3000 and 1000 ms since construction gives 3000; after 5000 ms it gives 0.
      return System.currentTimeMillis() - this.startTime > timeout ? 0L : timeout;
   }

   private void loadConfig() {
      Function<SparseArray<Object>, Object> handler = AdSdkManager.getInstance().getEventHandler();
      if (handler != null) {
         // Calls the host handler with type 8 and a String return and passes the result, possibly
         // null, to onStateChange. Skipped entirely when no handler exists.
         String json = this.callInvoker(handler, 8, String.class);
         this.onStateChange(json);
      }
   }

   private void refreshJson() {
      Object result = this.queryValue(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 109));
      // extraJson is replaced only by a JSONObject. queryValue returns null unless state is 2, so
      // a call before readiness leaves the old value.
      if (result != null && result instanceof JSONObject) {
         this.extraJson = (JSONObject)result;
      }
   }

   private void reportStatus() {
      SdkLogger.d(Oooo.ii1ILL1ILI(new byte[]{}, 52), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 20));
      // The invoker is created lazily with kind 2 and kept for later calls.
      if (this.invoker == null) {
         this.invoker = AdSdkManager.getInstance().createInvoker(2);
      }

      if (this.invoker != null) {
         // A type 9 call registers a LiveBridge wrapping this manager, so the plugin can call back
         // into it.
         this.invoker.apply(ParamBuilder.create().setType(9).setReturnType(Void.class).put(0, new LiveBridge(this)).build());
      } else {
         SdkLogger.w(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 100), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 22));
      }

      boolean ready = false;
      Function<SparseArray<Object>, Object> handler = AdSdkManager.getInstance().getEventHandler();
      if (handler != null) {
         // Asks the host, with type 6, for a Boolean readiness answer; a null answer leaves ready
         // false.
         Object result = handler.apply(ParamBuilder.create().setType(6).setReturnType(Boolean.class).put(0, Oooo.ii1ILL1ILI(new byte[]{}, 30)).build());
         if (result != null) {
            ready = (Boolean)result;
         }
      }

      // Raising the state to 1 never downgrades an already-ready state of 2.
      if (ready && this.state != 2) {
         this.state = 1;
      }

      // Stat 21 records whether the state is positive and stat 20 whether it equals 2.
      StatsReporter.setStat(21, this.getState() > 0 ? ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 125) : ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 223));
      StatsReporter.setStat(20, this.getState() == 2 ? ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 68) : ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 222));
   }

   private Map buildParams() {
      // Builds the argument map for the type 5 invoker call made by onClose. The nested ad map
      // collects flags and config, and it is stored into args either here with the storage extras
      // or by putDefaults.
      Map args = new HashMap();
      args.put(Oooo.ii1ILL1ILI(new byte[]{}, 204), SdkContext.getContext().getPackageName());
      ParamItem bzConfig = SdkContext.getAdSettings().getBzConfig();
      if (bzConfig != null) {
         args.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 12), bzConfig.getName());
         args.put(Oooo.ii1ILL1ILI(new byte[]{}, 195), bzConfig.getValue());
         args.put(Oooo.ii1ILL1ILI(new byte[]{}, 42), String.valueOf(bzConfig.getCount()));
      }

      args.put(Oooo.ii1ILL1ILI(new byte[]{}, 129), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 13));
      args.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 189), SdkLogger.getDeviceInfo());
      args.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 14), Oooo.ii1ILL1ILI(new byte[]{}, 30));
      Map<String, Object> ad = new HashMap<>();
      // Flags are added only for an inactive app and for a missing network; otherwise those
      // entries are absent.
      if (!AdSdkManager.getInstance().isAppActive()) {
         ad.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 116), Oooo.ii1ILL1ILI(new byte[]{}, 206));
      }

      if (!AdSdkManager.getInstance().isNetworkAvailable()) {
         ad.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 32), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 68));
      }

      if (AdSdkManager.getInstance().isPreloadEnabled()) {
         String originCfg = ConfigHelper.resolveValue(false);
         String json;
         // Trusted mode with a non-empty resolved config builds the request JSON from that config.
         // Any other case takes the source JSON from liveListener, and an empty result is left
         // out.
         if (AdSdkManager.getInstance().isTrustedMode() && !TextUtils.isEmpty(originCfg)) {
            ad.remove(Oooo.ii1ILL1ILI(new byte[]{}, 18));
            json = ConfigHelper.buildRequestJson(originCfg);
         } else {
            json = ConfigHelper.getSourceJson(this.liveListener);
         }

         if (!TextUtils.isEmpty(json)) {
            ad.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 171), json);
         }
      }

      SettingItem item = SdkContext.getAdSettings().getStorage();
      if (item != null) {
         boolean showNav = item.getFlag();
         SdkLogger.dFormat(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 153), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 38), Boolean.valueOf(showNav));
         args.put(Oooo.ii1ILL1ILI(new byte[]{}, 216), showNav);
      }

      args.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 39), AdSdkManager.getInstance().getAppId());
      // Storage is read again; a null result here also falls through to putDefaults.
      item = SdkContext.getAdSettings().getStorage();
      if (item != null) {
         JSONObject extraJson = item.getExtra();
         if (extraJson != null) {
            Iterator<String> keys = extraJson.keys();

            while(keys.hasNext()) {
               String key = keys.next();
               // Every extra value is turned into its string form; a nested JSON object becomes
               // its text, and JSONObject.NULL becomes "null".
               ad.put(key, String.valueOf(extraJson.opt(key)));
            }

            args.put(Oooo.ii1ILL1ILI(new byte[]{}, 135), ad);
            // Returning here skips putDefaults, so the ConfigKeys defaults are added only when
            // storage has no extra JSON.
            return args;
         }
      }

      this.putDefaults(args, ad);
      return args;
   }

   private void putDefaults(Map args, Map<String, Object> ad) {
      ad.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 201), ConfigKeys.tagKey);
      ad.put(Oooo.ii1ILL1ILI(new byte[]{}, 160), ConfigKeys.prefKey);
      ad.put(Oooo.ii1ILL1ILI(new byte[]{}, 128), ConfigKeys.fileKey);
      ad.put(Oooo.ii1ILL1ILI(new byte[]{}, 103), ConfigKeys.valueKey);
      args.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 128), ad);
   }

   public void setState(int state, String msg, boolean fromCache) {
      // The state is stored before the switch, so loadConfig and refreshJson in case 2 already
      // pass queryValue's ready check. Values other than -3, 1 and 2 are only stored.
      this.state = state;
      switch (state) {
         case -3:
            JSONObject event = new JSONObject();

            try {
               // A JSONException is ignored, so the error event may be sent partly filled.
               event.putOpt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 14), msg);
               event.putOpt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 73), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 207));
            } catch (JSONException e) {
            }

            EventReporter.getInstance().reportErrorWithExtra(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 68), event, null);
            break;
         case 1:
            StatsReporter.setStat(21, Oooo.ii1ILL1ILI(new byte[]{}, 88));
            break;
         case 2:
            // The readiness report is sent only for a fresh load, not for one restored from cache.
            if (!fromCache) {
               EventReporter.getInstance().reportBoolean(true);
            }

            StatsReporter.setStat(21, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 158));
            StatsReporter.setStat(20, Oooo.ii1ILL1ILI(new byte[]{}, 169));
            this.loadConfig();
            this.refreshJson();
            // The elapsed realtime is recorded and persisted, so init can restore it in a later
            // session.
            this.timestamp = SystemClock.elapsedRealtime();
            SettingsManager.getInstance().putLong(Oooo.ii1ILL1ILI(new byte[]{}, 247), this.timestamp);
      }

   }

   public void onFinish(boolean success, String tag) {
      // extraJson is refreshed asynchronously, so code that reads it right after this call may
      // still see the old object.
      TaskExecutor.submit(new NamedTask(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 36)) {
         @Override
         public void run() {
            LivePreloadManager.this.refreshJson();
         }
      });
      if (this.adRef != null && this.adRef.get() != null) {
         AdModel ad = this.adRef.get();
         // Reports 2 for success and 1 for failure, with an empty string when sourceName is null;
         // skipped once the soft reference is cleared.
         AdEventSender.reportFlagEvent(success ? 2 : 1, this.sourceName != null ? this.sourceName : "", ad);
      }

      if (success && this.providerKey != null) {
         PluginCallback callback = AdProvider.get(this.providerKey, PluginCallback.class);
         if (callback == null) {
            // Without a registered callback, nothing is dispatched and no item is marked.
            return;
         }

         Map data = new HashMap();
         data.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 117), tag);
         callback.dispatch(1, data);
         // Marks item 10002 for this provider after dispatch code 1 carries the tag.
         this.findAndMarkItem(10002, this.providerKey);
      }

   }

   @Override
   public void onClose() {
      // Only one pass can reach the final branch, because running is set there and checked first
      // here.
      if (this.running.get()) {
         SdkLogger.w(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 201), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 36));
      } else if (this.state != 5) {
         SdkLogger.w(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 77), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 116) + this.state);
      } else if (this.state == 2) {
         SdkLogger.w(Oooo.ii1ILL1ILI(new byte[]{}, 91), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 206) + this.state);
      } else if (!this.checkConditions()) {
         SdkLogger.w(Oooo.ii1ILL1ILI(new byte[]{}, 132), Oooo.ii1ILL1ILI(new byte[]{}, 204));
      } else if (!LiveFrequencyCache.isOverLimit(this.cacheKey)) {
         LiveFrequencyCache.recordShow(this.cacheKey);
      } else {
         this.running.set(true);
         LiveFrequencyCache.recordClick(this.cacheKey);
         this.state = 4;
         if (this.invoker != null) {
            SdkLogger.d(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 222), Oooo.ii1ILL1ILI(new byte[]{}, 76));
            this.invoker.apply(ParamBuilder.create().setType(5).setReturnType(Void.class).put(0, this.buildParams()).build());
         }

         LiveFrequencyCache.recordView(this.cacheKey);
      }
   }

   @Override
   public void notifyClose() {
      // Queries only when an invoker exists and the state is ready; the result is discarded.
      if (this.invoker != null && this.isReady()) {
         this.queryValue(Oooo.ii1ILL1ILI(new byte[]{}, 89));
      }

   }

   @Override
   public boolean isReady() {
      return this.state == 2;
   }

   // Puts a separator between the decimal digits of the code.
   private String formatWithSeparator(int code) {
      // Example: 123 gives 1, separator, 2, separator, 3. A negative number's minus sign counts as
      // one more character, and 0 gives a single digit with no separator.
      char[] code1 = String.valueOf(code).toCharArray();
      StringBuilder ID = new StringBuilder();

      for(int i = 0; i < code1.length; ++i) {
         ID.append(code1[i]);
         if (i < code1.length - 1) {
            ID.append(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 214));
         }
      }

      return ID.toString();
   }

   @Override
   public int getState() {
      return this.state;
   }

   private Object queryValue(String key) {
      // When not ready, logs the key and state and returns null without calling the invoker.
      if (this.state != 2) {
         String str = Oooo.ii1ILL1ILI(new byte[]{}, 148) + key + Oooo.ii1ILL1ILI(new byte[]{}, 31) + this.state;
         SdkLogger.w(Oooo.ii1ILL1ILI(new byte[]{}, 139), str);
         return null;
      } else {
         Map data = new HashMap();
         data.put(Oooo.ii1ILL1ILI(new byte[]{}, 66), key);
         // A type 7 call carries a map holding the key; the result is null when no invoker exists.
         return this.invoker != null ? this.invoker.apply(ParamBuilder.create().setType(7).setReturnType(Void.class).put(0, data).build()) : null;
      }
   }

   private String readAppCode(Context context) {
      try {
         // Reads the manifest meta-data string, parses it as JSON and formats one int field, which
         // is 0 when absent. A null metaData bundle, a missing package or bad JSON all end in the
         // catch, which logs and returns null.
         ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
         if (applicationInfo == null) {
            return null;
         } else {
            String code = applicationInfo.metaData.getString(Oooo.ii1ILL1ILI(new byte[]{}, 92));
            return TextUtils.isEmpty(code) ? null : this.formatWithSeparator((new JSONObject(code)).optInt(Oooo.ii1ILL1ILI(new byte[]{}, 122)));
         }
      } catch (Throwable e) {
         SdkLogger.printError(e);
         return null;
      }
   }

   @Override
   public void onEvent(AdModel ad) {
      // Null ads and any event after the first qualifying one are ignored.
      if (ad != null) {
         if (!this.triggered) {
            if (!this.shouldPreload(ad)) {
               return;
            }

            // triggered is set before init reruns, so shouldLoad can now pass when the storage
            // flag is on.
            this.triggered = true;
            this.init();
         }
      }
   }

   private boolean shouldPreload(AdModel ad) {
      JSONObject extra = ad.getExtraJson();
      if (extra == null) {
         return false;
      } else {
         // An ad qualifies when an int field in its extra JSON equals 4, when it has a non-empty
         // live URL, or when LiveSchemeChecker accepts it. A null extra JSON means no.
         return extra.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 221), 0) == 4 ? true : (!TextUtils.isEmpty(ad.getLiveUrl()) ? true : LiveSchemeChecker.isLiveSchemeInfo(ad));
      }
   }

   public void handleCallback(Map<String, String> data) {
      if (data != null) {
         if (data.size() != 0) {
            String id = data.get(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 59));
            String type = data.get(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 144));
            String adTag = data.get(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 122));
            String adId = data.get(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 93));
            // Acts only when the type matches one expected constant and the id is non-empty; any
            // other type is logged.
            if (Oooo.ii1ILL1ILI(new byte[]{}, 147).equals(type) && !TextUtils.isEmpty(id)) {
               try {
                  // A non-numeric id throws here and is caught below, along with any other failure
                  // in this block.
                  int eId = Integer.parseInt(id);
                  JSONObject et = this.findItem(eId, adId);
                  JSONObject mParams = et.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 79));
                  if (mParams == null) {
                     return;
                  }

                  String data1 = mParams.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 253));
                  if (TextUtils.isEmpty(data1)) {
                     return;
                  }

                  // The params hold a JSON string, not an object, so it is parsed; a non-empty URL
                  // inside is required before dispatching.
                  JSONObject rtInfo = new JSONObject(data1);
                  String url = rtInfo.optString(Oooo.ii1ILL1ILI(new byte[]{}, 27));
                  if (TextUtils.isEmpty(url)) {
                     return;
                  }

                  PluginCallback callback = AdProvider.get(this.providerKey, PluginCallback.class);
                  if (callback == null) {
                     return;
                  }

                  Map data2 = new HashMap();
                  data2.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 212), adTag);
                  Iterator<String> iterator = rtInfo.keys();

                  // Every key of the parsed info is copied, so the plugin receives the URL along
                  // with its sibling fields and the ad tag. They are dispatched with code 3.
                  while(iterator.hasNext()) {
                     String key = iterator.next();
                     data2.put(key, rtInfo.opt(key));
                  }

                  callback.dispatch(3, data2);
               } catch (Exception e) {
                  SdkLogger.wError(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 26), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 103), e);
               }
            } else {
               SdkLogger.w(Oooo.ii1ILL1ILI(new byte[]{}, 57), Oooo.ii1ILL1ILI(new byte[]{}, 116) + type);
            }
         }
      }
   }

   public void forwardEvent(Map<String, String> data) {
      // Passes the map unchanged with code 4; dropped when no callback is registered.
      PluginCallback callback = AdProvider.get(this.providerKey, PluginCallback.class);
      if (callback != null) {
         callback.dispatch(4, data);
      }
   }

   public void handleRequest(Map<String, String> map) {
      // The map must be non-null. Empty or disallowed event ids go no further; disallowed ones are
      // logged.
      String eventId = map.get(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 54));
      String requestId = map.get(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 146));
      if (!TextUtils.isEmpty(eventId)) {
         if (!this.isAllowedKey(eventId)) {
            SdkLogger.w(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 200), Oooo.ii1ILL1ILI(new byte[]{}, 58) + eventId);
         } else {
            AdModel ad = null;
            if (this.adRef != null) {
               ad = this.adRef.get();
            }

            final String extraPayload = map.get(Oooo.ii1ILL1ILI(new byte[]{}, 166));
            // The callback runs later with the response object and attaches the parsed extra
            // payload plus requestId; an invalid payload string makes onResult throw
            // JSONException.
            JsonCallback callback = new JsonCallback() {
               @Override
               public void onResult(JSONObject object) throws JSONException {
                  if (!TextUtils.isEmpty(extraPayload)) {
                     JSONObject rtInfo = new JSONObject(extraPayload);
                     rtInfo.put(Oooo.ii1ILL1ILI(new byte[]{}, 33), requestId);
                     object.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 253), rtInfo);
                  }

               }
            };
            // With a live ad the event goes through AdEventSender, and a mismatch between the ad
            // tag and requestId is reported as well. Without one, a Builder dispatch uses
            // sourceName as the request id, and the event is always reported.
            if (ad != null) {
               AdEventSender.sendEvent(ad, this.sourceName, eventId, callback);
               String originTag = ad.getAdTag();
               if (!TextUtils.equals(originTag, requestId)) {
                  String volcanoInfo = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 57) + originTag;
                  this.reportEvent(requestId, eventId, volcanoInfo);
               }
            } else {
               (new Builder()).setRequestId(this.sourceName).setListener(eventId).dispatch(callback);
               this.reportEvent(requestId, eventId, Oooo.ii1ILL1ILI(new byte[]{}, 96));
            }

         }
      }
   }

   @Override
   public int load(final AdModel ad, final LiveLoadListener listener, final String tag) {
      // Returns 0 for a null ad or an empty request id, -1 when not ready, 2 when a cache attempt
      // is pending, and otherwise the checkRequest result.
      if (ad == null) {
         return 0;
      } else {
         final String requestId = ad.getRequestId();
         if (TextUtils.isEmpty(requestId)) {
            return 0;
         } else if (this.state != 2) {
            return -1;
         } else {
            this.sourceName = tag;
            // Holding the ad by soft reference lets it be collected, after which the adRef readers
            // see null.
            this.adRef = new SoftReference<>(ad);
            final AdEventRecord record = ad.getEventRecord();
            // The cache path is tried only when the plugin does not already report status 2 and
            // the ad has an event record.
            if (2 != this.getAdStatus() && record != null) {
               final boolean cached = record != null && record.getStatus() == 1;
               // Whichever of the cache callback and the timeout comes first delivers the result.
               final AtomicBoolean called = new AtomicBoolean(false);
               final long start = System.currentTimeMillis();
               boolean poll = this.tryLoadFromCache(ad, new Callback() {
                  @Override
                  public void onResult(boolean success) {
                     boolean dup;
                     // The compare-and-set lets only the first of callback and timeout reach
                     // onLoaded. A late callback still reports timing, with dup true.
                     if (called.compareAndSet(false, true)) {
                        LivePreloadManager.this.onLoaded(ad, listener, requestId, success, cached, tag, 1);
                        dup = false;
                     } else {
                        dup = true;
                     }

                     long cost = System.currentTimeMillis() - start;
                     EventReporter.getInstance().reportAdTiming(ad, cost, success, dup);
                  }
               }, true);
               // tryLoadFromCache returning true means the result arrives through the callback.
               // Otherwise control falls through to the synchronous check.
               if (poll) {
                  long timestamp = record.getTimestamp();
                  // The record timestamp is used as the timeout delay in milliseconds. When it is
                  // 0 or less, no timeout is posted and only the callback can deliver.
                  if (timestamp > 0L) {
                     HandlerHolder.getBackgroundHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           if (called.compareAndSet(false, true)) {
                              // The timeout reports a failure with poll 2; the callback path uses
                              // 1 and the synchronous path 0.
                              LivePreloadManager.this.onLoaded(ad, listener, requestId, false, cached, tag, 2);
                           }

                        }
                     }, timestamp);
                  }

                  return 2;
               }
            }

            int result = this.checkRequest(requestId);
            this.reportLoad(result, ad, false, 0);
            return result;
         }
      }
   }

   /**
    * The fromCache parameter carries the callback's success flag. The request is checked again,
    * and any result other than 1 goes to the listener. Example: the timeout fires with false,
    * checkRequest returns 1 and the record status was 1, so the deep link opens and the listener
    * is not called.
    */
   private void onLoaded(AdModel ad, LiveLoadListener listener, String reqId, boolean fromCache, boolean isCache, String tag, int poll) {
      int result = this.checkRequest(reqId);
      SdkLogger.d(Oooo.ii1ILL1ILI(new byte[]{}, 123), Oooo.ii1ILL1ILI(new byte[]{}, 41) + fromCache + Oooo.ii1ILL1ILI(new byte[]{}, 93) + result);
      this.reportLoad(result, ad, fromCache, poll);
      if (result != 1) {
         if (listener != null) {
            listener.onLoadResult(result);
         }
      } else if (!fromCache && isCache) {
         (new DeepLinkOpener()).setTag(tag).openDeepLink(SdkContext.getContext(), ad);
      }

   }

   private void reportLoad(int result, AdModel ad, boolean hit, int poll) {
      // Nothing is reported for a null ad; a failure while filling the event is ignored, and the
      // partial event is still sent.
      if (ad != null) {
         JSONObject event = new JSONObject();

         try {
            event.putOpt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 90), result);
            event.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 32), ad.getAdTag());
            event.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 161), hit);
            AdEventRecord record = ad.getEventRecord();
            if (record != null) {
               event.put(Oooo.ii1ILL1ILI(new byte[]{}, 58), record.toJson());
            }

            event.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 94), poll);
            event.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 94), ad.getAdUrl());
         } catch (Exception e) {
         }

         EventReporter.getInstance().reportJsonObject(event);
      }
   }

   @Override
   public void setLiveListener(ConfigWrapper listener) {
      this.liveListener = listener;
      // Reruns init, which can now schedule, because shouldLoad no longer blocks on a null
      // listener.
      this.init();
   }

   private boolean isAllowedKey(String key) {
      // Keys with the prefix pass at once. Other keys are checked against ten constants added to a
      // set built on first use.
      if (key.startsWith(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 216))) {
         return true;
      } else {
         if (this.allowedKeys == null) {
            this.allowedKeys = new HashSet<>(11);
            this.allowedKeys.add(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 204));
            this.allowedKeys.add(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 152));
            this.allowedKeys.add(Oooo.ii1ILL1ILI(new byte[]{}, 14));
            this.allowedKeys.add(Oooo.ii1ILL1ILI(new byte[]{}, 122));
            this.allowedKeys.add(Oooo.ii1ILL1ILI(new byte[]{}, 127));
            this.allowedKeys.add(Oooo.ii1ILL1ILI(new byte[]{}, 9));
            this.allowedKeys.add(Oooo.ii1ILL1ILI(new byte[]{}, 107));
            this.allowedKeys.add(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 41));
            this.allowedKeys.add(Oooo.ii1ILL1ILI(new byte[]{}, 111));
            this.allowedKeys.add(Oooo.ii1ILL1ILI(new byte[]{}, 232));
         }

         return this.allowedKeys.contains(key);
      }
   }

   private <T> T callInvoker(Function<SparseArray<Object>, Object> func, int type, Class<T> clazz) {
      Object ret = func.apply(ParamBuilder.create().setType(type).setReturnType(clazz).put(0, Oooo.ii1ILL1ILI(new byte[]{}, 92)).build());
      // The cast is unchecked, so a result of another type fails only where the caller uses it; a
      // null result gives null.
      return ret != null ? (T)ret : null;
   }

   private JSONObject findItem(int eId, String adId) {
      // Returns null unless the ad is still referenced, its unique key equals adId, and it has
      // extra info with a non-empty item array. It then returns the first item whose int field
      // equals eId.
      if (this.adRef != null && this.adRef.get() != null) {
         AdModel aid = this.adRef.get();
         if (!TextUtils.equals(aid.getUniqueKey(), adId)) {
            return null;
         } else {
            AdExtraInfo info = aid.getExtraInfo();
            if (info == null) {
               return null;
            } else {
               JSONArray items = info.getItems();
               if (items != null && items.length() != 0) {
                  int count = items.length();

                  for(int index = 0; index < count; ++index) {
                     JSONObject et = items.optJSONObject(index);
                     if (et.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 219)) == eId) {
                        return et;
                     }
                  }

                  return null;
               } else {
                  return null;
               }
            }
         }
      } else {
         return null;
      }
   }

   private JSONObject findAndMarkItem(int eId, String adId) {
      JSONObject item = this.findItem(eId, adId);
      if (item != null) {
         try {
            // Sets a flag to 1 on the matched item in place, so the ad's own JSON changes; a
            // JSONException is ignored.
            item.putOpt(Oooo.ii1ILL1ILI(new byte[]{}, 38), 1);
         } catch (JSONException e) {
         }

         // The soft reference is read again and may have been cleared since findItem.
         AdModel ad = this.adRef.get();
         if (ad != null) {
            // Records under adId the ad id joined to eId by a separator constant.
            LiveReportRecorder.record(adId, ad.getAdId() + ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 229) + eId);
         }
      }

      return item;
   }

   private void reportEvent(String tag, String evtId, String err) {
      JSONObject event = new JSONObject();

      try {
         // putOpt skips null values, so a null tag, id or message is simply left out of the event.
         event.putOpt(Oooo.ii1ILL1ILI(new byte[]{}, 164), tag);
         event.putOpt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 59), evtId);
         event.putOpt(Oooo.ii1ILL1ILI(new byte[]{}, 45), err);
      } catch (JSONException e) {
      }

      EventReporter.getInstance().reportErrorWithExtra(Oooo.ii1ILL1ILI(new byte[]{}, 21), event, null);
   }

   @Override
   public long getTimestamp() {
      // -1 before init or setState(2) sets it, 0 when no stored value was found.
      return this.timestamp;
   }

   @Override
   public int getAdStatus() {
      // Returns 2 only when the invoker exists, the state is ready and the query answers Boolean
      // true; every other case gives 1.
      if (this.invoker != null && this.isReady()) {
         Object query = this.queryValue(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 171));
         if (query == null) {
            return 1;
         } else {
            return query instanceof Boolean && (Boolean)query ? 2 : 1;
         }
      } else {
         return 1;
      }
   }

   @Override
   public JSONObject getExtraJson() {
      // The last JSONObject stored by refreshJson, or the base class value if none has arrived.
      return this.extraJson;
   }
}
