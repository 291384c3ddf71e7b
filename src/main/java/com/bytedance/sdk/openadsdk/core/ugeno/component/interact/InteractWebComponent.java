/*
 * Wraps an InteractWebView as a UGen widget that loads a page. createView builds the web view and
 * stores it as widgetView, which render casts, so createView must run first. render wires in the
 * context and extra map, sets up settings and clients, may apply a material type, then loads the
 * url chosen via setAttribute.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.widget.meta.MaterialMeta;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Map;

import org.json.JSONObject;

public class InteractWebComponent extends BaseWidget {
    private String url;
    private Map<String, Object> extraMap;

    public InteractWebComponent(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        return applyTransforms();
    }

    public void initViews() {
        // An empty or null url falls back to a fixed decoded address before loading.
        if (TextUtils.isEmpty(this.url)) {
            this.url = DecryptStringKt.decodeString(new byte[]{}, 115);
        }

        ((InteractWebView) this.widgetView).loadUrl(url);
    }

    @Override
    public void render() {
        super.render();
        this.extraMap = this.genContext.getExtraMap();
        ((InteractWebView) this.widgetView).setUGenExtraMap(this.extraMap);
        ((InteractWebView) this.widgetView).setUGenContext(this.genContext);
        ((InteractWebView) this.widgetView).initSettings();
        ((InteractWebView) this.widgetView).initClients();
        JSONObject dataJson = this.getDataJson();
        if (dataJson != null) {
            MaterialMeta  mm = new MaterialMeta();
            // The material type defaults to 0 when the data JSON lacks the key.
            mm.setType(dataJson.optInt(NativeStringDecoder.decodeString(new byte[]{}, 170), 0));
            ((InteractWebView) this.widgetView).setMaterialMeta(mm);
        }

        initViews();
    }

    public InteractWebView applyTransforms() {
        InteractWebView wv = new InteractWebView(this.context);
        this.widgetView = wv;
        return wv;
    }

    @Override
    public void setAttribute(String key, String value) {
        super.setAttribute(key, value);
        char c = 65535;
        // The hashCode switch screens keys and equals confirms the match; c stays 65535 for any
        // other key, leaving url untouched.
        switch (key.hashCode()) {
            case 114148:
                if (key.equals(DecryptStringKt.decodeString(new byte[]{}, 214))) {
                    c = 0;
                    break;
                }
                break;
        }

        if (c == 0) {
            // This tests the url already held, not the new value: if it is empty or lacks the
            // decoded prefix, url becomes a fixed decoded string, and otherwise value replaces it.
            if (TextUtils.isEmpty(this.url) || !this.url.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 125))) {
                this.url = NativeStringDecoder.decodeString(new byte[]{}, 117);
            } else {
                this.url = value;
            }
        }
    }
}
