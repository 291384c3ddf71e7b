/*
 * Receives bridge calls from a web page as JSON strings, turns each into a request object, routes
 * it to a dispatcher and sends the dispatcher's result back as script. invokeMethod may run on any
 * thread; it posts parsing and handleRequest to the main looper, and every reply goes through
 * respond, which wraps the data with the request's path and passes it to sendResponse and then
 * execute, both supplied or overridable by a subclass. init must run before anything else, since
 * it sets the context, serializer, listener, default dispatcher and page key that the other
 * methods read. After destroy, invokeMethod, handleRequest, respond and sendEvent return without
 * doing any work.
 */
package com.bytedance.sdk.component.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.component.sdk.annotation.AnyThread;
import com.bytedance.component.sdk.annotation.MainThread;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridgeBase {
   /**
    * Handler on the main looper; all request handling is posted here, and destroy clears its
    * queue.
    */
   public Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Volatile because invokeMethod may run off the main thread while destroy runs elsewhere; the
    * posted task checks it again, since destroy can happen between posting and running.
    */
   public volatile boolean destroyed = false;
   /**
    * Named dispatchers keyed by method name; findHandler falls back to defaultHandler for empty
    * names or the page key, and nothing in this class adds entries.
    */
   private final Map<String, RequestDispatcher> handlers = new HashMap();
   public Context context;
   public JsonConverter serializer;
   public Listener listener;
   public RequestDispatcher defaultHandler;
   public String pageKey;

   public abstract Context getContext(RequestBuilder factory);

   /**
    * The check here skips logging and posting after destroy; JSON parsing itself happens later on
    * the main thread.
    */
   public void invokeMethod(final String json) {
      if (!this.destroyed) {
         BridgeLog.info(DecryptStringKt.decodeString(new byte[]{}, 70) + json);
         this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
               if (!JsBridgeBase.this.destroyed) {
                  PackageInfo2 requestInfo = null;

                  // A malformed JSON string leaves requestInfo null, which is logged and then
                  // checked as invalid below.
                  try {
                     requestInfo = parseRequestFromJson(new JSONObject(json));
                  } catch (Exception e) {
                     BridgeLog.error(DecryptStringKt.decodeString(new byte[]{}, 53), e);
                  }

                  // For an invalid request a reply carrying its status is sent only if an object
                  // exists, because respond reads its path; a missing required field makes
                  // parseRequestFromJson return PackageInfo2.of(pagePath, -1).
                  if (PackageInfo2.isInvalid(requestInfo)) {
                     BridgeLog.info(DecryptStringKt.decodeString(new byte[]{}, 59) + requestInfo);
                     if (requestInfo != null) {
                        String errorData = DebugUtils.formatError(new ErrorResult(requestInfo.status, NativeStringDecoder.decodeString(new byte[]{}, 148)));
                        JsBridgeBase.this.respond(errorData, requestInfo);
                     }

                  } else {
                     JsBridgeBase.this.handleRequest(requestInfo);
                  }
               }
            }
         });
      }
   }

   /**
    * Releases the default dispatcher and every named one, drops pending main-thread tasks, then
    * sets the flag; defaultHandler comes from init, so this requires init to have run.
    */
   public void destroy() {
      this.defaultHandler.release();
      Iterator iterator = this.handlers.values().iterator();

      while(iterator.hasNext()) {
         RequestDispatcher dispatcher = (RequestDispatcher)iterator.next();
         dispatcher.release();
      }

      // A null token removes all callbacks and messages, so requests posted by invokeMethod but
      // not yet run are discarded.
      this.mainHandler.removeCallbacksAndMessages((Object)null);
      this.destroyed = true;
   }

   public abstract void attach(RequestBuilder factory);

   @AnyThread
   public abstract void execute(String script);

   /**
    * Default delivery ignores the request and hands the wrapped response straight to execute;
    * subclasses may override to use request fields.
    */
   public void sendResponse(String respWithId, PackageInfo2 requestInfo) {
      this.execute(respWithId);
   }

   public abstract String getUrl();

   @MainThread
   public final void handleRequest(final PackageInfo2 requestInfo) {
      if (!this.destroyed) {
         final String url = this.getUrl();
         if (url != null) {
            RequestDispatcher dispatcher = this.findHandler(requestInfo.fileName);
            if (dispatcher == null) {
               BridgeLog.debug(DecryptStringKt.decodeString(new byte[]{}, 0) + requestInfo);
               if (JsBridgeBase.this.listener != null) {
                  this.getUrl();
               }

               // Unknown method: error code -4 with a message built around the requested file
               // name.
               String errorData = DebugUtils.formatError(new ErrorResult(-4, new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 242)).append(requestInfo.fileName).append(NativeStringDecoder.decodeString(new byte[]{}, 178)).toString()));
               this.respond(errorData, requestInfo);
            } else {
               // Per-call context gives the dispatcher the current URL, the bridge's context and
               // the dispatcher itself.
               InvokeContext context = new InvokeContext();
               context.url = url;
               context.context = JsBridgeBase.this.context;
               context.dispatcher = dispatcher;

               try {
                  RequestDispatcher.Response resp = dispatcher.handle(requestInfo, context);
                  // A null response means the dispatcher produced nothing; the reply is error code
                  // -2 with a message naming the request's md5 value.
                  if (resp == null) {
                     BridgeLog.debug(NativeStringDecoder.decodeString(new byte[]{}, 83) + requestInfo);
                     if (JsBridgeBase.this.listener != null) {
                        this.getUrl();
                     }

                     String errorData = DebugUtils.formatError(new ErrorResult(-2, new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 155)).append(requestInfo.md5).append(NativeStringDecoder.decodeString(new byte[]{}, 166)).toString()));
                     this.respond(errorData, requestInfo);
                     return;
                  }

                  if (resp.shouldRespond) {
                     this.respond(resp.result, requestInfo);
                  }

                  if (JsBridgeBase.this.listener != null) {
                     this.getUrl();
                  }
               } catch (Exception e) {
                  BridgeLog.warn(DecryptStringKt.decodeString(new byte[]{}, 63) + requestInfo, e);
                  String errorData = DebugUtils.formatThrowable(e);
                  this.respond(errorData, requestInfo);
               }

            }
         }
      }
   }

   /**
    * Requests without a path have nowhere to route a reply, so the data is only logged. Otherwise
    * the data is checked against an expected prefix and suffix, with a mismatch only reported
    * through BridgeLog.rethrowIfEnabled, then parsed and wrapped with the path into a new JSON
    * string.
    */
   public final void respond(String respData, PackageInfo2 requestInfo) {
      if (!this.destroyed) {
         if (TextUtils.isEmpty(requestInfo.path)) {
            BridgeLog.info(DecryptStringKt.decodeString(new byte[]{}, 129) + respData);
         } else {
            if (!respData.startsWith(DecryptStringKt.decodeString(new byte[]{}, 128)) || !respData.endsWith(DecryptStringKt.decodeString(new byte[]{}, 155))) {
               BridgeLog.rethrowIfEnabled(new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 176) + respData));
            }

            BridgeLog.info(NativeStringDecoder.decodeString(new byte[]{}, 144) + requestInfo.path);

            JSONObject data;
            try {
               // Unparseable data is replaced by an empty object, so a reply is still sent.
               data = new JSONObject(respData);
            } catch (Exception e) {
               data = new JSONObject();
            }

            String respWithId = RequestBuilder2.builder().put(DecryptStringKt.decodeString(new byte[]{}, 143), NativeStringDecoder.decodeString(new byte[]{}, 188)).put(NativeStringDecoder.decodeString(new byte[]{}, 219), requestInfo.path).put(NativeStringDecoder.decodeString(new byte[]{}, 240), data).build();
            this.sendResponse(respWithId, requestInfo);
         }
      }
   }

   /**
    * Empty names and the page key both map to defaultHandler; any other name is looked up in
    * handlers and may yield null.
    */
   private RequestDispatcher findHandler(String method) {
      return !TextUtils.equals(method, this.pageKey) && !TextUtils.isEmpty(method) ? (RequestDispatcher)this.handlers.get(method) : this.defaultHandler;
   }

   /**
    * Copies converter, error listener and cache key from the factory, builds the default
    * dispatcher with the URL rules, and calls attach last, after all these fields are set.
    */
   public final void init(RequestBuilder factory, UrlRules auth) {
      this.context = this.getContext(factory);
      this.serializer = factory.converter;
      this.listener = factory.errorHandler;
      this.defaultHandler = new RequestDispatcher(factory, this, auth);
      this.pageKey = factory.cacheKey;
      this.attach(factory);
   }

   /**
    * Serializes msg with the converter from init and wraps the event name and JSON in a script
    * passed straight to execute, with no request path involved.
    */
   public final <T> void sendEvent(String eventName, T msg) {
      if (!this.destroyed) {
         String eventData = this.serializer.toJson(msg);

         BridgeLog.info(DecryptStringKt.decodeString(new byte[]{}, 233) + eventName);
         String jsonEvent = (new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 203))).append(eventName).append(DecryptStringKt.decodeString(new byte[]{}, 76)).append(eventData).append(DecryptStringKt.decodeString(new byte[]{}, 179)).toString();
         this.execute(jsonEvent);
      }
   }

   /**
    * Returns null after destroy or when no page URL exists. Fields read with getString are
    * required, so a missing one throws JSONException and yields an object built from only the path
    * and -1; fields read with optString default to an empty string.
    */
   private PackageInfo2 parseRequestFromJson(JSONObject json) {
      if (this.destroyed) {
         return null;
      } else {
         String pagePath = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 167));
         String downloadUrl = json.optString(DecryptStringKt.decodeString(new byte[]{}, 29));
         if (this.getUrl() == null) {
            return null;
         }

         try {
            String version = json.getString(DecryptStringKt.decodeString(new byte[]{}, 128));
            String md5 = "";

            try {
               // The md5 field may be any JSON type: non-string values become their string form,
               // strings are kept as is, and an absent key leaves it empty.
               Object md5Obj = json.opt(NativeStringDecoder.decodeString(new byte[]{}, 120));
               if (md5Obj != null) {
                  if (md5Obj instanceof JSONObject) {
                     md5 = String.valueOf((JSONObject)md5Obj);
                  } else if (md5Obj instanceof String) {
                     md5 = (String)md5Obj;
                  } else {
                     md5 = String.valueOf(md5Obj);
                  }
               }
            } catch (Throwable e) {
               // Falls back to optString on a key if the lookup above throws.
               md5 = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 226));
            }

            String name = json.getString(DecryptStringKt.decodeString(new byte[]{}, 16));
            String fileName = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 70));
            String checkSum = json.optString(DecryptStringKt.decodeString(new byte[]{}, 209));

            return PackageInfo2.builder()
                    .setPackageName(name)
                    .setVersion(version)
                    .setDownloadUrl(downloadUrl)
                    .setMd5(md5)
                    .setPath(pagePath)
                    .setFileName(fileName)
                    .setChecksum(checkSum)
                    .build();
         } catch (JSONException e) {
            BridgeLog.error(NativeStringDecoder.decodeString(new byte[]{}, 37), e);
            return PackageInfo2.of(pagePath, -1);
         }
      }
   }
}
