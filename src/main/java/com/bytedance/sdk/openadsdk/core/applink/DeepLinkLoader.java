/*
 * Sends an ad's cached request data through the SDK's network layer and turns the JSON reply into
 * report events and a call on an ActionListener. start() is the entry point: it shows the cache's
 * extra text as a toast, fires the request, and 500 ms later calls the CompletionCallback whether
 * or not a reply has arrived. A failed or empty reply reports value 4, tells the listener, and
 * resends once, guarded by the shared loaded flag. A usable reply is checked for a key and then
 * read by handleAction. The static helpers let the anonymous network callback reach the private
 * methods.
 */
package com.bytedance.sdk.openadsdk.core.applink;

import android.content.Context;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ToastUtils;
import com.bytedance.sdk.openadsdk.core.AdDownloadCallback;
import com.bytedance.sdk.openadsdk.core.AdSessionState;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.settings.AdCacheInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;

import protect.strings.runtime.codec.cipher.StringCipher;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DeepLinkLoader {

    private final AdInfo4 adContext;
    private final Context context;
    // Allows a single retry after a failed request.
    private final AtomicBoolean loaded = new AtomicBoolean(true);
    /**
     * Used only as the label in report events, so setUrl should be called before start for reports
     * to carry it.
     */
    private String url;
    /**
     * May stay null; every use checks for null first.
     */
    private ActionListener listener;

    public DeepLinkLoader(AdInfo4 ad, Context context) {
        this.adContext = ad;
        this.context = context;
    }

    private void handleResult(AdCacheInfo cache) {
        // getAndSet(false) returns true only on the first call. After the first failure the
        // request is sent once more, and any later failure stops here after its fallback report.
        if (loaded.getAndSet(false)) {
            fetchAdData(cache);
        }
    }

    private void fetchAdData(final AdCacheInfo cache) {
        // A null cache (no ad or no cache info) sends nothing and reports nothing, so the listener
        // gets no call either.
        if (cache == null) {
            return;
        }
        try {
            JSONObject requestBody = cache.toJson();
            SdkContext.getInstance().sendRequest(requestBody, new AdDownloadCallback.Listener<NetResponse>() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    // On a network error the fallback is reported first, then the single resend is
                    // attempted with the same cache.
                    triggerFallback(DeepLinkLoader.this);
                    dispatchResult(DeepLinkLoader.this, cache);
                }

                @Override
                public void onSuccess(NetResponse response) {
                    // A missing, unsuccessful or empty-body reply is handled the same way as a
                    // network error.
                    if (response == null || !response.isSuccessful() || TextUtils.isEmpty(response.getBody())) {
                        triggerFallback(DeepLinkLoader.this);
                        dispatchResult(DeepLinkLoader.this, cache);
                        return;
                    }
                    try {
                        JSONObject body = new JSONObject(response.getBody());
                        dispatchResponse(DeepLinkLoader.this, body);
                    } catch (Throwable t) {
                        // parse error, ignore
                    }
                }
            });
        } catch (Throwable e) {
            // Errors while building the JSON or sending are only logged; the listener gets no
            // call.
            Logger2.logThrowable(e);
        }
    }

    public DeepLinkLoader setUrl(String url) {
        this.url = url;
        return this;
    }

    private void parseResponse(JSONObject body) {
        try {
            // Only a body carrying this key is handled; other bodies are dropped with no report
            // and no listener call. Any exception during handling, including one thrown by the
            // listener, becomes a fallback report.
            if (body.has(StringCipher.decode(new byte[]{}, 204))) {
                handleAction(body);
            }
        } catch (Throwable t) {
            reportFallback();
        }
    }

    private void reportFallback() {
        // Value 4 marks the fallback case, while handleAction uses 1 to 3.
        EventReporter.reportIntValueEvent(adContext, url, 4);
        ActionListener actionListener = this.listener;
        if (actionListener != null) {
            // The listener gets a fixed action name with success set to false.
            actionListener.onAction(NativeStringDecoder.decodeString(new byte[]{}, 96), false);
        }
    }

    private void handleAction(JSONObject body) {
        boolean success = body.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 54));
        String action = body.optString(NativeStringDecoder.decodeString(new byte[]{}, 37));
        // Worked cases: success=true with the first action name reports 1, and with the second it
        // reports 2. success=false reports 3 whatever the action is. success=true with any other
        // action reports nothing.
        if (success && StringCipher.decode(new byte[]{}, 2).equals(action)) {
            EventReporter.reportIntValueEvent(adContext, url, 1);
        } else if (success && NativeStringDecoder.decodeString(new byte[]{}, 43).equals(action)) {
            EventReporter.reportIntValueEvent(adContext, url, 2);
        } else if (!success) {
            EventReporter.reportIntValueEvent(adContext, url, 3);
        }
        if (listener != null) {
            // A successful reply with this third action goes to onFallback. Every other reply,
            // failures included, goes to onAction with the raw action string, which is empty when
            // the key is absent.
            if (success && StringCipher.decode(new byte[]{}, 78).equals(action)) {
                listener.onFallback();
            } else {
                listener.onAction(action, success);
            }
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * True only when the ad has cache info that reports itself available for the given refresh
     * flag; a null ad gives false.
     */
    public static boolean checkReady(AdInfo4 ad, boolean refresh) {
        AdCacheInfo cache = ad != null ? ad.getCacheInfo() : null;
        return cache != null && cache.isAvailable(refresh);
    }

    /**
     * Always returns 1. The completion callback fires 500 ms later through AdSessionState even if
     * the request is still pending or was never sent.
     */
    public int start(final CompletionCallback completionCallback) {
        AdCacheInfo cache = this.adContext != null ? this.adContext.getCacheInfo() : null;
        showToastMessage(cache);
        fetchAdData(cache);
        AdSessionState.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (completionCallback != null) {
                    completionCallback.onComplete();
                }
            }
        }, 500L);
        return 1;
    }

    private void showToastMessage(AdCacheInfo cache) {
        // Nothing is shown when there is no cache or its extra info is empty.
        if (cache == null || TextUtils.isEmpty(cache.getExtraInfo())) {
            return;
        }
        final String message = cache.getExtraInfo();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs through TaskExecutor with the application context, and any failure is
                    // logged rather than reaching the caller.
                    ToastUtils.showToast(DeepLinkLoader.this.context.getApplicationContext(), message, 0, 17, 0, 0);
                } catch (Throwable t) {
                    Logger2.logThrowable(t);
                }
            }
        });
    }

    /**
     * Static bridges through which the anonymous network callback reaches this instance's private
     * members.
     */
    public static Context getContext(DeepLinkLoader deepLinkLoader) {
        return deepLinkLoader.context;
    }

    public static void triggerFallback(DeepLinkLoader deepLinkLoader) {
        deepLinkLoader.reportFallback();
    }

    public static void dispatchResult(DeepLinkLoader deepLinkLoader, AdCacheInfo adCacheInfo) {
        deepLinkLoader.handleResult(adCacheInfo);
    }

    public static void dispatchResponse(DeepLinkLoader deepLinkLoader, JSONObject jSONObject) {
        deepLinkLoader.parseResponse(jSONObject);
    }

    /**
     * Receives the outcome of a parsed reply; onFallback is called only for a successful reply
     * carrying the fallback action.
     */
    public interface ActionListener {
        void onFallback();

        void onAction(String action, boolean success);
    }

    public interface CompletionCallback {
        void onComplete();
    }
}
