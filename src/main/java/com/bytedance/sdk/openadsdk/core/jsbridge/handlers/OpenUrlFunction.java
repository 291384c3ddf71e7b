/*
 * Opens a landing page for a bridge call. It reads a URL and a title from the request and, when
 * the URL is non-empty, passes both with the stored context to TTDelegateActivity.qv. The handler
 * always returns null and logs rather than rethrows any failure, so the caller gets no success
 * signal either way.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.settings.yr;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * 打开url
 */
public class OpenUrlFunction extends com.bytedance.sdk.component.vf.cy<JSONObject,JSONObject> {

    private Context context;
    private yr adModel;

    public OpenUrlFunction(Context context, yr adModel){
        this.context = context;
        this.adModel = adModel;
    }

    public static void register(com.bytedance.sdk.component.vf.kk requester, Context context, yr adModel){
        requester.vf(DecryptStringKt.decodeString(new byte[]{}, 188), new OpenUrlFunction(context, adModel));
    }


    @Override
    public JSONObject vf(@NonNull JSONObject messages, @NonNull com.bytedance.sdk.component.vf.x invokeContext) throws Exception {
        try {
            String landingPageUrl = messages.optString(NativeStringDecoder.decodeString(new byte[]{}, 110));
            String webTitle = messages.optString(NativeStringDecoder.decodeString(new byte[]{}, 54));
            // TextUtils.isEmpty treats null and "" alike, so the title handed on is never null.
            webTitle = TextUtils.isEmpty(webTitle) ? "" : webTitle;
            // An empty URL makes the call do nothing, without an error or log line.
            if (!TextUtils.isEmpty(landingPageUrl)) {
                TTDelegateActivity.qv(context, landingPageUrl, webTitle);
            }
        } catch (Throwable e){
            // Also catches a null messages object, which would otherwise throw at the first
            // optString call.
            com.bytedance.sdk.component.utils.n.qv(NativeStringDecoder.decodeString(new byte[]{}, 253), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 251)).append(e.getMessage()).toString());
        }

        return null;
    }
}
