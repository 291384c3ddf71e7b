/*
 * Runs an ad load for one code id through a series of gates, then hands the request to a shared
 * request handler. load first checks that every required field is set, then checks the slot, code
 * id and network. doLoad then asks the handler whether to refuse, binds a strategy to the reporter
 * and builds a request map. That request is either served through loadFromCache, which may pass it
 * to the next loader or wait for the reporter's event, or delayed through scheduleLoad. Both paths
 * end in performLoad, which sends handler request type 17, while subclasses decide which request
 * types are allowed and build the callback, result and state reports.
 */
package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.utils.ToastUtils;
import com.bytedance.sdk.openadsdk.bridge.ParamBuilder;
import com.bytedance.sdk.openadsdk.bridge.wrapper.PluginSupportCheck;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache4.AdDownloadUtils;
import com.bytedance.sdk.openadsdk.core.cache.action.AdUtils;
import com.bytedance.sdk.openadsdk.core.cache.action.listener.LoadListener;
import com.bytedance.sdk.openadsdk.core.fc.m.m.AdStatusReporter;
import com.bytedance.sdk.openadsdk.core.fc.m.m.CacheLoadStrategy;
import com.bytedance.sdk.openadsdk.core.fc.m.m.DefaultLoadStrategy;
import com.bytedance.sdk.openadsdk.core.fc.m.m.DownloadGuard;
import com.bytedance.sdk.openadsdk.core.fc.m.m.FallbackLoadStrategy;
import com.bytedance.sdk.openadsdk.core.cache.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.cache.callback.LoadResult;
import com.bytedance.sdk.openadsdk.core.config.cache.ConfigCache;
import com.bytedance.sdk.openadsdk.core.click.action.loader.AdLoader;
import com.bytedance.sdk.openadsdk.core.device.ParamMap;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdSettings2;
import com.bytedance.sdk.openadsdk.core.settings.AppAdInfo;
import com.bytedance.sdk.openadsdk.ui.UiExecutor;
import com.ss.android.event.api.model.EventSink;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Subclasses supply the four abstract hooks. The public fields adSlot, context, codeId, requestId
 * and loader must be set before load, or isReady rejects the call.
 */
public abstract class BaseLoader implements AdLoader {
   public AdInfo4 adSlot;
   public String requestId;
   public String codeId;
   public Context context;
   private AdSettings2 state;
   /**
    * Chooses the path in loadWithType: 1 only shows a toast, 2 looks up the ad info on a
    * background task, and any other value loads at once.
    */
   private int loadType = 0;
   public boolean paused;
   /**
    * Passed to updateState at the start of doLoad. It is reset to false after performLoad sends or
    * reports, and right after scheduleLoad posts its task.
    */
   private volatile boolean loading;
   public AdStatusReporter loader;
   /**
    * Only read by createStrategy when the request type is not allowed: true picks
    * FallbackLoadStrategy, false picks DefaultLoadStrategy.
    */
   public volatile boolean fallbackMode = false;
   public EventSink eventSink;
   /**
    * Tried by loadFromCache with an empty map before it waits on the reporter; if it returns true,
    * this loader stops there.
    */
   private AdLoader nextLoader;
   /**
    * Read once when the instance is built. When it is null, isReady fails, reportError and
    * sendAdRequest do nothing, and shouldSkipLoad lets loading go on.
    */
   public Function<SparseArray<Object>, Object> requestHandler = AdSdkManager.getInstance().getRequestHandler();

   public void setPaused(boolean paused) {
      this.paused = paused;
   }

   /**
    * Decides per request type whether the cache strategy, state reporting through onLoadState and
    * the delayed branch in loadFromCache's onLoaded apply.
    */
   public abstract boolean isRequestAllowed(int requestType);

   public abstract LoadCallback createCallback(Map<String, Object> params);

   public abstract LoadResult createResult(Map<String, Object> params, ParamMap<String, Object> request);

   /**
    * Called only from updateState, and only when the SDK version code is at least 5400 and the
    * request type is allowed.
    */
   public abstract void onLoadState(boolean loading, int requestType);

   /**
    * Used by performLoad when there is no callback. It writes the request type into params when
    * params is not null, then sends handler request type 16 with params as its only argument.
    */
   private void reportError(Map<String, Object> params) {
      Function handler = this.requestHandler;
      if (handler != null) {
         int requestType = getRequestType(params);
         if (params != null) {
            params.put(DecryptStringKt.decodeString(new byte[]{}, 97), requestType);
         }

         handler.apply(ParamBuilder.create().type(16).returnType(Void.class).param(0, params).build());
      }
   }

   public void setFallbackMode(boolean fallbackMode) {
      this.fallbackMode = fallbackMode;
   }

   public void setEventSink(EventSink eventSink) {
      this.eventSink = eventSink;
   }

   public void setCacheState(AdSettings2 state) {
      this.state = state;
   }

   public void setLoadType(int loadType) {
      this.loadType = loadType;
   }

   public void setNextLoader(AdLoader nextLoader) {
      this.nextLoader = nextLoader;
   }

   // Returns true when loading may go on; false after the handler refused and a toast was shown.
   private boolean shouldSkipLoad(Map<String, Object> params) {
      // The checks run in order and the first one that passes lets loading go on: no handler, a
      // play strategy of 1, an enabled state, then a handler query of type 6 carrying the request
      // type and code id.
      if (this.requestHandler == null) {
         return true;
      } else {
         AdSettings2 settings = this.state;
         if (settings != null && settings.getPlayStrategy() == 1) {
            return true;
         } else {
            settings = this.state;
            if (settings != null && settings.isEnabled()) {
               return true;
            } else {
               ParamMap query = (new ParamMap()).add(DecryptStringKt.decodeString(new byte[]{}, 111), getRequestType(params)).add(DecryptStringKt.decodeString(new byte[]{}, 147), this.codeId);
               Object result = this.requestHandler.apply(ParamBuilder.create().type(6).returnType(Boolean.class).param(0, query).build());
               // Only a Boolean true from the handler refuses; null or false lets loading proceed.
               // The toast is posted through UiExecutor and the method returns false at once,
               // without waiting for it.
               if (result != null && (Boolean) result) {
                  UiExecutor.post(new Runnable() {
                     @Override
                     public void run() {
                        ToastUtils.show(BaseLoader.this.context, NativeStringDecoder.decodeString(new byte[]{}, 106), 0);
                     }
                  });
                  return false;
               } else {
                  return true;
               }
            }
         }
      }
   }

   private void doLoad(Map<String, Object> params) {
      int requestType = getRequestType(params);
      // Reports the current loading flag before any check, so onLoadState may run even when the
      // load stops further down.
      this.updateState(this.loading, requestType);
      if (this.context != null && !TextUtils.isEmpty(this.codeId)) {
         if (!this.shouldSkipLoad(params)) {
            return;
         }

         // Binds the strategy for this request type to the reporter before loadFromCache queries
         // that same reporter through checkAndShow and handleEvent.
         this.loader.bindChecker(this.createStrategy(requestType), this.adSlot);
         // The request carries the code id plus two values copied from params. params must not be
         // null here, since params.get is called on it directly.
         Map request = (new ParamMap()).add(NativeStringDecoder.decodeString(new byte[]{}, 142), this.codeId);
         request.put(DecryptStringKt.decodeString(new byte[]{}, 47), params.get(DecryptStringKt.decodeString(new byte[]{}, 6)));
         request.put(DecryptStringKt.decodeString(new byte[]{}, 183), params.get(NativeStringDecoder.decodeString(new byte[]{}, 84)));
         LoadCallback callback = this.createCallback(request);
         if (callback == null) {
            return;
         }

         // Passes a null ad info. When the cache path takes over it returns true, and no delayed
         // load is scheduled here.
         if (this.loadFromCache((AppAdInfo) null, callback, request)) {
            return;
         }

         // Otherwise the state is marked as loading and performLoad runs later, through
         // scheduleLoad, with the subclass callback.
         this.updateState(true, requestType);
         this.scheduleLoad(request, callback);
      }
   }

   /**
    * Allowed types get CacheLoadStrategy whatever fallbackMode holds; for example, an allowed type
    * with fallbackMode true still gets the cache strategy.
    */
   public DownloadGuard createStrategy(int requestType) {
      if (this.isRequestAllowed(requestType)) {
         return new CacheLoadStrategy();
      } else {
         return this.fallbackMode ? new FallbackLoadStrategy() : new DefaultLoadStrategy();
      }
   }

   /**
    * Returns false only when the reporter's checkAndShow rejects the flag read from params.
    * Otherwise it returns true, either because the next loader handled the load or because the
    * work now waits on the reporter's onLoaded event. In onLoaded, allowed types are scheduled
    * with a delay and other types go straight to performLoad, so a null callback leads to
    * reportError.
    */
   public boolean loadFromCache(AppAdInfo info, LoadCallback callback, Map<String, Object> params) {
      boolean flag = ConfigCache.readBooleanFlag(params);
      int requestType = getRequestType(params);
      if (!this.loader.checkAndShow(flag)) {
         return false;
      } else {
         AdLoader next = this.nextLoader;
         if (next != null && next.load(new HashMap<>())) {
            return true;
         } else {
            this.loader.handleEvent(info, this.requestId, this.codeId, new LoadListener() {
               @Override
               public void onLoaded() {
                  if (BaseLoader.this.isRequestAllowed(requestType)) {
                     BaseLoader.this.updateState(true, requestType);
                     BaseLoader.delegateCallback(BaseLoader.this, params, callback);
                  } else {
                     BaseLoader.this.performLoad(callback, params);
                  }
               }
            });
            return true;
         }
      }
   }

   /**
    * Both gates must pass: for example, version code 5399 never reaches onLoadState, even for an
    * allowed type.
    */
   public void updateState(boolean loading, int requestType) {
      if (SdkConstants.VERSION_CODE < 5400) {
         return;
      } else if (!this.isRequestAllowed(requestType)) {
         return;
      } else {
         this.onLoadState(loading, requestType);
      }
   }

   /**
    * withCallback decides whether performLoad gets a callback from createLoadCallback or null. A
    * null callback makes performLoad report through reportError instead of sending a request.
    */
   public void loadWithType(Map<String, Object> params, boolean withCallback) {
      int type = this.loadType;
      if (type != 1) {
         if (type != 2) {
            if (withCallback) {
               this.loadInternal((AppAdInfo) null, params);
            } else {
               this.performLoad((LoadCallback) null, params);
            }

         } else {
            // The lookup runs on a TaskExecutor task. A missing or invalid ad info ends in a toast
            // and nothing is loaded.
            TaskExecutor.submit(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 115)) {
               @Override
               public void run() {
                  AppAdInfo info = SdkContext.getCallback().lookup(BaseLoader.this.adSlot, BaseLoader.this.codeId);
                  if (info != null && info.isValid()) {
                     if (withCallback) {
                        BaseLoader.delegateLoad(BaseLoader.this, info, params);
                     } else {
                        BaseLoader.this.performLoad((LoadCallback) null, params);
                     }
                  } else {
                     AdUtils.showToast(SdkContext.getContext());
                  }

               }
            });
         }
      } else {
         AdUtils.showToast(SdkContext.getContext());
      }
   }

   /**
    * Reads an Integer stored under one key. A null map, a missing key or a value of another type,
    * such as a Long or String, gives 0.
    */
   public static int getRequestType(Map<String, Object> params) {
      if (params != null) {
         Object value = params.get(NativeStringDecoder.decodeString(new byte[]{}, 70));
         if (value instanceof Integer) {
            return (Integer) value;
         }
      }

      return 0;
   }

   private void loadInternal(AppAdInfo info, Map<String, Object> params) {
      this.performLoad(this.createLoadCallback(info, params), params);
   }

   /**
    * Any Throwable from reportError or sendAdRequest is swallowed, and the loading reset is then
    * skipped, leaving the flag as it was.
    */
   public void performLoad(LoadCallback callback, Map<String, Object> params) {
      try {
         if (callback == null) {
            this.reportError(params);
            this.loading = false;
            return;
         }

         this.sendAdRequest(callback, params);
         this.loading = false;
      } catch (Throwable ignored) {
      }
   }

   public static void delegateLoad(BaseLoader target, AppAdInfo info, Map params) {
      target.loadInternal(info, params);
   }

   public static void delegateCallback(BaseLoader target, Map params, LoadCallback callback) {
      target.scheduleLoad(params, callback);
   }

   /**
    * Adds a null entry, the wrapped callback and the request type first, then the entries of
    * params. The result built from params and this request is added last, and the whole map goes
    * to the handler as type 17.
    */
   private void sendAdRequest(LoadCallback callback, Map<String, Object> params) {
      if (this.requestHandler != null) {
         ParamMap request = (new ParamMap()).add(NativeStringDecoder.decodeString(new byte[]{}, 63), null).add(DecryptStringKt.decodeString(new byte[]{}, 175), PluginSupportCheck.wrap(callback)).add(DecryptStringKt.decodeString(new byte[]{}, 4), getRequestType(params)).addAll(params);
         request.put(DecryptStringKt.decodeString(new byte[]{}, 182), PluginSupportCheck.wrap(this.createResult(params, request)));
         this.requestHandler.apply(ParamBuilder.create().type(17).returnType(Void.class).param(0, request).build());
      }

   }

   /**
    * On success the cache path is tried again with a null callback, so whichever branch its
    * onLoaded takes, performLoad later sees null and calls reportError. When success is false, or
    * the cache path returns false, performLoad runs with null at once. onFailed does nothing.
    */
   private LoadCallback createLoadCallback(AppAdInfo info, Map<String, Object> params) {
      return new LoadCallback() {
         @Override
         public void onComplete(boolean success) {
            if (success && BaseLoader.this.loadFromCache(info, (LoadCallback) null, params)) {
               return;
            }

            BaseLoader.this.performLoad((LoadCallback) null, params);
         }

         @Override
         public void onFailed() {
         }
      };
   }

   /**
    * The delayed run is handed to AdDownloadUtils together with adSlot. loading is cleared as soon
    * as the task is handed off, before performLoad runs.
    */
   private void scheduleLoad(Map<String, Object> params, LoadCallback callback) {
      AdDownloadUtils.runWithDelay(new Runnable() {
         @Override
         public void run() {
            BaseLoader.this.performLoad(callback, params);
         }
      }, this.adSlot);
      this.loading = false;
   }

   /**
    * A missing network still returns true after the toast, so callers see the load as handled;
    * only a blocked slot or an empty code id returns false. adSlot must not be null here, which
    * load ensures through isReady.
    */
   public boolean loadIfNetworkReady(Map<String, Object> params) {
      if (this.adSlot.isBlocked()) {
         return false;
      } else if (TextUtils.isEmpty(this.codeId)) {
         return false;
      } else if (DeviceUtils.getNetworkType(this.context) == 0) {
         try {
            Context context = this.context;
            ToastUtils.show(context, ResourceUtils.getString(context, DecryptStringKt.decodeString(new byte[]{}, 237)), 0);
         } catch (Exception ignored) {
         }

         return true;
      } else {
         this.doLoad(params);
         return true;
      }
   }

   /**
    * Entry point from the AdLoader chain: returns false when any required field is missing, and
    * otherwise the result of loadIfNetworkReady.
    */
   @Override
   public boolean load(Map<String, Object> params) {
      return !this.isReady() ? false : this.loadIfNetworkReady(params);
   }

   public boolean isReady() {
      if (this.adSlot == null) {
         return false;
      } else if (this.context == null) {
         return false;
      } else if (this.requestHandler == null) {
         return false;
      } else if (TextUtils.isEmpty(this.codeId)) {
         return false;
      } else if (TextUtils.isEmpty(this.requestId)) {
         return false;
      } else {
         return this.loader != null;
      }
   }
}
