package com.bytedance.sdk.component.adexpress.dynamic.qv;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.s.p;
import com.bytedance.sdk.component.utils.n;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class uv implements ei {
    /**
     * Receives the built root node; it stays null until vf(listener) is called.
     */
    private com.bytedance.sdk.component.adexpress.dynamic.cy.s vf;

    @Override
    public void vf(com.bytedance.sdk.component.adexpress.dynamic.cy.s listener) {
        this.vf = listener;
    }

    @Override
    public void vf(final p context) {
        if (context.d() == 1) {
            s(context);
        } else {
            com.bytedance.sdk.component.adexpress.qv.cy.vf(new com.bytedance.sdk.component.b.v(DecryptStringKt.decodeString(new byte[]{}, 77)) {
                @Override
                public void run() {
                    uv.this.s(context);
                }
            }, 5);
        }
    }

    private void s(p context) {
        try {
            JSONObject templateData = context.cy();
            // The template and app info are held as JSON strings and parsed here. optString gives
            // "" for a missing key, and new JSONObject("") throws, which ends the build in the
            // outer catch without notifying the listener.
            JSONObject rawTemplate = new JSONObject(templateData.optString(DecryptStringKt.decodeString(new byte[]{}, 32)));
            // optJSONObject returns null for a missing key, and envData is read again when the
            // parser arguments are built, so a missing env object throws there and the build
            // stops.
            JSONObject envData = templateData.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 171));
            JSONObject dataMap = templateData.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 117));
            JSONObject appInfo = new JSONObject(templateData.optString(NativeStringDecoder.decode(new byte[]{}, 17)));
            x parser = new x(rawTemplate, envData, dataMap, appInfo);
            com.bytedance.sdk.component.adexpress.dynamic.m.ei rootNode = parser.vf(
                    context.qv(),
                    context.p(),
                    envData.optDouble(DecryptStringKt.decodeString(new byte[]{}, 232)),
                    envData.optString(NativeStringDecoder.decode(new byte[]{}, 167)),
                    context
            );
            // Root info is optional: any failure while parsing or applying it is swallowed, so the
            // root node is still delivered.
            try {
                JSONObject rootInfo = new JSONObject(envData.optString(DecryptStringKt.decodeString(new byte[]{}, 132)));
                rootNode.vf(rootInfo.optString(NativeStringDecoder.decode(new byte[]{}, 59)));
                rootNode.vf(rootInfo.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 178)));
            } catch (Throwable e) {
                // failures here are ignored
            }
            // Reached only when parsing and the parser call both succeed; otherwise the exception
            // goes to n.vf and the listener gets nothing.
            vf.vf(rootNode);
        } catch (Exception e) {
            n.vf(e);
        }
    }
}
