/*
 * Lets the bridge close a template view held through a weak reference, replying with a JSON object
 * holding one boolean flag: true after closing, false when the view is unavailable.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.Request2;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.ugeno.view.TemplateView;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class WebViewCloseHandler extends SyncHandler<JSONObject, JSONObject> {

    /**
     * Supplied by whoever calls register, who keeps ownership of the view; once the view is
     * collected, the handler can no longer close it.
     */
    private WeakReference<TemplateView> viewRef;
    private AdController ad;

    public WebViewCloseHandler(AdController ad, WeakReference<TemplateView> viewRef) {
        this.ad = ad;
        this.viewRef = viewRef;
    }

    @Nullable
    @Override
    public JSONObject invoke(@NonNull final JSONObject args, @NonNull InvokeContext invokeContext) throws Exception {
        final JSONObject retValue = new JSONObject();
        // A null reference and a cleared one both take the false branch; the call arguments are
        // never read.
        if (viewRef != null && viewRef.get() != null) {

            viewRef.get().close();

            // close runs before the flag is written, so if close throws, the exception propagates
            // out of invoke and no reply object is returned.
            retValue.put(DecryptStringKt.decryptString(new byte[]{}, 125), true);
        } else {
            retValue.put(DecryptStringKt.decryptString(new byte[]{}, 200), false);
        }

        return retValue;
    }

    public static void register(Request2 dispatcher, AdController ad, WeakReference<TemplateView> viewRef) {
        dispatcher.addBinding(DecryptStringKt.decryptString(new byte[]{}, 110), new WebViewCloseHandler(ad, viewRef));
    }
}
