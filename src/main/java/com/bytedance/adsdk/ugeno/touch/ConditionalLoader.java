/*
 * Touch handler that looks up a target widget by an id from params and asks that widget's Loader
 * to load, with this object as the callback. The loader later calls onFinish or onResult. Each of
 * these forwards the touch to the listener only if expectedAction, which handleTouch reads from
 * params, is empty or matches that callback's own decoded value.
 */
package com.bytedance.adsdk.ugeno.touch;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.load.LoadCallback;
import com.bytedance.adsdk.ugeno.load.Loader;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class ConditionalLoader extends BaseTouchHandler implements LoadCallback {

    private String expectedAction;

    public ConditionalLoader(Context context) { super(context); }

    @Override
    public void onFinish() {
        if (TextUtils.equals(expectedAction, NativeStringDecoder.decode(new byte[]{}, 107)) || TextUtils.isEmpty(expectedAction)) {
            if (listener != null) {
                listener.onTouch(container, viewId, data.getData());
            }
        }
    }

    @Override
    public boolean handleTouch(Object... data) {
        // Without params nothing is loaded, and handleTouch returns false on every path, including
        // after a load has started.
        if (this.params != null && this.params.size() > 0) {
            String targetId = params.get(DecryptStringKt.decrypt(new byte[]{}, 221));
            expectedAction = params.get(DecryptStringKt.decrypt(new byte[]{}, 48));
            if (TextUtils.isEmpty(targetId)) {
                return false;
            }

            // The search starts at the root of the container's tree, so the target can sit
            // anywhere in that tree rather than only under the container.
            BaseWidget root = container.findRoot(container);
            if (root == null) {
                return false;
            }
            Loader loader = root.findChild(targetId).withKey(targetId);
            if (loader != null) {
                loader.load(this);
            }
        }
        return false;
    }

    @Override
    public void onResult() {
        if (TextUtils.equals(expectedAction, NativeStringDecoder.decode(new byte[]{}, 152)) || TextUtils.isEmpty(expectedAction)) {
            if (listener != null) {
                listener.onTouch(container, viewId, data.getData());
            }
        }
    }
}
