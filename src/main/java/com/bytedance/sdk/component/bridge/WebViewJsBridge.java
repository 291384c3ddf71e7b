/*
 * Binds the bridge to a hosted WebView: attach stores the host and the JavaScript interface name
 * and, on API 17 and later when the factory is not local, registers this object so page script can
 * call invokeMethod. Replies and events leave through execute, which wraps the script in a call on
 * the interface name, or through sendResponse, which adds checksum-based wrapping when the request
 * carries a checksum. Both end in evaluateScript, which runs on the main thread and uses
 * evaluateJavascript from API 19, loadUrl before it. destroy removes the interface after the base
 * cleanup.
 */
package com.bytedance.sdk.component.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.bytedance.sdk.component.webview.WebViewHost;
import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class WebViewJsBridge extends JsBridgeBase {
   public WebViewHost webView;
   public String interfaceName;
   /**
    * Set true in the static block, so the assertion in registerJsInterface never fires.
    */
   private static final boolean assertionsOff;

   @Override
   public Context getContext(RequestBuilder factory) {
      if (factory.context != null) {
         return factory.context;
      } else {
         WebViewHost source = factory.source;
         if (source != null) {
            View view = source.getView();
            if (view != null) {
               return view.getContext();
            }

            View webView = factory.source.getWebView();
            if (webView != null) {
               return webView.getContext();
            }
         }

         throw new IllegalStateException(NativeStringDecoder.decodeString(new byte[]{}, 191));
      }
   }

   @Override
   @JavascriptInterface
   public void invokeMethod(String json) {
      super.invokeMethod(json);
   }

   @SuppressLint({"AddJavascriptInterface"})
   public void registerJsInterface() {
      if (!assertionsOff && this.webView == null) {
         throw new AssertionError();
      } else {
         if (this.webView != null) {
            Object jsProxy = this;
            this.webView.addJavascriptInterface(jsProxy, this.interfaceName);
         }

      }
   }

   public void unregisterJsInterface() {
      if (this.webView != null) {
         this.webView.removeJavascriptInterface(this.interfaceName);
      }
   }

   @Override
   public void destroy() {
      super.destroy();
      this.unregisterJsInterface();
   }

   @Override
   public String getUrl() {
      return this.webView.getUrl();
   }

   @Override
   @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
   public void attach(RequestBuilder factory) {
      this.webView = factory.source;
      this.interfaceName = factory.url;
      // Below API 17 no interface is registered, so page script cannot reach invokeMethod.
      if (Build.VERSION.SDK_INT >= 17) {
         if (!factory.local) {
            this.registerJsInterface();
         }

      }
   }

   /**
    * Runs the task at once on the main thread and otherwise posts it, because WebView calls must
    * be made on the main thread.
    */
   private void runOnMainThread(Runnable task) {
      if (Looper.getMainLooper() == Looper.myLooper()) {
         task.run();
      } else {
         this.mainHandler.post(task);
      }
   }

   @Override
   public void sendResponse(String respWithId, PackageInfo2 requestInfo) {
      // With a checksum, it is Base64 encoded (flag 2 is Base64.NO_WRAP), also formatted into a
      // template whose result is Base64 encoded, and both encodings plus the response go into a
      // second template evaluated directly instead of through execute.
      if (requestInfo != null && !TextUtils.isEmpty(requestInfo.checksum)) {
         String checkSum = requestInfo.checksum;
         String sendCheckSum = Base64.encodeToString(checkSum.getBytes(), 2);
         String base64 = String.format(DecryptStringKt.decodeString(new byte[]{}, 153), checkSum);
         String base64Script = Base64.encodeToString(base64.getBytes(), 2);
         base64 = String.format(DecryptStringKt.decodeString(new byte[]{}, 190), base64Script, respWithId, sendCheckSum);
         this.evaluateScript(respWithId, base64);
      } else {
         super.sendResponse(respWithId, requestInfo);
      }

   }

   @Override
   public void execute(String script) {
      // Builds a call on the interface name around the script and evaluates it.
      String bridgeCallJs = (new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 24))).append(this.interfaceName).append(NativeStringDecoder.decodeString(new byte[]{}, 127)).append(script).append(NativeStringDecoder.decodeString(new byte[]{}, 68)).toString();
      this.evaluateScript(script, bridgeCallJs);
   }

   private void evaluateScript(final String originScript, final String jsAction) {
      if (!this.destroyed) {
         // Empty scripts are skipped, and destroyed is checked both before and after switching to
         // the main thread.
         if (!TextUtils.isEmpty(jsAction)) {
            this.runOnMainThread(new Runnable() {
               @Override
               public void run() {
                  if (!WebViewJsBridge.this.destroyed) {
                     try {
                        if (Build.VERSION.SDK_INT >= 19) {
                           BridgeLog.info(DecryptStringKt.decodeString(new byte[]{}, 80) + jsAction);
                           WebViewJsBridge.this.webView.evaluateJavascript(jsAction, null);
                        } else {
                           BridgeLog.info(NativeStringDecoder.decodeString(new byte[]{}, 189) + jsAction);
                           WebViewJsBridge.this.webView.loadUrl(jsAction);
                        }
                     } catch (Throwable t) {
                        Logger2.logError(t);
                     }

                  }
               }
            });
         }
      }
   }

   static {
      assertionsOff = true;
   }
}
