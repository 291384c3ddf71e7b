/*
 * Loads and shows an interaction overlay for an ad. load() takes render JSON from b_2's cache or,
 * failing that, fetches it asynchronously. renderInteract then posts a RenderTask to the group,
 * whose callback stores the rendered view through the static accessors. The listener's s() and m()
 * events toggle shouldShow, and showContent reveals the view only when a view exists and
 * shouldShow is true. This lets the show event arrive before or after rendering completes.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.settings.i;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.ugeno.b_2;
import com.bytedance.sdk.openadsdk.core.ugeno.m_2;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;

import org.json.JSONObject;

public class InteractView extends s {
    private com.bytedance.sdk.openadsdk.core.ugeno.express.qv expressView;
    private final com.bytedance.sdk.openadsdk.core.be.s trackHelper;
    private View contentView;

    /**
     * May become true before any content view exists; the showContentFor call after rendering then
     * picks it up.
     */
    private boolean shouldShow = false;

    /**
     * Overwritten from settings each time load() gets a non-null group.
     */
    private int interactType = 2;

    public InteractView(yr info, boolean flag, vf callback, m interactReporter) {
        super(info, callback, interactReporter);
        this.trackHelper = new com.bytedance.sdk.openadsdk.core.be.s(info);
        // Stores the flag in the inherited qv field.
        this.qv = flag;
    }

    // 供同包的回调类访问内部状态
    public static com.bytedance.sdk.openadsdk.core.ugeno.express.qv getExpressView(InteractView view) {
        return view.expressView;
    }

    public static com.bytedance.sdk.openadsdk.core.be.s getTrackHelper(InteractView view) {
        return view.trackHelper;
    }

    public static int getInteractType(InteractView view) {
        return view.interactType;
    }

    public static View getContentView(InteractView view) {
        return view.contentView;
    }

    /**
     * Returns the value passed in, so callers can assign and use it in one expression.
     */
    public static View setContentView(InteractView view, View contentView) {
        view.contentView = contentView;
        return contentView;
    }

    public static com.bytedance.sdk.openadsdk.core.ugeno.express.qv setExpressView(InteractView view,
            com.bytedance.sdk.openadsdk.core.ugeno.express.qv expressView) {
        view.expressView = expressView;
        return expressView;
    }

    public static void showContentFor(InteractView view) {
        view.showContent();
    }

    public static void renderInteract(InteractView view, JSONObject json, ViewGroup group, View anchor, boolean flag) {
        view.renderInteract(json, group, anchor, flag);
    }

    public static boolean setShouldShow(InteractView view, boolean shouldShow) {
        view.shouldShow = shouldShow;
        return shouldShow;
    }

    public boolean isEnabled() {
        return i.vf(this.vf);
    }

    /**
     * Drops the content view so showContent does nothing until a new render stores one.
     */
    public void reset() {
        contentView = null;
        if (expressView != null) {
            expressView.fc();
        }
    }

    private void showContent() {
        if (contentView != null && shouldShow) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean vf(int width, int height) {
        return i.x(this.vf).vf(width, height);
    }

    @Override
    public int vf() {
        return 1;
    }

    @Override
    public uv s() {
        return listener;
    }

    public void load(ViewGroup group, View anchor, boolean flag) {
        // Without a container nothing is rendered; a failure is reported with vf() (always 1 here)
        // and the number 100.
        if (group == null) {
            HashMap<String, Object> extra = new HashMap<>();
            extra.put(DecryptStringKt.decodeString(new byte[]{}, 135), vf());
            extra.put(NativeStringDecoder.decodeString(new byte[]{}, 41), 100);
            m.vf(false, extra);
            return;
        }
        String type = i.x(vf).qv();
        String materialId = i.x(vf).cy();
        interactType = i.x(vf).vf();
        JSONObject renderData = b_2.s(type, materialId);
        // An empty JSON object counts as a miss and falls through to the asynchronous fetch.
        if (renderData != null && renderData.length() > 0) {
            renderInteract(renderData, group, anchor, flag);
            return;
        }

        // 异步获取后再渲染
        b_2.vf(type, materialId, new m_2() {
            @Override
            public void vf(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    renderInteract(json, group, anchor, flag);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    private void renderInteract(JSONObject json, ViewGroup group, View anchor, boolean flag) {
        // Posting to the group runs the task on the UI thread, which also covers calls made from
        // the async fetch callback.
        group.post(new RenderTask(this, anchor, json, group, flag));
    }

    public void setTrackCallback(com.bytedance.sdk.openadsdk.yq.vf.s.vf.s sender) {
        this.trackHelper.vf(sender);
    }

    private final uv listener = new uv() {

        @Override
        public void vf(boolean b) {
        }

        @Override
        public void qv() {
            // Tracking is fed only when the global setting i.vf() allows it.
            if (!i.vf()) {
                return;
            }
            if (trackHelper != null) {
                trackHelper.vf(InteractView.this.vf);
            }
        }

        @Override
        public void s() {
            // The flag is set before showContent so its check passes if the view is already
            // rendered.
            shouldShow = true;
            showContent();
        }

        @Override
        public void m() {
            // Clearing the flag keeps a view that finishes rendering later hidden, because
            // showContentFor checks it.
            shouldShow = false;
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        }

        @Override
        public void vf() {

        }
    };
}
